/*
 * Does one of two jobs for a map point on the UI thread, and which job depends only on which
 * constructor built the task. TeleportCallbacks.onMapClick uses the activity-first form. That form
 * marks the point and hands the address lookup to an AddressLookupCallback. The position-first
 * form only animates the activity's map camera.
 */
package app.teleport

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import fakelocation.locationspoofer.locationmanager.LocationUtilsV2
import fakelocation.locationspoofer.ui.teleport.AddressLookupCallback
import fakelocation.locationspoofer.ui.teleport.TeleportActivity
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

// Kind 0 marks a tapped point and looks up its address; kind 1 moves the camera to a point.
class CameraMoveTask : Runnable {
    val kind: Int
    val position: LatLng?
    val activity: TeleportActivity

    /**
     * The two constructors differ only in argument order, so swapping the arguments at a call site
     * silently picks the other kind.
     */
    constructor(activity: TeleportActivity, position: LatLng?) {
        kind = 0
        this.position = position
        this.activity = activity
    }

    constructor(position: LatLng?, activity: TeleportActivity) {
        kind = 1
        this.position = position
        this.activity = activity
    }

    override fun run() {
        when (kind) {
            0 -> {
                // If position is null, the !! throws NullPointerException before any marker is
                // shown.
                activity.showMarker(activity.getString(R.string.jump_teleport), position!!)
                // If no geocoder can be created, checkNotNull throws IllegalStateException, so the
                // lookup is skipped. The returned geocoder is not kept here.
                checkNotNull(LocationUtilsV2.createGeocoder(activity))
                LocationUtilsV2.reverseGeocode(position.latitude, position.longitude, AddressLookupCallback(activity, position))
            }
            else -> {
                val lng = position
                if (lng == null) {
                    return
                }
                val map = activity.googleMap ?: return
                // The target is shifted north by 0.0065 degrees of latitude, about 0.72 km. For
                // example, 40.0 becomes 40.0065.
                val latlng = LatLng(lng.latitude + 0.0065, lng.longitude)
                // At zoom 3 or below the camera also zooms to 15, so 2.5 becomes 15. Above 3 the
                // current zoom is kept, so 10 stays 10.
                if (map.cameraPosition.zoom <= 3.0f) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15.0f))
                } else {
                    map.animateCamera(CameraUpdateFactory.newLatLng(latlng))
                }
            }
        }
    }
}
