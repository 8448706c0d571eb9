/*
 * Keeps one AdMob rewarded interstitial ad ready and shows it in the current activity, passing
 * load, show, close and reward events to one registered RewardedListener. Callers set up the
 * singleton with init, addRewardedId and setRewardedType. becameForeground then copies the
 * configured ids into a work queue, and loadRewardedAd tries them one at a time through loadAd
 * until one loads or the queue runs out; when it runs out, AdCenterManager is asked for its next
 * rewarded position. The load callbacks and the full-screen callback share the isLoadingAd,
 * isShowingAd, isLoadFinish and isTimeOut flags.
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

public class RewardedInterstitialAdManager {
    /**
     * Created lazily by instance and shared by every caller.
     */
    private static RewardedInterstitialAdManager rewardedInterstitialAdManager;
    /**
     * The loaded ad that is waiting to be shown. isAdAvailable reports whether it is non-null; the
     * load callback sets it and onAdShowedFullScreenContent clears it.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Application context set by init; every load request passes it, so init must run before the
     * first load.
     */
    private Context context;
    /**
     * Activity given to becameForeground; it is used to show the ad or to start
     * RewardedPrepareActivity.
     */
    private Activity currentActivity;
    private RewardedListener rewardedAdListener;
    /**
     * All configured ids, in the order they were added; loading copies this list and never removes
     * from it.
     */
    private List<String> mIdList = new ArrayList<>();
    private String currentAdId;
    /**
     * Per-cycle queue refilled from mIdList by becameForeground and consumed from the front, so
     * ids [a, b, c] are tried as a, then b if a fails, then c.
     */
    private List<String> mLoadIdList = new ArrayList<>();

    /**
     * When true, the next load callback only clears it and returns, so that result sends no event.
     */
    private boolean isTimeOut = false;
    /**
     * True from the start of loadRewardedAd until an ad loads or every queued id has failed; while
     * it is true, loadRewardedAd only reports loading.
     */
    private boolean isLoadingAd;
    private boolean isLoadFinish = false;
    /**
     * True between the showed and dismissed callbacks; showRewardedAd returns early while it is
     * set.
     */
    private boolean isShowingAd;
    private String rewardedType;

    private RewardedInterstitialAdManager() {

    }

    /**
     * Synchronized, so two threads making the first call still get the same instance.
     */
    public static synchronized RewardedInterstitialAdManager instance() {
        if (rewardedInterstitialAdManager == null) {
            rewardedInterstitialAdManager = new RewardedInterstitialAdManager();
        }
        return rewardedInterstitialAdManager;
    }

    /**
     * Takes the next id off the queue and requests it. On failure it recurses to the following id,
     * and only when the queue is empty does it clear isLoadingAd and hand off to AdCenterManager.
     * The queue must be non-empty on entry, because remove(0) runs outside the try.
     */
    private void loadAd() {
        LogUtils.log("RewardedInterstitialAd loadAd");
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("RewardedInterstitialAd loadAd start load currentAdId="), currentAdId);
        try {
            RewardedInterstitialAd.load(context, currentAdId, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToLoad = " + loadAdError.getMessage());
                    isLoadFinish = true;
                    // A result that arrives after a timeout has already moved on is dropped, and
                    // the flag is reset so the next load is not affected.
                    if (isTimeOut) {
                        isTimeOut = false;
                        return;
                    }
                    AdLogHelper.logLoadError(loadAdError , ReporterController.getInstance() , "rewarded",currentAdId,"admob");
                    // With queue [b] left after a fails, the else branch tries b; if b fails too,
                    // the queue is empty and the next position is requested.
                    if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                        isLoadingAd = false;
                        AdCenterManager.getInstance().loadNextRewardedAdPosition(rewardedType);
                    } else {
                        loadAd();
                    }
                }

                @Override
                public void onAdLoaded(RewardedInterstitialAd ad) {
                    LogUtils.log("RewardedInterstitialAd loadAd onAdLoaded");
                    // The ad is stored before the timeout check, so even a dropped late result
                    // leaves isAdAvailable true, and the next loadRewardedAd reports it as loaded.
                    RewardedInterstitialAdManager.this.rewardedInterstitialAd = ad;
                    rewardedInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    //以下顺序不能颠倒，必须先设置interstitialAd才能清除isTimeout或者是调用onAdLoaded();
                    LogUtils.log("RewardedInterstitialAd rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                    isLoadFinish = true;
                    if (isTimeOut) {
                        isTimeOut = false;
                        return;
                    }
                    isLoadingAd = false;
                    RewardedInterstitialAdManager.this.onAdLoaded();
                    ReporterController.getInstance().adShow("rewarded",currentAdId,"admob");
                }
            });
        } catch (Exception e) {
            // An exception thrown synchronously by load is handled like a load failure: the next
            // id is tried, or the next position if none is left. String.valueOf turns a null
            // message into the text "null".
            isLoadFinish = true;
            isLoadingAd = false;
            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                AdCenterManager.getInstance().loadNextRewardedAdPosition(rewardedType);
            } else {
                loadAd();
            }
            ReporterController.getInstance().adLoadFailed("rewarded",currentAdId,String.valueOf(e.getLocalizedMessage()),"admob");
        }
    }

    private void timeOutOperate() {
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (isLoadFinish) return;
                        isTimeOut = true;
                        isLoadingAd = false;
                        LogUtils.log("RewardedInterstitialAd rewarded timeout");
                        ReporterController.getInstance().adTimeout("rewarded",currentAdId,"admob");
                        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                            AdCenterManager.getInstance().loadNextRewardedAdPosition(rewardedType);
                        } else {
                            loadAd();
                        }
                    }
                }, AdConstants.AD_TIMEOUT_DELAY);
    }

    /**
     * Takes effect at the next becameForeground, because only that copies mIdList into the queue;
     * a duplicate id is tried twice.
     */
    public RewardedInterstitialAdManager addRewardedId(String id) {
        mIdList.add(id);
        return this;
    }

    /**
     * The timeout flags are reset before the null check, so a null activity still clears them but
     * leaves the queue and the stored activity unchanged.
     */
    public void becameForeground(Activity currentActivity) {
        isTimeOut = false;
        isLoadFinish = false;
        if (currentActivity == null) {
            return;
        }
        this.currentActivity = currentActivity;
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    public RewardedInterstitialAdManager init(Application application) {
        this.context = application.getApplicationContext();
        return this;
    }

    public boolean isAdAvailable() {
        return rewardedInterstitialAd != null;
    }

    /**
     * Has three outcomes. An ad already held is reported as loaded at once. A load already in
     * progress is reported as loading. Otherwise the method marks loading and starts loadAd on the
     * queue that becameForeground filled.
     */
    public void loadRewardedAd() {
        LogUtils.log("RewardedInterstitialAd loadRewardedAd");
        if (isAdAvailable()) {
            onAdLoaded();
            LogUtils.log("RewardedInterstitialAd loadRewardedAd ad is exist");
            return;
        }
        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialAd loadRewardedAd, isLoadingAd = "), isLoadingAd);
        if (isLoadingAd) {
            onAdLoading();
            return;
        }
        isLoadingAd = true;
        onAdLoading();
        loadAd();
    }

    public void onAdClosed() {
        LogUtils.log("RewardedInterstitialAd onAdClosed");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    /**
     * Attached to each ad as soon as it loads; it drives the show and close events.
     */
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            LogUtils.log("RewardedInterstitialAd loadAd onAdDismissedFullScreenContent");
            // Clearing isShowingAd lets showRewardedAd accept the next call; no new load is
            // started here.
            isShowingAd = false;
            isLoadingAd = false;
            onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToShowFullScreenContent error = " + adError.getMessage());
            // A failed show is treated as a dismissal, so the listener still gets
            // onRewardedAdClosed. The held ad is not cleared, so it remains available.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            LogUtils.log("RewardedInterstitialAd loadAd onAdShowedFullScreenContent");
            isShowingAd = true;
            // The ad is released as soon as it is on screen, so isAdAvailable turns false and the
            // next loadRewardedAd requests a new one.
            rewardedInterstitialAd = null;
            if (rewardedAdListener != null) {
                rewardedAdListener.onAdShow();
            }
        }
    };

    private void onAdFailedToLoad() {
        LogUtils.log("RewardedInterstitialAd onAdFailedToLoad");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    /**
     * Builds the entity from currentAdId and rewardedType; nothing is sent when no listener is
     * registered.
     */
    private void onAdLoaded() {
        LogUtils.log("RewardedInterstitialAd onAdLoaded");
        if (rewardedAdListener != null) {
            AdEntity adEntity = new AdmobInterstitialAdEntity();
            adEntity.setAdId(currentAdId);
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
     * Holds a single listener; registering another replaces the previous one.
     */
    public void registerRewardedAdListener(RewardedListener rewardedAdListener) {
        this.rewardedAdListener = rewardedAdListener;
    }

    public RewardedInterstitialAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    /**
     * Does nothing while an ad is showing or none is held. Otherwise it either opens
     * RewardedPrepareActivity or shows the ad directly; exceptions are logged and not rethrown.
     */
    public void showRewardedAd() {
        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialAd showRewardedAd isShowingAd = "), isShowingAd);
        if (isShowingAd) return;
        if (rewardedInterstitialAd != null) {
            try {
                if (AdCenterManager.getInstance().isNeedRewardPrepareLoading()) {
                    // The second argument is 0 here and 1 in
                    // RewardedInterstitialIndependAdManager.
                    RewardedPrepareActivity.start(currentActivity, 0);
                } else {
                    showRewardedAdNext();
                }
            } catch (Exception e) {
                AdLogHelper.logException( e , new StringBuilder("RewardedInterstitialAd  showRewardedAd  e ="));
            }
        } else {
            LogUtils.log("RewardedInterstitialAd  showRewardedAd  rewardedInterstitialAd is null");
        }
    }

    /**
     * Shows the held ad on currentActivity with no null check of its own; any exception, including
     * one from a null ad, is caught and logged. Reward amounts are passed to onEarnedReward.
     */
    public void showRewardedAdNext() {
        try {
            rewardedInterstitialAd.show(currentActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem item) {
                    LogUtils.log("RewardedInterstitialAd  showRewardedAd  onUserEarnedReward  amount=" + item.getAmount());
                    onEarnedReward(item.getAmount());
                }
            });
        } catch (Exception e) {
            AdLogHelper.logException(e , new StringBuilder("RewardedInterstitialAd  showRewardedAd  e ="));
        }
    }

    public void unregisterRewardedAdListener() {
        this.rewardedAdListener = null;
    }
}
