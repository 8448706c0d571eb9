package fakelocation.locationspoofer.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

/**
 * Tells how to make this app the mock location app and opens developer options (or Settings
 * where there is no developer options screen).
 */
class PermissionFixTip : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.mock_permission_fix_title)
            .setMessage(R.string.mock_permission_fix_message)
            .setPositiveButton(R.string.mock_permission_fix_open) { _, _ ->
                try {
                    startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
                } catch (e: Exception) {
                    startActivity(Intent(Settings.ACTION_SETTINGS))
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
