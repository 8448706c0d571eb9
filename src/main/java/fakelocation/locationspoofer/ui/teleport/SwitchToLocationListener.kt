/*
 * Handles the dialog shown when a route mock is running and a teleport is about to start.
 * Confirming reports "ok", stops RouteService, posts a route status of 2 on the EventBus and then
 * calls TeleportActivity.startMockRoute. Cancelling only reports the choice.
 */
package fakelocation.locationspoofer.ui.teleport

import android.content.Intent
import fakelocation.locationspoofer.server.RouteService
import fakelocation.locationspoofer.ui.home.HomeFragment
import fakelocation.locationspoofer.ui.route.RouteActivity
import fakelocation.locationspoofer.ui.route.ServiceInterruptionPop
import org.greenrobot.eventbus.EventBus

/**
 * Confirming stops the running route, then starts the teleport (the teleport twin of
 * RouteTeleportInterruptionListener).
 */
class SwitchToLocationListener(val activity: TeleportActivity) : ServiceInterruptionPop.DialogClickListener {

    override fun onRateClick() {
        try {
            RouteActivity.reportRoutePopupAction("ok")
            activity.stopService(Intent(activity, RouteService::class.java))
            EventBus.getDefault().post(HomeFragment.RouteStatusEvent(2))
        } catch (e: Exception) {
        }
        // Runs even when stopping failed, because the catch above swallows any error.
        activity.startMockRoute()
    }

    override fun onCancelClick() {
        RouteActivity.reportRoutePopupAction("cancel")
    }
}
