package fakelocation.locationspoofer.ui.route

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import fakelocation.locationspoofer.locationmanager.LocationUtilsV2
import fakelocation.locationspoofer.ui.discount.MultiTaskRunnable

/**
 * Location callback that passes the address resolved for [position] to the UI thread.
 */
class MarkerAddressCallback(
    /**
     * The active [RouteActivity] instance.
     * Used to run the result handling on the main thread via `runOnUiThread`.
     */
    val activity: RouteActivity,
    /**
     * The coordinates whose address is resolved.
     */
    val position: LatLng?
) :
    LocationUtilsV2.LocationCallBack {
    /**
     * Only the resolved address is used; this result is not handled.
     */
    override fun onLocationChanged(location: Location?) {
    }

    override fun onAddressResolved(address: String?) {
        if (position == null || address == null) return
                // runOnUiThread runs the task at once on the main thread, otherwise posts it;
                // position and address go along with 3.
                activity.runOnUiThread(MultiTaskRunnable(activity, position, address, 3))
    }
}
