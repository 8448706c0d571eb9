package fakelocation.locationspoofer.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.android.gms.ads.StandIn
import com.vt.lib.adcenter.AdCenterManager
import fakelocation.locationspoofer.ad.AdRewardedType
import fakelocation.locationspoofer.geocoding.bean.LocationResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ReplacementServer
import fakelocation.locationspoofer.vip.VipTestApp

@RunWith(RobolectricTestRunner::class)
@Config(application = VipTestApp::class)
class SearchCityActivityTest {
    /** Named like the app's home screen, which the ad center takes as its main activity. */
    class TestHomeActivity : android.app.Activity()

    companion object {
        lateinit var server: ReplacementServer

        @BeforeClass @JvmStatic
        fun start() {
            server = ReplacementServer.start(0)
            System.setProperty("gpsfaker.geocoding.url", server.url())
            System.setProperty("gpsfaker.photon.url", server.url())
            // Retrofit answers on Android's main thread only when it sees the Dalvik VM, as on a device.
            vmName = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
        }

        private var vmName: String? = null

        @AfterClass @JvmStatic
        fun restore() {
            System.setProperty("java.vm.name", vmName!!)
        }
    }

    /** BaseApp registers once per AppManager; the next test's application registers again. */
    @After
    fun unregister() {
        com.fentefen.common.AppManager.instance.app = null
        StandIn.watchedToEnd = false
    }

    /** Waits for the server's answer to reach the main thread. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    private fun search(text: String): SearchCityActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchCityActivity::class.java).putExtra("from", 1)
        val activity = Robolectric.buildActivity(SearchCityActivity::class.java, intent).setup().get()
        activity.binding.searchEditText.setText(text)
        activity.binding.searchButton.performClick()
        await { !activity.loadingDialog.isShowing }
        return activity
    }

    @Test
    fun typingACityListsMatchingPlaces() {
        val activity = search("Lyon, France")
        assertTrue(activity.resultAdapter.items.any { it.city == "Lyon" })
        assertEquals(View.VISIBLE, activity.binding.resultRecyclerView.visibility)
        assertEquals(View.GONE, activity.binding.emptyLayout.visibility)
    }

    @Test
    fun anUnknownNameShowsTheEmptyState() {
        val activity = search("Xqzzyvv")
        assertEquals(View.VISIBLE, activity.binding.emptyLayout.visibility)
        assertEquals(View.GONE, activity.binding.resultRecyclerView.visibility)
    }

    /** Taps the first row whose city is [city] and returns the started screen's intent. */
    private fun tapResult(activity: SearchCityActivity, city: String): Intent? {
        val row = activity.resultAdapter.items.indexOfFirst { it.city == city }
        activity.binding.resultRecyclerView.measure(0, 0)
        activity.binding.resultRecyclerView.layout(0, 0, 1080, 1920)
        activity.binding.resultRecyclerView.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        await { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun eachTappedPlaceOpensTheMockScreenAfterTheRewardedAd() {
        val app = RuntimeEnvironment.getApplication()
        AdCenterManager.getInstance().initLifecycle(app, null)
        AdCenterManager.getInstance().initAdMob(app)
        AdCenterManager.getInstance().initAdCenterData(app.assets.open("adcenter.json").bufferedReader().readText())
        AdCenterManager.getInstance().initNativeListData()
        Robolectric.buildActivity(TestHomeActivity::class.java).setup()
        StandIn.watchedToEnd = true
        // the ad shown for one search is replaced by a new one before the next search's tap
        for ((city, latitude) in listOf("Lyon" to 45.748, "Paris" to 48.853, "Nice" to 43.703)) {
            val activity = search("$city, France")
            assertTrue(AdCenterManager.getInstance().isRewardedAvaliable(AdRewardedType.GROUP_A_SEARCH_CLICK_ITEM.type))
            val intent = tapResult(activity, city)!!
            assertEquals(MockLocationActivity::class.java.name, intent.component!!.className)
            assertEquals(latitude, (intent.getSerializableExtra("place") as LocationResult).latitude, 0.01)
        }
    }

    @Test
    fun withoutALoadedAdATappedPlaceOpensAtOnce() {
        // a new ad center with no placements loads nothing
        AdCenterManager::class.java.getDeclaredField("adCenterManager").apply { isAccessible = true }.set(null, null)
        val intent = tapResult(search("Lyon, France"), "Lyon")!!
        assertEquals(MockLocationActivity::class.java.name, intent.component!!.className)
    }
}
