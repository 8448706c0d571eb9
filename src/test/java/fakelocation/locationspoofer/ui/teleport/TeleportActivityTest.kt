package fakelocation.locationspoofer.ui.teleport

import android.app.AppOpsManager
import android.content.Context
import android.os.Looper
import android.os.Process
import android.provider.Settings
import com.fentefen.common.AppManager
import com.google.android.gms.maps.model.LatLng
import fakelocation.locationspoofer.server.TeleportService
import fakelocation.locationspoofer.vip.VipTestApp
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ReplacementServer

/** The teleport screen as a user drives it: three stops from map taps, auto mode, Start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VipTestApp::class)
class TeleportActivityTest {
    companion object {
        lateinit var server: ReplacementServer

        /** Each stop's address comes from the replacement server's Photon. */
        @BeforeClass @JvmStatic
        fun start() {
            server = ReplacementServer.start(0)
            System.setProperty("gpsfaker.photon.url", server.url())
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    @After
    fun releaseApp() {
        AppManager.instance.app = null
    }

    @Test
    fun threeTappedStopsStartTheTeleportServiceWithTimedLegs() {
        val context: Context = RuntimeEnvironment.getApplication()
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
        Settings.Secure.putInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1)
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
        controller.destroy()
    }
}
