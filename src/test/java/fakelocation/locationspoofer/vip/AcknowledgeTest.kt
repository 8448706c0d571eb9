/*
 * Drives the purchase-acknowledgement callback against a real UpgradeActivity and its
 * UpgradeFragment, under VipTestApp. A ReplacementServerRule bound to the FeiShu URL key collects
 * the webhook posts. An ERROR response must leave Utils.isVip false. An OK response must then make
 * both Utils.isVip and the AdCenterManager singleton report VIP, and must send exactly one webhook
 * message naming the order. The test ends by clearing the VIP flag it set on that singleton.
 */
package fakelocation.locationspoofer.vip

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import callbacks.AcknowledgeListener
import com.vt.lib.adcenter.AdCenterManager
import fakelocation.locationspoofer.testing.ReplacementServerRule
import fakelocation.locationspoofer.ui.UpgradeActivity
import fakelocation.locationspoofer.ui.upgrade.UpgradeFragment
import fakelocation.locationspoofer.utils.Utils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = VipTestApp::class)
class AcknowledgeTest {
    companion object {
        @ClassRule @JvmField
        val server = ReplacementServerRule("gpsfaker.feishu.url")
    }

    /**
     * The orderId in this JSON is the text the webhook message is matched on at the end of the
     * test.
     */
    private fun purchase() = Purchase(
        """{"orderId":"GPA.0000-0001","packageName":"gpsfaker","productId":"gps3_original_price_lifetime_20230927","purchaseTime":1765000000000,"purchaseState":0,"purchaseToken":"token-1","acknowledged":false}""",
        "signature"
    )

    @Test
    fun acknowledgedPurchaseMakesTheUserVip() {
        val activity = Robolectric.buildActivity(UpgradeActivity::class.java).setup().get()
        // Runs the work the activity posted to the main looper during setup, before the fragment
        // is looked up in the container.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as UpgradeFragment
        val listener = AcknowledgeListener(11, fragment, purchase())

        // A failed acknowledgement leaves the user unpaid.
        listener.onAcknowledgePurchaseResponse(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).build()
        )
        assertFalse(Utils.isVip(activity))

        listener.onAcknowledgePurchaseResponse(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        )
        assertTrue(Utils.isVip(activity))
        assertTrue(AdCenterManager.getInstance().isVip)
        // The purchase notice reaches the bot webhook, once.
        val deadline = System.currentTimeMillis() + 10_000
        // The notice arrives asynchronously, so the test polls every 50 ms for up to 10 s. The
        // single() below then fails on zero messages or on more than one.
        while (server.webhookMessages.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(server.webhookMessages.single().contains("Order ID: GPA.0000-0001"))
        // Resets the singleton's VIP flag that the OK response turned on.
        AdCenterManager.getInstance().setVip(false)
    }
}
