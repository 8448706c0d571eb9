/*
 * Loads and shows a single AdMob rewarded interstitial ad for one rewarded type, trying the
 * configured ad unit ids in order. After init, addRewardedId and setRewardedType, becameForeground
 * copies the ids into a load queue and calls loadRewardedAd, which reports a cached ad, reports
 * loading, or starts loadAd. Each failed attempt moves to the next queued id, and an empty queue
 * hands off to AdCenterManager's next rewarded position. The flags isLoadingAd, isTimeOut and
 * isLoadFinish are shared by the load callbacks and the delayed runnable in timeOutOperate.
 * showRewardedAd needs a loaded ad and the activity saved by becameForeground.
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
import com.vt.lib.adcenter.activity.RewardedPrepareActivity;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.AdmobInterstitialAdEntity;
import com.vt.lib.adcenter.listener.RewardedListener;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.AdConstants;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardedInterstitialSpecificAdManager {

    /**
     * Configured ids in the order they were added; never consumed, only copied into mLoadIdList on
     * each becameForeground.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Ids still to try in the current round; loadAd removes from the front, so the first id added
     * is tried first.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    private String rewardedType;
    /**
     * Id of the most recent load attempt, used only in logs and reports.
     */
    private String currentAdId;
    /**
     * Set only by becameForeground with a non-null activity; the show calls use it as the host
     * activity.
     */
    private Activity currentActivity;
    private Context context;

    /**
     * isLoadingAd stops loadRewardedAd from starting a second load chain; isShowingAd makes
     * showRewardedAd return while an ad is on screen.
     */
    private boolean isLoadingAd, isShowingAd;
    /**
     * The loaded ad waiting to be shown; null means none is ready, and it is cleared once shown.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;

    private static RewardedInterstitialSpecificAdManager rewardedInterstitialAdManager;
    /**
     * Set by the timeout runnable so a late load callback is dropped instead of advancing the
     * queue a second time.
     */
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;
    private RewardedListener rewardedAdListener;

    private RewardedInterstitialSpecificAdManager() {

    }

    /**
     * Lazily creates the single shared instance; synchronized so two threads cannot create two.
     */
    public static synchronized RewardedInterstitialSpecificAdManager instance() {
        if (rewardedInterstitialAdManager == null) {
            rewardedInterstitialAdManager = new RewardedInterstitialSpecificAdManager();
        }
        return rewardedInterstitialAdManager;
    }

    private void loadAd() {
        LogUtils.log("RewardedInterstitialAd loadAd");
        // The queue must hold at least one id: remove(0) on an empty list throws
        // IndexOutOfBoundsException, and this line is outside the try below.
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("RewardedInterstitialAd loadAd start load currentAdId="), currentAdId);
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            RewardedInterstitialAd.load(context, currentAdId,
                    adRequest, new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToLoad = " + loadAdError.getMessage());
                            // A timeout that already fired has moved on to the next id, so this
                            // late failure is dropped and the flag reset for the next attempt.
                            isLoadFinish = true;
                            if (isTimeOut) {
                                isTimeOut = false;
                                return;
                            } else {
                                // With ids [A, B]: A fails, the queue is [B] and loadAd tries B;
                                // if B fails the queue is empty, so loading stops and the next
                                // position is asked for.
                                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                                    isLoadingAd = false;
                                    AdCenterManager.getInstance().loadNextRewardedSpecificAdPosition(rewardedType);
                                } else {
                                    loadAd();
                                }
                                AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "admob");
                            }
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                            LogUtils.log("RewardedInterstitialAd loadAd onAdLoaded");
                            // The ad is cached before the timeout check, so even a late load makes
                            // isAdAvailable true, though the listener is not told.
                            rewardedInterstitialAd = ad;
                            rewardedInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                            LogUtils.log("RewardedInterstitialAd rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                            isLoadFinish = true;
                            if (isTimeOut) {
                                isTimeOut = false;
                                return;
                            } else {
                                isLoadingAd = false;
                                // Qualified so the outer manager's onAdLoaded runs rather than
                                // this callback's own method.
                                RewardedInterstitialSpecificAdManager.this.onAdLoaded();
                                ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
                            }
                        }
                    });
        } catch (Exception e) {
            // A synchronous exception from load falls back the same way as an asynchronous
            // failure, but is reported through adLoadFailed.
            isLoadFinish = true;
            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                AdCenterManager.getInstance().loadNextRewardedSpecificAdPosition(rewardedType);
            } else {
                loadAd();
            }
            ReporterController.getInstance().adLoadFailed("rewarded", currentAdId, String.valueOf(e.getLocalizedMessage()), "admob");
        }
    }

    /**
     * Attached to each ad when it loads; it drives isShowingAd and the close notification.
     */
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            LogUtils.log("RewardedInterstitialAd loadAd onAdDismissedFullScreenContent");
            isShowingAd = false;
            isLoadingAd = false;
            onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToShowFullScreenContent error = " + adError.getMessage());
            // A failed show is handled as a dismissal, so both flags reset and the listener still
            // gets onRewardedAdClosed.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            LogUtils.log("RewardedInterstitialAd loadAd onAdShowedFullScreenContent");
            isShowingAd = true;
            // A shown ad object is not reused: clearing it makes isAdAvailable false, so the next
            // loadRewardedAd fetches a new one.
            rewardedInterstitialAd = null;
            if (rewardedAdListener != null) rewardedAdListener.onAdShow();
        }
    };

    private void onAdFailedToLoad() {
        LogUtils.log("RewardedInterstitialAd onAdFailedToLoad");
        if (rewardedAdListener != null) rewardedAdListener.onRewardedAdFailedToLoad();
    }

    private void onAdLoaded() {
        LogUtils.log("RewardedInterstitialAd onAdLoaded");
        if (rewardedAdListener != null) {
            // The entity carries only the rewarded type, not the loaded ad itself.
            AdEntity adEntity = new AdmobInterstitialAdEntity();
            adEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(adEntity);
        }
    }

    private void onAdLoading() {
        LogUtils.log("RewardedInterstitialAd onAdLoading");
        if (rewardedAdListener != null) rewardedAdListener.onRewardedAdLoading();
    }

    private void onEarnedReward(int rewardAmount) {
        LogUtils.log("RewardedInterstitialAd onEarnedReward");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(rewardAmount, rewardedType);
        }
    }

    // If loading has not finished after the delay, mark it timed out and move on to the next id
    private void timeOutOperate() {
        // Resets the timeout flag, then posts a check on the main looper after
        // AdConstants.AD_TIMEOUT_DELAY; if the load has finished by then the check does nothing.
        isTimeOut = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish) return;
                // Marks the load timed out so its eventual callback is ignored, then advances just
                // as a failure would.
                isTimeOut = true;
                isLoadingAd = false;
                LogUtils.log("RewardedInterstitialAd rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "admob");
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextRewardedSpecificAdPosition(rewardedType);
                } else {
                    loadAd();
                }
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    public RewardedInterstitialSpecificAdManager addRewardedId(String id) {
        mIdList.add(id);
        return this;
    }

    /**
     * Flags are reset even when activity is null; otherwise the queue is refilled from mIdList on
     * each call, so every round starts again from the first id.
     */
    public void becameForeground(Activity activity) {
        isTimeOut = false;
        isLoadFinish = false;
        if (activity == null) return;
        currentActivity = activity;
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    public RewardedInterstitialSpecificAdManager init(Application application) {
        // Keeps the application context so loads do not hold on to an activity.
        this.context = application.getApplicationContext();
        return this;
    }

    public boolean isAdAvailable() {
        return rewardedInterstitialAd != null;
    }

    /**
     * Three cases: a cached ad is reported as loaded at once; a load in progress is reported as
     * loading; otherwise a new load chain starts.
     */
    public void loadRewardedAd() {
        LogUtils.log("RewardedInterstitialAd loadRewardedAd");
        if (isAdAvailable()) {
            onAdLoaded();
            LogUtils.log("RewardedInterstitialAd loadRewardedAd ad is exist");
        } else {
            AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialAd loadRewardedAd, isLoadingAd = "), isLoadingAd);
            if (isLoadingAd) {
                onAdLoading();
                return;
            }
            // Set before loadAd so that a call arriving while this load is running sees the flag
            // and does not start a second chain.
            isLoadingAd = true;
            onAdLoading();
            loadAd();
        }
    }

    public void onAdClosed() {
        LogUtils.log("RewardedInterstitialAd onAdClosed");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    public void registerRewardedAdListener(RewardedListener rewardedAdListener) {
        this.rewardedAdListener = rewardedAdListener;
    }

    public RewardedInterstitialSpecificAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    public void showRewardedAd() {
        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialAd showRewardedAd isShowingAd = "), isShowingAd);
        if (isShowingAd) {
            return;
        }
        if (rewardedInterstitialAd != null) {
            try {
                // When a prepare step is needed, RewardedPrepareActivity is started and this
                // method returns without showing the ad.
                final boolean needPrepare = AdCenterManager.getInstance().isNeedRewardPrepareLoading();
                if (needPrepare) {
                    RewardedPrepareActivity.start(currentActivity, 4);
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
     * Does not check for a null ad itself; a NullPointerException from a missing ad is caught and
     * only logged.
     */
    public void showRewardedAdNext() {
        try {
            rewardedInterstitialAd.show(currentActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    LogUtils.log("RewardedInterstitialAd  showRewardedAd  onUserEarnedReward  amount=" + rewardItem.getAmount());
                    // Passes the amount from the SDK's RewardItem together with the current
                    // rewarded type.
                    onEarnedReward(rewardItem.getAmount());
                }
            });
        } catch (Exception e) {
            AdLogHelper.logException(e, new StringBuilder("RewardedInterstitialAd  showRewardedAd  Exception ="));
        }
    }

    /**
     * Later ad events are then only logged, since every notification checks the listener for null.
     */
    public void unregisterRewardedAdListener() {
        rewardedAdListener = null;
    }
}
