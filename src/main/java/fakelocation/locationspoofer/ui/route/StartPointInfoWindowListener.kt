/*
 * Info-window touch listener that makes the marker currently selected on the map the route's start
 * point. It reads activity.currentMarker rather than the marker argument. It replaces the start
 * marker, clears routeCalculated so the route must be drawn again, fills the start labels and
 * stores startLatLng. It then centres the camera through RouteCameraTask on the UI thread.
 * EndPointInfoWindowListener follows the same path for the end point.
 */
package fakelocation.locationspoofer.ui.route

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import fakelocation.locationspoofer.adaper.OnInfoWindowElemTouchListener
import fakelocation.locationspoofer.utils.ServiceUtils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

class StartPointInfoWindowListener(val activity: RouteActivity, view: TextView?) :
    OnInfoWindowElemTouchListener(view) {

    override fun onInfoWindowClick(marker: Marker) {
        val activity = this.activity
        // While ServiceUtils reports a running service, the tap is ignored.
        if (ServiceUtils.isServiceRunning(activity)) {
            return
        }
        val markerTitle = activity.currentMarker?.getTitle().orEmpty()
        // A marker with an empty title is refused: the toast is shown and the method returns
        // before the camera moves.
        val targetMarker =
            activity.currentMarker.takeIf { it != null && markerTitle != null && markerTitle.isNotEmpty() }?.also {
                RouteActivity.reportSourceEvent("FillRouteBegin", "clickLocation")
                activity.startMarker?.remove()
                activity.startMarker = activity.googleMap?.addMarker(
                    MarkerOptions()
                        .position(it.position)
                        .title(it.getTitle())
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.begin_marker))
                )
                activity.routeCalculated = false
                activity.binding.favoriteicon.visibility = View.VISIBLE
                activity.binding.favoriteText.text = it.getTitle()
                activity.binding.textView9.text = it.getTitle()
                activity.startLatLng = it.position
                // A zero end latitude is taken to mean no end point is set yet; once both ends
                // exist, the root view gets the start-ready background.
                if (activity.endLatLng.latitude != 0.0) {
                    activity.binding.rootView.background =
                        activity.getDrawable(R.drawable.bg_mock_start)
                }
                activity.vibrate2(80)
            } ?: run {
                ToastUtils.showShort(activity.getString(R.string.cannot_resolve_address))
                return
            }

        activity.runOnUiThread(RouteCameraTask(targetMarker?.position, activity))
    }
}
