package fakelocation.locationspoofer.vip

import android.os.Looper
import fakelocation.locationspoofer.ui.UpgradeActivity
import fakelocation.locationspoofer.ui.upgrade.UpgradeFragment
import fakelocation.locationspoofer.utils.Utils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import com.fentefen.common.AppManager
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = VipTestApp::class)
class UpgradeTest {
    /** BaseApp registers once per AppManager; the next test's application registers again. */
    @After
    fun unregister() {
        AppManager.instance.app = null
    }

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
        assertEquals(if (fragment.isDiscount) 3 else 2, fragment.selectedOption)
        assertFalse(Utils.isVip(activity))
        activity.onBackPressed()
        assertTrue(UpgradeFragment.billingClient == null)
    }
}
