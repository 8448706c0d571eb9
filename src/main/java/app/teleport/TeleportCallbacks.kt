/*
 * Handles results for the teleport screen and map taps, with action choosing among three result
 * paths. Actions 0 and 1 report whether mock location is enabled and usually end in toggleRoute.
 * Action 0 may first divert to the battery-optimisation request or add a notification request. Any
 * other action reports the battery-optimisation state, then tries auto-start and, on API 33 and
 * above, notification permission. Map and POI taps are ignored while any mock runs. Otherwise a
 * plain tap posts a kind 0 CameraMoveTask, and a POI tap shows its marker directly.
 */
package app.teleport

import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PointOfInterest
import com.vt.lib.reporter.ReportManager
import fakelocation.locationspoofer.locationmanager.LocationManagerUtils
import fakelocation.locationspoofer.ui.startIfAutoStartAllowed
import fakelocation.locationspoofer.ui.teleport.TeleportActivity
import fakelocation.locationspoofer.utils.PermissionUtils
import fakelocation.locationspoofer.utils.ServiceUtils
import java.text.SimpleDateFormat
import org.json.JSONObject

// Activity results and map taps for the teleport screen; action selects which result is handled.
class TeleportCallbacks(
    val activity: TeleportActivity,
    val action: Int
) : ActivityResultCallback<ActivityResult>, GoogleMap.OnMapClickListener, GoogleMap.OnPoiClickListener {
    override fun onActivityResult(result: ActivityResult) {
        when (action) {
            0 -> {
                activity.reportMockLocationPermission("allow", LocationManagerUtils.isMockLocationEnabled(activity))
                if (LocationManagerUtils.isMockLocationEnabled(activity)) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // The battery prompt runs only when the stored batteryRequest date differs
                    // from this yyyy-MM-dd string. A missing date becomes the text "null" through
                    // toString(), which never matches a date, so the prompt is shown.
                    val today = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
                    activity.getSharedPreferences("user_data", 0).getLong("KEY_BATTERY_REQUEST", 0L)
                    System.currentTimeMillis()
                    if (!PermissionUtils.isIgnoringBatteryOptimizations(activity) && activity.getSharedPreferences("batteryRequest", 0).getString("date", null).toString() != today) {
                        activity.requestIgnoreBatteryOptimizations(activity)
                        // Returning here skips both the notification request and toggleRoute.
                        return
                    }
                    // API 33 is Android 13, where notification permission is requested at runtime.
                    if (sdkInt >= 33) {
                        activity.requestNotificationPermission()
                    }
                }
                // Also reached when mock location is still disabled.
                activity.toggleRoute()
            }
            1 -> {
                activity.reportMockLocationPermission("allow", LocationManagerUtils.isMockLocationEnabled(activity))
                // Unlike action 0, this path never asks about battery or notifications.
                activity.toggleRoute()
            }
            else -> {
                // The reported flag mirrors the result: deny with false, allow with true.
                if (!PermissionUtils.isIgnoringBatteryOptimizations(activity)) {
                    TeleportActivity.reportRunBackgroundPermission("deny", false)
                } else {
                    TeleportActivity.reportRunBackgroundPermission("allow", true)
                }
                // Runs whether or not battery optimisation is being ignored.
                startIfAutoStartAllowed(activity)
                if (Build.VERSION.SDK_INT >= 33) {
                    activity.requestNotificationPermission()
                }
            }
        }
    }

    override fun onMapClick(latLng: LatLng) {
        // While any mock is running, a tap produces no marker and no report.
        if (ServiceUtils.isAnyMockRunning(activity)) {
            return
        }
        // The activity-first constructor makes this a kind 0 task, which marks the point and looks
        // up its address.
        activity.runOnUiThread(CameraMoveTask(activity, latLng))
        // The positioning field records needsCameraMove as it is at tap time.
        ReportManager.getInstance().reportAllPlatform("Clickmap", JSONObject().put("source", "Teleport").put("positioning", activity.needsCameraMove))
    }

    override fun onPoiClick(pointOfInterest: PointOfInterest) {
        if (ServiceUtils.isAnyMockRunning(activity)) {
            return
        }
        // Unlike a plain map tap, the POI's own name labels the marker and no address lookup runs.
        // The report is sent before the marker appears.
        ReportManager.getInstance().reportAllPlatform("Clickmap", JSONObject().put("source", "Teleport").put("positioning", activity.needsCameraMove))
        activity.showMarker(pointOfInterest.name, pointOfInterest.latLng)
    }
}
