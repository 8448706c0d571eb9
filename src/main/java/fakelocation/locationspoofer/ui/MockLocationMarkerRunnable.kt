/*
 * Performs one map update for MockLocationActivity when run, with the kind of update fixed by an
 * action code at construction. Action 0 shows a marker at the point and starts an address lookup
 * that reports to MarkerAddressCallback. Action 1 animates the camera to the point, and any other
 * value replaces the preview marker with a red fluctuation marker. The two-argument constructor
 * always selects action 1 and accepts a null point, in which case run does nothing.
 */
package fakelocation.locationspoofer.ui

import android.util.Log

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import fakelocation.locationspoofer.locationmanager.LocationUtilsV2

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

class MockLocationMarkerRunnable : Runnable {
    val action: Int
    val latLng: LatLng?
    val activity: MockLocationActivity

    constructor(latLng: LatLng?, activity: MockLocationActivity) {
        action = 1
        this.latLng = latLng
        this.activity = activity
    }

    override fun run() {
        when (action) {
            0 -> {
                val addressTitle = activity.getString(R.string.change_gps_location)
                // Action 0 can only come from the three-argument constructor, whose LatLng
                // parameter is non-null, so this !! does not throw.
                activity.showMarker(addressTitle, latLng!!)
                // The !! throws NullPointerException if LocationUtilsV2 returns no instance.
                LocationUtilsV2.getInstance(activity)!!
                    .getAddress(latLng.latitude, latLng.longitude, MarkerAddressCallback(latLng, activity))
            }
            1 -> {
                latLng?.let {
                    activity.googleMap?.animateCamera(CameraUpdateFactory.newLatLng(it))
                }
            }
            else -> {
                Log.e(TAG, "--------------------------UPDATED")
                // The old preview marker is removed first, so at most one preview marker is on the
                // map.
                activity.previewMarker?.remove()
                activity.previewMarker = activity.googleMap?.addMarker(
                    MarkerOptions().title(
                        activity.getString(R.string.mock_loaction_fluctuaction)
                    ).position(latLng!!).icon(BitmapDescriptorFactory.fromResource(R.mipmap.red_gps))
                )
                // The info window reopened is the mock marker's, not the new preview's.
                activity.mockMarker?.showInfoWindow()
            }
        }
    }

    constructor(activity: MockLocationActivity, latLng: LatLng, action: Int) {
        this.action = action
        this.activity = activity
        this.latLng = latLng
    }

    companion object {
        private const val TAG = "TIMER"
    }
}
