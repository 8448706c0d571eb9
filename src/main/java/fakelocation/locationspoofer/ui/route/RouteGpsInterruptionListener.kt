package fakelocation.locationspoofer.ui.route

import android.content.Intent
import fakelocation.locationspoofer.server.GpsAndFloatingService
import fakelocation.locationspoofer.ui.home.HomeFragment
import org.greenrobot.eventbus.EventBus

/**
 * Listener of the dialog shown when a running GPS spoofing session has to be stopped
 * before a new route is started.
 */
class RouteGpsInterruptionListener(
    /**
     * The parent [RouteActivity] running the route session.
     * Used to stop the running service and continue the route flow.
     */
    val activity: RouteActivity
) : ServiceInterruptionPop.DialogClickListener {

    /**
     * Invoked when the user confirms the interruption.
     *
     * 1. Reports the "ok" action.
     * 2. Posts `HomeFragment.MockStatusEvent(2)` on the EventBus.
     * 3. Stops [GpsAndFloatingService].
     * 4. Calls `activity.startRoute()` if the route was already calculated,
     *    otherwise `activity.drawPolyline()`.
     */
    override fun onRateClick() {
        // Stopping is best effort; the route flow below continues even if a step throws.
        try {
            RouteActivity.reportRoutePopupAction("ok")
            
            EventBus.getDefault().post(HomeFragment.MockStatusEvent(2))
            activity.stopService(Intent(activity, GpsAndFloatingService::class.java))
        } catch (e: Exception) {
        }

        // A calculated route starts directly; otherwise drawPolyline requests it first.
        if (activity.routeCalculated) {
            activity.startRoute()
        } else {
            activity.drawPolyline()
        }
    }

    /**
     * Invoked when the user cancels the dialog.
     * Action: Reports the "cancel" action.
     */
    override fun onCancelClick() {
        // Nothing is stopped on cancel, so the running service keeps going.
        RouteActivity.reportRoutePopupAction("cancel")
    }
}
