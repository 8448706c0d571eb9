/*
 * Tests LocationManagerUtils against Robolectric's location and app-op services, with
 * TestProviderShadow installed so a location given to a test provider is reported by that
 * provider. The first test flips this app's mock-location app-op and checks that
 * isMockLocationEnabled follows it. The second grants fine location, turns location on, makes the
 * check (which the inline comment says registers the test providers) and then pushes one location,
 * which must reach a GPS listener on the main looper.
 */
package fakelocation.locationspoofer.locationmanager

import android.app.AppOpsManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import fakelocation.locationspoofer.testing.TestProviderShadow
import fakelocation.locationspoofer.testing.chooseMockLocationApp
import fakelocation.locationspoofer.testing.gpsFixes

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [TestProviderShadow::class])
class LocationManagerUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun mockingNeedsTheMockLocationAppChoice() {
        // With MODE_ERRORED this app is not the chosen mock location app, so the check is false;
        // the default MODE_ALLOWED makes it true.
        chooseMockLocationApp(context, AppOpsManager.MODE_ERRORED)
        assertFalse(LocationManagerUtils.isMockLocationEnabled(context))
        chooseMockLocationApp(context)
        assertTrue(LocationManagerUtils.isMockLocationEnabled(context))
    }

    @Test
    fun aPushedFixIsWhatTheGpsProviderReports() {
        chooseMockLocationApp(context)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8584; longitude = 2.2945; accuracy = 1f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        // as the mock services do: check (which registers the test providers), then push
        assertTrue(LocationManagerUtils.isMockLocationEnabled(context))
        // The listener is registered before the push so it can receive it; the list only fills
        // once the main looper runs.
        val received = gpsFixes(context)
        LocationManagerUtils.setMockLocation(context, fix, false)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // last() is the newest location; it throws if nothing reached the listener.
        val reported = received.last()
        assertEquals(48.8584, reported.latitude, 1e-9)
        assertEquals(2.2945, reported.longitude, 1e-9)
    }
}
