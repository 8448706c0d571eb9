/*
 * Receives location callbacks for one marker position and ignores location changes. When an
 * address is resolved, it posts a MultiTaskRunnable to the activity's UI thread, carrying that
 * position, the address and the code 29.
 */
package fakelocation.locationspoofer.ui

import android.location.Location

import com.google.android.gms.maps.model.LatLng

import fakelocation.locationspoofer.locationmanager.LocationUtilsV2
import fakelocation.locationspoofer.ui.discount.MultiTaskRunnable

class MarkerAddressCallback(val position: LatLng, val activity: MockLocationActivity) :
    LocationUtilsV2.LocationCallBack {
        override fun onLocationChanged(location: Location?) {
    }

    override fun onAddressResolved(address: String) {
        activity.runOnUiThread(MultiTaskRunnable(activity, position, address, 29))
    }
}
