/*
 * Keeps at most one AdMob interstitial ready through one shared instance, and reports its life to
 * a RewardedListener. Callers register ad unit ids, then becameForeground stores the activity and
 * posts preload to the main looper. preload copies the ids into a working list that loadNext
 * consumes from the front; each load failure moves to the next id, and an exhausted list hands
 * over to AdCenterManager.loadNextRewardedSpfourAdPosition. A loaded ad waits in interstitialAd
 * until show. Dismissal or a failed show clears it, reports close and a zero reward, and starts a
 * new preload.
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

public class InterstitialAdNormalSpfourManager {

    /**
     * Ad unit ids in the order they are tried; duplicates are kept, so an id added twice is
     * requested twice per round.
     */
    private List<String> idList = new ArrayList<>();
    /**
     * Working copy of idList for the current round, emptied from the front by loadNext and
     * refilled only by preload.
     */
    private List<String> preloadIdList = new ArrayList<>();
    /**
     * Id of the most recent request, used by the load callbacks and the timeout check only for
     * logging and error reporting.
     */
    private String currentInterstitialId;
    private Application application;
    private Activity mainActivity;
    /**
     * The ready ad; while it is non-null preload does nothing, so dismissal or destroy must clear
     * it before another ad is requested.
     */
    private InterstitialAd interstitialAd;

    private static InterstitialAdNormalSpfourManager interstitialAdManager;

    private boolean enableShow = false;
    /**
     * True while a round of requests is running; it stops a second preload from starting a
     * parallel round.
     */
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    /**
     * When set, the next load callback drops its result and clears the flag instead of acting on
     * it.
     */
    private boolean isTimeOut = false;
    /**
     * Set by either load callback and reset only in becameForeground; the delayed timeout check
     * does nothing when it is set.
     */
    private boolean isLoadFinish = false;
    /**
     * Delay in milliseconds between becameForeground and the preload it posts.
     */
    private static final int AD_LOAD_DELAY_TIME = 10;
    private RewardedListener mRewardedListener;
    private String rewardedType;
    private long startLoadTime;

    private InterstitialAdNormalSpfourManager() {

    }

    /**
     * Lazily creates the shared instance; synchronized so that concurrent first calls get the same
     * object.
     */
    public static synchronized InterstitialAdNormalSpfourManager instance() {
        if (interstitialAdManager == null) {
            interstitialAdManager = new InterstitialAdNormalSpfourManager();
        }
        return interstitialAdManager;
    }

    public InterstitialAdNormalSpfourManager init(Application application) {
        this.application = application;
        return this;
    }

    public InterstitialAdNormalSpfourManager setRewardedType(String type) {
        this.rewardedType = type;
        return this;
    }

    /**
     * Appends to the end of the try order; the id takes effect from the next preload round, not in
     * one already running.
     */
    public InterstitialAdNormalSpfourManager addInterstitialAd(String interstitialId) {
        idList.add(interstitialId);
        return this;
    }

    /**
     * Replaces every registered id with this single one.
     */
    public InterstitialAdNormalSpfourManager addOneInterstitialAd(String interstitialId) {
        idList.clear();
        idList.add(interstitialId);
        return this;
    }

    public void enableShowAd() {
        enableShow = true;
    }

    public void disableShowAd() {
        enableShow = false;
    }

    public void setShowingAd(boolean showingAd) {
        isShowingAd = showingAd;
    }

    /**
     * The timeout flags are reset even for a null activity, but only a non-null activity is stored
     * and starts a load; otherwise the previously stored activity is still the one show uses.
     */
    public void becameForeground(Activity activity) {
        startLoadTime = System.currentTimeMillis();
        isTimeOut = false;
        isLoadFinish = false;
        if (activity == null) {
            return;
        }
        mainActivity = activity;
        if (!enableShow) {
            enableShowAd();
        }
        // Runs preload on the main thread after a short delay instead of inside the caller's call
        // stack.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                preload();
            }
        }, AD_LOAD_DELAY_TIME);
    }

    private void preload() {
        LogUtils.log("InterstitialAd preload, isLoadingAd = " + isLoadingAd);
        // A running round or an already held ad means nothing is requested; two quick
        // becameForeground calls therefore start only one round.
        if (isLoadingAd) {
            return;
        }

        LogUtils.log("InterstitialAd preload, interstitialAd = " + interstitialAd);

        if (interstitialAd != null) {
            LogUtils.log("admob interstitial, interstitialAd is exist");
            return;
        }

        isLoadingAd = true;
        preloadIdList.clear();
        preloadIdList.addAll(idList);
        // With no ids the flag is cleared at once, and loadNext goes straight to the
        // AdCenterManager hand-off.
        if (preloadIdList.isEmpty()) {
            isLoadingAd = false;
        }
        loadNext();
    }

    public void show(InterstitialShowListener listener) {
        LogUtils.log("InterstitialAd show, interstitialAd = " + interstitialAd);
        LogUtils.log("InterstitialAd show, mainActivity = " + mainActivity);
        // Both a loaded ad and an activity are required; without either, the listener gets
        // onShowFailed and nothing is displayed.
        if (interstitialAd != null && mainActivity != null) {
            interstitialAd.show(mainActivity);
            // onShowSuccess fires right after the show request, before the SDK confirms display
            // through onAdShowedFullScreenContent.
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

    private void loadNext() {
        LogUtils.log("InterstitialAd loadNext, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
        // No id is left to try in this round, so the next ad position for rewardedType is
        // requested from AdCenterManager.
        if (preloadIdList.isEmpty()) {
            AdCenterManager.getInstance().loadNextRewardedSpfourAdPosition(rewardedType);
            return;
        }

        try {
            // Example with ids A and B: A is removed and requested; if it fails, onAdFailedToLoad
            // calls back here, B is removed and requested, and if B also fails the list is empty
            // and the hand-off above runs.
            currentInterstitialId = preloadIdList.remove(0);
            LogUtils.log("admob interstitial start load currentInterstitialId=" + currentInterstitialId);
            InterstitialAd.load(mainActivity, currentInterstitialId, new AdRequest.Builder()
                            .build(),
                    interstitialAdLoadCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd ad) {
            Log.i("InterstitialAd", "onAdLoaded, interstitialAd = " + ad);
            // Attaching the content callback to the stored ad routes its later show and dismissal
            // events into this manager's state.
            interstitialAd = ad;
            interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            LogUtils.log("admob interstitial onAdLoaded isTimeOut=" + isTimeOut + ",currentInterstitialId=" + currentInterstitialId);
            String adapterClassName = ad.getResponseInfo().getMediationAdapterClassName();
            if (!TextUtils.isEmpty(adapterClassName)) {
                LogUtils.log("admob interstitialadapter onAdLoaded getMediationAdapterClassName = " + adapterClassName + ", id = " + currentInterstitialId);
            } else {
                LogUtils.log("admob interstitialadapter onAdLoaded getMediationAdapterClassName = null , id = " + currentInterstitialId);
            }
            isLoadFinish = true;
            // A result arriving after the timeout flag was raised is stored but not announced to
            // the listener.
            if (isTimeOut) {
                isTimeOut = false;
                return;
            }

            if (mRewardedListener != null) {
                AdEntity adEntity = new AdmobNormalInterstitialAdEntity();
                adEntity.setRewardedType(rewardedType);
                mRewardedListener.onRewardedAdLoaded(adEntity);
            }
            // Clearing the flag after a success lets a later preload start a new round once
            // interstitialAd has been cleared.
            isLoadingAd = false;
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // The flag is dropped only when no ids remain; otherwise the round continues through
            // loadNext below.
            if (preloadIdList.isEmpty()) {
                isLoadingAd = false;
            }

            LogUtils.log("admob interstitialadapter onAdFailedToLoad getMediationAdapterClassName = null , id=" + currentInterstitialId + ",error = " + loadAdError.toString());
            Log.i("InterstitialAd", "onAdFailedToLoad, loadAdError = " + loadAdError);
            Log.i("InterstitialAd", "onAdFailedToLoad, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
            Log.i("InterstitialAd", "onAdFailedToLoad, isLoadingAd = " + isLoadingAd);
            LogUtils.log("admob interstitial onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.toString());
            isLoadFinish = true;
            // The timeout check already called loadNext when it raised the flag, so a late failure
            // neither reports nor advances again.
            if (isTimeOut) {
                isTimeOut = false;
                return;
            }

            AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "interstitial", currentInterstitialId, "admob");

            loadNext();
        }
    };

    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            Log.i("InterstitialAd", "onAdDismissedFullScreenContent.");
            // State is cleared before preload because preload returns early while isLoadingAd is
            // true or an ad is held.
            isShowingAd = false;
            enableShow = false;
            isLoadingAd = false;
            interstitialAd = null;
            // auto load next interstitial ad
            preload();
            if (mRewardedListener != null) {
                mRewardedListener.onRewardedAdClosed(rewardedType);
            }
            if (mRewardedListener != null) {
                // The reward is always reported with amount 0, right after the close callback.
                mRewardedListener.onUserEarnedReward(0, rewardedType);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            Log.i("InterstitialAd", "onAdFailedToLoad, adError = " + adError.getMessage());
            // A failed show takes the dismissal path, so the listener still gets close and reward
            // callbacks although nothing was displayed.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.i("InterstitialAd", "onAdFailedToLoad.");
            // Marks the ad as on screen; the listener receives onRewardedAdLoading and then
            // onAdShow, in that order.
            isShowingAd = true;
            enableShow = false;
            if (mRewardedListener != null) {
                mRewardedListener.onRewardedAdLoading();
            }
            if (mRewardedListener != null) {
                mRewardedListener.onAdShow();
            }
        }
    };

    /**
     * Posts a check that runs after AdConstants.AD_TIMEOUT_DELAY; if neither load callback has set
     * isLoadFinish by then, it raises isTimeOut, reports a timeout for the current id and moves on
     * to the next id.
     */
    private void timeOutOperate() {
        isTimeOut = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish) {
                    return;
                }
                isTimeOut = true;
                LogUtils.log("admob interstitial timeout");
                ReporterController.getInstance().adTimeout("interstitial", currentInterstitialId, "admob");
                if (preloadIdList.isEmpty()) {
                    isLoadingAd = false;
                }
                loadNext();
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    public void destroy() {
        // Drops only the reference to the held ad so the next preload requests a new one; flags,
        // ids and listener stay unchanged.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    public RewardedListener getRewardedListener() {
        return mRewardedListener;
    }

    /**
     * Receives load, show, close and reward events; when null, those events are skipped.
     */
    public void setRewardedListener(RewardedListener rewardedListener) {
        mRewardedListener = rewardedListener;
    }
}
