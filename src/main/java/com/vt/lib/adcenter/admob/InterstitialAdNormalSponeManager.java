/*
 * Holds at most one AdMob interstitial ready through a single shared instance and reports its
 * lifecycle to a RewardedListener. Registered ad unit ids are copied into a working list when
 * preload runs, which becameForeground posts to the main looper after storing the activity.
 * loadNext requests the ids one by one from the front: a failure moves on to the next id, and an
 * empty list hands over to AdCenterManager.loadNextRewardedSponeAdPosition. The loaded ad waits
 * until show. When it is dismissed or fails to show, it is cleared, close and a zero reward are
 * reported, and preload starts again.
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

public class InterstitialAdNormalSponeManager {

    /**
     * Ad unit ids in try order; an id added twice stays twice and is requested twice per round.
     */
    private List<String> idList = new ArrayList<>();
    /**
     * Per-round copy of idList, consumed from the front by loadNext; only preload refills it.
     */
    private List<String> preloadIdList = new ArrayList<>();
    /**
     * Id of the latest request, used only in logs and error or timeout reports.
     */
    private String currentInterstitialId;
    private Application application;
    private Activity mainActivity;
    /**
     * The ad waiting to be shown; preload returns early while it is non-null, so it must be
     * cleared by dismissal or destroy first.
     */
    private InterstitialAd interstitialAd;

    private static InterstitialAdNormalSponeManager interstitialAdManager;

    private boolean enableShow = false;
    /**
     * True during a round of requests; it keeps a second preload from starting a parallel round.
     */
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    /**
     * When raised, the next load callback discards its outcome and lowers the flag again.
     */
    private boolean isTimeOut = false;
    /**
     * Set by either load callback and reset only by becameForeground; the timeout check exits
     * early when it is true.
     */
    private boolean isLoadFinish = false;
    /**
     * Milliseconds between becameForeground and the preload it posts.
     */
    private static final int AD_LOAD_DELAY_TIME = 10;
    private RewardedListener mRewardedListener;
    private String rewardedType;
    private long startLoadTime;

    private InterstitialAdNormalSponeManager() {

    }

    /**
     * Creates the shared instance on first call; synchronized so concurrent first callers receive
     * the same object.
     */
    public static synchronized InterstitialAdNormalSponeManager instance() {
        if (interstitialAdManager == null) {
            interstitialAdManager = new InterstitialAdNormalSponeManager();
        }
        return interstitialAdManager;
    }

    public InterstitialAdNormalSponeManager init(Application application) {
        this.application = application;
        return this;
    }

    public InterstitialAdNormalSponeManager setRewardedType(String type) {
        this.rewardedType = type;
        return this;
    }

    /**
     * Adds to the end of the try order, taking effect with the next preload round rather than the
     * one in progress.
     */
    public InterstitialAdNormalSponeManager addInterstitialAd(String interstitialId) {
        idList.add(interstitialId);
        return this;
    }

    /**
     * Leaves this id as the only registered one.
     */
    public InterstitialAdNormalSponeManager addOneInterstitialAd(String interstitialId) {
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
     * Timeout flags are reset even when activity is null, but only a non-null activity is kept and
     * starts a load; a null call leaves the earlier activity in place for show.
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
        // Defers preload to the main thread by a few milliseconds instead of running it in the
        // caller's call stack.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                preload();
            }
        }, AD_LOAD_DELAY_TIME);
    }

    private void preload() {
        LogUtils.log("InterstitialAd preload, isLoadingAd = " + isLoadingAd);
        // Nothing is requested while a round runs or an ad is held; repeated becameForeground
        // calls thus start at most one round at a time.
        if (isLoadingAd) {
            return;
        }

        LogUtils.log("InterstitialAd preload, interstitialAd = " + interstitialAd);

        if (interstitialAd != null) {
            LogUtils.log("admob interstitial, interstitialAd is exist");
            return;
        }

        preloadIdList.clear();
        preloadIdList.addAll(idList);
        // The flag is true only when at least one id exists; with none, loadNext hands over to
        // AdCenterManager straight away.
        isLoadingAd = !preloadIdList.isEmpty();
        loadNext();
    }

    public void show(InterstitialShowListener listener) {
        LogUtils.log("InterstitialAd show, interstitialAd = " + interstitialAd);
        LogUtils.log("InterstitialAd show, mainActivity = " + mainActivity);
        // Needs both a loaded ad and an activity; if either is missing the listener is told
        // onShowFailed and nothing appears.
        if (interstitialAd != null && mainActivity != null) {
            interstitialAd.show(mainActivity);
            // onShowSuccess is reported as soon as show is requested, before
            // onAdShowedFullScreenContent confirms the display.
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
        // This round has no id left, so AdCenterManager is asked to load the next ad position for
        // rewardedType.
        if (preloadIdList.isEmpty()) {
            AdCenterManager.getInstance().loadNextRewardedSponeAdPosition(rewardedType);
            return;
        }

        try {
            // With ids A and B: A is taken and requested; on failure onAdFailedToLoad comes back
            // here for B, and if B fails too the empty list triggers the hand-off above.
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
            // The content callback is attached here so that later show and dismissal events update
            // this manager.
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
            // A load finishing after the timeout flag was raised keeps the ad but does not notify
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
            // Lowering the flag lets a later preload begin a new round after interstitialAd is
            // cleared.
            isLoadingAd = false;
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Only an empty list ends the round here; otherwise loadNext below tries the next id.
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
            // is neither reported nor advanced.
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
            // Flags and the ad are cleared first because preload exits early while isLoadingAd is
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
            // A failed show is treated as a dismissal, so close and reward callbacks fire even
            // though no ad was displayed.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.i("InterstitialAd", "onAdFailedToLoad.");
            // Marks the ad as on screen; onRewardedAdLoading is sent before onAdShow.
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
     * Posts a check for after AdConstants.AD_TIMEOUT_DELAY; if no load callback has set
     * isLoadFinish by then, it raises isTimeOut, reports a timeout for the current id and tries
     * the next id.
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
        // Only the held ad reference is dropped, so the next preload asks for a new ad; flags, ids
        // and listener are kept.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    public RewardedListener getRewardedListener() {
        return mRewardedListener;
    }

    /**
     * Target of load, show, close and reward events; null means those events are skipped.
     */
    public void setRewardedListener(RewardedListener rewardedListener) {
        mRewardedListener = rewardedListener;
    }
}
