package fakelocation.locationspoofer.locationmanager

import android.app.AppOpsManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Process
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

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [TestProviderShadow::class])
class LocationManagerUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun allowMockApp(mode: Int) {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), context.packageName, mode)
    }

    @Test
    fun mockingNeedsTheMockLocationAppChoice() {
        allowMockApp(AppOpsManager.MODE_ERRORED)
        assertFalse(LocationManagerUtils.isMockLocationEnabled(context))
        allowMockApp(AppOpsManager.MODE_ALLOWED)
        assertTrue(LocationManagerUtils.isMockLocationEnabled(context))
    }

    @Test
    fun aPushedFixIsWhatTheGpsProviderReports() {
        allowMockApp(AppOpsManager.MODE_ALLOWED)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8584; longitude = 2.2945; accuracy = 1f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setLocationEnabled(true)
        // as the mock services do: check (which registers the test providers), then push
        assertTrue(LocationManagerUtils.isMockLocationEnabled(context))
        val received = mutableListOf<Location>()
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, { l: Location -> received.add(l) }, android.os.Looper.getMainLooper())
        LocationManagerUtils.setMockLocation(context, fix, false)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val reported = received.last()
        assertEquals(48.8584, reported.latitude, 1e-9)
        assertEquals(2.2945, reported.longitude, 1e-9)
    }
}
