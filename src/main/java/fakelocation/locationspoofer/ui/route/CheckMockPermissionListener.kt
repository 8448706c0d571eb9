package fakelocation.locationspoofer.ui.route

import android.content.Intent
import android.provider.Settings
import fakelocation.locationspoofer.ui.AlmostThereActivity
import fakelocation.locationspoofer.utils.Utils
import fakelocation.locationspoofer.widget.FloatingPermissionPop

/**
 * A [FloatingPermissionPop.DialogClickListener] for the dialog that asks the user to enable
 * "Mock Location" in Developer Options.
 *
 * - Opens the Android system Development Settings screen when it can be launched.
 * - Otherwise shows [AlmostThereActivity].
 */
class CheckMockPermissionListener(
    /**
     * The [RouteActivity] that shows the dialog and launches the settings screens.
     */
    val activity: RouteActivity
) : FloatingPermissionPop.DialogClickListener {

    /**
     * Invoked when the user accepts the prompt to open Developer Options.
     */
    override fun confirm() {
        // Any exception from building or launching either screen ends the call here, and no denial
        // is reported in that case.
        val activity = this.activity
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
            // When this check is false, AlmostThereActivity is opened in place of the settings
            // intent.
            if (Utils.hasDevelopmentSettingsActivity(activity)) {
                activity.startLauncher.launch(intent)
            } else {
                val almostThereIntent = Intent(activity, AlmostThereActivity::class.java)
                activity.startActivity(almostThereIntent)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Invoked when the user closes the dialog without opening Developer Options.
     * Reports the denial.
     */
    override fun cancel() {
        // Only cancel reports; confirm reports nothing, even when the user later leaves Mock
        // Location off.
        activity.reportMockLocationPermission("deny", false)
    }
}
