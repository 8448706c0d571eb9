/*
 * Handles clicks on the discount page, where the `from` value picks one of three actions.
 * FROM_BACK closes the activity. FROM_VIP re-queries owned subscriptions and in-app purchases. Any
 * other value starts the purchase of the discounted product. The purchase path needs
 * DiscountActivity.cachedValues to already hold that product's ProductDetails.
 */
package fakelocation.locationspoofer.ui.discount

import android.util.Log
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryPurchasesParams
import com.blankj.utilcode.util.ToastUtils
import com.vt.lib.reporter.ReportManager
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.json.JSONObject

class DiscountClickListener(private val activity: DiscountActivity, val from: Int) :
    View.OnClickListener {
    companion object {
        const val FROM_VIP = 0
        const val FROM_BACK = 1
    }

    override fun onClick(v: View) {
        if (from == FROM_BACK) {
            activity.finish()
        } else if (from == FROM_VIP) {
            ToastUtils.showShort(activity.getString(R.string.updating))
            // Both purchase queries run only when this feature check returns OK; otherwise the
            // click shows only the toast.
            if (activity.billingClient.isFeatureSupported("fff").responseCode == BillingClient.BillingResponseCode.OK) {
                // Each query gets its own DiscountBillingListener: 1 for the subscription query
                // and 2 for the in-app query.
                activity.billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS).build(),
                    DiscountBillingListener(activity, 1)
                )
                activity.billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP).build(),
                    DiscountBillingListener(activity, 2)
                )
            }
        } else {
            // Any `from` other than FROM_VIP and FROM_BACK reaches this branch.
            if (activity.isTimerActive) {
                val selectedProductDetails =
                    activity.cachedValues[activity.discountProductId]
                // If the details are not cached yet, the billing connection is restarted instead,
                // so this click starts no purchase.
                if (selectedProductDetails == null) {
                    activity.billingClient.startConnection(DiscountActivity.BillingConnectionListener(activity))
                } else {
                    // The click is reported to all platforms before the billing flow launches.
                    val placementEntry = JSONObject()
                        .put("priceModel", "LifetimeDiscount")
                        .put("productId", activity.discountProductId)
                        .put("source", activity.source)
                        .put("type", "VipPageActivity")

                    Log.e("Reporting", "--------------------------------")
                    Log.e("Reporting", placementEntry.toString())

                    ReportManager.getInstance()
                        .reportAllPlatform("VipPageClickCONTINUE", placementEntry)

                    val productDetailParamsList = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(selectedProductDetails)
                            .build()
                    )

                    val billingFlowParams =
                        BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailParamsList)
                            .build()

                    // Launch the billing flow
                    val billingResult =
                        activity.billingClient.launchBillingFlow(activity, billingFlowParams)
                    // Only the immediate launch result is logged here; it is not checked.
                    Log.e("Billing", "purchase result \n$billingResult")
                }
            } else {
                // When the timer is no longer active, the dialog is shown instead of buying.
                activity.showDialog(true)
            }
        }
    }
}
