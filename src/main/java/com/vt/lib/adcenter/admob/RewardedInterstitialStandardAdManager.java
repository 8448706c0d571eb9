/*
 * Loads and shows an AdMob rewarded interstitial ad through one shared instance that tries a list
 * of ad unit ids in order. Callers register ids and call init with an Application, then
 * becameForeground copies the ids into a working queue and starts loading. Each failed load or
 * exception takes the next id, and once the queue is empty control passes to AdCenterManager for
 * the next rewarded position. A loaded ad is held until shown, and load, show, close and reward
 * events are relayed to the single registered RewardedListener. The flags isLoadingAd,
 * isShowingAd, isTimeOut and isLoadFinish are shared between the load callbacks, the show
 * callbacks and the public entry points.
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

/**
 * admob RewardedInterstitialAdManager
 */
public class RewardedInterstitialStandardAdManager {

    /**
     * Created lazily by instance() and kept for the life of the process.
     */
    private static RewardedInterstitialStandardAdManager rewardedInterstitialAdManager;
    private Activity currentActivity;
    private Context context;
    private RewardedListener rewardedAdListener;
    /**
     * Every id passed to addRewardedId, in call order and with duplicates kept; nothing in this
     * class removes from it.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Working queue rebuilt from mIdList on each becameForeground; loadAd consumes it from the
     * front.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    /**
     * Set when a timed-out load has already been abandoned, so its late callback is ignored once
     * and the flag is cleared.
     */
    private boolean isTimeOut = false;
    /**
     * Set by every load outcome (success, failure or exception), letting a pending timeout tell
     * that the load already ended.
     */
    private boolean isLoadFinish = false;
    /**
     * Holds the loaded ad until it starts showing; isAdAvailable and showRewardedAd both depend on
     * it.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Blocks a second load from starting while one is in flight; cleared on success, on queue
     * exhaustion and on dismissal.
     */
    private boolean isLoadingAd;
    private boolean isShowingAd;
    private String rewardedType;
    private String currentAdId;

    private RewardedInterstitialStandardAdManager() {
    }

    /**
     * Synchronized so that two threads calling it for the first time still get the same instance.
     */
    public static synchronized RewardedInterstitialStandardAdManager instance() {
        if (rewardedInterstitialAdManager == null) {
            rewardedInterstitialAdManager = new RewardedInterstitialStandardAdManager();
        }
        return rewardedInterstitialAdManager;
    }

    /**
     * 广告id的添加
     */
    public RewardedInterstitialStandardAdManager addRewardedId(String id) {
        mIdList.add(id);
        return this;
    }

    /**
     * 初始化
     */
    public RewardedInterstitialStandardAdManager init(Application application) {
        // The application context is what loadAd passes to RewardedInterstitialAd.load, so init
        // must run before any load.
        context = application.getApplicationContext();
        return this;
    }

    /**
     * 进入前台
     */
    public void becameForeground(Activity activity) {
        // The flags are reset before the null check, so even a null activity clears any timeout
        // state left from the previous cycle.
        isTimeOut = false;
        isLoadFinish = false;
        if (activity == null) {
            return;
        }
        currentActivity = activity;
        // Restarts the walk from the first id: with ids [A, B] and only [B] left, the queue
        // becomes [A, B] again.
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    /**
     * Attached to each ad in onAdLoaded; it turns the SDK's full-screen events into listener
     * calls.
     */
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            LogUtils.log("RewardedInterstitialStandardAd loadAd onAdShowedFullScreenContent");
            isShowingAd = true;
            // Clearing the reference makes isAdAvailable false, so the next loadRewardedAd fetches
            // a fresh ad instead of reporting the one being shown.
            rewardedInterstitialAd = null;
            if (rewardedAdListener != null) {
                rewardedAdListener.onAdShow();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            LogUtils.log("RewardedInterstitialStandardAd loadAd onAdDismissedFullScreenContent");
            isShowingAd = false;
            isLoadingAd = false;
            onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            LogUtils.log("RewardedInterstitialStandardAd loadAd onAdFailedToShowFullScreenContent error = " + adError.getMessage());
            // A failed show is handled like a dismissal: the flags reset and the listener gets
            // onRewardedAdClosed without onAdShow. The ad reference is not cleared on this path,
            // so it stays available.
            onAdDismissedFullScreenContent();
        }
    };

