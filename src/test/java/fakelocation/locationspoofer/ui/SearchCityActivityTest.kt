/*
 * Drives SearchCityActivity against a class-wide replacement server. searchFor types a query, and
 * the test reads the result adapter together with the result and empty views. Tapping a result
 * either shows a rewarded ad first or, when no ad is loaded, opens MockLocationActivity at once.
 * openResult waits on the main looper until that start appears. StandIn.watchedToEnd is static and
 * shared between tests, so the After method clears it after each one.
 */
package fakelocation.locationspoofer.ui

import android.content.Intent
import android.view.View
import com.google.android.gms.ads.StandIn
import com.vt.lib.adcenter.AdCenterManager
import fakelocation.locationspoofer.ad.AdRewardedType
import fakelocation.locationspoofer.geocoding.bean.LocationResult
import fakelocation.locationspoofer.testing.ReplacementServerRule
import fakelocation.locationspoofer.testing.awaitMain
import fakelocation.locationspoofer.testing.searchFor
import fakelocation.locationspoofer.testing.startAdCenter
import fakelocation.locationspoofer.testing.tapResult
import org.junit.After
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
import fakelocation.locationspoofer.vip.VipTestApp

@RunWith(RobolectricTestRunner::class)
@Config(application = VipTestApp::class)
class SearchCityActivityTest {
    companion object {
        @ClassRule @JvmField
        val server = ReplacementServerRule("gpsfaker.geocoding.url", "gpsfaker.photon.url", dalvik = true)
    }

    @After
    fun resetRewardedStandIn() {
        // Runs after every test so that a test setting StandIn.watchedToEnd to true does not leave
        // it set for the next test.
        StandIn.watchedToEnd = false
    }

    private fun search(text: String): SearchCityActivity {
        // Each search builds a new activity with the extra from set to 1 and returns it once
        // searchFor has typed the text.
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchCityActivity::class.java).putExtra("from", 1)
        return Robolectric.buildActivity(SearchCityActivity::class.java, intent).setup().get().searchFor(text)
    }

    @Test
    fun typingACityListsMatchingPlaces() {
        val activity = search("Lyon, France")
        // Any row may match, not only the first, since several places can be listed for one query.
        assertTrue(activity.resultAdapter.items.any { it.city == "Lyon" })
        assertEquals(View.VISIBLE, activity.binding.resultRecyclerView.visibility)
        assertEquals(View.GONE, activity.binding.emptyLayout.visibility)
    }

    @Test
    fun anUnknownNameShowsTheEmptyState() {
        // A name the server knows nothing about gives an empty result list, so the empty layout
        // replaces the list.
        val activity = search("Xqzzyvv")
        assertEquals(View.VISIBLE, activity.binding.emptyLayout.visibility)
        assertEquals(View.GONE, activity.binding.resultRecyclerView.visibility)
    }

    /** Taps the first row whose city is [city] and returns the started screen's intent. */
    private fun openResult(activity: SearchCityActivity, city: String): Intent? {
        activity.tapResult(city)
        // The start comes after asynchronous work, so awaitMain polls for it. peek leaves the
        // intent in place for the nextStartedActivity call below, which removes it.
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun eachTappedPlaceOpensTheMockScreenAfterTheRewardedAd() {
        // Loads the ad center, and watchedToEnd makes the rewarded ad count as seen to its end,
        // which lets the tap go on to the mock screen.
        startAdCenter()
        StandIn.watchedToEnd = true
        // the ad shown for one search is replaced by a new one before the next search's tap
        for ((city, latitude) in listOf("Lyon" to 45.748, "Paris" to 48.853, "Nice" to 43.703)) {
            val activity = search("$city, France")
            // Checks that an ad is loaded before each tap, so all three rounds pass through the ad
            // path and none opens directly.
            assertTrue(AdCenterManager.getInstance().isRewardedAvaliable(AdRewardedType.GROUP_A_SEARCH_CLICK_ITEM.type))
            val intent = openResult(activity, city)!!
            assertEquals(MockLocationActivity::class.java.name, intent.component!!.className)
            // Each place carries its latitude in the place extra. For Lyon it must lie within 0.01
            // of 45.748.
            assertEquals(latitude, (intent.getSerializableExtra("place") as LocationResult).latitude, 0.01)
        }
    }

    @Test
    fun withoutALoadedAdATappedPlaceOpensAtOnce() {
        // a new ad center with no placements loads nothing
        AdCenterManager::class.java.getDeclaredField("adCenterManager").apply { isAccessible = true }.set(null, null)
        val intent = openResult(search("Lyon, France"), "Lyon")!!
        assertEquals(MockLocationActivity::class.java.name, intent.component!!.className)
    }
}
