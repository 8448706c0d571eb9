/*
 * Handles the two buttons of the route screen's rating dialog; each one dismisses the dialog and
 * then reports the choice.
 */
package fakelocation.locationspoofer.ui.route;

import android.app.Dialog;
import android.view.View;

import fakelocation.locationspoofer.utils.Utils;

import java.util.Calendar;

public final class RouteRateDialogListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;
    public final RouteActivity activity;

    public RouteRateDialogListener(Dialog dialog, RouteActivity routeActivity, int i) {
        this.mode = i;
        this.dialog = dialog;
        this.activity = routeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        Dialog dialog = this.dialog;
        RouteActivity routeActivity = this.activity;
        switch (i) {
            case 0:
                dialog.dismiss();
                RouteActivity.reportRateUs("later");
                Calendar instance = Calendar.getInstance();
                // Field 5 is Calendar.DATE, so the stored timestamp is one day from now; a click
                // at noon today stores noon tomorrow.
                instance.add(5, 1);
                Utils.setRateTimestamp(routeActivity, instance.getTimeInMillis());
                Utils.setRateLater(routeActivity);
                return;
            // Any mode other than 0 marks the app as rated and opens the market page through
            // Utils.
            default:
                dialog.dismiss();
                RouteActivity.reportRateUs("RateStars");
                Utils.setRated(routeActivity);
                Utils.openMarketPage(routeActivity);
                return;
        }
    }
}
