/*
 * Base dialog whose onCreate sets the window width to the screen width minus 35 dp and makes the
 * window background transparent, so only the content layout shows.
 */
package fakelocation.locationspoofer.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.ConvertUtils;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        // For example, a 1080 px wide screen at density 3 gives a 105 px margin and a 975 px wide
        // dialog.
        int margin = (int) ConvertUtils.dp2px(35);
        lp.width = size.x - margin;
        getWindow().setAttributes(lp);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
