/*
 * When the dialog is confirmed, collects the entries of SettingActivity.locationPermissions that
 * are not yet granted. If any are missing, it opens the app's system details page when Preferences
 * reports never-ask-again as checked. Otherwise it requests them with code 1001, and the answer
 * arrives in SettingActivity.onRequestPermissionsResult. Cancel does nothing.
 */
package fakelocation.locationspoofer.ui

import androidx.core.content.ContextCompat
import fakelocation.locationspoofer.utils.Preferences
import fakelocation.locationspoofer.widget.FloatingPermissionPop

class LocationRequestDialogListener(private val settingActivity: SettingActivity) : FloatingPermissionPop.DialogClickListener {
    override fun confirm() {
        val lackedPermission: MutableList<String> = ArrayList()
        for (permission in settingActivity.locationPermissions) {
            // A value of 0 is PackageManager.PERMISSION_GRANTED, so any other result counts as
            // missing.
            if (ContextCompat.checkSelfPermission(
                    settingActivity,
                    permission
                ) != 0
            ) {
                lackedPermission.add(permission)
            }
        }
        // When every permission is already granted, confirming does nothing.
        if (lackedPermission.size != 0 && lackedPermission.size > 0) {
            if (Preferences.getInstance()!!.isNeverAskAgainChecked) {
                SettingActivity.openAppDetails(settingActivity)
            } else {
                settingActivity.requestPermissions(lackedPermission.toTypedArray(), 1001)
            }
        }
    }

    override fun cancel() {

    }

}
