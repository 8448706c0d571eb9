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

/**
 * Touch listener of the info window element that sets the selected marker as the
 * route's end point.
 */
class EndPointInfoWindowListener(
    /**
     * The active [RouteActivity] instance whose map, views and route points are updated.
     */
    val activity: RouteActivity,
    /**
     * The info window view that receives the touch.
     */
    view: TextView?
) : OnInfoWindowElemTouchListener(view) {

    /**
     * Places the end marker at the selected marker's position and updates the route views.
     *
     * - Does nothing while [ServiceUtils.isServiceRunning] reports a running service.
     * - Shows a toast when the selected marker has no resolved address.
     * - Moves the camera to the selected marker on the UI thread.
     */
    override fun onInfoWindowClick(marker: Marker) {
        val activity = this.activity
        // The end point cannot be changed while ServiceUtils.isServiceRunning is true.
        if (ServiceUtils.isServiceRunning(activity)) {
            return
        }

        // The title of activity.currentMarker is checked, not the marker argument; a null title
        // becomes empty and leads to the cannot-resolve toast.
        val markerTitle = activity.currentMarker?.getTitle().orEmpty()
        val currentMarker = activity.currentMarker.takeIf {
            it != null && markerTitle != null && markerTitle.isNotEmpty()
        }?.also { targetMarker ->
            RouteActivity.reportSourceEvent("FillRouteEnd", "clickLocation")
            // The old end marker is removed first, so at most one end marker exists on the map.
            activity.endMarker?.remove()
            activity.endMarker = activity.googleMap?.addMarker(
                MarkerOptions()
                    .position(targetMarker.position)
                    .title(targetMarker.getTitle())
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end_marker))
            )
            // A changed end point clears routeCalculated, so the route is requested again before
            // it can start.
            activity.routeCalculated = false
            activity.binding.textView5.text = targetMarker.getTitle()
            activity.binding.textView10.text = targetMarker.getTitle()
            activity.binding.ivHomeIcon.visibility = View.VISIBLE
            activity.endLatLng = targetMarker.position
            // A start latitude of 0.0 is treated as no start point; the start background is shown
            // only once both ends are set.
            if (activity.startLatLng.latitude != 0.0) {
                activity.binding.rootView.background =
                    activity.getDrawable(R.drawable.bg_mock_start)
            }
            activity.vibrate2(80L)
        } ?: run {
            ToastUtils.showShort(activity.getString(R.string.cannot_resolve_address))
            // Returns before the camera move when there is no usable marker.
            return
        }

                    // Runs only after the marker and views are updated; the early return above
                    // means currentMarker is non-null here.
                    activity.runOnUiThread(RouteCameraTask(currentMarker?.position, activity))
    }
}
