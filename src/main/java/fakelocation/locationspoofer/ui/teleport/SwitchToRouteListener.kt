/*
 * Handles the dialog shown when a single-point mock is running and a teleport is about to start.
 * Confirming reports "ok", posts a mock status of 2 on the EventBus, stops GpsAndFloatingService
 * and then calls TeleportActivity.startMockRoute. Cancelling only reports the choice.
 */
package fakelocation.locationspoofer.ui.teleport

import android.content.Intent
import fakelocation.locationspoofer.server.GpsAndFloatingService
import fakelocation.locationspoofer.ui.home.HomeFragment
import fakelocation.locationspoofer.ui.route.RouteActivity
import fakelocation.locationspoofer.ui.route.ServiceInterruptionPop
import org.greenrobot.eventbus.EventBus

/**
 * Confirming stops the running location mock, then starts the teleport (the teleport twin of
 * RouteGpsInterruptionListener).
 */
class SwitchToRouteListener(val activity: TeleportActivity) : ServiceInterruptionPop.DialogClickListener {

    override fun onRateClick() {
        try {
            RouteActivity.reportRoutePopupAction("ok")
            EventBus.getDefault().post(HomeFragment.MockStatusEvent(2))
            activity.stopService(Intent(activity, GpsAndFloatingService::class.java))
        } catch (e: Exception) {
        }
        // Runs even when stopping failed, because the catch above swallows any error.
        activity.startMockRoute()
    }

    override fun onCancelClick() {
        RouteActivity.reportRoutePopupAction("cancel")
    }
}
