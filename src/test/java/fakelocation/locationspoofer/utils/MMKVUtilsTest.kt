/*
 * Checks MMKVUtils' history and favourite lists on a fresh Robolectric application. Adding the
 * same point again to the history keeps one entry, at the front. A marker counts as a favourite
 * only when its position matches a saved point exactly, and removing by uid clears it.
 */
package fakelocation.locationspoofer.utils

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import fakelocation.locationspoofer.model.MockMessageModel
import fakelocation.locationspoofer.model.PoiInfoModel
import fakelocation.locationspoofer.model.TYPE_FAVORITE_SEL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MMKVUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a point whose name and uid are both the given uid.
     */
    private fun point(uid: String, lat: Double, lng: Double) =
        MockMessageModel(PoiInfoModel(LatLng(lat, lng), uid)).apply { this.uid = uid }

    @Test
    fun historyKeepsNewestFirstWithoutDuplicates() {
        val a = point("a", 1.0, 2.0)
        MMKVUtils.addToLocationList(a, app)
        MMKVUtils.addToLocationList(point("b", 3.0, 4.0), app)
        // The copy has the same uid and point, and adding it moves a back to the front instead of
        // adding a second entry.
        MMKVUtils.addToLocationList(a.copy(), app)
        assertEquals(listOf("a", "b"), MMKVUtils.getDataListFromSP(app, "LOCATION_LIST_KEY")!!.map { it.uid })
        // Adding to the history does not set the current mock location.
        assertNull(MMKVUtils.getCurrentMockLocation(app))
    }

    @Test
    fun aMarkerIsAFavouriteOnlyOnTheSavedPointUntilRemoved() {
        // The uid follows the latitude-and-longitude string form: "12.5" + "3.25" gives
        // "12.53.25".
        val saved = point("12.53.25", 12.5, 3.25).apply { favorite = TYPE_FAVORITE_SEL }
        MMKVUtils.addToFavorites(saved, app)
        val map = GoogleMap()
        val onPoint = map.addMarker(MarkerOptions().position(LatLng(12.5, 3.25)))
        // 1e-7 degrees of latitude from the saved point, which is enough to fail the match.
        val beside = map.addMarker(MarkerOptions().position(LatLng(12.5000001, 3.25)))

        assertTrue(MMKVUtils.isMarkerInFavorites(onPoint, app))
        assertFalse(MMKVUtils.isMarkerInFavorites(beside, app))
        // Removal uses a new object carrying the same uid, so the match is not by object identity.
        MMKVUtils.removeFromFavorites(point("12.53.25", 12.5, 3.25), app)
        assertFalse(MMKVUtils.isMarkerInFavorites(onPoint, app))
    }
}
