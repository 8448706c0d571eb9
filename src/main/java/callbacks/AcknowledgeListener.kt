package callbacks

import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.vt.lib.adcenter.AdCenterManager
import fakelocation.locationspoofer.ui.discount.DiscountActivity
import fakelocation.locationspoofer.ui.home.HomeFragment
import fakelocation.locationspoofer.ui.upgrade.UpgradeFragment
import fakelocation.locationspoofer.utils.FeiShuNoticeUtil
import fakelocation.locationspoofer.utils.Utils
import org.greenrobot.eventbus.EventBus

/**
 * Outcome of acknowledging a fresh purchase. Kind 10: the target is a DiscountActivity; kind 11:
 * an UpgradeFragment. Only an OK acknowledgement makes the user VIP, in the same way as an
 * ITEM_ALREADY_OWNED answer, and the purchase is then reported to the FeiShu bot.
 */
class AcknowledgeListener(private val kind: Int, private val target: Any, private val purchase: Purchase) :
    AcknowledgePurchaseResponseListener {

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        Log.e("Billing", "acknowledge $billingResult")
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            return
        }
        when (kind) {
            10 -> Utils.setVipStatus(0, target as DiscountActivity, true)
            else -> {
                val fragment = target as UpgradeFragment
                Utils.setVipStatus(if (fragment.selectedOption == 3) 1 else 0, fragment.requireContext(), true)
            }
        }
        AdCenterManager.getInstance().setVip(true)
        EventBus.getDefault().post(HomeFragment.SubscribeEvent())
        FeiShuNoticeUtil.reportPurchase(purchase)
    }
}
