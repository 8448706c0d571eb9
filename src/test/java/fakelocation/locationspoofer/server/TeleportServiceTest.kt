/*
 * Starts TeleportService with the three-stop path A, B, C and checks where the GPS provider
 * reports the device as the paused main looper is advanced. "mins" is minutes per km and "manual"
 * chooses timed legs (1) or legs that wait for TeleportService.moveToNextPoint (0).
 * moveToNextPoint and remainingSeconds are reached through the class, not through the started
 * service instance. The @Before step prepares the mock location app, permission, location setting
 * and GPS listener that every test reads through fixes.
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
import fakelocation.locationspoofer.ui.teleport.PathWay
import fakelocation.locationspoofer.utils.CalculationLogLatDistance
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import java.io.Serializable
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [TestProviderShadow::class])
class TeleportServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var fixes: List<Location>
    // about 3.2 km and 1.1 km apart
    private val a = LatLng(48.8584, 2.2945)
    private val b = LatLng(48.8606, 2.3376)
    private val c = LatLng(48.8530, 2.3499)

    @Before
    fun mockLocationApp() {
        chooseMockLocationApp(context)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        fixes = gpsFixes(context)
    }

    /** As TeleportActivity starts it: "mins" minutes per km, "manual" 1 for timed legs. */
    private fun start(mins: Double, manual: Int): ServiceController<TeleportService> {
        val model = MockMessageModel(PoiInfoModel(a, "A"), pointType = "wgs84", naviType = 3)
        val intent = Intent(context, TeleportService::class.java).putExtra("info", model)
            .putExtra("list", arrayListOf(PathWay("A", a), PathWay("B", b), PathWay("C", c)) as Serializable)
            .putExtra("mins", mins).putExtra("manual", manual)
        // The service is created and started once; the returned controller is kept only where a
        // test must destroy it.
        return Robolectric.buildService(TeleportService::class.java, intent).create().startCommand(0, 1)
    }

    private fun seconds(s: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))

    /**
     * A tolerance of 1e-6 degree is about 0.1 m, so the newest location must be the stop itself,
     * not a point between stops.
     */
    private fun assertAt(p: LatLng) {
        assertEquals(p.latitude, fixes.last().latitude, 1e-6)
        assertEquals(p.longitude, fixes.last().longitude, 1e-6)
    }

    @Test
    fun autoModeReportsTheFirstStopThenTheNext() {
        start(mins = 0.01, manual = 1) // A to B (3.2 km) lasts 1.9 s, B to C (1.1 km) 0.7 s
        // After 1 s the A-to-B leg (about 1.9 s) hasn't ended, so the device still sits at A.
        seconds(1)
        assertAt(a)
        // 1.2 s more makes 2.2 s in total: past the end of A to B but before B to C would end at
        // about 2.6 s, so B is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        assertAt(b)
    }

    @Test
    fun manualModeMovesOnTheButton() {
        // With manual 0 the device is expected to stay at A however long the looper runs, until
        // moveToNextPoint.
        start(mins = 0.0, manual = 0)
        seconds(5)
        assertAt(a)
        TeleportService.moveToNextPoint()
        seconds(1)
        assertAt(b)
    }

    @Test
    fun stopEndsIt() {
        // Counts the locations at destroy; three more seconds must add none.
        val service = start(mins = 0.0, manual = 0)
        seconds(2)
        service.destroy()
        val count = fixes.size
        seconds(3)
        assertEquals(count, fixes.size)
    }

    @Test
    fun aLegLastsItsKilometresTimesTheMinutesPerKm() {
        start(mins = 0.5, manual = 1)
        seconds(1)
        // distanceBetween gives metres, turned into kilometres here.
        val km = CalculationLogLatDistance.distanceBetween(a, b) / 1000.0
        // A to B is about 3.2 km, so at 0.5 min/km the leg lasts 3.2 × 0.5 × 60 = 96 s; after 1 s
        // about 95 s remain, checked to within 1 s.
        assertEquals(km * 0.5 * 60 - 1, TeleportService.remainingSeconds.value!!.toDouble(), 1.0)
    }
}
