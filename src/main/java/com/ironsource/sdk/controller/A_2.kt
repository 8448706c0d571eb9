package com.ironsource.sdk.controller

import com.android.billingclient.api.ProductDetails
import fakelocation.locationspoofer.ui.upgrade.UpgradeFragment

/**
 * A task posted to the main thread; kind picks the branch and how first and second are read.
 * Kind 17: first is the subscription products the billing answered, second the UpgradeFragment.
 */
class A_2(private val kind: Int, private val first: Any, private val second: Any) : Runnable {

    override fun run() {
        when (kind) {
            17 -> {
                val fragment = second as UpgradeFragment
                for (productDetails in first as List<*>) {
                    productDetails as ProductDetails
                    val price = productDetails.subscriptionOfferDetails?.firstOrNull()
                        ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice.orEmpty()
                    when (productDetails.productId) {
                        fragment.monthlyProductId -> {
                            fragment.productDetailsMap[fragment.monthlyProductId] = productDetails
                            fragment.binding.monthlyText.text = price
                        }
                        fragment.yearlyProductId -> {
                            fragment.productDetailsMap[fragment.yearlyProductId] = productDetails
                            fragment.binding.enjoyText.text = price
                        }
                    }
                }
            }
        }
    }
}
