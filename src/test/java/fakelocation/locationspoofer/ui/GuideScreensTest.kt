/*
 * Drives the guide and help screens under Robolectric, reading what they store and which
 * activities they start through shadows. The map-mode test taps both rows and reads MAP_MODE_KEY
 * from the "user_data" preferences. The auto-start test shows startIfAutoStartAllowed opening
 * StartupActivity only once the package manager knows the auto-start screen, and only until step
 * two records the guide as done in Preferences. The last two tests check the intents that step one
 * and the help screen's button start.
 */
package fakelocation.locationspoofer.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import fakelocation.locationspoofer.utils.PermissionUtils
import fakelocation.locationspoofer.utils.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GuideScreensTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Registering this component with the package manager is what makes the auto-start screen
     * count as present on the device.
     */
    private val xiaomiAutoStart = ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")

    @Test
    fun mapModeRowsStoreSatelliteAsOneAndMapAsZero() {
        val activity = Robolectric.buildActivity(MapModeActivity::class.java).setup().get()
        // -1 is the default, so reading -1 would mean the tap stored nothing.
        val prefs = activity.getSharedPreferences("user_data", Context.MODE_PRIVATE)
        activity.binding.satelliteLayout.performClick()
        assertEquals(1, prefs.getInt("MAP_MODE_KEY", -1))
        activity.binding.mapLayout.performClick()
        assertEquals(0, prefs.getInt("MAP_MODE_KEY", -1))
    }

    @Test
    fun autoStartGuideOpensOnlyWhereTheDeviceHasTheScreenAndOnlyUntilDone() {
        // Mock, Route and Teleport call it with themselves after a start.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The package manager doesn't know the auto-start screen yet, so nothing is started.
        startIfAutoStartAllowed(host)
        assertNull(shadowOf(host).nextStartedActivity)

        shadowOf(context.packageManager).addActivityIfNotPresent(xiaomiAutoStart)
        startIfAutoStartAllowed(host)
        // nextStartedActivity takes the intent off the queue, so the later assertNull sees only
        // what the last call started.
        val guide = shadowOf(host).nextStartedActivity
        assertEquals(StartupActivity::class.java.name, guide.component!!.className)

        // Step 2 opens the OEM screen and records the guide as done, so it is not shown again.
        val activity = Robolectric.buildActivity(StartupActivity::class.java, guide).setup().get()
        activity.binding.secondStepText.performClick()
        assertEquals(xiaomiAutoStart, shadowOf(activity).nextStartedActivity.component)
        // startupSetting being true is why the next call starts nothing.
        assertTrue(Preferences.getInstance().startupSetting)
        startIfAutoStartAllowed(host)
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun autoStartGuideStepOneOpensDeveloperOptionsWhileTheyAreOff() {
        val activity = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        activity.binding.firstStepText.performClick()
        // Started for a result with REQUEST_ENABLE_DEVELOPMENT_MODE, so the reply can be told
        // apart by its request code.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, started.intent.action)
        assertEquals(PermissionUtils.REQUEST_ENABLE_DEVELOPMENT_MODE, started.requestCode)
    }

    @Test
    fun helpShowsThePackageAndOpensItInTheStore() {
        val activity = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        assertEquals(context.packageName, activity.binding.packageNameText.text.toString())
        activity.binding.actionButton.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The intent is pinned to the store's package and uses a market: URI with this app's
        // package name.
        assertEquals("com.android.vending", store.`package`)
        assertEquals("market://details?id=" + context.packageName, store.dataString)
    }
}
