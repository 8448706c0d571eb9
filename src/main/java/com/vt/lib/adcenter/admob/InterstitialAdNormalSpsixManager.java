/*
 * Loads AdMob interstitial ads from an ordered list of ad unit ids and shows the loaded ad,
 * through one shared singleton instance. becameForeground stores the activity and schedules
 * preload on the main thread; preload copies idList into preloadIdList; loadNext tries one id at a
 * time, moving on to the next id after each load failure. A loaded ad is held in interstitialAd
 * until its dismissal or show failure clears it, which then triggers a fresh preload. The flags
 * isLoadingAd, isTimeOut and isLoadFinish are shared between the load callbacks, the optional
 * timeout task and the full-screen callbacks. Results are passed to a RewardedListener tagged with
 * rewardedType.
 */
package com.vt.lib.adcenter.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.AdmobNormalInterstitialAdEntity;
import com.vt.lib.adcenter.listener.InterstitialShowListener;
import com.vt.lib.adcenter.listener.RewardedListener;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.AdConstants;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdNormalSpsixManager {
    private Application application;
    /**
     * The private constructor means instances come only from instance(), which lazily creates the
     * one shared object under the class lock.
     */
    private InterstitialAdNormalSpsixManager(){}
    public InterstitialAdNormalSpsixManager init(Application application){
        this.application = application;
        return this;
    }

    private static InterstitialAdNormalSpsixManager interstitialAdManager;

    public static synchronized InterstitialAdNormalSpsixManager instance(){
        if (interstitialAdManager == null){
            interstitialAdManager = new InterstitialAdNormalSpsixManager();
        }
        return interstitialAdManager;
    }

    private List<String> idList = new ArrayList<>();

    public InterstitialAdNormalSpsixManager addInterstitialAd(String key){
        idList.add(key);
        return this;
    }

    /**
     * Replaces the whole id list with this single key, whereas addInterstitialAd appends and keeps
     * duplicates.
     */
    public InterstitialAdNormalSpsixManager addOneInterstitialAd(String key){
        idList.clear();
        idList.add(key);
        return this;
    }

    /**
     * Working copy of idList that loadNext consumes from the front, so idList itself stays intact
     * for the next preload.
     */
    private List<String> preloadIdList = new ArrayList<>();

    private boolean enableShow = false;
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    private InterstitialAd interstitialAd;
    private String currentInterstitialId;
    private Activity mainActivity;
    private static final int AD_LOAD_DELAY_TIME = 10;

    /**
     * Only drops the held ad; the loading and showing flags keep their values.
     */
    public void destroy() {
        if (interstitialAd != null){
            interstitialAd = null;
        }
    }

    public void disableShowAd(){
        enableShow = false;
    }

    public void enableShowAd(){
        enableShow = true;
    }

    private long startLoadTime;
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;
    /**
     * start load ad
     */
    public void becameForeground(Activity activity) {

        startLoadTime = System.currentTimeMillis();

        // The timeout flags are reset even when the activity is null, before the early return.
        isTimeOut = false;
        isLoadFinish = false;
        if (activity == null){
            return;
        }

        mainActivity = activity;

        if (!enableShow){
            enableShowAd();
        }

        // The 10 is in milliseconds, so preload runs on the main looper shortly after this call
        // returns.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                preload();
            }
        }, AD_LOAD_DELAY_TIME);


    }

    /**
     * Example: with idList [A, B], A is loaded first; if it fails, B is tried; if B also fails,
     * the list is empty and control passes to AdCenterManager for the next rewarded position.
     */
    private void loadNext() {
        LogUtils.log( "InterstitialAd loadNext, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
        if (!preloadIdList.isEmpty()) {
            try {
                // remove(0) keeps the ids in the order they were added and updates
                // currentInterstitialId, which later callbacks read.
                currentInterstitialId = preloadIdList.remove(0);
                LogUtils.log("admob interstitial start load currentInterstitialId=" + currentInterstitialId);
                InterstitialAd.load(mainActivity, currentInterstitialId,
                        new AdRequest.Builder().build(), interstitialAdLoadCallback);
            } catch (Exception emptyE) {
                emptyE.printStackTrace();
            }
        } else {
            //load next sort ad id
            isLoadingAd = false;

            AdCenterManager.getInstance().loadNextRewardedSpsixAdPosition(rewardedType);

        }
    }



    private void preload() {
        AdLogHelper.logAppendBool(new StringBuilder("InterstitialAd preload, isLoadingAd = "), isLoadingAd);
        // Skips the call while a load chain is running, and also when an ad is already held, so at
        // most one ad is loaded at a time.
        if (isLoadingAd){
            return;
        }
        LogUtils.log( "InterstitialAd preload, interstitialAd = " + interstitialAd);

        if (interstitialAd != null){
            LogUtils.log("admob interstitial, interstitialAd is exist");
            return;
        }

        isLoadingAd = true;

        // Restarts from the first id on every new load chain.
        preloadIdList.clear();
        preloadIdList.addAll(idList);

        loadNext();
    }

    private String rewardedType;
    private RewardedListener mRewardedListener;


    public InterstitialAdNormalSpsixManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    public RewardedListener getRewardedListener() {
        return mRewardedListener;
    }

    public void setRewardedListener(RewardedListener rewardedListener) {
        this.mRewardedListener = rewardedListener;
    }

    public void setShowingAd(boolean showingAd) {
        isShowingAd = showingAd;
    }

    /**
     * onShowSuccess fires as soon as show() has been called, before any full-screen callback
     * reports the ad on screen. Without an ad or an activity, only onShowFailed is called.
     */
    public void show(InterstitialShowListener interstitialShowListener) {
        LogUtils.log("InterstitialAd show, interstitialAd = " + interstitialAd);
        LogUtils.log("InterstitialAd show, mainActivity = " + mainActivity);

        if (interstitialAd != null && mainActivity != null){
            interstitialAd.show(mainActivity);
            if (interstitialShowListener != null){
                interstitialShowListener.onShowSuccess();
            }
            LogUtils.log( "admob interstitial show success");
        } else {
            if (interstitialShowListener != null){
                interstitialShowListener.onShowFailed();
            }
            LogUtils.log( "admob interstitial show failed");
        }

    }

    private InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd ad) {
            Log.i("InterstitialAd", "onAdLoaded, interstitialAd = " + ad);

            // The ad is stored before the timeout check, so an ad that arrives after a timeout is
            // still kept even though the listener is not told.
            interstitialAd = ad;
            interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);

            LogUtils.log( "admob interstitial onAdLoaded " +
                    "isTimeOut=" + isTimeOut + "," +
                    "currentInterstitialId=" + currentInterstitialId
            );

            String mediationAdapterClassName = ad.getResponseInfo().getMediationAdapterClassName();

            if (!TextUtils.isEmpty(mediationAdapterClassName)){
                LogUtils.log("admob interstitialadapter onAdLoaded getMediationAdapterClassName = " + mediationAdapterClassName + ", id = " + currentInterstitialId);
            } else {
                LogUtils.log("admob interstitialadapter onAdLoaded getMediationAdapterClassName = null"+" , id = " + currentInterstitialId);
            }

            // Marks the load as answered so a pending timeout task does nothing.
            isLoadFinish = true;
            if (isTimeOut){
                isTimeOut = false;
                return;
            }

            if (mRewardedListener != null){
                AdEntity adEntity = new AdmobNormalInterstitialAdEntity();
                adEntity.setRewardedType(rewardedType);
                mRewardedListener.onRewardedAdLoaded(adEntity);
            }

            // isLoadingAd is cleared only on this non-timeout path.
            isLoadingAd = false;

        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

            // When no ids remain, the load chain ends here. loadNext below then takes its
            // empty-list branch.
            if (preloadIdList.isEmpty()) {
                //to next sort id
                isLoadingAd = false;
            }

            LogUtils.log( "admob interstitialadapter onAdFailedToLoad " +
                    "getMediationAdapterClassName = null " +
                    ", id="+currentInterstitialId + "," +
                    "error = " + loadAdError.toString());

            Log.i("InterstitialAd", "onAdFailedToLoad, loadAdError = " + loadAdError);
            Log.i("InterstitialAd", "onAdFailedToLoad, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
            Log.i("InterstitialAd", "onAdFailedToLoad, isLoadingAd = " + isLoadingAd);
            LogUtils.log( "admob interstitial onAdFailedToLoad " +
                            "isTimeOut="+ isTimeOut + "," +
                            "loadAdError=" + loadAdError.toString()
                    );

            isLoadFinish = true;
            // Captured before loadNext, because loadNext overwrites currentInterstitialId with the
            // next id and the error report must name the id that failed.
            String failedInterstitialId = currentInterstitialId;
            // After a timeout, the timeout task has already moved on to the next id, so this late
            // failure neither loads nor reports.
            if (isTimeOut){
                isTimeOut = false;
                return;
            } else {
                loadNext();
            }
            AdLogHelper.logLoadError(loadAdError,
                    ReporterController.getInstance(),
                    "interstitial",
                    failedInterstitialId,
                    "admob");

        }
    };


    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            Log.i("InterstitialAd", "onAdFailedToLoad.");
            // enableShow is cleared once the ad is on screen. becameForeground sets it again.
            isShowingAd = true;
            enableShow = false;
            if (mRewardedListener != null){
                mRewardedListener.onRewardedAdLoading();
            }

            if (mRewardedListener != null){
                mRewardedListener.onAdShow();
            }
        }

        /**
         * Called when ad fails to show.
         */
        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            // Don't forget to set the ad reference to null so you
            // don't show the ad a second time.
            Log.i("InterstitialAd", "onAdFailedToLoad, adError = " + adError.getMessage());
            // A failed show takes the same path as a dismissal, so the ad is cleared, a new load
            // starts and the listener gets the close and reward calls.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Called when ad is dismissed.
            // Set the ad reference to null so you don't show the ad a second time.
            Log.i("InterstitialAd", "onAdDismissedFullScreenContent.");
            isShowingAd = false;
            enableShow = false;
            isLoadingAd = false;
            // Must be cleared before preload, because preload returns early while an ad is still
            // held.
            interstitialAd = null;

            preload();

            if (mRewardedListener != null){
                mRewardedListener.onRewardedAdClosed(rewardedType);
            }


            if (mRewardedListener != null){
                // The reward amount is always 0 here and is reported after every dismissal or
                // failed show.
                mRewardedListener.onUserEarnedReward(0, rewardedType);
            }
        }
    };

    /**
     * Starts a watchdog for the current load. If neither load callback has set isLoadFinish within
     * AdConstants.AD_TIMEOUT_DELAY, it sets isTimeOut, reports a timeout for the current id and
     * moves on to the next id. The late callback for the timed-out load is then skipped.
     */
    private void timeOutOperate(){
        isTimeOut = false;

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                // isLoadFinish is set by both load callbacks and reset by becameForeground.
                if (isLoadFinish){
                    return;
                }

                isTimeOut = true;
                LogUtils.log( "admob interstitial timeout");
                ReporterController.getInstance().adTimeout(
                        "interstitial",
                        currentInterstitialId,
                        "admob"
                );

                // As in onAdFailedToLoad, an empty list ends the load chain before loadNext hands
                // off to AdCenterManager.
                if (preloadIdList.isEmpty()) {
                    isLoadingAd = false;
                }

                loadNext();

            }
        }, AdConstants.AD_TIMEOUT_DELAY);

    }
}
