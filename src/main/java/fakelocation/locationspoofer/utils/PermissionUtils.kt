/*
 * Reads device settings state (developer options, battery optimization exemption, Samsung maker)
 * and opens system settings screens for a result. The two request-code constants are meant to be
 * passed to the start...ForResult methods. The calling Activity can then tell in onActivityResult
 * which screen returned.
 */
package fakelocation.locationspoofer.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

object PermissionUtils {
    const val REQUEST_ENABLE_DEVELOPMENT_MODE = 1001
    const val REQUEST_ENABLE_SELF_MOCK = 1002

    @JvmStatic
    fun isDevelopmentSettingsEnabled(context: Context): Boolean {
        // Any non-zero value counts as enabled; 0 is the default when the setting is unset.
        return Settings.Secure.getInt(context.contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0
    }

    @JvmStatic
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        // A missing power service gives false, the same as not being exempt.
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        return pm?.isIgnoringBatteryOptimizations(context.packageName) ?: false
    }

    /** Opens developer options; the result comes back with requestCode. */
    @JvmStatic
    fun startDevelopmentSettingsForResult(activity: Activity, requestCode: Int) {
        try {
            activity.startActivityForResult(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), requestCode)
        } catch (e: ActivityNotFoundException) {
            // When no activity handles developer options, the device-info screen opens instead
            // with the same request code.
            activity.startActivityForResult(Intent(Settings.ACTION_DEVICE_INFO_SETTINGS), requestCode)
        }
    }

    /** Opens this app's information page; the result comes back with requestCode. */
    @JvmStatic
    fun startAppInformationForResult(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun isGalaxyDevice(): Boolean = Build.MANUFACTURER.equals("samsung", ignoreCase = true)
}
