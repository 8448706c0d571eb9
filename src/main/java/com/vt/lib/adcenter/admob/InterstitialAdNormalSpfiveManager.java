/*
 * Keeps a single AdMob interstitial ready by trying a list of ad unit ids in order until one
 * loads, and reports load, show, close and reward events to a RewardedListener tagged with
 * rewardedType. becameForeground stores the activity and posts preload on the main looper. preload
 * copies idList into preloadIdList, and loadNext takes one id at a time; a failed or timed-out
 * load moves on to the next id, and an empty list hands off to AdCenterManager. The flags
 * isLoadingAd, isTimeOut and isLoadFinish are shared between the load callback and the timeout
 * runnable. Dismissing the ad clears it and starts a new preload.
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

public class InterstitialAdNormalSpfiveManager {

    /**
     * idList holds the configured ad unit ids in fallback order, and preloadIdList is the working
     * copy that loadNext consumes. preload refills preloadIdList from idList each time.
     */
    private List<String> idList = new ArrayList<>();
    private List<String> preloadIdList = new ArrayList<>();

    /**
     * A non-null value means an ad is ready, so preload skips loading. It is cleared on dismissal,
     * on show failure and in destroy.
     */
    private InterstitialAd interstitialAd;
    private static InterstitialAdNormalSpfiveManager interstitialAdManager;

    private Application application;
    private boolean enableShow = false;
    private boolean isLoadingAd = false;
    /**
     * Delay in milliseconds given to postDelayed before preload runs.
     */
    private static final int AD_LOAD_DELAY_TIME = 10;
    private Activity mainActivity;
    private long startLoadTime;
    private boolean isShowingAd = false;

    private RewardedListener mRewardedListener;
    private String currentInterstitialId;

    /**
     * Tag passed to every listener callback and to AdCenterManager when no ids are left.
     */
    private String rewardedType;
    public InterstitialAdNormalSpfiveManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }


    /**
     * isLoadFinish is set by either load callback, and the timeout runnable returns early when it
     * is set. isTimeOut is set by the timeout, and it makes a late load callback return early
     * because the timeout has already moved on to the next id.
     */
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;

    private InterstitialAdNormalSpfiveManager() {
    }

    /**
     * The instance is created lazily, and synchronized makes concurrent first calls share one
     * instance.
     */
    public static synchronized InterstitialAdNormalSpfiveManager instance() {
        if (interstitialAdManager == null) {
            interstitialAdManager = new InterstitialAdNormalSpfiveManager();
        }
        return interstitialAdManager;
    }

    public InterstitialAdNormalSpfiveManager init(Application application) {
        this.application = application;
        return this;
    }

    /**
     * Replaces the whole id list with this single id, whereas addInterstitialAd appends to it.
     */
    public InterstitialAdNormalSpfiveManager addOneInterstitialAd(String interstitialId) {
        idList.clear();
        idList.add(interstitialId);
        return this;
    }

    public InterstitialAdNormalSpfiveManager addInterstitialAd(String interstitialId) {
        idList.add(interstitialId);
        return this;
    }

    public void enableShowAd() {
        this.enableShow = true;
    }

    public void disableShowAd() {
        this.enableShow = false;
    }

    public void setShowingAd(boolean showingAd) {
        isShowingAd = showingAd;
    }

    /**
     * The timeout flags are reset before the null check, so a null activity still clears them but
     * schedules no load.
     */
    public void becameForeground(Activity activity) {
        startLoadTime = System.currentTimeMillis();
        isTimeOut = false;
        isLoadFinish = false;
        if (activity == null) {
            return;
        }
        this.mainActivity = activity;

        if (!enableShow) {
            enableShowAd();
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                preload();
            }
        }, AD_LOAD_DELAY_TIME);
    }

    /**
     * Example with idList [A, B]: the first call removes A and starts its load. If A fails, the
     * callback calls this again, removes B and loads it. If B also fails, the list is empty and
     * control passes to AdCenterManager. If InterstitialAd.load throws, the exception is only
     * printed and this call does not advance.
     */
    private void loadNext() {
        LogUtils.log("InterstitialAd loadNext, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
        if (!preloadIdList.isEmpty()) {
            try {
                currentInterstitialId = preloadIdList.remove(0);
                LogUtils.log("admob interstitial start load currentInterstitialId=" + currentInterstitialId);
                InterstitialAd.load(mainActivity, currentInterstitialId, new AdRequest.Builder().build(), interstitialAdLoadCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            AdCenterManager.getInstance().loadNextRewardedSpfiveAdPosition(rewardedType);

        }
    }

    /**
     * Returns early while a load is in progress or an ad is already held, so at most one ad is
     * loaded or stored at a time.
     */
    private void preload() {
        AdLogHelper.logAppendBool(new StringBuilder("InterstitialAd preload, isLoadingAd = "), isLoadingAd);
        if (isLoadingAd) {
            return;
        }
        LogUtils.log("InterstitialAd preload, interstitialAd = " + interstitialAd);
        if (interstitialAd != null) {
            LogUtils.log("admob interstitial, interstitialAd is exist");
            return;
        }
        // The flag is set before loading starts, so a second preload made during the load returns
        // early.
        isLoadingAd = true;
        preloadIdList.clear();
        preloadIdList.addAll(idList);

        loadNext();
    }

    /**
     * Success is reported as soon as show is called. Later display problems arrive through
     * fullScreenContentCallback.
     */
    public void show(InterstitialShowListener interstitialShowListener) {
        LogUtils.log("InterstitialAd show, interstitialAd = " + interstitialAd);
        LogUtils.log("InterstitialAd show, mainActivity = " + mainActivity);
        if (interstitialAd != null && mainActivity != null) {
            interstitialAd.show(mainActivity);
            if (interstitialShowListener != null) interstitialShowListener.onShowSuccess();
            LogUtils.log("admob interstitial show success");
        } else {
            if (interstitialShowListener != null) interstitialShowListener.onShowFailed();
            LogUtils.log("admob interstitial show failed");
        }
    }

    /**
     * Only drops the reference and leaves the loading and show flags as they are.
     */
    public void destroy() {
        if (interstitialAd != null){
            interstitialAd = null;
        }
    }

    public void setRewardedListener(RewardedListener rewardedListener) {
        this.mRewardedListener = rewardedListener;
    }

    public RewardedListener getRewardedListener() {
        return mRewardedListener;
    }

    /**
     * Arms a watchdog for AdConstants.AD_TIMEOUT_DELAY. If neither load callback has set
     * isLoadFinish by then, the runnable marks the load as timed out, reports it and moves on to
     * the next id. isLoadFinish is reset only in becameForeground.
     */
    private void timeOutOperate() {
        isTimeOut = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isLoadFinish){
                    return;
                }
                isTimeOut = true;
                LogUtils.log("admob interstitial timeout");
                ReporterController.getInstance().adTimeout("interstitial", currentInterstitialId, "admob");

                // When the timed-out id was the last one, the loading flag is cleared because
                // loadNext will hand off instead of loading.
                if(preloadIdList.isEmpty()){
                    isLoadingAd = false;
                }
                loadNext();
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    private InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad( @NonNull LoadAdError loadAdError) {
            // This check comes before loadNext, so the loading flag is cleared only when the
            // failed id was the last one.
            if (preloadIdList.isEmpty()) {
                isLoadingAd = false;
            }

            LogUtils.log("admob interstitialadapter onAdFailedToLoad getMediationAdapterClassName = null , id=" + currentInterstitialId + ",error = " + loadAdError.toString());

            Log.i("InterstitialAd", "onAdFailedToLoad, loadAdError = " + loadAdError);
            Log.i("InterstitialAd", "onAdFailedToLoad, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
            Log.i("InterstitialAd", "onAdFailedToLoad, isLoadingAd = " + isLoadingAd);
            LogUtils.log("admob interstitial onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.toString());
            isLoadFinish =true;
            // A failure that arrives after the timeout is dropped, because the timeout has already
            // advanced to the next id.
            if(isTimeOut){
                isTimeOut = false;
                return;
            }
            AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "interstitial", currentInterstitialId, "admob");
            loadNext();
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd adjobInterstitialAd) {
            Log.i("InterstitialAd", "onAdLoaded, interstitialAd = " + adjobInterstitialAd);
            // The ad is stored even when the load timed out, so a late success is kept and later
            // preload calls will see it.
            interstitialAd = adjobInterstitialAd;
            interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            LogUtils.log("admob interstitial onAdLoaded isTimeOut=" + isTimeOut + ",currentInterstitialId=" + currentInterstitialId);

            String responseClassName = adjobInterstitialAd.getResponseInfo().getMediationAdapterClassName();
            if (!TextUtils.isEmpty(responseClassName)){
                LogUtils.log("admob interstitialadapter onAdLoaded getMediationAdapterClassName = " + responseClassName+", id = "+currentInterstitialId);
            } else {
                LogUtils.log("admob interstitialadapter onAdLoaded getMediationAdapterClassName = null , id = "+currentInterstitialId);
            }

            isLoadFinish = true;
            if(isTimeOut){
                isTimeOut = false;
                return;
            }
            // The listener hears about the load only when it was not timed out. The entity carries
            // rewardedType.
            if(mRewardedListener!=null){
                AdEntity entity = new AdmobNormalInterstitialAdEntity();
                entity.setRewardedType(rewardedType);
                mRewardedListener.onRewardedAdLoaded(entity);
            }
            isLoadingAd = false;

        }
    };

    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            Log.i("InterstitialAd", "onAdDismissedFullScreenContent.");
            // All flags are reset and the ad is cleared, so the preload below passes its guards
            // and starts again from the first id.
            isShowingAd = false;
            enableShow = false;
            isLoadingAd = false;
            // Called when fullscreen content is dismissed.
            // Make sure to set your reference to null so you don't
            // show it a second time.
            interstitialAd = null;
            preload();

            // On every dismissal, and on every show failure, the listener gets a close followed by
            // a reward with amount 0.
            if(mRewardedListener!=null){
                mRewardedListener.onRewardedAdClosed(rewardedType);
            }

            if(mRewardedListener!=null){
                mRewardedListener.onUserEarnedReward(0,rewardedType);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            Log.i("InterstitialAd", "onAdFailedToLoad, adError = " + adError.getMessage());
            // A failure to show goes through the dismissal path: the flags reset, a new preload
            // starts, and the listener still gets close and reward.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.i("InterstitialAd", "onAdFailedToLoad.");
            // Showing is recorded and further showing is disabled. The listener then gets
            // onRewardedAdLoading followed by onAdShow.
            isShowingAd = true;
            enableShow = false;
            if(mRewardedListener!=null){
                mRewardedListener.onRewardedAdLoading();
            }

            if(mRewardedListener!=null){
                mRewardedListener.onAdShow();
            }

        }
    };


}
