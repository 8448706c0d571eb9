/*
 * Keeps at most one AdMob interstitial loaded for one rewarded slot and delivers it to a
 * RewardedListener as if it were a rewarded ad. becameForeground stores the activity and schedules
 * preload on the main looper. preload copies idList into preloadIdList, and loadNext requests
 * those ad unit ids one at a time, moving on after each failed load. When every id has failed,
 * AdCenterManager is asked to load the next specific position for the current rewardedType. show
 * displays the held ad, and the full-screen callback clears it, preloads another and notifies the
 * listener, with all state held in flags on the singleton.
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

public class InterstitialAdNormalSpecificManager {

    /**
     * Created lazily by instance(), so one manager serves this slot for the whole process.
     */
    private static InterstitialAdNormalSpecificManager interstitialAdManager;

    private RewardedListener mRewardedListener;

    /**
     * Passed with each listener callback and to AdCenterManager once all ids fail; null until
     * setRewardedType is called.
     */
    private String rewardedType;

    private Application application;
    /**
     * Ad unit ids in the order they are tried; a duplicate id is tried again.
     */
    private List<String> idList = new ArrayList<>();
    /**
     * Consumed from the front by loadNext and refilled from idList on each preload, so idList
     * survives a failed cycle.
     */
    private List<String> preloadIdList = new ArrayList<>();
    private String currentInterstitialId;
    /**
     * Set by a successful load and cleared by dismissal, a failed show or destroy; while set,
     * preload makes no request.
     */
    private InterstitialAd interstitialAd;

    private boolean enableShow = false;
    /**
     * Set by preload and cleared on success, when the last id fails or times out, or on dismissal,
     * so only one load cycle runs at a time.
     */
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    /**
     * isTimeOut tells the late callback for a timed-out id to clear it and stop. isLoadFinish
     * tells the timeout runnable that a callback came first.
     */
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;

    private Activity mainActivity;

    private long startLoadTime;

    /**
     * Milliseconds, since postDelayed counts in milliseconds; preload runs about 10 ms after
     * becameForeground.
     */
    private static final int AD_LOAD_DELAY_TIME = 10;

    public void becameForeground(Activity mainActivity) {
        // The timeout flags reset even for a null activity, but only a non-null activity is kept
        // and starts a preload.
        startLoadTime = System.currentTimeMillis();
        isTimeOut = false;
        isLoadFinish = false;
        if (mainActivity == null) {
            return;
        }
        // Used as the context both for InterstitialAd.load and for show.
        this.mainActivity = mainActivity;
        if (!enableShow) {
            enableShowAd();
        }
        // Runs preload, and so the AdMob request, on the main thread after the caller returns.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                preload();
            }
        }, AD_LOAD_DELAY_TIME);
    }

    public InterstitialAdNormalSpecificManager init(Application application) {
        // Returns this so configuration can be chained after instance().
        this.application = application;
        return this;
    }

    /**
     * synchronized so that concurrent first calls cannot create two managers.
     */
    public static synchronized InterstitialAdNormalSpecificManager instance() {
        if (interstitialAdManager == null) {
            interstitialAdManager = new InterstitialAdNormalSpecificManager();
        }
        return interstitialAdManager;
    }

    public InterstitialAdNormalSpecificManager addInterstitialAd(String id) {
        idList.add(id);
        return this;
    }

    public InterstitialAdNormalSpecificManager addOneInterstitialAd(String id) {
        // Clears any configured ids so only this one is tried.
        idList.clear();
        idList.add(id);
        return this;
    }

    public void disableShowAd() {
        enableShow = false;
    }

    public void enableShowAd() {
        enableShow = true;
    }

    public void setShowingAd(boolean showingAd) {
        isShowingAd = showingAd;
    }


    /**
     * Begins a cycle only when none is running and no ad is held; otherwise it does nothing.
     * Example: with idList [x, y], preloadIdList becomes [x, y] and loadNext requests x.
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
        // Set before loadNext so that a preload posted meanwhile returns early.
        isLoadingAd = true;
        preloadIdList.clear();
        preloadIdList.addAll(idList);
        loadNext();
    }

    /**
     * Requests the front id; the answer comes back in interstitialAdLoadCallback, which calls this
     * again on failure to try the next one.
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
        } else {
            // With no ids left, the next specific position for rewardedType is tried instead.
            AdCenterManager.getInstance().loadNextRewardedSpecificAdPosition(rewardedType);
        }
    }

    private InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            Log.i("InterstitialAd", "onAdLoaded, interstitialAd = " + interstitialAd);
            // Kept even after a timeout, so preload sees a held ad and skips loading.
            InterstitialAdNormalSpecificManager.this.interstitialAd = interstitialAd;
            InterstitialAdNormalSpecificManager.this.interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            LogUtils.log("admob interstitial onAdLoaded isTimeOut=" + isTimeOut + ",currentInterstitialId=" + currentInterstitialId);
            String adaptClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
            if (!TextUtils.isEmpty(adaptClassName)) {
                LogUtils.log("admob interstitialadapter onAdLoaded getMediationAdapterClassName = " + adaptClassName + ", id = " + currentInterstitialId);
            } else {
                LogUtils.log("admob interstitialadapter onAdLoaded getMediationAdapterClassName = null , id = " + currentInterstitialId);
            }
            // Stops a pending timeout runnable from acting on this id.
            isLoadFinish = true;
            // A success that arrives after the timeout clears the flag and stops here, without
            // notifying the listener.
            if (isTimeOut) {
                isTimeOut = false;
                return;
            }

            if (mRewardedListener != null) {
                // Only rewardedType is put in the entity; the ad stays here for show.
                AdEntity adEntity = new AdmobNormalInterstitialAdEntity();
                adEntity.setRewardedType(rewardedType);
                mRewardedListener.onRewardedAdLoaded(adEntity);
            }
            isLoadingAd = false;
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Cleared before the timeout check so that, once the last id has failed, preload can
            // start again.
            if (preloadIdList.isEmpty()) {
                isLoadingAd = false;
            }
            LogUtils.log("admob interstitialadapter onAdFailedToLoad getMediationAdapterClassName = null , id=" + currentInterstitialId+",error = "+loadAdError.toString());
            Log.i("InterstitialAd", "onAdFailedToLoad, loadAdError = " + loadAdError);
            Log.i("InterstitialAd", "onAdFailedToLoad, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
            Log.i("InterstitialAd", "onAdFailedToLoad, isLoadingAd = " + isLoadingAd);
            LogUtils.log("admob interstitial onAdFailedToLoad isTimeOut="+isTimeOut+",loadAdError="+loadAdError.toString());
            isLoadFinish = true;
            // The timeout runnable already moved to the next id, so this late failure does not
            // move on again.
            if (isTimeOut) {
                isTimeOut = false;
                return;
            }
            AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(),
                    "interstitial",currentInterstitialId,"admob");
            // Example: with ids [x, y], x's failure is reported and y is requested; if y fails
            // too, isLoadingAd is cleared and loadNext hands over to AdCenterManager.
            loadNext();
        }
    };

    /**
     * After AdConstants.AD_TIMEOUT_DELAY, if isLoadFinish is still false, marks a timeout, reports
     * it and requests the next id so a slow id does not hold up the cycle.
     */
    private void timeOutOperate(){
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish){
                    return;
                }
                isTimeOut = true;
                LogUtils.log("admob interstitial timeout");
                ReporterController.getInstance().adTimeout("interstitial",currentInterstitialId,"admob");
                if (preloadIdList.isEmpty()) {
                    isLoadingAd = false;
                }
                loadNext();
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // Called when fullscreen content is dismissed.
            Log.i("InterstitialAd", "onAdDismissedFullScreenContent.");
            // The ad and the loading flag are cleared first, because preload returns early while
            // either is set; that lets it load a replacement.
            isShowingAd = false;
            enableShow = false;
            isLoadingAd = false;
            interstitialAd = null;
            preload();
            // Each dismissal sends onRewardedAdClosed, then onUserEarnedReward with amount 0.
            if (mRewardedListener != null) {
                mRewardedListener.onRewardedAdClosed(rewardedType);
            }
            if (mRewardedListener != null) {
                mRewardedListener.onUserEarnedReward(0, rewardedType);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            // Called when fullscreen content failed to show.
            Log.i("InterstitialAd", "onAdFailedToLoad, adError = " + adError.getMessage());
            // A failed show is handled as a dismissal, including the replacement preload and both
            // listener calls.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Called when fullscreen content is shown.
            Log.i("InterstitialAd", "onAdFailedToLoad.");
            isShowingAd = true;
            // enableShow becomes true again only through becameForeground or enableShowAd.
            enableShow = false;

            // The listener gets onRewardedAdLoading before onAdShow.
            if (mRewardedListener != null) {
                mRewardedListener.onRewardedAdLoading();
            }
            if (mRewardedListener != null) {
                mRewardedListener.onAdShow();
            }
        }
    };

    /**
     * 设置监听器
     */
    public void setRewardedListener(RewardedListener rewardedListener) {
        // A null listener turns off all callbacks, since each call site checks for null.
        this.mRewardedListener = rewardedListener;
    }

    /**
     * 设置广告位置类型
     */
    public InterstitialAdNormalSpecificManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    /**
     * 获取广告监听
     */
    public RewardedListener getRewardedListener() {
        return mRewardedListener;
    }

    public void destroy() {
        // Only drops the reference; the flags and listener remain, and a later preload may load a
        // new ad.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    /**
     * Requires only a held ad and a stored activity; enableShow and isShowingAd are not checked.
     * onShowSuccess fires right after show is called, and a later display failure comes through
     * onAdFailedToShowFullScreenContent.
     */
    public void show(InterstitialShowListener listener) {
        LogUtils.log("InterstitialAd show, interstitialAd = " + interstitialAd);
        LogUtils.log("InterstitialAd show, mainActivity = " + mainActivity);
        if (interstitialAd != null && mainActivity != null) {
            interstitialAd.show(mainActivity);
            if (listener != null) {
                listener.onShowSuccess();
            }
            LogUtils.log("admob interstitial show success");
        } else {
            if (listener != null) {
                listener.onShowFailed();
            }
            LogUtils.log("admob interstitial show failed");
        }

    }
}
