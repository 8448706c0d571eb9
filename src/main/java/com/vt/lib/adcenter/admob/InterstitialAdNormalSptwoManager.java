/*
 * Keeps one Admob interstitial loaded for a single rewarded type and reports its load, display and
 * close to a RewardedListener. becameForeground stores the activity, enables showing and, after a
 * short main-looper delay, runs preload. preload copies idList into preloadIdList, and loadNext
 * requests those ids one at a time through the one shared load callback. A failed load moves on to
 * the next id; when none remain, loadNext hands over to AdCenterManager's next Sptwo ad position.
 * A loaded ad is held until show displays it, and dismissal or a failed show clears it and starts
 * a new preload.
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

/**
 * Admob插屏
 */
public class InterstitialAdNormalSptwoManager {
    /**
     * Delay in milliseconds before the posted preload runs after becameForeground.
     */
    private static final int AD_LOAD_DELAY_TIME = 10;

    /**
     * Created lazily by instance(); the synchronized accessor keeps it to one instance.
     */
    private static InterstitialAdNormalSptwoManager interstitialAdManager;

    /**
     * Id of the latest request; loadNext sets it and the callbacks and timeout read it for logs
     * and reports.
     */
    private String currentInterstitialId;
    /**
     * Ad ids in the order they are tried; duplicates are kept and are requested again.
     */
    private List<String> idList = new ArrayList<>();
    /**
     * Working copy of idList for one preload round, consumed from the front by loadNext.
     */
    private List<String> preloadIdList = new ArrayList<>();
    /**
     * Loaded ad waiting for show; while non-null, preload does not start a new round.
     */
    private InterstitialAd interstitialAd;
    private Application application;
    private Activity mainActivity;

    private RewardedListener mRewardedListener;
    private String rewardedType;
    private boolean enableShow = false;
    /**
     * Set for the whole of a preload round, so a second preload returns at once.
     */
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    /**
     * Set by the timeout runnable so a late load result is ignored, and cleared by that result.
     */
    private boolean isTimeOut = false;
    /**
     * Set by either load callback so a pending timeout runnable does nothing.
     */
    private boolean isLoadFinish = false;

    private long startLoadTime;

    public static synchronized InterstitialAdNormalSptwoManager instance() {
        if (interstitialAdManager == null) {
            interstitialAdManager = new InterstitialAdNormalSptwoManager();
        }
        return interstitialAdManager;
    }

    private InterstitialAdNormalSptwoManager() {
    }

    /**
     * Stores the application
     *
     * @param application Application
     * @return this manager
     */
    public InterstitialAdNormalSptwoManager init(Application application) {
        this.application = application;
        return this;
    }

    public InterstitialAdNormalSptwoManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    public RewardedListener getRewardedListener() {
        return mRewardedListener;
    }

    public void setRewardedListener(RewardedListener rewardedAdListener) {
        this.mRewardedListener = rewardedAdListener;
    }

    public InterstitialAdNormalSptwoManager addInterstitialAd(String adId) {
        idList.add(adId);
        return this;
    }

    /**
     * Replaces the whole id list with this single id, so the next round tries only it.
     */
    public InterstitialAdNormalSptwoManager addOneInterstitialAd(String adId) {
        idList.clear();
        idList.add(adId);
        return this;
    }

