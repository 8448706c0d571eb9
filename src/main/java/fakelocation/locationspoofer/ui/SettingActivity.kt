/*
 * Shows three permission-state icons and the taps that change them. satelliteIcon shows whether
 * both location permissions are granted, batteryIcon whether location services are on, and
 * startupIcon whether the app ignores battery optimization. The icons are recomputed in initView,
 * on each onResume through refreshPermissionState, and in the callbacks of the two result
 * launchers, so coming back from a system screen updates them. Taps go to SettingClickListener
 * with flags 0 to 4. A denied permission request shows a toast and, when no rationale would be
 * shown for fine location, is recorded in Preferences.
 */
package fakelocation.locationspoofer.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import fakelocation.locationspoofer.databinding.ActivitySettingBinding
import fakelocation.locationspoofer.locationmanager.LocationManagerUtils
import fakelocation.locationspoofer.utils.AutoStartUtils
import fakelocation.locationspoofer.utils.PermissionUtils
import fakelocation.locationspoofer.utils.Preferences
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

class SettingActivity : BaseActivity<ActivitySettingBinding>() {

    /**
     * Registered as a field so that registration happens before the activity starts, as
     * registerForActivityResult requires. The result code is ignored, and only startupIcon is
     * refreshed.
     */
    val batteryOptimizationLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (PermissionUtils.isIgnoringBatteryOptimizations(this)) {
                binding.startupIcon.setImageResource(R.mipmap.icon_setting_permission_open)
            } else {
                binding.startupIcon.setImageResource(R.mipmap.icon_setting_permission_close)
            }
        }
    /**
     * Ignores the result code and refreshes all three icons, just as refreshPermissionState does.
     */
    val settingsLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (hasLocationPermissions()) {
                binding.satelliteIcon.setImageResource(R.mipmap.icon_setting_permission_open)
            } else {
                binding.satelliteIcon.setImageResource(R.mipmap.icon_setting_permission_close)
            }
            if (LocationManagerUtils.isLocationEnabled(this)) {
                binding.batteryIcon.setImageResource(R.mipmap.icon_setting_permission_open)
            } else {
                binding.batteryIcon.setImageResource(R.mipmap.icon_setting_permission_close)
            }
            if (PermissionUtils.isIgnoringBatteryOptimizations(this)) {
                binding.startupIcon.setImageResource(R.mipmap.icon_setting_permission_open)
            } else {
                binding.startupIcon.setImageResource(R.mipmap.icon_setting_permission_close)
            }
        }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.bg_main)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR


    }

    override fun initView() {
        binding.backIcon.setOnClickListener(SettingClickListener(this, DEFAULT_FLAG))
        // These two icons are set here, and then refreshPermissionState sets all three again, so
        // the final state is whatever refreshPermissionState computes.
        if (hasLocationPermissions()) {
            binding.satelliteIcon.setImageResource(R.mipmap.icon_setting_permission_open)
        } else {
            binding.satelliteIcon.setImageResource(R.mipmap.icon_setting_permission_close)
        }
        binding.satelliteIcon.setOnClickListener(SettingClickListener(this, 1))
        if (PermissionUtils.isIgnoringBatteryOptimizations(this)) {
            binding.startupIcon.setImageResource(R.mipmap.icon_setting_permission_open)
        } else {
            binding.startupIcon.setImageResource(R.mipmap.icon_setting_permission_close)
        }
        refreshPermissionState()
        binding.batteryIcon.setOnClickListener(SettingClickListener(this, 2))
        binding.startupIcon.setOnClickListener(SettingClickListener(this, 3))
        binding.mapLayout.setOnClickListener(SettingClickListener(this, 4))

        // mapLayout, whose tap uses flag 4, stays visible only when openAutoStartSettings(this,
        // false) returns true.
        if (!AutoStartUtils.openAutoStartSettings(this, false)) {
            binding.mapLayout.visibility = View.GONE
        }
    }

    fun refreshPermissionState() {
        if (hasLocationPermissions()) {
            binding.satelliteIcon.setImageResource(R.mipmap.icon_setting_permission_open)
        } else {
            binding.satelliteIcon.setImageResource(R.mipmap.icon_setting_permission_close)
        }
        if (LocationManagerUtils.isLocationEnabled(this)) {
            binding.batteryIcon.setImageResource(R.mipmap.icon_setting_permission_open)
        } else {
            binding.batteryIcon.setImageResource(R.mipmap.icon_setting_permission_close)
        }
        if (PermissionUtils.isIgnoringBatteryOptimizations(this)) {
            binding.startupIcon.setImageResource(R.mipmap.icon_setting_permission_open)
        } else {
            binding.startupIcon.setImageResource(R.mipmap.icon_setting_permission_close)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is not checked, and an empty result array changes nothing. Each granted
        // entry sets satelliteIcon to open, and the first non-zero entry shows a toast and
        // returns. For example, results [0, -1] set the icon to open and then show the toast.
        for (result in grantResults) {
            if (result != 0) {
                // A denial with no rationale to show for fine location is recorded through
                // Preferences.markLocationGoSettingShown.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    Preferences.getInstance()!!.markLocationGoSettingShown()
                }
                Toast.makeText(
                    this,
                    getString(R.string.authorization_is_required),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            binding.satelliteIcon.setImageResource(R.mipmap.icon_setting_permission_open)
        }
    }

    /**
     * Fine then coarse location. hasLocationPermissions and LocationRequestDialogListener both
     * read this list.
     */
    val locationPermissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Returns true only when every entry in locationPermissions has status 0, which means granted.
     * The list of missing permissions is built only to be counted.
     */
    fun hasLocationPermissions(): Boolean {
        val arrayList = ArrayList<String>()
        for (str in locationPermissions) {
            if (ContextCompat.checkSelfPermission(this, str) != 0) {
                arrayList.add(str)
            }
        }
        return arrayList.size == 0
    }

    /**
     * Also covers returns from system screens that were not opened through either launcher.
     */
    override fun onResume() {
        super.onResume()
        refreshPermissionState()
    }

    companion object {
        /**
         * Passed as the back icon's SettingClickListener flag.
         */
        const val DEFAULT_FLAG = 0
        /**
         * @brief 打开App详细设置页
         */
        fun openAppDetails(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity. The
            // "package" URI with this app's package name opens the details page for this app only.
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri: Uri = Uri.fromParts("package", context.packageName, null)
            intent.setData(uri)
            context.startActivity(intent)
        }
    }
}
