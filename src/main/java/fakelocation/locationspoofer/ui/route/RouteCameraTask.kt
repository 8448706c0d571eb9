/*
 * Runnable with two modes, chosen by which public constructor is used. Mode 0 places a route
 * marker at the position and asks LocationUtilsV2 to resolve its address into a
 * MarkerAddressCallback. Mode 1 animates the activity's map camera toward the position.
 */
package fakelocation.locationspoofer.ui.route

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

import fakelocation.locationspoofer.locationmanager.LocationUtilsV2

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

class RouteCameraTask private constructor(
    val activity: RouteActivity,
    val mode: Int,
    val position: LatLng?
) : Runnable {

    /**
     * Argument order picks the mode: (activity, position) gives 0 and (position, activity) gives
     * 1.
     */
    constructor(activity: RouteActivity, position: LatLng?) : this(activity, 0, position)

    constructor(position: LatLng?, activity: RouteActivity) : this(activity, 1, position)

    override fun run() {
        when (mode) {
            0 -> {
                // Mode 0 force-unwraps position, so a null position throws here.
                activity.placeMarker(
                    activity.getString(R.string.route),
                    position!!
                )
                val li = LocationUtilsV2.getInstance(activity)!!
                li.getAddressFromLocation(
                    position.latitude, position.longitude,
                    MarkerAddressCallback(
                        activity,
                        position
                    )
                )
            }
            1 -> {
                position?.let {
                    // Nothing happens if the position or the map is null. The camera target sits
                    // 0.0065 degrees of latitude north of the position.
                    activity.googleMap?.let { googleMap ->
                        val mapTarget =
                            LatLng(it.latitude + 0.0065, it.longitude)
                        // At zoom 3 or less the camera also zooms to 15; otherwise the current
                        // zoom is kept.
                        if (googleMap.cameraPosition.zoom <= 3f) {
                            googleMap.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    mapTarget,
                                    15f
                                )
                            )
                        } else {
                            googleMap.animateCamera(CameraUpdateFactory.newLatLng(mapTarget))
                        }
                    }
                }
            }
        }
    }
}
