/*
 * Centered XPopup popup that shows a tip text and two buttons. onCreate fills the text view and
 * wires the cancel and rate buttons to ServiceInterruptionPop$1 and $2. Each of these dismisses
 * the popup first, then calls the matching DialogClickListener method if a listener was given.
 */
package fakelocation.locationspoofer.ui.route;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public class ServiceInterruptionPop extends CenterPopupView {
    public static final int DEFAULT_TYPE = 0;
    public final Activity activity;
    public final String tipText;
    public final DialogClickListener listener;

    public ServiceInterruptionPop(Context context, String str, DialogClickListener listener2) {
        super(context);
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        activity = (Activity) context;
        tipText = str;
        listener = listener2;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.service_interruption_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.time_tip)).setText(tipText);
        findViewById(R.id.cancle).setOnClickListener(new ServiceInterruptionPop$1(this));
        findViewById(R.id.rate_stars).setOnClickListener(new ServiceInterruptionPop$2(this));
    }

    /**
     * With a null listener, both buttons only dismiss the popup.
     */
    public interface DialogClickListener {
        void onRateClick();

        void onCancelClick();
    }
}
