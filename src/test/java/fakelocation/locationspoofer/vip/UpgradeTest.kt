package fakelocation.locationspoofer.vip

import android.os.Looper
import fakelocation.locationspoofer.ui.UpgradeActivity
import fakelocation.locationspoofer.ui.upgrade.UpgradeFragment
import fakelocation.locationspoofer.utils.Utils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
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
class UpgradeTest {
    @Test
    fun upgradeListsWhatBillingAnswersAndStaysUnpaid() {
        val activity = Robolectric.buildActivity(UpgradeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as UpgradeFragment
        // No Play Store here: the billing answers no products.
        assertTrue(fragment.productDetailsMap.isEmpty())
        // Pick the lifetime plan and continue: nothing to buy, so no purchase and no VIP.
        fragment.binding.yearlyLayout.performClick()
        fragment.binding.textFirst.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the lifetime card: 2, or 3 (the discounted product) within 48 h of the first start
        assertTrue(fragment.selectedOption in 2..3)
        assertFalse(Utils.isVip(activity))
        activity.onBackPressed()
        assertTrue(UpgradeFragment.billingClient == null)
    }
}
