/*
 * Keeps at most one AdMob rewarded interstitial ad in memory, loading it by trying a list of ad
 * unit ids in turn and handing off to AdCenterManager's next rewarded position once the list is
 * used up. becameForeground copies the configured ids into a working queue and calls
 * loadRewardedAd, which reports loading or loaded to the registered RewardedListener. loadAd takes
 * ids off the queue one at a time and calls itself again on each failure. showRewardedAd either
 * opens RewardedPrepareActivity or shows through showRewardedAdNext, and one shared full-screen
 * callback clears the stored ad and forwards show and close events. The isTimeOut and isLoadFinish
 * flags let a delayed timeout and a late load result agree on which of them acts.
 */
package com.vt.lib.adcenter.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.activity.RewardedPrepareActivity;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.AdmobInterstitialAdEntity;
import com.vt.lib.adcenter.listener.RewardedListener;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.AdConstants;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardedInterstitialSolidAdManager {

    /**
     * Process-wide instance, created on first call to instance() under the class lock.
     */
    private static RewardedInterstitialSolidAdManager rewardedInterstitialAdManager;

    private Context context;
    private RewardedInterstitialAd rewardedInterstitialAd;
    private boolean isLoadingAd;
    private boolean isShowingAd;
    private RewardedListener rewardedAdListener;
    private Activity currentActivity;
    private String rewardedType;
    private String currentAdId;
    /**
     * Ids in the order addRewardedId added them, duplicates included; this list is only read, and
     * loads consume the copy in mLoadIdList.
     */
    private List<String> mIdList = new ArrayList<>();
    private List<String> mLoadIdList = new ArrayList<>();

    /**
     * Set by the delayed timeout task when it gives up on the current id, so the matching late
     * load callback knows to do nothing.
     */
    private boolean isTimeOut = false;
    /**
     * Set by every load result, success, failure or exception, so a pending timeout task knows the
     * result already arrived.
     */
    private boolean isLoadFinish = false;

    public static synchronized RewardedInterstitialSolidAdManager instance() {
        if (rewardedInterstitialAdManager == null) {
            rewardedInterstitialAdManager = new RewardedInterstitialSolidAdManager();
        }
        return rewardedInterstitialAdManager;
    }

    private RewardedInterstitialSolidAdManager() {
    }

    /**
     * Must run before any load, because context is the value passed to
     * RewardedInterstitialAd.load.
     */
    public RewardedInterstitialSolidAdManager init(Application application) {
        context = application.getApplicationContext();
        return this;
    }

    public RewardedInterstitialSolidAdManager addRewardedId(String adId) {
        mIdList.add(adId);
        return this;
    }

    public RewardedInterstitialSolidAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    public void becameForeground(Activity activity) {
        // Both flags are reset before the null check, so even a null activity clears the previous
        // round's timeout state.
        isTimeOut = false;
        isLoadFinish = false;
        if (null == activity) {
            return;
        }

        currentActivity = activity;
        // Refills the working queue from the full id list, so every foreground starts again from
        // the first id.
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    public boolean isAdAvailable() {
        return rewardedInterstitialAd != null;
    }

    /**
     * Load a rewarded interstitial ad.
     */
    public void loadRewardedAd() {
        LogUtils.log("RewardedInterstitialAd loadRewardedAd");
        // A cached ad is reported as loaded at once without a new request.
        if (isAdAvailable()) {
            onAdLoaded();
            LogUtils.log("RewardedInterstitialAd loadRewardedAd ad is exist");
            return;
        }

        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialAd loadRewardedAd, isLoadingAd = "), isLoadingAd);
        // While a request is in flight, a repeat call only re-reports loading and starts nothing
        // new.
        if (isLoadingAd) {
            onAdLoading();
            return;
        }
        isLoadingAd = true;

        onAdLoading();

        loadAd();
    }

    private void loadAd() {
        LogUtils.log("RewardedInterstitialAd loadAd");
        // Precondition: the queue must hold an id; remove(0) sits outside the try, so an empty
        // queue throws IndexOutOfBoundsException to the caller.
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("RewardedInterstitialAd loadAd start load currentAdId="), currentAdId);
        try {
            RewardedInterstitialAd.load(
                    context, currentAdId, new AdRequest.Builder().build(),
                    new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                            LogUtils.log("RewardedInterstitialAd loadAd onAdLoaded");
                            // The ad is stored and given the callback before the timeout check, so
                            // even an ad that arrives after a timeout makes isAdAvailable true.
                            rewardedInterstitialAd = ad;
                            rewardedInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);

                            LogUtils.log("RewardedInterstitialAd rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                            isLoadFinish = true;
                            // The timeout already moved on to the next id or position, so this
                            // result only consumes the flag and notifies no one.
                            if (isTimeOut) {
                                isTimeOut = false;
                                return;
                            }

                            isLoadingAd = false;

                            RewardedInterstitialSolidAdManager.this.onAdLoaded();
                            ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToLoad = " + loadAdError.getMessage());
                            isLoadFinish = true;
                            if (isTimeOut) {
                                isTimeOut = false;
                                return;
                            }

                            AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "admob");
                            // With ids A and B queued, A failing calls loadAd for B; B then
                            // failing finds the queue empty, clears isLoadingAd and passes
                            // rewardedType to the next rewarded position.
                            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                                isLoadingAd = false;
                                AdCenterManager.getInstance().loadNextRewardedSolidAdPosition(rewardedType);
                            } else {
                                loadAd();
                            }
                        }
                    });
        } catch (Exception err) {
            // An exception thrown by the load call itself follows the same fallback as a failed
            // load, so the next id or position is still tried.
            isLoadFinish = true;
            isLoadingAd = false;
            ReporterController.getInstance().adLoadFailed("rewarded", currentAdId, String.valueOf(err.getLocalizedMessage()), "admob");
            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                AdCenterManager.getInstance().loadNextRewardedSolidAdPosition(rewardedType);
            } else {
                loadAd();
            }
        }
    }

    public void showRewardedAd() {
        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialAd showRewardedAd isShowingAd = "), isShowingAd);
        // Ignores repeat calls while an ad is on screen; isShowingAd is set by
        // onAdShowedFullScreenContent and cleared on dismissal.
        if (isShowingAd) {
            return;
        }

        if (rewardedInterstitialAd != null) {
            try {
                // When AdCenterManager asks for a preparation screen, this method opens
                // RewardedPrepareActivity and returns without showing the ad.
                if (AdCenterManager.getInstance().isNeedRewardPrepareLoading()) {
                    RewardedPrepareActivity.start(currentActivity, 3);
                    return;
                }
                showRewardedAdNext();
            } catch (Exception e) {
                AdLogHelper.logException(e, new StringBuilder("RewardedInterstitialAd  showRewardedAd  Exception ="));
            }
        } else {
            LogUtils.log("RewardedInterstitialAd  showRewardedAd  rewardedInterstitialAd is null");
        }
    }

    /**
     * Needs a loaded ad and a currentActivity set by becameForeground; a null ad throws inside the
     * try and is only logged.
     */
    public void showRewardedAdNext() {
        try {
            rewardedInterstitialAd.show(
                    currentActivity,
                    new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            LogUtils.log("RewardedInterstitialAd  showRewardedAd  onUserEarnedReward  amount=" + rewardItem.getAmount());
                            // Forwards the amount from the RewardItem together with rewardedType.
                            onEarnedReward(rewardItem.getAmount());
                        }
                    });
        } catch (Exception e) {
            AdLogHelper.logException(e, new StringBuilder("RewardedInterstitialAd  showRewardedAd  Exception ="));
        }
    }

    /**
     * One shared callback, attached to each ad when it loads, so every ad reports through the same
     * listener methods.
     */
    private FullScreenContentCallback fullScreenContentCallback =
            new FullScreenContentCallback() {

                @Override
                public void onAdShowedFullScreenContent() {
                    LogUtils.log("RewardedInterstitialAd loadAd onAdShowedFullScreenContent");

                    isShowingAd = true;
                    // The stored ad is dropped as soon as it shows, so isAdAvailable turns false
                    // and the next show needs a new load.
                    rewardedInterstitialAd = null;
                    if (rewardedAdListener != null) {
                        rewardedAdListener.onAdShow();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToShowFullScreenContent error = " + adError.getMessage());
                    rewardedInterstitialAd = null;
                    // A failure to show goes through the dismiss path, so the listener still gets
                    // onRewardedAdClosed and the flags are reset.
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    LogUtils.log("RewardedInterstitialAd loadAd onAdDismissedFullScreenContent");

                    isShowingAd = false;
                    // Clearing isLoadingAd here lets the next loadRewardedAd start a fresh
                    // request.
                    isLoadingAd = false;
                    onAdClosed();
                }
            };

    public void registerRewardedAdListener(RewardedListener rewardedAdListener) {
        this.rewardedAdListener = rewardedAdListener;
    }

    public void unregisterRewardedAdListener() {
        this.rewardedAdListener = null;
    }

    public void onAdClosed() {
        LogUtils.log("RewardedInterstitialAd onAdClosed");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    private void onAdFailedToLoad() {
        LogUtils.log("RewardedInterstitialAd onAdFailedToLoad");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    /**
     * Builds a new AdmobInterstitialAdEntity tagged with rewardedType on each call; nothing is
     * built when no listener is registered.
     */
    private void onAdLoaded() {
        LogUtils.log("RewardedInterstitialAd onAdLoaded");
        if (rewardedAdListener != null) {
            AdEntity adEntity = new AdmobInterstitialAdEntity();
            adEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(adEntity);
        }
    }

    private void onAdLoading() {
        LogUtils.log("RewardedInterstitialAd onAdLoading");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdLoading();
        }
    }

    private void onEarnedReward(int amount) {
        LogUtils.log("RewardedInterstitialAd onEarnedReward");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(amount, rewardedType);
        }
    }

    /**
     * Starts a countdown on the main looper for AdConstants.AD_TIMEOUT_DELAY against the request
     * for currentAdId.
     */
    private void timeOutOperate() {
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The load result came first, so the timeout does nothing.
                if (isLoadFinish) {
                    return;
                }
                // Marks the pending request as abandoned; if its result arrives later, that
                // callback sees isTimeOut, clears it and returns.
                isTimeOut = true;
                isLoadingAd = false;
                LogUtils.log("RewardedInterstitialAd rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "admob");

                // Same fallback as a failed load: with ids left the next one is requested,
                // otherwise the next rewarded position is loaded.
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextRewardedSolidAdPosition(rewardedType);
                } else {
                    loadAd();
                }
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }
}
