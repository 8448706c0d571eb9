/*
 * Drives TeleportActivity under Robolectric. The first test taps three stops on the map, presses
 * Start and checks the TeleportService start request. It then pushes positions through the static
 * TeleportService.currentLocationLive to check that the stop markers do not pile up. The second
 * test sets TeleportService's static fields and the running-service list as if a manual teleport
 * were running, then checks that a new activity takes up that state. Static service fields outlive
 * a test, so isRunning is reset in a finally block.
 */
package fakelocation.locationspoofer.ui.teleport

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import fakelocation.locationspoofer.model.MockMessageModel
import fakelocation.locationspoofer.model.PoiInfoModel
import fakelocation.locationspoofer.server.TeleportService
import fakelocation.locationspoofer.testing.ReplacementServerRule
import fakelocation.locationspoofer.testing.chooseMockLocationApp
import fakelocation.locationspoofer.testing.developerOptions
import fakelocation.locationspoofer.vip.VipTestApp
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The teleport screen as a user drives it: three stops from map taps, auto mode, Start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VipTestApp::class)
class TeleportActivityTest {
    companion object {
        /** Each stop's address comes from the replacement server's Photon. */
        @ClassRule @JvmField
        val server = ReplacementServerRule("gpsfaker.photon.url")
    }

    @Test
    fun threeTappedStopsStartTheTeleportServiceWithTimedLegs() {
        val context: Context = RuntimeEnvironment.getApplication()
        chooseMockLocationApp(context)
        developerOptions(context, true)
        val controller = Robolectric.buildActivity(TeleportActivity::class.java).setup()
        val activity = controller.get()
        // Idling after each tap runs what it posted, so each stop is added before the next tap.
        for (point in listOf(LatLng(48.85, 2.29), LatLng(48.86, 2.30), LatLng(48.87, 2.31))) {
            activity.googleMap!!.simulateMapClick(point)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(3, activity.selectedPoints.size)
        // linearLayout4 is the button that starts teleporting.
        activity.binding!!.linearLayout4.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(TeleportService::class.java.name, started.component!!.className)
        // The default of -1 makes a missing extra fail instead of reading as 0.
        assertEquals(1, started.getIntExtra("manual", -1))
        // mocking turns true as soon as the start is sent.
        assertTrue(activity.mocking)

        // Each position update redraws the stop markers in place of the last ones.
        val markersAt = { point: LatLng ->
            TeleportService.currentLocationLive.value = point
            shadowOf(Looper.getMainLooper()).idle()
            activity.googleMap!!.markers.size
        }
        // The marker count after the first update is the reference. A later update that only added
        // markers would raise it.
        val drawn = markersAt(LatLng(48.86, 2.30))
        markersAt(LatLng(48.87, 2.31))
        assertEquals(drawn, markersAt(LatLng(48.85, 2.29)))
        controller.destroy()
    }

    @Test
    fun reopenedDuringAManualTeleportShowsNextAndKeepsItsStartTime() {
        val app = RuntimeEnvironment.getApplication()
        // The activity checks the running-service list, so TeleportService is listed as running
        // before the activity is built.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, TeleportService::class.java) }))
        val stops = listOf(PathWay("A", LatLng(48.85, 2.29)), PathWay("B", LatLng(48.86, 2.30)))
        TeleportService.pathWays = stops.toMutableList()
        // The uid is read as the teleport's start time, so mockStartTime must come out as
        // 1700000000000.
        TeleportService.currentModel = MockMessageModel(PoiInfoModel()).apply { uid = "1700000000000" }
        // manualMode 0 in the service makes the reopened activity show Next and report manualMode
        // as true.
        TeleportService.manualMode = 0
        TeleportService.isRunning = true
        try {
            val activity = Robolectric.buildActivity(TeleportActivity::class.java).setup().get()
            assertTrue(activity.manualMode)
            assertEquals(app.getString(R.string.next), activity.binding.textView16.text.toString())
            assertEquals(1700000000000L, activity.mockStartTime)
        } finally {
            // isRunning is static and would otherwise leak into later tests, even when an
            // assertion fails.
            TeleportService.isRunning = false
        }
    }
}
