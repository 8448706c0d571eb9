/*
 * With free uses set to zero, asking VIPFeatureController for a VIP feature opens the reward-ad
 * unlock popup. Clicking watch_ad on the ad center from startAdCenter then closes that popup
 * without calling the grant callback, and leaves both the free-use count and the VIP state
 * unchanged.
 */
package fakelocation.locationspoofer.vip

import android.content.Context
import android.os.Looper
import fakelocation.locationspoofer.testing.startAdCenter
import fakelocation.locationspoofer.utils.Utils
import fakelocation.locationspoofer.utils.VIPFeatureController
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = VipTestApp::class)
class VipUnlockTest {
    @Test
    fun noFreeUseShowsUnlockPopupAndUnwatchedAdKeepsItLocked() {
        // commit writes synchronously, so free_time is already 0 when startAdCenter and the
        // controller read it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_data", Context.MODE_PRIVATE).edit().putInt("free_time", 0).commit()
        val activity = startAdCenter()
        val controller = VIPFeatureController()
        var granted = 0

        // The lambda only counts how often the feature is granted; the returned flag says whether
        // the popup was shown.
        val shown = controller.requestVipFeature(false, activity) { granted++ }
        val popup = controller.unlockPopup!!
        assertTrue(shown)
        assertTrue(popup.isShow)
        // Watch the ad; the stand-in shows it and closes it without the user earning the reward.
        popup.findViewById<android.view.View>(R.id.watch_ad)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The controller drops its popup reference once the popup has closed.
        assertNull(controller.unlockPopup)
        assertEquals(0, granted)
        // free_time is still 0, so closing the ad without earning the reward added no free uses.
        assertEquals(0, Utils.getFreeTime(activity))
        assertFalse(Utils.isVip(activity))
    }
}
