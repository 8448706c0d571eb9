/*
 * Loads and shows AdMob rewarded interstitial ads through one app-wide singleton, trying a list of
 * ad unit ids in turn until one loads. After init stores the application context and addRewardedId
 * fills the id list, becameForeground copies that list into a working queue and calls
 * loadRewardedAd. loadRewardedAd either reports an ad that is already loaded or starts loadAd.
 * loadAd takes the next id; on failure it moves to the following id, and once the queue is empty
 * it hands off to AdCenterManager's next rewarded position. showRewardedAd later plays the loaded
 * ad on the stored activity, while the registered RewardedListener hears loading, loaded, shown,
 * closed and reward events, and the load and show callbacks share the isLoadingAd, isShowingAd,
 * isLoadFinish and isTimeOut flags.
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

public class RewardedInterstitialSpsixAdManager {

    private static RewardedInterstitialSpsixAdManager rewardedInterstitialAdManager;
    /**
     * Id most recently taken from mLoadIdList; the load callbacks and reporter calls use it as the
     * id of the current request.
     */
    private String currentAdId;
    private boolean isLoadingAd, isShowingAd;
    private Context context;
    /**
     * Activity passed to becameForeground; both the prepare screen and the ad show run on it.
     */
    private Activity currentActivity;
    private RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * mIdList holds the configured ids in the order they were added, and mLoadIdList is the
     * working copy for one round, which loadAd uses up from the front.
     */
    private List<String> mIdList = new ArrayList<>();
    private List<String> mLoadIdList = new ArrayList<>();
    /**
     * Every load result sets isLoadFinish, and while isTimeOut is true a load callback drops its
     * result once and clears the flag.
     */
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;
    private String rewardedType;
    private RewardedListener rewardedAdListener;

    /**
     * Synchronized so that two concurrent first calls still create a single object.
     */
    public static synchronized RewardedInterstitialSpsixAdManager instance() {
        if (rewardedInterstitialAdManager == null) {
            rewardedInterstitialAdManager = new RewardedInterstitialSpsixAdManager();
        }
        return rewardedInterstitialAdManager;
    }

    private RewardedInterstitialSpsixAdManager() {
    }

    /**
     * Must run before any load, because loadAd passes this context to RewardedInterstitialAd.load.
     */
    public RewardedInterstitialSpsixAdManager init(Application application) {
        this.context = application.getApplicationContext();
        return this;
    }

    /**
     * Appends without checking, so a duplicate id is tried again within a round, and the call
     * order sets the try order.
     */
    public RewardedInterstitialSpsixAdManager addRewardedId(String ids) {
        mIdList.add(ids);
        return this;
    }

    // 监听前后台切换
    public void becameForeground(Activity activity) {
        // The flags are reset before the null check, so even a null activity clears timeout state;
        // a real activity refills the queue, so ids [A, B] give the queue [A, B] and start a new
        // round.
        isTimeOut = false;
        isLoadFinish = false;
        if (activity == null) {
            return;
        }
        this.currentActivity = activity;
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    private void loadAd() {
        LogUtils.log("RewardedInterstitialAd loadAd");
        // Each attempt shortens the queue by one, so ids [A, B] allow two tries before the
        // fallback.
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("RewardedInterstitialAd loadAd start load currentAdId="), currentAdId);
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedInterstitialAd.load(context, currentAdId, adRequest,
                    new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedInterstitialAd newAd) {
                            LogUtils.log("RewardedInterstitialAd loadAd onAdLoaded");
                            // The ad is stored and its callback attached before the timeout check,
                            // so a late ad still counts as available, and its show events go to
                            // fullScreenContentCallback.
                            rewardedInterstitialAd = newAd;
                            rewardedInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                            LogUtils.log("RewardedInterstitialAd rewarded onAdLoaded isTimeOut="
                                    + isTimeOut + ",currentAdId=" + currentAdId);
                            isLoadFinish = true;
                            // A result that arrives after the timeout path has moved on is not
                            // announced; clearing the flag lets the next result be handled
                            // normally.
                            if (isTimeOut) {
                                isTimeOut = false;
                                return;
                            }
                            // Loading is cleared before the listener is notified, so a listener
                            // that calls loadRewardedAd takes the ad-available branch.
                            isLoadingAd = false;
                            RewardedInterstitialSpsixAdManager.this.onAdLoaded();
                            ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToLoad = "
                                    + loadAdError.getMessage());
                            isLoadFinish = true;
                            if (isTimeOut) {
                                isTimeOut = false;
                                return;
                            }
                            AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId,
                                    "admob");
                            // With no ids left, the round ends and AdCenterManager picks the next
                            // position for rewardedType; otherwise the next id is tried, so if A
                            // fails with [B] left, B is loaded.
                            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                                isLoadingAd = false;
                                AdCenterManager.getInstance().loadNextRewardedSpsixAdPosition(rewardedType);
                            } else {
                                loadAd();
                            }
                        }
                    });
        } catch (Exception e) {
            // A synchronous exception from load is handled like a failed result, but it is
            // reported through adLoadFailed rather than logLoadError.
            isLoadFinish = true;
            isLoadingAd = false;
            ReporterController.getInstance().adLoadFailed("rewarded", currentAdId,
                    String.valueOf(e.getLocalizedMessage()), "admob");
            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                AdCenterManager.getInstance().loadNextRewardedSpsixAdPosition(rewardedType);
            } else {
                loadAd();
            }
        }
    }

    /**
     * Callback for full screen content events.
     */
    private FullScreenContentCallback fullScreenContentCallback =
            new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    LogUtils.log("RewardedInterstitialAd loadAd onAdShowedFullScreenContent");
                    // Clearing the reference makes isAdAvailable false, so the next loadRewardedAd
                    // requests a fresh ad instead of reusing one already shown.
                    isShowingAd = true;
                    rewardedInterstitialAd = null;
                    if (rewardedAdListener != null) {
                        rewardedAdListener.onAdShow();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToShowFullScreenContent"
                            + " error = " + adError.getMessage());
                    // A show failure is routed through the dismiss path, so the flags are reset
                    // and the listener still gets onRewardedAdClosed.
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    LogUtils.log("RewardedInterstitialAd loadAd onAdDismissedFullScreenContent");
                    isShowingAd = false;
                    // Clearing isLoadingAd here lets the next loadRewardedAd start a new request.
                    isLoadingAd = false;
                    onAdClosed();
                }
            };

    private void onAdFailedToLoad() {
        LogUtils.log("RewardedInterstitialAd onAdFailedToLoad");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    private void onAdLoaded() {
        LogUtils.log("RewardedInterstitialAd onAdLoaded");
        if (rewardedAdListener != null) {
            // The listener gets a new AdmobInterstitialAdEntity that carries only rewardedType,
            // not the loaded ad itself.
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

    /**
     * 当前活动显示广告关闭广告
     */
    public void onAdClosed() {
        LogUtils.log("RewardedInterstitialAd onAdClosed");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    /**
     * rewarded is the amount from the RewardItem, passed on together with the current
     * rewardedType.
     */
    private void onEarnedReward(int rewarded) {
        LogUtils.log("RewardedInterstitialAd onEarnedReward");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(rewarded, rewardedType);
        }
    }

    public boolean isAdAvailable() {
        return (rewardedInterstitialAd != null);
    }

    /**
     * There are three outcomes: a stored ad is reported as loaded; a request in flight is reported
     * as loading again without a second request; otherwise the loading flag is set and loadAd
     * starts from the front of the queue.
     */
    public void loadRewardedAd() {
        LogUtils.log("RewardedInterstitialAd loadRewardedAd");
        // 广告存在
        if (isAdAvailable()) {
            // 通知可以显示
            onAdLoaded();
            LogUtils.log("RewardedInterstitialAd loadRewardedAd ad is exist");
            return;
        }

        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialAd loadRewardedAd, isLoadingAd = "), isLoadingAd);

        // 处于加载中
        if (isLoadingAd) {
            onAdLoading();
        } else {  // 处于没有加载状态
            isLoadingAd = true;
            // 通知加载中
            onAdLoading();
            // 请求广告
            loadAd();
        }
    }

    /**
     * 显示广告
     */
    public void showRewardedAd() {
        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialAd showRewardedAd isShowingAd = "), isShowingAd);
        // Calls made while an ad is on screen are ignored, and with no ad loaded the call only
        // logs.
        if (isShowingAd) {
            return;
        }
        if (rewardedInterstitialAd != null) {
            try {
                // When AdCenterManager asks for the prepare screen, RewardedPrepareActivity is
                // started with 10 and the ad is not shown from this method.
                if (AdCenterManager.getInstance().isNeedRewardPrepareLoading()) {
                    RewardedPrepareActivity.start(currentActivity, 10);
                } else {
                    showRewardedAdNext();
                }
            } catch (Exception e) {
                AdLogHelper.logException(e, new StringBuilder("RewardedInterstitialAd  showRewardedAd  Exception ="));
            }
        } else {
            LogUtils.log("RewardedInterstitialAd  showRewardedAd  rewardedInterstitialAd is null");
        }
    }

    /**
     * Any exception from show, including one caused by a missing ad, is logged and swallowed so
     * the caller carries on.
     */
    public void showRewardedAdNext() {
        try {
            rewardedInterstitialAd.show(currentActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    LogUtils.log("RewardedInterstitialAd  showRewardedAd  onUserEarnedReward " +
                            " amount=" + rewardItem.getAmount());
                    onEarnedReward(rewardItem.getAmount());
                }
            });
        } catch (Exception e) {
            AdLogHelper.logException(e, new StringBuilder("RewardedInterstitialAd  showRewardedAd  Exception ="));
        }
    }

    private void timeOutOperate() {
        isTimeOut = false;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish) { //当前广告已经加载完成以后，不需要超时处理了
                    return;
                }
                isTimeOut = true;
                isLoadingAd = false;
                LogUtils.log("RewardedInterstitialAd rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "admob");
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextRewardedSpsixAdPosition(rewardedType);
                } else {
                    loadAd();
                }
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    // 注册通知回调
    public void registerRewardedAdListener(RewardedListener listener) {
        // Only one listener is held: registering replaces the previous one, and after unregister
        // every event is dropped.
        this.rewardedAdListener = listener;
    }

    public void unregisterRewardedAdListener() {
        rewardedAdListener = null;
    }

    /**
     * rewardedType is passed to the listener callbacks and to AdCenterManager's fallback, so it
     * should be set before loading starts.
     */
    public RewardedInterstitialSpsixAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }
}
