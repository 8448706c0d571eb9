package com.google.firebase.sessions

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.vt.lib.adcenter.AdCenterManager
import com.vt.lib.reporter.ReportManager
import fakelocation.locationspoofer.utils.VIPFeatureController
import org.json.JSONObject

/**
 * One class serves many listener types. Only onSoftInputChanged and getRewarded look at kind;
 * every other callback behaves the same for all kinds. (The Firebase, Facebook, Unity, Vungle,
 * datatransport and PermissionX callbacks that the decompiled class also carried are library
 * internals and are left out.)
 */
class SessionMultiCallback(@JvmField val kind: Int) : ConsentInformation.OnConsentInfoUpdateFailureListener,
    AdCenterManager.RewardedShowCallback, VIPFeatureController.RewardedAdListener, PurchasesUpdatedListener,
    KeyboardUtils.OnSoftInputChangedListener, AdCenterManager.NativeAheadLoadCallBack {

    override fun onSoftInputChanged(height: Int) {
        when (kind) {
            16 -> {
                // A height of 0 is not reported; only a nonzero height sends the event. Both
                // branches behave the same.
                if (height != 0) {
                    ReportManager.getInstance().reportAllPlatform("ClickRouteSpeed", JSONObject())
                }
                return
            }
            else -> {
                if (height != 0) {
                    ReportManager.getInstance().reportAllPlatform("ClickRouteSpeed", JSONObject())
                }
                return
            }
        }
    }

    override fun getRewarded() {
        when (kind) {
            // Only kind 20 logs; every other kind does nothing.
            20 -> Log.e("watch", "===================== rewarded")
        }
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        AdCenterManager.onConsentInfoUpdateFailed(formError)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
    }

    override fun onResume(activity: Activity) {
    }

    override fun showFailed() {
    }
}
