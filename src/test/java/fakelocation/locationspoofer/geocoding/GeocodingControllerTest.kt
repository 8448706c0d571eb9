/*
 * Runs GeocodingController's search and geocode against a local server whose URL the class rule
 * puts into the "gpsfaker.geocoding.url" system property for the whole class. Each callback writes
 * its result into a one-element array, and await spins the main looper through awaitMain until
 * that slot is filled or 10 s pass. A failure callback writes an empty list or a blank
 * LocationResult, so a failure still fills the slot, while a timeout leaves it null.
 */
package fakelocation.locationspoofer.geocoding

import org.robolectric.RuntimeEnvironment
import fakelocation.locationspoofer.geocoding.bean.LocationResult
import fakelocation.locationspoofer.testing.ReplacementServerRule
import fakelocation.locationspoofer.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import fakelocation.locationspoofer.vip.VipTestApp

/** Search and geocoding as SearchCityActivity runs them, against the replacement server and the Places stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VipTestApp::class)
class GeocodingControllerTest {
    companion object {
        @ClassRule @JvmField
        val server = ReplacementServerRule("gpsfaker.geocoding.url")
    }

    /**
     * Built from the Robolectric application, once per test method.
     */
    private val controller = GeocodingController(RuntimeEnvironment.getApplication())

    private fun <T> await(box: Array<T?>): T? {
        awaitMain { box[0] != null }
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
        // single throws unless exactly one result has the city Lyon.
        val lyon = search("Lyon, France")!!.single { it.city == "Lyon" }
        assertEquals(45.748, lyon.latitude, 0.01)
        assertTrue(lyon.available())
    }

    @Test
    fun unknownNameFails() {
        // Relies on onSearchFailed writing an empty list; a timeout would return null and the !!
        // would throw instead.
        assertTrue(search("Xqzzyvv")!!.isEmpty())
    }

    @Test
    fun predictionIsGeocodedByPlacesOrByBackend() {
        // A misspelt query comes back first as a prediction that still needs geocoding.
        val prediction = search("Marseil, FR")!!.first()
        assertTrue(prediction.needGeocoding() && prediction.fromGoogleMap())
        // The copy carries only the prediction's city and country code with isAutoComplete set, so
        // geocode takes another route for it; both routes must land on the same coordinates.
        val copy = LocationResult().apply {
            isAutoComplete = true; city = prediction.city; countryCode = prediction.countryCode
        }
        val byPlaces = geocode(prediction)!!
        val byBackend = geocode(copy)!!
        // A zero latitude would mean onGeocodingFailed filled the slot with a blank
        // LocationResult.
        assertTrue(byPlaces.latitude != 0.0)
        assertEquals(byPlaces.latitude, byBackend.latitude, 1e-9)
        assertEquals(byPlaces.longitude, byBackend.longitude, 1e-9)
    }
}
