/*
 * Drives the AdCenterManager singleton through native, app-open, interstitial, rewarded and
 * hot-start flows, each after startAdCenter. Queued work is released by idling the main looper.
 * Flags set on the shared singleton are put back at the end of a test, so later tests see the
 * defaults.
 */
package com.vt.lib.adcenter

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.vt.lib.adcenter.admob.AppOpenAdsManager
import com.vt.lib.adcenter.admob.InterstitialAdManager
import com.vt.lib.adcenter.ui.AdPreparingActivity
import com.vt.lib.adcenter.entity.AdEntity
import fakelocation.locationspoofer.testing.startAdCenter
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdCenterManagerTest {
    /**
     * A getter, so each use reads the singleton again.
     */
    private val center get() = AdCenterManager.getInstance()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun nativeAdLoadsIntoTheScreensAdLayout() {
        val activity = startAdCenter()
        val layout = LinearLayout(activity)
        var loaded = false
        // The proxy only overrides the loaded callback; the flag shows the load reached it.
        center.loadNativeAdWithCallback("home", layout, object : IAdCenterCallbackProxy() {
            override fun onNativeInLoaded() {
                loaded = true
            }
        })
        idle()
        assertTrue(loaded)
        // R here is the ad library's own R, resolved from this package.
        assertEquals("Ad standin-native-home", layout.findViewById<TextView>(R.id.headline_view)!!.text.toString())
    }

    @Test
    fun openAdShowsAndClosesBackToTheSplash() {
        val activity = startAdCenter()
        val closed = mutableListOf<Boolean>()
        // The listener receives a boolean; exactly one call with true is expected after the ad
        // closes.
        center.startInterOrOpenAdsForMultiple(activity, 8000L, AppOpenAdsManager.OpenAdsListener { closed.add(it) })
        idle()
        assertEquals(listOf(true), closed)
        // Once closed, the centre must no longer report an open ad as showing.
        assertFalse(center.isOpenAdShowing())
    }

    @Test
    fun switchedOffOpenAdsShowNoOpenAd() {
        val activity = startAdCenter()
        // Logging is switched on so that a missing success line in the log really means no ad
        // showed; with logging off the check would pass regardless.
        center.setLogOpen(true)
        center.setAppOpenAdEnable(false)
        try {
            center.startInterOrOpenAdsForMultiple(activity, 8000L, AppOpenAdsManager.OpenAdsListener { })
            idle()
            assertFalse(ShadowLog.getLogsForTag("adcenter-log").any { it.msg.contains("show AppOpenAd SUCCESS") })
        } finally {
            center.setAppOpenAdEnable(true)
            center.setLogOpen(false)
        }
    }

    @Test
    fun anInterstitialLoadedTooLateShowsAtTheNextForeground() {
        val activity = startAdCenter()
        val app = activity.application
        val manager = InterstitialAdManager.instance().init(app).addOneInterstitialAd("standin-interstitial")
        // With -1, the first foreground shows nothing while the interstitial loads during the
        // idle.
        center.setMaxAppOpenAvailableShowDuration(-1)
        manager.becameForeground(activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        center.setMaxAppOpenAvailableShowDuration(7)
        // Only activities started by the second foreground are then checked.
        shadowOf(app).clearNextStartedActivities()
        manager.becameForeground(activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The safe calls make a missing start fail the equality with null instead of throwing.
        assertEquals(AdPreparingActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun rewardedAdClosedWithoutWatchingGrantsNoReward() {
        startAdCenter()
        val type = "group_a_search"
        val events = mutableListOf<String>()
        center.registerAdCenterRewardedAdListener(object : AdCenterManager.AdCenterRewardedAdListener {
            override fun onUserEarnedReward(rewardedCoin: Int) { events.add("reward") }
            override fun onRewardedAdLoaded(adEntity: AdEntity?) { events.add("loaded") }
            override fun onRewardedAdFailedToLoad() { events.add("failed") }
            override fun onAdShow() { events.add("show") }
            override fun onRewardedAdClosed() { events.add("closed") }
            override fun onRewardedAdLoading() {}
        })
        // The list for the type is started before the position is loaded.
        center.startLoadRewardedAdList(type)
        center.loadRewardedAdPosition(type)
        idle()
        // The show is only attempted once an ad is known to be available.
        assertTrue(center.isRewardedAvaliable(type))
        center.showRewardedAdWithType(type)
        idle()
        // Closing without watching must give "closed" and never "reward".
        assertTrue(events.contains("closed"))
        assertFalse(events.contains("reward"))
    }

    @Test
    fun vipStopsTheHotStartAd() {
        startAdCenter()
        var hotStarts = 0
        center.setAppStatusListener { hotStarts++ }
        // The process lifecycle is cast to LifecycleRegistry so the test can send start and stop
        // events by hand.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        // The first start is the cold one; stop then start is a return to the foreground, which
        // counts as a hot start.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // Only requires at least one hot start, not an exact count.
        assertTrue(hotStarts > 0)
        val before = hotStarts
        center.setVip(true)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertEquals(before, hotStarts)
        // VIP is switched back off because the singleton outlives this test.
        center.setVip(false)
    }

    @Test
    fun adScreensOpen() {
        startAdCenter()
        // The data is set before the activity is built, so it is in place when the screen fills
        // its views.
        center.setAppOpenNativeData(com.vt.lib.adcenter.entity.AppOpenNativeData().apply { appName = "GPS Faker" })
        val appOpen = Robolectric.buildActivity(com.vt.lib.adcenter.activity.AppOpenNativeActivity::class.java).setup().get()
        assertEquals("GPS Faker", appOpen.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        for (screen in listOf(
            com.vt.lib.adcenter.activity.InterstitialNativeActivity::class.java,
            com.vt.lib.adcenter.activity.RewardedDialogActivity::class.java,
            com.vt.lib.adcenter.activity.RewardedPrepareActivity::class.java,
            com.vt.lib.adcenter.ui.AdPreparingActivity::class.java,
        )) {
            // The simple name labels which screen finished itself.
            assertFalse(screen.simpleName, Robolectric.buildActivity(screen).setup().get().isFinishing)
        }
    }
}
