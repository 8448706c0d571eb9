/*
 * Shows the setup guide. The first step opens developer settings when they are off, or the app
 * information screen when they are on. The second step opens auto-start settings. Both steps save
 * the startup setting that startIfAutoStartAllowed checks before showing this screen.
 */
package fakelocation.locationspoofer.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import fakelocation.locationspoofer.databinding.ActivityStartupBinding
import fakelocation.locationspoofer.utils.AutoStartUtils
import fakelocation.locationspoofer.utils.PermissionUtils
import fakelocation.locationspoofer.utils.Preferences
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

class StartupActivity : BaseActivity<ActivityStartupBinding>() {

    override fun getLayoutId() = R.layout.activity_startup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The shared header panel's title is replaced with the guide text.
        binding.grantedPanel.findViewById<TextView>(R.id.title)!!.text = getString(R.string.guide)

        binding.secondStepText.setOnClickListener {
            // The setting is saved only when openAutoStartSettings returns true.
            if (AutoStartUtils.openAutoStartSettings(this, true)) {
                Preferences.getInstance().setStartupSetting(true)
            }
        }

        binding.firstStepText.setOnClickListener {
            // Saved before any settings screen opens, so tapping this step counts even if the user
            // backs out.
            Preferences.getInstance().setStartupSetting(true)
            AutoStartUtils.setNowIsGuide()
            val debugEnabled = PermissionUtils.isDevelopmentSettingsEnabled(this)
            if (!debugEnabled) {
                PermissionUtils.startDevelopmentSettingsForResult(this,
                    PermissionUtils.REQUEST_ENABLE_DEVELOPMENT_MODE)
            } else {
                PermissionUtils.startAppInformationForResult(this,
                    PermissionUtils.REQUEST_ENABLE_SELF_MOCK)
            }
        }

        binding.grantedPanel.findViewById<ImageView>(R.id.back)!!.setOnClickListener {
            finish()
        }
    }

    companion object {
        const val defaultFlag = 0
    }
}
