package fakelocation.locationspoofer.geocoding

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.fentefen.common.AppManager
import fakelocation.locationspoofer.geocoding.bean.LocationResult
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ReplacementServer
import fakelocation.locationspoofer.vip.VipTestApp

/** Search and geocoding as SearchCityActivity runs them, against the replacement server and the Places stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VipTestApp::class)
class GeocodingControllerTest {
    companion object {
        lateinit var server: ReplacementServer

        @BeforeClass @JvmStatic
        fun start() {
            server = ReplacementServer.start(0)
            System.setProperty("gpsfaker.geocoding.url", server.url())
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    private val controller = GeocodingController(RuntimeEnvironment.getApplication())

    /** BaseApp registers once per AppManager; the next test's application registers again. */
    @After
    fun unregister() {
        AppManager.instance.app = null
    }

    private fun <T> await(box: Array<T?>): T? {
        val end = System.currentTimeMillis() + 10_000
        while (box[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return box[0]
    }

    private fun search(text: String): List<LocationResult>? {
        val box = arrayOfNulls<List<LocationResult>>(1)
        controller.search(text, object : GeocodingSearchCallback {
            override fun onSearchResults(results: List<LocationResult>) { box[0] = results }
            override fun onSearchFailed() { box[0] = emptyList() }
        })
        return await(box)
    }

    private fun geocode(result: LocationResult): LocationResult? {
        val box = arrayOfNulls<LocationResult>(1)
        controller.geocode(result, object : GeocodingClickCallback {
            override fun onGeocodingSuccess(r: LocationResult) { box[0] = r }
            override fun onGeocodingFailed() { box[0] = LocationResult() }
        })
        return await(box)
    }

    @Test
    fun searchListsMatchingPlaces() {
        val lyon = search("Lyon, France")!!.single { it.city == "Lyon" }
        assertEquals(45.748, lyon.latitude, 0.01)
        assertTrue(lyon.available())
    }

    @Test
    fun unknownNameFails() {
        assertTrue(search("Xqzzyvv")!!.isEmpty())
    }

    @Test
    fun predictionIsGeocodedByPlacesOrByBackend() {
        val prediction = search("Marseil, FR")!!.first()
        assertTrue(prediction.needGeocoding() && prediction.fromGoogleMap())
        val copy = LocationResult().apply {
            isAutoComplete = true; city = prediction.city; countryCode = prediction.countryCode
        }
        val byPlaces = geocode(prediction)!!
        val byBackend = geocode(copy)!!
        assertTrue(byPlaces.latitude != 0.0)
        assertEquals(byPlaces.latitude, byBackend.latitude, 1e-9)
        assertEquals(byPlaces.longitude, byBackend.longitude, 1e-9)
    }
}
