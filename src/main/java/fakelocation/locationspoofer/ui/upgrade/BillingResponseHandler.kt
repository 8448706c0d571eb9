/*
 * Turns Play Billing callbacks into actions on an UpgradeFragment. Product details are passed to
 * MultiTaskRunnable on the UI thread. Purchase updates are sorted by response code into reporting,
 * acknowledging and changes to the fragment's binding. Purchase queries show a toast and
 * acknowledge anything already bought. mode is read only in onQueryPurchasesResponse.
 */
package fakelocation.locationspoofer.ui.upgrade

import android.util.Log
import android.view.View

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.blankj.utilcode.util.ToastUtils
import com.vt.lib.adcenter.AdCenterManager
import com.vt.lib.reporter.ReportManager

import fakelocation.locationspoofer.databinding.FragmentUpgradeBinding
import fakelocation.locationspoofer.ui.discount.MultiTaskRunnable
import fakelocation.locationspoofer.ui.home.HomeFragment
import fakelocation.locationspoofer.utils.Utils

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class BillingResponseHandler(private val fragment: UpgradeFragment, private val mode: Int) :
    ProductDetailsResponseListener, PurchasesResponseListener, PurchasesUpdatedListener {

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsResult: MutableList<ProductDetails>
    ) {
        // When the fragment is detached, activity is null and the product list is dropped without
        // running anything.
        fragment.activity?.runOnUiThread(
            MultiTaskRunnable(
                billingResult,
                productDetailsResult,
                fragment,
                4
            )
        )
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        Log.e(
            "UPGRADE", "$billingResult"
                    + " \n " + fragment.activity?.localClassName
        )
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Only PURCHASED items count, and pending ones are skipped. Each bought item
                // reports, acknowledges and opens the VIP popup, so two purchases in one callback
                // open it twice. A null list does nothing.
                purchases?.forEach { purchase ->
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        fragment.reportPurchaseResult(BillingClient.BillingResponseCode.OK, fragment.productId, true)
                        fragment.acknowledgePurchase(purchase)
                        fragment.showVipPopup()
                    }
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.e("Reporting", "--------------------USER CANCELLED")
                fragment.reportPurchaseResult(BillingClient.BillingResponseCode.USER_CANCELED, fragment.productId, false)
            }

            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                // Billing is unavailable here, so the restore layout takes the place of the close
                // button.
                val binding = fragment.binding as FragmentUpgradeBinding
                binding.restoreLayout.visibility = View.VISIBLE
                binding.closeLayout.visibility = View.INVISIBLE
                fragment.reportPurchaseResult(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, fragment.productId, false)
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // The VIP type is 1 when the selected option is 3 and 0 for any other option. It
                // is saved before the ad manager and EventBus subscribers are told the user is
                // VIP.
                Utils.setVipStatus(
                    if (fragment.selectedOption == 3) 1 else 0,
                    fragment.requireContext(),
                    true
                )
                val adCenterManager = AdCenterManager.getInstance()
                adCenterManager.setVip(true)
                EventBus.getDefault().post(HomeFragment.SubscribeEvent())
                fragment.showVipPopup()
                // This is reported with false even though the user ends up as VIP.
                fragment.reportPurchaseResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, fragment.productId, false)
            }

            else -> {
                // Every other response code, such as a network or developer error, shows the
                // bottom sheet and hides the close layout. It then sends the result and two popup
                // report events.
                val binding = fragment.binding as FragmentUpgradeBinding
                binding.bottomSheetLayout.visibility = View.VISIBLE
                binding.closeLayout.visibility = View.INVISIBLE
                val tryAgain = fragment.productId
                fragment.reportPurchaseResult(billingResult.responseCode, tryAgain, false)
                ReportManager.getInstance()
                    .reportAllPlatform("VipPagePopUpTryAgain", JSONObject())
                ReportManager.getInstance()
                    .reportAllPlatform("VipPagePopUpGoogleDecline", JSONObject())
            }
        }
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>
    ) {
        when(mode){
            1 ->{
                // The toast appears whatever the response code is. Only an OK result goes on to
                // check purchases, and both mode branches follow the same steps.
                ToastUtils.showShort(fragment.getString(R.string.updated))
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    purchases.forEach { purchase ->
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            // Here the popup opens before acknowledging, the reverse of the order
                            // in onPurchasesUpdated.
                            fragment.showVipPopup()
                            fragment.acknowledgePurchase(purchase)
                        }
                    }
                }
            }
            else ->{
                ToastUtils.showShort(fragment.getString(R.string.updated))
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    purchases.forEach { purchase ->
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            fragment.showVipPopup()
                            fragment.acknowledgePurchase(purchase)
                        }
                    }
                }
            }
        }
    }

}
