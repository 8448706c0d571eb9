/*
 * Handles buttons in dialogs shown by MockLocationActivity, picked by action code: 0 is the
 * fluctuation offer, 1 is rate later and any other code is rate now. Each branch dismisses the
 * dialog. Code 0 turns fluctuation on and updates its icon only for VIP users, and sends other
 * users to UpgradeActivity.
 */
package fakelocation.locationspoofer.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import fakelocation.locationspoofer.databinding.ActivityNaviBinding;
import fakelocation.locationspoofer.utils.Utils;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

import java.util.Calendar;

public final class MockDialogClickListener implements View.OnClickListener {
    public final int action;
    public final MockLocationActivity activity;
    public final Dialog dialog;

    public MockDialogClickListener(Dialog dialog, MockLocationActivity mockLocationActivity, int i) {
        this.action = i;
        this.activity = mockLocationActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        MockLocationActivity mockLocationActivity = this.activity;
        Dialog dialog = this.dialog;
        switch (i) {
            case 0:
                if (Utils.isVip(mockLocationActivity)) {
                    ((ActivityNaviBinding) mockLocationActivity.getDataBinding()).imageView10.setImageResource(R.mipmap.fluctuate_on);
                    Utils.setFluctuationEnabled(mockLocationActivity, true);
                    dialog.dismiss();
                    return;
                }
                mockLocationActivity.startActivity(new Intent(mockLocationActivity, UpgradeActivity.class));
                dialog.dismiss();
                return;
            case 1:
                // The dialog is dismissed before the rating report and preference writes.
                dialog.dismiss();
                MockLocationActivity.reportRateUs("later");
                Calendar calendar = Calendar.getInstance();
                // Field 5 is Calendar.DATE, so the stored timestamp is now plus one day; a tap at
                // 10:00 stores 10:00 on the next day.
                calendar.add(5, 1);
                Utils.setRateTimestamp(mockLocationActivity, calendar.getTimeInMillis());
                Utils.setRateLater(mockLocationActivity);
                return;
            default:
                dialog.dismiss();
                MockLocationActivity.reportRateUs("RateStars");
                // The app is marked as rated before the store page is opened.
                Utils.setRated(mockLocationActivity);
                Utils.openMarketPage(mockLocationActivity);
                return;
        }
    }

    /**
     * The two-argument form fixes the action to 0, the fluctuation branch.
     */
    public MockDialogClickListener(MockLocationActivity mockLocationActivity, Dialog dialog) {
        this.action = 0;
        this.activity = mockLocationActivity;
        this.dialog = dialog;
    }
}