    private void loadAd() {
        LogUtils.log("RewardedInterstitialStandardAd loadAd");
        // Removing the head means each id is tried at most once per walk; with [A, B], the first
        // call loads A and leaves [B]. The queue must not be empty here, because this line is
        // outside the try.
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("RewardedInterstitialStandardAd loadAd start load currentAdId="), currentAdId);
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The load is asynchronous; the outcome arrives on the callback below, which reads
            // currentAdId as it stands at that moment.
            RewardedInterstitialAd.load(context,
                    currentAdId,
                    adRequest, new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                            LogUtils.log("RewardedInterstitialStandardAd loadAd onAdLoaded");
                            rewardedInterstitialAd = ad;
                            rewardedInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                            LogUtils.log("RewardedInterstitialStandardAd rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                            isLoadFinish = true;
                            // A result that arrives after the timeout is kept in
                            // rewardedInterstitialAd but not reported, because the chain has
                            // already moved to another id.
                            if (isTimeOut) {
                                isTimeOut = false;
                                return;
                            }
                            isLoadingAd = false;

                            // Callback
                            RewardedInterstitialStandardAdManager.this.onAdLoaded();
                            ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
                        }

                        // Handle the error.
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            LogUtils.log("RewardedInterstitialStandardAd loadAd onAdFailedToLoad = " + loadAdError.getMessage());
                            isLoadFinish = true;
                            if (isTimeOut) {
                                isTimeOut = false;
                                return;
                            }

                            AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "admob");
                            // failed, goto load next
                            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                                isLoadingAd = false;
                                AdCenterManager.getInstance().loadNextRewardedStandardAdPosition(rewardedType);
                            } else {
                                loadAd();
                            }
                        }
                    }
                    );
        } catch (Exception e) {
            // A synchronous exception while starting the load follows the same fallback as the
            // failure callback.
            isLoadFinish = true;
            // failed, goto load next
            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                isLoadingAd = false;
                AdCenterManager.getInstance().loadNextRewardedStandardAdPosition(rewardedType);
            } else {
                loadAd();
            }
            ReporterController.getInstance().adLoadFailed("rewarded", currentAdId, String.valueOf(e.getLocalizedMessage()), "admob");
        }
    }

    /**
     * load失败回调
     */
    private void onAdFailedToLoad() {
        LogUtils.log("RewardedInterstitialStandardAd onAdFailedToLoad");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    /**
     * load成功回调
     */
    private void onAdLoaded() {
        LogUtils.log("RewardedInterstitialStandardAd onAdLoaded");
        if (rewardedAdListener != null) {
            // A new entity is built on each call and carries only the rewarded type.
            AdEntity adEntity = new AdmobInterstitialAdEntity();
            adEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(adEntity);
        }
    }

    /**
     * load中回调
     */
    private void onAdLoading() {
        LogUtils.log("RewardedInterstitialStandardAd onAdLoading");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdLoading();
        }
    }

    /**
     * 用户获得奖励回调
     */
    private void onEarnedReward(int amount) {
        LogUtils.log("RewardedInterstitialStandardAd onEarnedReward");
        if (rewardedAdListener != null) {
            // The amount comes from the SDK's RewardItem and is passed on together with the
            // current rewarded type.
            rewardedAdListener.onUserEarnedReward(amount, rewardedType);
        }
    }

    /**
     * 广告关闭回调
     */
    public void onAdClosed() {
        LogUtils.log("RewardedInterstitialStandardAd onAdClosed");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    /**
     * 回调设置
     */
    public void registerRewardedAdListener(RewardedListener listener) {
        // Only one listener is kept; registering another one replaces the previous.
        rewardedAdListener = listener;
    }

    /**
     * 广告类型设置
     *
     * @param type 广告类型
     */
    public RewardedInterstitialStandardAdManager setRewardedType(String type) {
        // The type is sent with the loaded, closed and reward events, and to AdCenterManager on
        // fallback, so it should be set before loading.
        rewardedType = type;
        return this;
    }

    /**
     * 超时后依次load下一个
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
                isLoadingAd = false;
                LogUtils.log("RewardedInterstitialStandardAd rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "admob");
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance()
                            .loadNextRewardedStandardAdPosition(rewardedType);
                } else {
                    loadAd();
                }
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    public void loadRewardedAd() {
        LogUtils.log("RewardedInterstitialStandardAd loadRewardedAd");
        // An ad that is already held is reported as loaded at once, without a network request.
        if (isAdAvailable()) {
            onAdLoaded();
            LogUtils.log("RewardedInterstitialStandardAd loadRewardedAd ad is exist");
            return;
        }
        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialStandardAd loadRewardedAd, isLoadingAd = "), isLoadingAd);
        // A repeat call during a load only repeats the loading notice.
        if (isLoadingAd) {
            onAdLoading();
            return;
        }
        // Set before loadAd so that calls arriving during the load take the branch above.
        isLoadingAd = true;
        //广告 load中回调
        onAdLoading();
        loadAd();
    }

    public void showRewardedAd() {
        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialStandardAd showRewardedAd isShowingAd = "), isShowingAd);
        // Blocks a second show between onAdShowedFullScreenContent and dismissal.
        if (isShowingAd) {
            return;
        }
        if (rewardedInterstitialAd == null) {
            LogUtils.log("RewardedInterstitialStandardAd  showRewardedAd  rewardedInterstitialAd is null");
            return;
        }
        try {
            // When AdCenterManager asks for a prepare screen, RewardedPrepareActivity is started
            // on currentActivity with 2, and showRewardedAdNext is not called here.
            if (AdCenterManager.getInstance().isNeedRewardPrepareLoading()) {
                RewardedPrepareActivity.start(currentActivity, 2);
            } else {
                showRewardedAdNext();
            }
        } catch (Exception e) {
            AdLogHelper.logException(e, new StringBuilder("RewardedInterstitialStandardAd  showRewardedAd  e ="));
        }
    }

    public void showRewardedAdNext() {
        try {
            // Shows the ad on the activity stored by becameForeground; any exception, including
            // one from a null ad, is caught and logged.
            rewardedInterstitialAd.show(currentActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    LogUtils.log("RewardedInterstitialStandardAd  showRewardedAd  onUserEarnedReward  amount=" + rewardItem.getAmount());
                    onEarnedReward(rewardItem.getAmount());
                }
            });
        } catch (Exception e) {
            AdLogHelper.logException(e, new StringBuilder("RewardedInterstitialStandardAd  showRewardedAd  Exception ="));
        }
    }

    /**
     * After this call, every listener call is skipped by its null check.
     */
    public void unregisterRewardedAdListener() {
        rewardedAdListener = null;
    }

    /**
     * True from a successful load until the ad starts showing, and still true after a failed show.
     */
    public boolean isAdAvailable() {
        return rewardedInterstitialAd != null;
    }
}
