/*
 * Handles the two buttons of the location-permission dialog on RouteActivity: confirm asks the
 * system only for the location permissions still missing, while cancel reports the denial and
 * places a marker at a fixed address and coordinates, so the map still shows a location.
 */
package fakelocation.locationspoofer.ui.route

import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import fakelocation.locationspoofer.widget.FloatingPermissionPop
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

class LocationRequestDialogListener(
    val activity: RouteActivity
) : FloatingPermissionPop.DialogClickListener {

    override fun confirm() {
        // Request only the location permissions that are not granted yet.
            val unGrantedPermissions = activity.locationPermissions
                .filterTo(mutableListOf()) {
                    ContextCompat.checkSelfPermission(
                        activity, it
                    ) != PackageManager.PERMISSION_GRANTED
                }
            // When every permission is already granted there is nothing to ask for, so no request
            // is made and no permission result follows.
            if (unGrantedPermissions.isEmpty()) return
            // The system delivers the user's answer to the activity's permission-result callback,
            // tagged with locationRequestCode.
            activity.requestPermissions(
                unGrantedPermissions.toTypedArray(),
                activity.locationRequestCode
            )

    }

    override fun cancel() {
        RouteActivity.reportLocationPermission("deny")
        activity.placeMarker("235 Bowery, New York, NY 10002", LatLng(40.72234424056524, -73.99289019157955))
        Toast.makeText(activity, activity.getString(R.string.random_location), Toast.LENGTH_LONG)
            .show()
    }
}
