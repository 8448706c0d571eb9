package fakelocation.locationspoofer.ui.teleport

import android.content.Context
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import fakelocation.locationspoofer.server.TeleportService
import fakelocation.locationspoofer.testing.ReplacementServerRule
import fakelocation.locationspoofer.testing.chooseMockLocationApp
import fakelocation.locationspoofer.testing.developerOptions
import fakelocation.locationspoofer.vip.VipTestApp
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
        for (point in listOf(LatLng(48.85, 2.29), LatLng(48.86, 2.30), LatLng(48.87, 2.31))) {
            activity.googleMap!!.simulateMapClick(point)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(3, activity.selectedPoints.size)
        activity.binding!!.linearLayout4.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(TeleportService::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra("manual", -1))
        assertTrue(activity.mocking)

        // Each position update redraws the stop markers in place of the last ones.
        val markersAt = { point: LatLng ->
            TeleportService.currentLocationLive.value = point
            shadowOf(Looper.getMainLooper()).idle()
            activity.googleMap!!.markers.size
        }
        val drawn = markersAt(LatLng(48.86, 2.30))
        markersAt(LatLng(48.87, 2.31))
        assertEquals(drawn, markersAt(LatLng(48.85, 2.29)))
        controller.destroy()
    }
}
