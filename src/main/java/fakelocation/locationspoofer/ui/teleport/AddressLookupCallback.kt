package fakelocation.locationspoofer.ui.teleport

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import fakelocation.locationspoofer.locationmanager.LocationUtilsV2
import fakelocation.locationspoofer.ui.discount.MultiTaskRunnable

/**
 * Passes the address found for a tapped teleport stop to the UI thread, where the stop and its
 * marker take it as their name (the teleport twin of the route screen's MarkerAddressCallback).
 */
class AddressLookupCallback(val activity: TeleportActivity, val position: LatLng?) :
    LocationUtilsV2.LocationCallBack {

    override fun onLocationChanged(location: Location?) {
    }

    override fun onAddressResolved(address: String?) {
        if (position == null || address == null) return
        activity.runOnUiThread(MultiTaskRunnable(activity, position, address, 5))
    }
}
