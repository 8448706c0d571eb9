/*
 * Receives a location fix and, when one arrives, converts it from WGS-84 to GCJ coordinates before
 * asking the activity to move there. Whether or not the fix is null, it then unregisters the
 * listener from the location manager. Errors are ignored.
 */
package fakelocation.locationspoofer.ui.route

import android.location.Location
import fakelocation.locationspoofer.locationmanager.LocationUtilsV2
import fakelocation.locationspoofer.locationmanager.LocationWrapper

class StartLocationUpdatesCallback(val activity: RouteActivity) : LocationUtilsV2.LocationCallBack {

    override fun onError(message: String?) {
    }

    override fun onLocationChanged(location: Location?) {
        if (location != null) {
            val converted = LocationWrapper.wgsToGcj(
                location.longitude,
                location.latitude
            )
            // wgsToGcj takes longitude first, and its result is read back in the same order: index
            // 0 is longitude and index 1 is latitude. The Location is changed in place before it
            // is passed on.
            location.longitude = converted[0]
            location.latitude = converted[1]
            activity.moveToLocation(location)
        }
        // Only a single fix is needed, so stop listening afterwards
        LocationUtilsV2.getInstance(activity)?.run { locationManager?.removeUpdates(locationListener) }
    }
}
