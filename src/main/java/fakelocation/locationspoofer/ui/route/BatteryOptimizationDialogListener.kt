package fakelocation.locationspoofer.ui.route

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import fakelocation.locationspoofer.ui.startIfAutoStartAllowed
import fakelocation.locationspoofer.widget.FloatingPermissionPop

/**
 * A [FloatingPermissionPop.DialogClickListener] for the dialog that asks the user to
 * exempt the app from battery optimizations.
 */
class BatteryOptimizationDialogListener(
    /**
     * The parent [RouteActivity] instance that launches the settings screen.
     */
    val activity: RouteActivity,
    /**
     * Used to read the package name for the settings request.
     */
    val context: RouteActivity,
) : FloatingPermissionPop.DialogClickListener {

    /**
     * Opens the system request to ignore battery optimizations for this app and reports it.
     */
    override fun confirm() {
        try {
            val intent =
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                    // The request targets this app through its package: URI.
                    data = Uri.parse("package:${context.packageName}")
                }
            // Launched through settingsLauncher so the outcome returns to RouteActivity.
            activity.settingsLauncher.launch(intent)

            // Reported only when the launch call did not throw.
            RouteActivity.reportBackgroundPermission("show",false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles user rejection of the battery optimization request.
     * Action: Reports the denial, calls `startIfAutoStartAllowed(activity)` and, on Android 13+,
     * `activity.requestNotificationPermission()`.
     */
    override fun cancel() {
        RouteActivity.reportBackgroundPermission("deny",false)
        startIfAutoStartAllowed(activity)
        // requestNotificationPermission is called only on API 33 and above, where posting
        // notifications is a runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.requestNotificationPermission()
        }
    }
}
