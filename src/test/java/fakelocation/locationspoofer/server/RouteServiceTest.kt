/*
 * Starts RouteService with a two-point route and a speed, then moves time forward on the paused
 * main looper to watch the GPS provider travel. The @Before step makes the app the chosen mock
 * location app, grants fine location, turns location on and registers a GPS listener, so fixes
 * collects every location the service pushes. The test compares the newest location one simulated
 * second apart, then destroys the service and checks that no further location arrives.
 */
package fakelocation.locationspoofer.server

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import fakelocation.locationspoofer.model.MockMessageModel
import fakelocation.locationspoofer.model.PoiInfoModel
import fakelocation.locationspoofer.testing.TestProviderShadow
import fakelocation.locationspoofer.testing.chooseMockLocationApp
import fakelocation.locationspoofer.testing.gpsFixes
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.Serializable
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [TestProviderShadow::class])
class RouteServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var fixes: List<Location>
    private val start = LatLng(48.8584, 2.2945)
    /**
     * Only latitude differs from start, so the route heads due north and latitude must grow along
     * it.
     */
    private val end = LatLng(48.8684, 2.2945) // about 1.1 km north

    @Before
    fun mockLocationApp() {
        chooseMockLocationApp(context)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        fixes = gpsFixes(context)
    }

    /**
     * idleFor advances the main looper's clock and runs whatever falls due, as if s seconds had
     * passed.
     */
    private fun seconds(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))

    @Test
    fun theGpsProviderMovesAlongTheRouteAtTheSetSpeedUntilStop() {
        // 36 km/h, stored as RouteActivity stores it: 10 m a second
        val model = MockMessageModel(PoiInfoModel(start, "Start"), pointType = "wgs84", naviType = 1, speed = 36)
        val intent = Intent(context, RouteService::class.java).putExtra("info", model)
            .putExtra("list", arrayListOf(start, end) as Serializable).putExtra("start", "Start").putExtra("end", "End")
        // startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
        val service = Robolectric.buildService(RouteService::class.java, intent).create().startCommand(0, 1)
        // Three seconds in, the service is expected to be moving; the two samples are taken one
        // second apart.
        seconds(3)
        val before = fixes.last()
        seconds(1)
        val after = fixes.last()
        // At 10 m a second, one second covers 10 m, allowed 0.5 m either way.
        assertEquals(10.0, before.distanceTo(after).toDouble(), 0.5)
        assertEquals(true, after.latitude > before.latitude)
        service.destroy()
        // Counted after destroy: three more seconds must add no location, so destroy stopped the
        // updates.
        val count = fixes.size
        seconds(3)
        assertEquals(count, fixes.size)
    }
}
