/*
 * Drives the steps of the developer-options guide on AlmostThereActivity, with one listener
 * instance per button chosen by the action code it is given. Each branch reads or changes state
 * held on the activity, such as its source string, permission list, layouts and reporting flag,
 * and sends page events through the activity's static reporter. The source is passed as the event
 * properties, or an empty string when it is null. Code 0 closes the screen, 1 asks for missing
 * location permissions or opens developer settings, 2 acts as Back, 3 swaps the video section for
 * the mock section, and any other code opens system settings.
 */
package fakelocation.locationspoofer.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View

import androidx.core.content.ContextCompat

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class AlmostThereClickListener(
    val activity: AlmostThereActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.finish()
            1 -> {
                val source = activity.source
                val locationPermissions = activity.locationPermissions
                val properties = source.orEmpty()
                // The event is reported before any branching, so it is sent whether permissions
                // are requested or settings are opened.
                AlmostThereActivity.reportPageEvent("ClickGoToDeveloperOptions", properties)
                // Before Android 11 the missing permissions are requested instead of opening the settings
                if (Build.VERSION.SDK_INT < 30) {
                    // Lists the location permissions not yet granted. When none are missing,
                    // control falls through to the settings launch even below API 30.
                    val needUninstall =
                        locationPermissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
                    if (needUninstall.isNotEmpty()) {
                        val deniedPermissions = locationPermissions.filter {
                            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
                        }
                        if (deniedPermissions.isEmpty()) {
                            return
                        }
                        // The permission result returns to the activity with request code 1001.
                        // The return keeps settings from opening at the same time.
                        activity.requestPermissions(deniedPermissions.toTypedArray(), 1001)
                        return
                    }
                }
                try {
                    // Some devices have no activity for the developer settings action, and
                    // startActivity then throws. The catch opens the main settings screen instead.
                    activity.startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
                } catch (e: Exception) {
                    activity.startActivity(Intent(android.provider.Settings.ACTION_SETTINGS))
                }
            }
            2 -> activity.onBackPressed()
            3 -> {
                // Pause the how-to video once the player is ready
                activity.youTubePlayerView?.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
                    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                        youTubePlayer.pause()
                    }
                })
                // Showing mockLayout and hiding developerLayout moves the guide to its next
                // visible step.
                activity.mockLayout.visibility = View.VISIBLE
                activity.developerLayout.visibility = View.GONE
                // The flag limits the introduction event to one report per activity instance,
                // however often this button is pressed.
                if (!activity.developerPageReported) {
                    activity.developerPageReported = true
                    val source = activity.source
                    val properties = source.orEmpty()
                    AlmostThereActivity.reportPageEvent(
                        "EnterDeveloperOptionsIntroductionPage",
                        properties
                    )
                }
            }
            else -> {
                val source = activity.source
                val properties = source.orEmpty()
                AlmostThereActivity.reportPageEvent("ClickOpenSettings", properties)
                // Records on the activity that settings were opened from this page before leaving
                // it.
                activity.videoPageShown = true
                activity.startActivity(Intent(android.provider.Settings.ACTION_SETTINGS))
            }
        }
    }
}
