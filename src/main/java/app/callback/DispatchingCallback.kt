/*
 * Implements three listener interfaces for consent updates, native ad loads and purchase queries.
 * Each body casts the shared target to the type it needs and hands off to ad or billing helpers.
 * The purchase callback turns the query result into a VIP flag on the ad manager and in Utils.
 */
package app.callback

import android.app.Activity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.ump.ConsentInformation
import com.vt.lib.adcenter.AdCenterManager
import com.vt.lib.adcenter.admob.NativeAdLoader

import fakelocation.locationspoofer.ui.home.HomeActivity
import fakelocation.locationspoofer.utils.Utils

// One instance serves a single role; [kind] selects which callback body applies.
class DispatchingCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) :
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    NativeAd.OnNativeAdLoadedListener,
    PurchasesResponseListener {
    override fun onConsentInfoUpdateSuccess() {
        // A null or non-Activity target makes this cast throw before the consent form is shown,
        // and it smart-casts target for the next line.
        target as Activity
        AdCenterManager.showConsentForm(target)
    }

    /**
     * Every kind goes to NativeAdLoader.
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd?) {
        NativeAdLoader.dispatchNativeAdTwoLoaded(target as NativeAdLoader, nativeAd)
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        list: List<Purchase>
    ) {
        target as HomeActivity
        // Responses other than OK change nothing, so the earlier VIP state is kept.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // One PURCHASED entry is enough to grant VIP. An empty list, or one holding only
            // pending purchases, goes to the else branch and clears VIP.
            if (list.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                AdCenterManager.getInstance().setVip(true)
                Utils.setVipStatus(1, target, true)
            } else {
                AdCenterManager.getInstance().setVip(false)
                Utils.setVipStatus(-1, target, false)
            }
        }
    }
}
