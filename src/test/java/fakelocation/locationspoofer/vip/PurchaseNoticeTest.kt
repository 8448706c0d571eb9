/*
 * Calls FeiShuNoticeUtil.reportPurchase twice with the same order. It expects the replacement
 * server's webhook to record exactly one message, carrying both the success line and the order id.
 */
package fakelocation.locationspoofer.vip

import com.android.billingclient.api.Purchase
import fakelocation.locationspoofer.testing.ReplacementServerRule
import fakelocation.locationspoofer.utils.FeiShuNoticeUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A fresh purchase posts one notice to the FeiShu bot (the replacement server's webhook). */
@RunWith(RobolectricTestRunner::class)
@Config(application = VipTestApp::class)
class PurchaseNoticeTest {
    companion object {
        @ClassRule @JvmField
        val server = ReplacementServerRule("gpsfaker.feishu.url")
    }

    @Test
    fun purchaseIsNoticedOncePerOrder() {
        val purchase = Purchase(
            """{"orderId":"GPA.0000-0002","productId":"gps3_monthly_20230927","purchaseTime":1765000000000,"purchaseState":0,"purchaseToken":"t"}""",
            "signature"
        )
        FeiShuNoticeUtil.reportPurchase(purchase)
        // The second call repeats the same orderId, so it must not produce a second message.
        FeiShuNoticeUtil.reportPurchase(purchase)
        val deadline = System.currentTimeMillis() + 10_000
        while (server.webhookMessages.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // After the first message arrives, the test waits 300 ms more, so that a second post, had
        // one been sent, would reach the server before the count is checked.
        Thread.sleep(300)
        // A count of exactly 1 fails both when the duplicate was posted and when nothing arrived
        // within the deadline.
        assertEquals(1, server.webhookMessages.size)
        val message = server.webhookMessages.single()
        assertTrue(message.contains("Purchase Result: Success") && message.contains("Order ID: GPA.0000-0002"))
    }
}
