/*
 * Runs the Remote Config steps the splash uses: settings, XML defaults, then fetchAndActivate. The
 * test idles the main looper for the completion and checks the values read back. The values must
 * match the defaults in R.xml.remote_config_defaults.
 */
package fakelocation.locationspoofer

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteConfigDefaultsTest {
    @Test
    fun splashRemoteConfigStepReadsTheXmlDefaults() {
        // SplashActivity's steps; SplashCallbacks reads the values once the fetch completes.
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // A 3600-second minimum fetch interval, as the splash sets.
        remoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build())
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        var successful = false
        remoteConfig.fetchAndActivate().addOnCompleteListener { successful = it.isSuccessful }
        // The completion listener runs only once the main looper is idled.
        ShadowLooper.idleMainLooper()

        assertTrue(successful)
        assertFalse(remoteConfig.getBoolean("new_version"))
        assertFalse(remoteConfig.getBoolean("AdManager_StopLocation_Show"))
        assertEquals(8L, remoteConfig.getLong("AdManager_SplashActDuration"))
        assertEquals(5L, remoteConfig.getLong("AdManager_SplashHotInDuration"))
        // A negative default is read back unchanged.
        assertEquals(-1L, remoteConfig.getLong("AdManager_ConfigFile_Boom"))
        assertEquals(30L, remoteConfig.getLong("AdManager_MainPage_NativeAd_Mins"))
        // Exactly nine values come from the defaults, so adding or removing a key in the XML
        // changes this count.
        assertEquals(9, remoteConfig.all.count { it.value.source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT })
        // An unknown key reads as 0, Remote Config's static default for longs.
        assertEquals(0L, remoteConfig.getLong("not_a_key"))
    }
}