    /**
     * Only the ad reference is dropped, so the next preload will load again.
     */
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    /**
     * The timeout flags are reset before the null check, so a null activity still clears them but
     * loads nothing.
     */
    public void becameForeground(Activity mainActivity) {
        startLoadTime = System.currentTimeMillis();
        isTimeOut = false;
        isLoadFinish = false;
        if (mainActivity == null) {
            return;
        }
        this.mainActivity = mainActivity;
        if (!enableShow) {
            enableShowAd();
        }
        //延迟加载广告
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                preload();
            }

        }, AD_LOAD_DELAY_TIME);
    }

    public void enableShowAd() {
        enableShow = true;
    }

    public void disableShowAd() {
        enableShow = false;
    }

    /**
     * Start to load interstitial ad
     */
    private void loadNext() {
        LogUtils.log("InterstitialAd loadNext, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
        // Each id is removed as it is tried; for idList [A, B], A is requested, a failure moves to
        // B, and a failure of B reaches the else branch.
        if (!preloadIdList.isEmpty()) {
            try {
                currentInterstitialId = preloadIdList.remove(0);
                LogUtils.log("admob interstitial start load currentInterstitialId=" + currentInterstitialId);
                // An exception thrown by this call is only printed, and no further id is requested
                // from here.
                InterstitialAd.load(mainActivity, currentInterstitialId, new AdRequest.Builder().build(), interstitialAdLoadCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No ids left in this round: AdCenterManager is asked to try the next ad position for
            // rewardedType.
            AdCenterManager.getInstance().loadNextRewardedSptwoAdPosition(rewardedType);
        }
    }

    /**
     * Preload interstitial ads
     */
    private void preload() {
        AdLogHelper.logAppendBool(new StringBuilder("InterstitialAd preload, isLoadingAd = "), isLoadingAd);
        // A round is already running; its callbacks will finish it.
        if (isLoadingAd) {
            return;
        }
        LogUtils.log("InterstitialAd preload, interstitialAd = " + interstitialAd);
        if (interstitialAd != null) {
            LogUtils.log("admob interstitial, interstitialAd is exist");
            return;
        }
        // Marked before the list is copied, so any preload call made during this round returns
        // early.
        isLoadingAd = true;
        preloadIdList.clear();
        preloadIdList.addAll(idList);
        loadNext();
    }

    public void show(InterstitialShowListener interstitialShowListener) {
        LogUtils.log("InterstitialAd show, interstitialAd = " + interstitialAd);
        LogUtils.log("InterstitialAd show, mainActivity = " + mainActivity);
        // Both an ad and an activity are needed; the ad is kept here and cleared only by the
        // full-screen callback.
        if (interstitialAd != null && mainActivity != null) {
            interstitialAd.show(mainActivity);
            if (interstitialShowListener != null) {
                // Success is reported as soon as show is called, before Admob confirms the ad was
                // shown.
                interstitialShowListener.onShowSuccess();
            }
            LogUtils.log("admob interstitial show success");
        } else {
            if (interstitialShowListener != null) {
                interstitialShowListener.onShowFailed();
            }
            LogUtils.log("admob interstitial show failed");

        }
    }

    /**
     * One callback instance serves every id in the round, so it reads currentInterstitialId to
     * know which id answered.
     */
    private InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // The round ends only if no id remains; otherwise loadNext below tries the next one.
            if (preloadIdList.isEmpty()) {
                isLoadingAd = false;
            }
            LogUtils.log("admob interstitialadapter onAdFailedToLoad getMediationAdapterClassName = null " + ", " +
                    "id=" + currentInterstitialId + ",error = " + loadAdError.toString());
            Log.i("InterstitialAd", "onAdFailedToLoad, loadAdError = " + loadAdError);
            Log.i("InterstitialAd", "onAdFailedToLoad, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
            Log.i("InterstitialAd", "onAdFailedToLoad, isLoadingAd = " + isLoadingAd);
            LogUtils.log("admob interstitial onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.toString());
            isLoadFinish = true;
            // The timeout already moved the round on, so this late failure is dropped and the flag
            // is reset.
            if (isTimeOut) {
                isTimeOut = false;
                return;
            }
            // Handle the error.
            AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "interstitial", currentInterstitialId, "admob");
            loadNext();
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd ad) {
            Log.i("InterstitialAd", "onAdLoaded, interstitialAd = " + ad);
            // The ad is stored and given the full-screen callback before the timeout check, so
            // even a late ad stays usable by show.
            interstitialAd = ad;
            interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            LogUtils.log("admob interstitial onAdLoaded isTimeOut=" + isTimeOut + ",currentInterstitialId=" + currentInterstitialId);
            String className = ad.getResponseInfo().getMediationAdapterClassName();
            if (!TextUtils.isEmpty(className)) {
                LogUtils.log("admob interstitialadapter onAdLoaded getMediationAdapterClassName = " + className + ", id = " + currentInterstitialId);
            } else {
                LogUtils.log("admob interstitialadapter onAdLoaded getMediationAdapterClassName = null " + ", id = " + currentInterstitialId);
            }
            isLoadFinish = true;
            // After a timeout the listener is not told about this ad, and isLoadingAd is left as
            // it is.
            if (isTimeOut) {
                isTimeOut = false;
                return;
            }
            if (mRewardedListener != null) {
                AdEntity adEntity = new AdmobNormalInterstitialAdEntity();
                // The entity carries rewardedType so the listener can tell which placement loaded.
                adEntity.setRewardedType(InterstitialAdNormalSptwoManager.this.rewardedType);
                mRewardedListener.onRewardedAdLoaded(adEntity);
            }
            isLoadingAd = false;
        }
    };

    public void setShowingAd(boolean isShowingAd) {
        this.isShowingAd = isShowingAd;
    }

    /**
     * Schedules one check after AdConstants.AD_TIMEOUT_DELAY: if no load result has arrived, it
     * flags the timeout, reports it and moves to the next id.
     */
    private void timeOutOperate() {
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish) {
                    return;
                }
                isTimeOut = true;
                LogUtils.log("admob interstitial timeout");
                ReporterController.getInstance().adTimeout("interstitial", currentInterstitialId, "admob");
                // Clearing isLoadingAd only when no ids remain keeps the round marked busy while
                // loadNext still has ids to try.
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
            // Set the ad reference to null so you don't show the ad a second time.
            Log.i("InterstitialAd", "onAdDismissedFullScreenContent.");
            // Flags and the ad are cleared before preload, since preload returns early while
            // isLoadingAd is set or an ad is held.
            isShowingAd = false;
            enableShow = false;
            isLoadingAd = false;
            interstitialAd = null;
            preload();
            // The listener hears the close first and then a reward of 0 for the same rewardedType.
            if (mRewardedListener != null) {
                mRewardedListener.onRewardedAdClosed(rewardedType);
            }
            if (mRewardedListener != null) {
                mRewardedListener.onUserEarnedReward(0, rewardedType);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            Log.i("InterstitialAd", "onAdFailedToLoad, adError = " + adError.getMessage());
            // A failed show is handled like a dismissal: the ad is dropped, a reload starts and
            // the listener still gets close and reward.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.i("InterstitialAd", "onAdFailedToLoad.");
            // Called when fullscreen content is shown.
            isShowingAd = true;
            // Showing is disabled once the ad is on screen, and the listener gets
            // onRewardedAdLoading and then onAdShow.
            enableShow = false;
            if (mRewardedListener != null) {
                mRewardedListener.onRewardedAdLoading();
            }
            if (mRewardedListener != null) {
                mRewardedListener.onAdShow();
            }
        }
    };


}
