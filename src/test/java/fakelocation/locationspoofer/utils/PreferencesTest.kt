/*
 * Checks the Preferences singleton on a fresh Robolectric application. A new install has no first
 * start time and counts as a first start. Values written through the static sharedPreferences are
 * read by the instance getters, and the new-design flag is stored under its own key. The second
 * test shows that each test starts from an empty file.
 */
package fakelocation.locationspoofer.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PreferencesTest {
    @Test
    fun aFreshAppHasNoFirstStartAndTheStaticFileIsTheOneTheGettersRead() {
        val prefs = Preferences.getInstance()
        // -1 means no first start time has been stored yet.
        assertEquals(-1L, prefs.firstStartTime)
        assertTrue(prefs.isFirstStart)
        // StartupClickListener writes through the static file, the startup check reads the getter.
        Preferences.sharedPreferences.edit().putBoolean("PREFERENCES_STARTUP_SETTING", true).commit()
        assertTrue(Preferences.getInstance().startupSetting)
        // HomeFragment reads the new-design switch under this key.
        prefs.setNewDesign(true)
        assertTrue(prefs.preferences.getBoolean("preferences_new_version", false))
    }

    @Test
    fun aNewAppStartsFromItsOwnFile() {
        val prefs = Preferences.getInstance()
        // The first test stored true for this setting, yet the value here is false, because each
        // test gets fresh app data.
        assertFalse(prefs.startupSetting)
        prefs.isFirstStart = false
        // The setter writes through, so a second getInstance call reads the stored false back.
        assertFalse(Preferences.getInstance().isFirstStart)
    }
}
