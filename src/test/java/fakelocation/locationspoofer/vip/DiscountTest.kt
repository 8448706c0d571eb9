/*
 * Opens DiscountActivity one hour after a recorded first start and checks four things: the
 * countdown text, that the timer is active, that no product price is cached or shown, and that
 * get_it_now with nothing to buy leaves the user unpaid.
 */
package fakelocation.locationspoofer.vip

import android.os.Looper
import android.view.View
import android.widget.TextView
import fakelocation.locationspoofer.ui.discount.DiscountActivity
import fakelocation.locationspoofer.utils.Preferences
import fakelocation.locationspoofer.utils.Utils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = VipTestApp::class)
class DiscountTest {
    @Test
    fun discountCountsDownListsNothingAndStaysUnpaid() {
        Preferences.getInstance().setFirstStartTime(System.currentTimeMillis() - 3_600_000L)
        val activity = Robolectric.buildActivity(DiscountActivity::class.java).setup().get()
        // The looper's clock moves on by one second, so 48 h minus the 1 h already past, 47:00:00,
        // becomes 46:59:59. That is why the text is matched on 46:59 and not on 47:00.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // 47 h left; the billing answers no products, so no price is shown.
        assertTrue(activity.findViewById<TextView>(R.id.timer)!!.text.startsWith("46:59"))
        assertTrue(activity.isTimerActive)
        assertTrue(activity.cachedValues.isEmpty())
        // INVISIBLE rather than GONE: the price view still takes its space in the layout while it
        // shows nothing.
        assertEquals(View.INVISIBLE, activity.discountedPriceView.visibility)
        // Get it now with nothing to buy only reconnects the billing.
        activity.findViewById<View>(R.id.get_it_now)!!.performClick()
        // Runs whatever the click posted before the VIP state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(Utils.isVip(activity))
    }
}
