/*
 * Handles the dialog that stops a running TeleportService before a route starts; it works like
 * RouteGpsInterruptionListener but posts no EventBus status.
 */
package fakelocation.locationspoofer.ui.route

import android.content.Intent
import fakelocation.locationspoofer.server.TeleportService

class RouteTeleportInterruptionListener(
    val activity: RouteActivity
) : ServiceInterruptionPop.DialogClickListener {

    override fun onRateClick() {
        try {
            RouteActivity.reportRoutePopupAction("ok")
             activity.stopService(Intent(activity, TeleportService::class.java))
        } catch (e: Exception) {
        }

        // This runs even if reporting or stopping threw: a route that was already calculated
        // starts at once, otherwise it is drawn first.
        if (activity.routeCalculated) {
            activity.startRoute()
        } else {
            activity.drawPolyline()
        }
    }

    override fun onCancelClick() {
        RouteActivity.reportRoutePopupAction("cancel")
    }
}
