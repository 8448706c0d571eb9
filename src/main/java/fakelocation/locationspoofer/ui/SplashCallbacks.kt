/*
 * Groups three callbacks for SplashActivity: the close of an app-open ad, the result of a Firebase
 * Remote Config task, and a Play Billing purchase query. A successful config result logs every
 * value, then copies a fixed set of keys into Preferences and AdPreferences. The purchase query
 * sets the VIP state both on AdCenterManager and through Utils, so the two agree. The ad close
 * decides whether the splash screen moves on to home.
 */
package fakelocation.locationspoofer.ui

import android.util.Log

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.vt.lib.adcenter.AdCenterManager
import com.vt.lib.adcenter.admob.AppOpenAdsManager
import com.vt.lib.adcenter.utils.LogUtils

import fakelocation.locationspoofer.ad.manager.AdManager
import fakelocation.locationspoofer.ad.manager.AdPreferences
import fakelocation.locationspoofer.utils.Preferences
import fakelocation.locationspoofer.utils.Utils

class SplashCallbacks(val activity: SplashActivity) : AppOpenAdsManager.OpenAdsListener,
    OnCompleteListener<Boolean>, PurchasesResponseListener {
    override fun closeAds(isAdSuccess: Boolean) {
        LogUtils.log("hot start isAdSuccess = $isAdSuccess")
        // When the ad closes over the main screen with the app in the foreground, nothing more
        // happens; in every other case the splash screen goes on to home.
        if (AdCenterManager.getInstance().isInMain && !AdManager.InstanceHelper.instance.inBackground) {
        } else {
            activity.navigateToHome()
        }
    }

    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            LogUtils.log("remote config successful")
            val allValues = activity.mFirebaseRemoteConfig.all
            for ((key, value) in allValues) {
                val source = value.source
                var valueString =
                    if (source == com.google.firebase.remoteconfig.FirebaseRemoteConfig.VALUE_SOURCE_STATIC) "" else value.asString()
                Log.e("remote config", "$key = $valueString")
            }
            // Keys absent from both fetched config and defaults read as false or 0. Those values
            // are written on as they are, with no range check.
            val new_version = activity.mFirebaseRemoteConfig.getBoolean("new_version")
            Preferences.getInstance().setNewDesign(new_version)

            val remoteConfig = activity.mFirebaseRemoteConfig

            val adPreferences = AdPreferences.getInstance()
            val splashActDuration =
                remoteConfig.getLong("AdManager_SplashActDuration")
            adPreferences.adRemoteAdSplashActDuration = splashActDuration

            val adPreferences2 = AdPreferences.getInstance()
            val splashHotInDuration =
                remoteConfig.getLong("AdManager_SplashHotInDuration")
            adPreferences2.setAdMangerSplashHotInDuration(splashHotInDuration)

            val adPreferences3 = AdPreferences.getInstance()
            val stopLocationShow = remoteConfig.getBoolean("AdManager_StopLocation_Show")
            adPreferences3.setAdManagerStopLocation(stopLocationShow)

            val adPreferences4 = AdPreferences.getInstance()
            val configFileBoom = remoteConfig.getLong("AdManager_ConfigFile_Boom")
            adPreferences4.setAdManagerConfigFileBoom(configFileBoom)

            val adPreferences5 = AdPreferences.getInstance()
            val startShowAdMins = remoteConfig.getLong("AdManager_MainFuncEntrance_StartShowAd_Mins")
            adPreferences5.adManagerMainFuncEntranceStartShowAdMins = startShowAdMins

            val adPreferences6 = AdPreferences.getInstance()
            val fullScreenAdMins = remoteConfig.getLong("AdManager_MainFuncStart_FullScreenAd_Mins")
            adPreferences6.adManagerMainFuncStartFullScreenAdMins = fullScreenAdMins

            val adPreferences7 = AdPreferences.getInstance()
            val nativeAdMins = remoteConfig.getLong("AdManager_MainPage_NativeAd_Mins")
            adPreferences7.adManagerMainPageNativeAdMins = nativeAdMins

            val adPreferences8 = AdPreferences.getInstance()
            val splashPageNativeAdMins = remoteConfig.getLong("AdManager_SplashPage_NativeAd_Mins")
            adPreferences8.adManagerSplashPageNativeAdMins = splashPageNativeAdMins
        } else {
            // On failure nothing is written to Preferences or AdPreferences.
            LogUtils.log("remote config failed")
        }
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        list: MutableList<Purchase>
    ) {
        // A non-OK response leaves the VIP state untouched, so a failed query neither grants nor
        // revokes it.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // One purchase in the PURCHASED state is enough. For example, a list holding one
            // PENDING and one PURCHASED purchase grants VIP, while an empty list or only PENDING
            // purchases revoke it.
            if (list.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                AdCenterManager.getInstance().setVip(true)
                // Granting passes 1 with true; revoking passes -1 with false.
                Utils.setVipStatus(1, activity, true)
            } else {
                AdCenterManager.getInstance().setVip(false)
                Utils.setVipStatus(-1, activity, false)
            }
        }
    }

}
