/*
 * Centered popup showing a message with two buttons. Each button first dismisses the popup and
 * then calls cancel or confirm on the listener from the constructor, if one was given.
 */
package fakelocation.locationspoofer.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public class FloatingPermissionPop extends CenterPopupView {
    public static final int defaultValue = 0;
    public final Activity activity;
    public final DialogClickListener clickListener;
    public final String message;

    public FloatingPermissionPop(@NonNull Context context, final String msg, final DialogClickListener clickListener) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        this.message = msg;
        this.clickListener = clickListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.floating_permission_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.time_tip)).setText(message);
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.cancel();
                }
            }
        });
        findViewById(R.id.rate_stars).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.confirm();
                }
            }
        });
    }

    /**
     * Called after dismissal; with a null listener a tap only closes the popup.
     */
    public interface DialogClickListener{

        void cancel();
        void confirm();
    }
}
