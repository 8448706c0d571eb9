/*
 * Info-window touch listener that adds the currently selected marker to the activity's list of
 * intermediate waypoints. Taps are ignored while a service runs, and non-VIP users are sent to
 * UpgradeActivity instead. The list size is checked before the marker is examined. After a marker
 * is accepted, the waypoint views are refreshed and the camera is moved to it.
 */
package fakelocation.locationspoofer.ui.route

import android.content.Intent
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.google.android.gms.maps.model.Marker
import fakelocation.locationspoofer.adaper.OnInfoWindowElemTouchListener
import fakelocation.locationspoofer.ui.UpgradeActivity
import fakelocation.locationspoofer.ui.teleport.PathWay
import fakelocation.locationspoofer.utils.ServiceUtils
import fakelocation.locationspoofer.utils.Utils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

class WaypointInfoWindowListener(val activity: RouteActivity, view: TextView?) :
    OnInfoWindowElemTouchListener(view) {

    override fun onInfoWindowClick(marker: Marker) {
        val activity = this.activity
        val pathways = activity.pathways
        if (ServiceUtils.isServiceRunning(activity)) {
            return
        }
        if (!Utils.isVip(activity)) {
            activity.startActivity(Intent(activity, UpgradeActivity::class.java))
            return
        }
        // With three waypoints the list is full, so a fourth is refused with a toast.
        if (pathways.size == 3) {
            ToastUtils.showShort(activity.getString(R.string.maximum_location_selection_is_reached))
            return
        }
        val markerTitle = activity.currentMarker?.getTitle().orEmpty()
        val targetMarker =
            activity.currentMarker.takeIf { it != null && markerTitle != null && markerTitle.isNotEmpty() }?.also {
                    val newPathWay = PathWay(it.getTitle() ?: "Unknown", it.position)
                    // contains relies on PathWay's equals; when it finds a match nothing is added
                    // and routeCalculated keeps its value.
                    if (!pathways.contains(newPathWay)) {
                        pathways.add(newPathWay)
                        activity.routeCalculated = false
                    }
                }
            ?: run {
                ToastUtils.showShort(activity.getString(R.string.cannot_resolve_address))
                return
            }

        // The views are refreshed and the camera moves even when the waypoint was already in the
        // list.
        activity.updatePathwayViews()
        activity.vibrate2(80L)

                activity.runOnUiThread(RouteCameraTask(targetMarker?.position, activity))
    }
}
