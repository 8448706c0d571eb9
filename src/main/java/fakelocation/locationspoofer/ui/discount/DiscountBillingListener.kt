/*
 * Receives the Google Play Billing callbacks for the discount page: purchase updates, purchase
 * queries and product-detail queries. Each instance is bound to one DiscountActivity and calls
 * back into it to acknowledge purchases, show popups or reconnect. Only onQueryPurchasesResponse
 * reads mode.
 */
package fakelocation.locationspoofer.ui.discount

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.blankj.utilcode.util.ToastUtils
import com.vt.lib.adcenter.AdCenterManager
import com.vt.lib.reporter.ReportManager
import fakelocation.locationspoofer.ui.home.HomeFragment
import fakelocation.locationspoofer.utils.Utils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class DiscountBillingListener(
    private val activity: DiscountActivity,
    private val mode: Int
) : PurchasesUpdatedListener, PurchasesResponseListener, ProductDetailsResponseListener {

    /**
     * In BillingResponseCode, 0 is OK, 1 is USER_CANCELED and 7 is ITEM_ALREADY_OWNED.
     */
    override fun onPurchasesUpdated(result: BillingResult, list: List<Purchase>?) {
        val responseCode = result.getResponseCode()
        when (responseCode) {
            0 -> if (list != null) {
                for (purchase in list) {
                    // Purchase state 1 is PURCHASED; pending purchases (state 2) are skipped here
                    // and are neither acknowledged nor shown.
                    if (purchase.getPurchaseState() == 1) {
                        activity.acknowledgePurchase2(purchase)
                        activity.showVipPopup()
                    }
                }
            }

            // When the user cancels, nothing happens and the page stays open.
            1 -> {}
            7 -> {
                // When the item is already owned, the user is marked VIP locally, the ad manager
                // is told, and a SubscribeEvent is posted on the default EventBus, all without a
                // new purchase.
                Utils.setVipStatus(0, activity, true)
                AdCenterManager.getInstance().setVip(true)
                EventBus.getDefault().post(HomeFragment.SubscribeEvent())
                activity.showVipPopup()
            }

            else -> {
                // Every other code counts as a failure: the user sees a toast, a decline event is
                // reported, and a new connection is started, which queries the products again once
                // setup succeeds.
                ToastUtils.showShort(activity.getString(R.string.something_is_wrong_please_try_again))
                ReportManager.getInstance().reportAllPlatform("VipPagePopUpGoogleDecline", JSONObject())
                activity.billingClient.startConnection(DiscountActivity.BillingConnectionListener(activity))
            }
        }
    }

    override fun onQueryPurchasesResponse(result: BillingResult, list: List<Purchase>) {
        when (this.mode) {
            1 -> {
                // The toast is shown before the response code is checked, so it appears even when
                // the query failed.
                ToastUtils.showShort(activity.getString(R.string.updated))
                if (result.getResponseCode() == 0) {
                    for (purchase in list) {
                        if (purchase.getPurchaseState() == 1) {
                            activity.showDialog(false)
                            activity.acknowledgePurchase2(purchase)
                        }
                    }
                }
            }

            else -> {
                ToastUtils.showShort(activity.getString(R.string.updated))
                if (result.getResponseCode() == 0) {
                    for (purchase in list) {
                        if (purchase.getPurchaseState() == 1) {
                            activity.showDialog(false)
                            activity.acknowledgePurchase2(purchase)
                        }
                    }
                }
            }
        }
    }

    override fun onProductDetailsResponse(result: BillingResult, result1: List<ProductDetails>) {
        // The result and the list are passed to a MultiTaskRunnable posted on the main thread,
        // together with the activity and the number 0.
        activity.runOnUiThread(MultiTaskRunnable(result, result1, activity, 0))
    }
}
