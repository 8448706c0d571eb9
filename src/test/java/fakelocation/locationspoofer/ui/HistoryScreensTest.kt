/*
 * Checks the history and favourites lists in HistoryActivity against what MMKVUtils stores. Each
 * test writes points through MMKVUtils, opens the activity with "isFavorite" choosing the list,
 * idles the main looper so the rows exist, and taps a row or its imageView14 icon. Results are
 * read back with getDataListFromSP under "LOCATION_LIST_KEY" or "LOCATION_FAV_LIST_KEY". Every
 * point has the same coordinates, so points are told apart by the uid that both the model and its
 * PoiInfoModel carry.
 */
package fakelocation.locationspoofer.ui

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.android.gms.maps.model.LatLng
import fakelocation.locationspoofer.model.MockMessageModel
import fakelocation.locationspoofer.model.PoiInfoModel
import fakelocation.locationspoofer.model.TYPE_FAVORITE_SEL
import fakelocation.locationspoofer.utils.MMKVUtils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HistoryScreensTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun mockedPoint(name: String, uid: String) =
        MockMessageModel(locationModel = PoiInfoModel(LatLng(48.8566, 2.3522), name, uid = uid), uid = uid)

    private fun open(favorites: Boolean): HistoryActivity {
        val intent = Intent(context, HistoryActivity::class.java).putExtra("isFavorite", favorites)
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get()
        // Idled so the list is loaded before any row is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that isn't laid out, and the !! then
     * fails the test.
     */
    private fun HistoryActivity.row(position: Int): View =
        binding.recycler.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun aMockedPointAppearsInHistoryAndATapReopensItInMock() {
        MMKVUtils.addToLocationList(mockedPoint("Paris", "1700000000000"), context)
        val activity = open(favorites = false)
        val row = activity.row(0)
        assertEquals("Paris", row.findViewById<android.widget.TextView>(R.id.tv_poi_name)!!.text.toString())

        row.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MockLocationActivity::class.java.name, started.component!!.className)
        // The started intent carries the whole model under "place"; its uid shows it is the tapped
        // entry.
        assertEquals("1700000000000", started.getParcelableExtra<MockMessageModel>("place")!!.uid)
    }

    @Test
    fun aStarredPointAppearsInFavouritesAndItsStarTogglesIt() {
        MMKVUtils.addToFavorites(mockedPoint("Lyon", "1700000000001").apply { favorite = TYPE_FAVORITE_SEL }, context)
        val activity = open(favorites = true)
        // In the favourites list, imageView14 is the star.
        val star = activity.row(0).findViewById<View>(R.id.imageView14)!!

        // The first tap unstars the point and empties the stored favourites; the second stars it
        // again, leaving exactly one entry with the same uid.
        star.performClick()
        assertEquals(0, MMKVUtils.getDataListFromSP(context, "LOCATION_FAV_LIST_KEY")!!.size)
        star.performClick()
        assertEquals("1700000000001", MMKVUtils.getDataListFromSP(context, "LOCATION_FAV_LIST_KEY")!!.single().uid)
    }

    @Test
    fun unstarringWithNoStoredFavouritesLeavesThemEmpty() {
        // Removing from an empty store must leave an empty list, not null, or the !! below would
        // throw.
        MMKVUtils.removeFromFavorites(mockedPoint("Lyon", "1700000000001"), context)
        assertEquals(0, MMKVUtils.getDataListFromSP(context, "LOCATION_FAV_LIST_KEY")!!.size)
    }

    @Test
    fun historyDeleteRemovesOnlyTheTappedEntry() {
        MMKVUtils.addToLocationList(mockedPoint("Paris", "1700000000000"), context)
        MMKVUtils.addToLocationList(mockedPoint("Nice", "1700000000002"), context)
        val activity = open(favorites = false)
        // In the history list the same id deletes the row; only the first-added uid remains, so
        // row 0 showed Nice, the later-added point.
        activity.row(0).findViewById<View>(R.id.imageView14)!!.performClick()
        assertEquals(listOf("1700000000000"), MMKVUtils.getDataListFromSP(context, "LOCATION_LIST_KEY")!!.map { it.uid })
    }
}
