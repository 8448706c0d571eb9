/*
 * Click handler keyed by an action code. Codes 0 and 1, and any code above 2, return at once; code
 * 2 only writes an error-level log line.
 */
package fakelocation.locationspoofer.ui;

import android.util.Log;
import android.view.View;

import fakelocation.locationspoofer.ui.route.RouteActivity;
import fakelocation.locationspoofer.ui.teleport.TeleportActivity;

public final class RouteTeleportClickListener implements View.OnClickListener {
    public final int action;

    public RouteTeleportClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                Log.e("TAG", "ADD ------------------");
                return;
            default:
                return;
        }
    }
}
