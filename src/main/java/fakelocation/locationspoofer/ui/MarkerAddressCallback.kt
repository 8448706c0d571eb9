package fakelocation.locationspoofer.ui

import android.location.Location

import com.applovin.impl.O0_2
import com.google.android.gms.maps.model.LatLng

import fakelocation.locationspoofer.locationmanager.LocationUtilsV2

/**
 * Ignores location updates. Only a resolved address is used, posted to the UI thread together with
 * the marker position.
 */
class MarkerAddressCallback(val position: LatLng, val activity: MockLocationActivity) :
    LocationUtilsV2.LocationCallBack {
        override fun onLocationChanged(location: Location?) {
    }

    override fun onAddressResolved(address: String) {
        activity.runOnUiThread(O0_2(activity, position, address, 29))
    }
}
