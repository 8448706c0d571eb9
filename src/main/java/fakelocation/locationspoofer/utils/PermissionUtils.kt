@file:JvmName("PermissionUtils")

package fakelocation.locationspoofer.utils

import android.content.Context
import android.os.PowerManager
import android.provider.Settings

fun isDevelopmentSettingsEnabled(context: Context): Boolean {
    // With no stored value the default of 0 counts as disabled.
    return Settings.Secure.getInt(context.contentResolver,
        Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0
}

fun isIgnoringBatteryOptimizations(context: Context): Boolean {
    // Reports false when the power service is unavailable.
    val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
    return pm?.isIgnoringBatteryOptimizations(context.packageName) ?: false
}
