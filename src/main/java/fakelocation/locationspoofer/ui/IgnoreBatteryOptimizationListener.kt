/*
 * When the dialog is confirmed, opens the system prompt that asks to exempt this app's package
 * from battery optimization. The prompt is launched through SettingActivity's
 * batteryOptimizationLauncher, so startupIcon is refreshed when the user comes back. Any exception
 * from launching is caught and only printed, and cancel does nothing.
 */
package fakelocation.locationspoofer.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import fakelocation.locationspoofer.widget.FloatingPermissionPop

class IgnoreBatteryOptimizationListener(private val activity: Activity, private val settingActivity: SettingActivity) : FloatingPermissionPop.DialogClickListener {
    override fun confirm() {
        try {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:" + activity.packageName)
            settingActivity.batteryOptimizationLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun cancel() {

    }



}
