/*
 * Closes the congratulations dialog on the discount screen and then finishes the DiscountActivity,
 * with extra steps chosen by mode.
 */
package fakelocation.locationspoofer.ui.discount;

import android.app.Dialog;
import android.view.View;

import com.vt.lib.reporter.ReportManager;

import fakelocation.locationspoofer.ui.home.HomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public final class DiscountDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;
    public final DiscountActivity activity;

    public DiscountDialogClickListener(Dialog dialog, DiscountActivity discountActivity, int i) {
        this.mode = i;
        this.dialog = dialog;
        this.activity = discountActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        Dialog dialog = this.dialog;
        DiscountActivity discountActivity = this.activity;
        // Every branch dismisses the dialog before finishing the activity that owns it.
        switch (i) {
            // Mode 0 reports the click and posts a HomeFragment.SubscribeEvent on the default
            // EventBus, both before finish().
            case 0:
                dialog.dismiss();
                ReportManager.getInstance().reportAllPlatform("VipPageClickCongratulations", new JSONObject());
                EventBus.getDefault().post(new HomeFragment.SubscribeEvent());
                discountActivity.finish();
                return;
            // Mode 1 reports the same event name as mode 0 but posts nothing.
            case 1:
                dialog.dismiss();
                ReportManager.getInstance().reportAllPlatform("VipPageClickCongratulations", new JSONObject());
                discountActivity.finish();
                return;
            // Any other mode dismisses and finishes with no report.
            default:
                dialog.dismiss();
                discountActivity.finish();
                return;
        }
    }
}
