/*
 * Handles map taps, point-of-interest taps and two kinds of activity result for
 * MockLocationActivity. A POI tap shows a marker titled with the place name right away. A plain
 * tap posts a MockLocationMarkerRunnable with action 0 to the UI thread, which places a marker and
 * starts an address lookup. Both taps report a "Clickmap" event carrying the activity's
 * cameraMovePending flag. The action code only matters for results: 2 follows the mock-location
 * permission screen, and any other value follows the battery optimization request.
 */
package fakelocation.locationspoofer.ui

import android.os.Build

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PointOfInterest
import com.vt.lib.reporter.ReportManager

import fakelocation.locationspoofer.locationmanager.LocationManagerUtils
import fakelocation.locationspoofer.utils.PermissionUtils

import org.json.JSONObject

class MockLocationMapListener(
    val activity: MockLocationActivity,
    val action: Int
) : GoogleMap.OnMapClickListener, GoogleMap.OnPoiClickListener, ActivityResultCallback<ActivityResult> {

    override fun onPoiClick(poi: PointOfInterest) {
        val latLng = poi.latLng
        val name = poi.name
        activity.showMarker(name, latLng)
        ReportManager.getInstance().reportAllPlatform(
            "Clickmap",
            JSONObject()
                .put("source", activity.source)
                .put("positioning", activity.cameraMovePending)
        )
    }

    override fun onMapClick(latLng: LatLng) {
        // Action 0 makes the runnable show a marker with a generic title and then fetch the
        // address for that point.
        activity.runOnUiThread(
            MockLocationMarkerRunnable(activity, latLng, 0)
        )
        ReportManager.getInstance().reportAllPlatform(
            "Clickmap",
            JSONObject()
                .put("source", activity.source)
                .put("positioning", activity.cameraMovePending)
        )
    }

    override fun onActivityResult(result: ActivityResult) {
        when (action) {
            2 -> {
                // Reports "allow" with whether mock location is now enabled, then toggles the
                // service whatever the result code was.
                activity.reportMockLocationPermission(
                    "allow", LocationManagerUtils.isMockLocationEnabled(activity)
                )
                activity.toggleMockService()
            }
            else -> {
                // The outcome is judged by asking PowerManager for the current exemption state,
                // not by the ActivityResult code.
                if (PermissionUtils.isIgnoringBatteryOptimizations(activity)) {
                    MockLocationActivity.reportBackgroundPermission("allow", true)
                } else {
                    MockLocationActivity.reportBackgroundPermission("deny", false)
                }
                // Auto-start handling runs whether or not the exemption was granted.
                startIfAutoStartAllowed(activity)
                // The notification permission exists only from Android 13, so only there is it
                // requested after the battery step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.requestNotificationPermission()
                }
            }
        }
    }
}
