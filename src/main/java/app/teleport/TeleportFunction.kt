/*
 * Serves as a one-argument callback whose argument type depends on action: an Int time for 0 and
 * 1, the current route LatLng for 2, and a Boolean otherwise. Time values go to a
 * TeleportTimeRunnable on the UI thread. A LatLng rebuilds every route marker and the dashed
 * polyline from selectedPoints, marking the point equal to it. A true Boolean either stops the
 * route mock or hides constraintLayout. A value of the wrong type makes the cast throw
 * ClassCastException.
 */
package app.teleport

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import fakelocation.locationspoofer.databinding.ActivityTeleportBinding
import fakelocation.locationspoofer.server.TeleportService
import fakelocation.locationspoofer.ui.teleport.PathWay
import fakelocation.locationspoofer.ui.teleport.TeleportActivity
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

// Observers for the teleport screen; action selects which update is handled.
class TeleportFunction(
    val activity: TeleportActivity,
    val action: Int
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        // i stays 0 and is passed as the third TeleportTimeRunnable argument for action 0. Action
        // 1 passes 1 instead.
        var i = 0
        when (action) {
            0 -> {
                // A null or negative value is dropped.
                val it = obj as Int?
                if (it == null || it.toInt() < 0) {
                    return
                }
                activity.runOnUiThread(TeleportTimeRunnable(activity, it.toInt(), i))
            }
            1 -> {
                val it = obj as Int?
                if (it != null && it.toInt() >= 0 && TeleportService.manualMode == 1) {
                    activity.runOnUiThread(TeleportTimeRunnable(activity, it.toInt(), 1))
                }
            }
            2 -> {
                // routeMarkers is reused by index: slot n holds the marker for the n-th selected
                // point and is replaced on each update.
                val markers = activity.routeMarkers
                val currPoint = obj as LatLng?
                if (currPoint == null) {
                    return
                }
                try {
                    // One inflated view serves every marker. Its icon and order number are changed
                    // and it is rendered to a bitmap per point, so each marker gets its own
                    // snapshot.
                    val inflate = LayoutInflater.from(activity).inflate(R.layout.pathway_marker_layout, null)
                    val imgPoint = inflate.findViewById<ImageView>(R.id.point)!!
                    val txtOrder = inflate.findViewById<TextView>(R.id.order)!!
                    val resultList = ArrayList<LatLng>()
                    var j = 1
                    var index = 0
                    Log.e("TAG", "---------")
                    for (next in activity.selectedPoints) {
                        Log.e("TAG", "${next.latLng}\n $currPoint")
                        try {
                            // The old marker in a slot is removed before the new one is added. A
                            // slot past the list's end throws and is caught, for example on the
                            // first update.
                            val oldMarker = markers[index]
                            if (oldMarker != null) {
                                oldMarker.remove()
                            }
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                        // LatLng equality compares coordinates, so only a point exactly equal to
                        // currPoint gets the current icon.
                        if (next.latLng == currPoint) {
                            imgPoint.setImageResource(R.mipmap.current_point)
                        } else {
                            imgPoint.setImageResource(R.mipmap.point)
                        }
                        // A selected point without latLng throws here. The outer catch then skips
                        // the remaining markers and the polyline.
                        resultList.add(next.latLng!!)
                        // Order labels start at 1, so the third point shows 3.
                        txtOrder.setText(Integer.valueOf(j).toString())
                        val googleMap = activity.googleMap
                        val newMarker = googleMap?.addMarker(MarkerOptions().title(next.name).position(next.latLng).icon(BitmapDescriptorFactory.fromBitmap(TeleportActivity.viewToBitmap(inflate))))
                        // Slots past the end are appended. Markers at indexes beyond
                        // selectedPoints' size are left as they are.
                        if (index < markers.size) markers[index] = newMarker else markers.add(newMarker)
                        index++
                        j++
                    }
                    // The previous polyline is removed before a new one joins all points in list
                    // order, at width 10 with activity.dashPattern.
                    val polyline = activity.routePolyline
                    if (polyline != null) {
                        polyline.remove()
                    }
                    val googleMap2 = activity.googleMap
                    // routePolyline becomes null when googleMap is null.
                    activity.routePolyline = googleMap2?.addPolyline(PolylineOptions().addAll(resultList).width(10.0f).color(activity.resources.getColor(R.color.route_color)).pattern(activity.dashPattern))
                } catch (e3: Exception) {
                    e3.printStackTrace()
                }
            }
            3 -> {
                val it = obj as Boolean?
                if (it != null && it) {
                    // Only true stops the route. False and null do nothing.
                    activity.stopMockRoute()
                }
            }
            else -> {
                // A null value throws here. A false value leaves constraintLayout as it is and does
                // not show it again.
                val visible = obj as Boolean
                if (visible) {
                    Log.e("TAG", "simulateRouteMovement: $visible")
                    (activity.binding as ActivityTeleportBinding).constraintLayout.setVisibility(View.GONE)
                }
            }
        }
    }
}
