package fakelocation.locationspoofer.widget

import android.app.Activity
import android.os.Looper
import android.view.View
import com.vt.lib.adcenter.AdCenterManager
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
class RewardAdUnlockVIPPopupTest {
    /** Named like the app's home screen, which the ad center takes as its main activity. */
    class TestHomeActivity : Activity()

    @Test
    fun watchedAdClosedWithoutRewardGrantsNothingAndUpgradeAsksForUpgrade() {
        val app = RuntimeEnvironment.getApplication()
        val center = AdCenterManager.getInstance()
        center.initLifecycle(app, null)
        center.initAdMob(app)
        center.initAdCenterData(app.assets.open("adcenter.json").bufferedReader().readText())
        val activity = Robolectric.buildActivity(TestHomeActivity::class.java).setup().get()
        val events = mutableListOf<String>()
        val popup = RewardAdUnlockVIPPopup(activity, object : RewardAdUnlockVIPPopup.IPopupRewardAdListener {
            override fun onAdLoadFailed() { events.add("failed") }
            override fun close() { events.add("close") }
            override fun onUpgrade() { events.add("upgrade") }
            override fun getRewarded() { events.add("rewarded") }
            override fun onRewardedAdClosed() { events.add("closed") }
        })
        popup.show()

        popup.findViewById<View>(R.id.watch_ad)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        popup.findViewById<View>(R.id.upgrade)!!.performClick()

        assertEquals(listOf("closed", "upgrade"), events)
    }
}
