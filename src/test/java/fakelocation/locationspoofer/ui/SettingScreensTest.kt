/*
 * Checks SettingActivity's location row. Its satellite icon shows the open or the closed drawable
 * according to whether the location permissions were granted before setup. Without them, a tap on
 * the icon opens a popup whose button asks for both permissions. The plain Application class is
 * configured, so none of the app's own startup runs.
 */
package fakelocation.locationspoofer.ui

import android.Manifest
import android.view.View
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingScreensTest {

    @Test
    fun settingsShowsAGrantedLocationPermissionAsOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // createdFromResId tells which resource the drawable was loaded from, so the check
        // compares icons by resource and not by pixels.
        assertEquals(R.mipmap.icon_setting_permission_open, shadowOf(activity.binding.satelliteIcon.drawable).createdFromResId)
    }

    @Test
    fun withoutPermissionTheLocationRowAsksThroughThePopupAndShowsOff() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals(R.mipmap.icon_setting_permission_close, shadowOf(activity.binding.satelliteIcon.drawable).createdFromResId)
        activity.binding.satelliteIcon.performClick()
        // The popup's confirm button carries the id rate_stars. The request must list fine
        // location before coarse, in that order.
        activity.findViewById<View>(R.id.rate_stars)!!.performClick()
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }
}
