package app.geocoding

import fakelocation.locationspoofer.locationmanager.LocationUtilsV2
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ReplacementServer

/** Reverse geocoding of a point through the Photon reverse endpoint of the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReverseGeocodingTaskTest {
    companion object {
        lateinit var server: ReplacementServer

        @BeforeClass @JvmStatic
        fun start() {
            server = ReplacementServer.start(0)
            System.setProperty("gpsfaker.photon.url", server.url())
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    @Test
    fun addressOfPointIsNearestPlace() {
        var address: String? = null
        ReverseGeocodingTask(45.7485, 4.8467, object : LocationUtilsV2.LocationCallBack {
            override fun onAddress(a: String) { address = a }
        }).run()
        assertEquals("Lyon, Auvergne-Rhône-Alpes,  FR", address)
    }
}
