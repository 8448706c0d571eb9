/*
 * Handles clicks on the settings screen by action code, one listener per row. 0 goes back, 1 opens
 * app details or first explains the location permission, 2 opens developer settings, 3 handles the
 * battery optimization exemption, and any other code opens StartupActivity. Permission popups are
 * built the same way: PopupInfo is taken from an XPopup builder, dismiss-on-back is turned off,
 * the PopupInfo is attached to a FloatingPermissionPop, and the listener given to the pop receives
 * the user's answer. Settings screens are started through the activity's result launchers, so the
 * activity gets a callback when the user returns.
 */
package fakelocation.locationspoofer.ui

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.provider.Settings
import android.view.View

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo

import fakelocation.locationspoofer.widget.FloatingPermissionPop

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

class SettingClickListener(val activity: SettingActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.onBackPressed()
            1 -> {
                // With location permission granted, the app details screen opens. Otherwise an
                // explanation popup is shown first, and LocationRequestDialogListener handles
                // the answer.
                if (activity.hasLocationPermissions()) {
                    SettingActivity.openAppDetails(activity)
                } else {
                    val dialogCallback = LocationRequestDialogListener(activity)
                    val builder = XPopup.Builder(activity)
                    val popupInfo: PopupInfo = builder.popupInfo
                    // Back cannot close the popup, so it ends only through its own buttons.
                    popupInfo.isDismissOnBackPressed = false
                    val popupView: BasePopupView = FloatingPermissionPop(
                        activity,
                        activity.getString(R.string.allow_location_permmission),
                        dialogCallback
                    )
                    // The builder's PopupInfo is attached directly, so the back-press setting
                    // above applies to this pop.
                    popupView.popupInfo = popupInfo
                    popupView.show()
                }
            }
            2 -> {
                try {
                    // Some devices have no handler for developer settings, and launch then throws.
                    // The catch opens general settings through the same launcher.
                    activity.settingsLauncher.launch(
                        Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
                    )
                } catch (e: Exception) {
                    activity.settingsLauncher.launch(Intent(android.provider.Settings.ACTION_SETTINGS))
                }
            }
            3 -> {
                (activity.getSystemService(Context.POWER_SERVICE) as PowerManager).run {
                    // If already exempt, the system exemption list opens, but only when some
                    // activity resolves it; otherwise nothing happens. If not exempt, an
                    // explanation popup is shown and IgnoreBatteryOptimizationListener handles the answer.
                    if (isIgnoringBatteryOptimizations(activity.packageName)) {
                        val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                        val packageManager = activity.packageManager
                        if (packageManager.resolveActivity(intent, 0) != null) {
                            activity.batteryOptimizationLauncher.launch(intent)
                        }
                    } else {
                        val dialogCallback = IgnoreBatteryOptimizationListener(activity, activity)
                        val builder = XPopup.Builder(activity)
                        val popupInfo: PopupInfo = builder.popupInfo
                        popupInfo.isDismissOnBackPressed = false
                        val popupView: BasePopupView = FloatingPermissionPop(
                            activity,
                            activity.getString(R.string.allow_ignore_battery),
                            dialogCallback
                        )
                        popupView.popupInfo = popupInfo
                        popupView.show()
                    }
                }
            }
            else -> activity.startActivity(Intent(activity, StartupActivity::class.java))
        }
    }
}
