/*
 * Shows RewardAdUnlockVIPPopup on the activity from startAdCenter, with a listener that records
 * each callback by name, then clicks watch_ad and upgrade. Only onRewardedAdClosed and then
 * onUpgrade may fire. No reward, no load failure and no close callback may come from either click.
 */
package fakelocation.locationspoofer.widget

import android.os.Looper
import android.view.View
import fakelocation.locationspoofer.testing.startAdCenter
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RewardAdUnlockVIPPopupTest {
    @Test
    fun watchedAdClosedWithoutRewardGrantsNothingAndUpgradeAsksForUpgrade() {
        val activity = startAdCenter()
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
        // Idling runs the ad's posted show and close before upgrade is clicked, which the expected
        // order of the two events depends on.
        shadowOf(Looper.getMainLooper()).idle()
        popup.findViewById<View>(R.id.upgrade)!!.performClick()

        assertEquals(listOf("closed", "upgrade"), events)
    }
}
