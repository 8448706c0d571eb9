/*
 * Drives one AppLovin MAX rewarded ad unit as a process-wide singleton. Callers configure it
 * through init, setRewardedType and addOneRewardedId, and register a RewardedListener.
 * becameForeground then fills the load queue and calls loadRewardedAd, which either reuses a ready
 * ad or calls loadAd. loadAd takes the next id from the queue and attaches an SDK listener that
 * turns MAX callbacks into RewardedListener calls and reporter events. The flags isLoadingAd,
 * isShowingAd, isTimeOut and isLoadFinish are shared between the public calls, the SDK callbacks
 * and the main-thread timeout runnable.
 */
package com.vt.lib.adcenter.applovin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.ApplovinRewardedAdEntity;
import com.vt.lib.adcenter.listener.RewardedListener;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.AdConstants;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApplovinRewardedStandardAdManager {
    private RewardedListener rewardedAdListener;
    private MaxRewardedAd rewardedAd;
    private boolean isLoadingAd;
    private boolean isShowingAd;
    private Context context;
    /**
     * Wall-clock milliseconds of the last accepted load. It is only written in this class.
     */
    private long loadAdTime = 0L;
    private static ApplovinRewardedStandardAdManager rewardedAdManager;
    private Activity currentActivity;
    private String rewardedType;
    private String currentAdId;
    /**
     * Configured ad unit ids. addOneRewardedId replaces the contents, so this list holds at most
     * one id.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Working queue that becameForeground refills from mIdList. Each loadAd call consumes the
     * head.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    /**
     * Set by the timeout runnable. The next load callback sees it, clears it and discards that
     * late result.
     */
    private boolean isTimeOut = false;
    /**
     * Set by either load callback so that a pending timeout runnable knows the request already
     * finished.
     */
    private boolean isLoadFinish = false;
    private String placement;

    /**
     * Lazily created under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized ApplovinRewardedStandardAdManager instance() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new ApplovinRewardedStandardAdManager();
        }
        return rewardedAdManager;
    }

    private ApplovinRewardedStandardAdManager() {

    }

    private void loadAd() {
        Log.i("RewardedAd", "loadAd1.");
        // Precondition: the queue must be non-empty, otherwise remove(0) throws
        // IndexOutOfBoundsException, for example when addOneRewardedId was never called.
        currentAdId = mLoadIdList.remove(0);
        LogUtils.log("applovin rewarded start load currentAdId=" + currentAdId);
        rewardedAd = MaxRewardedAd.getInstance(currentAdId, currentActivity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.i("RewardedAd", "loadAd1, onAdLoaded = " + rewardedAd);
                try {
                    String networkName = ad.getNetworkName();
                    if (!TextUtils.isEmpty(networkName)) {
                        LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = " + networkName + ", id = " + currentAdId);
                    } else {
                        LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = null , id = " + currentAdId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LogUtils.log("applovin rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                isLoadFinish = true;
                // The timeout has already moved on to the next ad position, so this success is
                // ignored. Resetting the flag keeps it from swallowing a later load.
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }

                isLoadingAd = false;
                loadAdTime = new Date().getTime();
                ApplovinRewardedStandardAdManager.this.onAdLoaded();
                // The reporter receives adShow at load time, not when the ad is displayed.
                ReporterController.getInstance().adShow("rewarded", currentAdId, "applovin");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.i("RewardedAd", "loadAd1, onAdFailedToLoad = " + error);
                LogUtils.log("applovin rewarded adapter onAdLoadFailed id=" + currentAdId + ",error = " + error.toString());
                LogUtils.log("applovin rewarded onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + error.toString());
                isLoadFinish = true;
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }

                isLoadingAd = false;
                // Once the queue is used up, fallback is handed to AdCenterManager; otherwise the
                // listener just gets a failure. With the single id from addOneRewardedId,
                // remove(0) leaves the queue empty, so a failure always goes to the next position.
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextRewardedStandardAdPosition(rewardedType);
                } else {
                    onAdFailedToLoad();
                }

                AdLogHelper.logMaxError(error, ReporterController.getInstance(), "rewarded", currentAdId, "applovin");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // Dropping rewardedAd makes isAdAvailable false, so the next loadRewardedAd starts
                // a fresh request instead of reusing the shown ad.
                isShowingAd = false;
                rewardedAd = null;
                isLoadingAd = false;
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedAdLoading();
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedAdClosed(rewardedType);
                }
                if (rewardedAdListener != null) {
                    rewardedAdListener.onUserEarnedReward(0, rewardedType);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Resets the same state as a successful display and reports the failure to the
                // listener as a close.
                isShowingAd = false;
                rewardedAd = null;
                isLoadingAd = false;
                onAdClosed();
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                Log.i("RewardedAd", "rewardedAd1, onUserEarnedReward.");
                onEarnedReward(reward.getAmount());
            }
        });

        rewardedAd.loadAd();
    }

    /**
     * Replaces any earlier id instead of appending. The placement is kept for showRewardedAd.
     */
    public ApplovinRewardedStandardAdManager addOneRewardedId(String admobRewardedAdId, String placement) {
        this.mIdList.clear();
        this.mIdList.add(admobRewardedAdId);
        this.placement = placement;
        return this;
    }

    public void becameForeground(Activity currentActivity) {
        // Both flags are cleared before the null check, so even a call with a null activity resets
        // the timeout state.
        this.isTimeOut = false;
        this.isLoadFinish = false;

        if (currentActivity == null) {
            return;
        }

        this.currentActivity = currentActivity;

        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    public ApplovinRewardedStandardAdManager init(Application application) {
        this.context = application.getApplicationContext();
        return this;
    }

    public boolean isAdAvailable() {
        return rewardedAd != null && rewardedAd.isReady();
    }

    /**
     * Handles three cases: a ready ad is reported as loaded without a new request; a request in
     * flight only reports loading; otherwise it marks loading, notifies the listener and starts
     * loadAd.
     */
    public void loadRewardedAd() {
        Log.i("RewardedAd", "loadRewardedAd.");
        if (isAdAvailable()) {
            onAdLoaded();
            return;
        }

        Log.i("RewardedAd", "loadRewardedAd, isLoadingAd = " + isLoadingAd);
        if (isLoadingAd) {
            onAdLoading();
            return;
        }

        // Set before loadAd so a repeated call during the request takes the in-flight branch
        // instead of starting a second load.
        isLoadingAd = true;
        onAdLoading();
        loadAd();
    }

    public void registerRewardedAdListener(RewardedListener rewardedAdListener) {
        this.rewardedAdListener = rewardedAdListener;
    }

    public ApplovinRewardedStandardAdManager setRewardedType(String type) {
        this.rewardedType = type;
        return this;
    }

    /**
     * Does nothing, with no callback, when a show is already in progress or no ad is ready.
     * isShowingAd is cleared again by the display callbacks.
     */
    public void showRewardedAd() {
        Log.i("RewardedAd", "showRewardedAd, isShowingAd = " + isShowingAd);
        if (!isShowingAd) {
            Log.i("RewardedAd", "showRewardedAd, rewardedAd = " + rewardedAd);
            if (isAdAvailable()) {
                isShowingAd = true;
                // Uses the placement stored by addOneRewardedId and falls back to the plain showAd
                // when it is null or empty.
                if (!TextUtils.isEmpty(placement)) {
                    rewardedAd.showAd(placement);
                    LogUtils.log("applovin interstitial show placement = " + placement);
                } else {
                    rewardedAd.showAd();
                    LogUtils.log("applovin interstitial show placement is null");
                }
            }
        }
    }

    /**
     * Same as showRewardedAd, but the argument is used instead of the stored placement, and the
     * stored field is left unchanged.
     */
    public void showRewardedAdWithPlacement(String placement) {
        Log.i("RewardedAd", "showRewardedAd, isShowingAd = " + isShowingAd);
        if (!isShowingAd) {
            Log.i("RewardedAd", "showRewardedAd, rewardedAd = " + rewardedAd);
            if (isAdAvailable()) {
                isShowingAd = true;
                if (!TextUtils.isEmpty(placement)) {
                    rewardedAd.showAd(placement);
                    LogUtils.log("applovin interstitial show placement = " + placement);
                } else {
                    rewardedAd.showAd();
                    LogUtils.log("applovin interstitial show placement is null");
                }
            }
        }
    }

    public void unregisterRewardedAdListener() {
        rewardedAdListener = null;
    }

    private void onEarnedReward(int rewardAmount) {
        Log.i("RewardedAd", "onEarnedReward.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(rewardAmount, rewardedType);
        }
    }

    private void onAdClosed() {
        Log.i("RewardedAd", "onAdClosed.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    private void onAdFailedToLoad() {
        Log.i("RewardedAd", "onAdFailedToLoad.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    /**
     * Builds a new entity on each call that carries only the current rewardedType. Nothing is
     * built when no listener is registered.
     */
    private void onAdLoaded() {
        Log.i("RewardedAd", "onAdLoaded.");
        if (rewardedAdListener != null) {
            AdEntity adEntity = new ApplovinRewardedAdEntity();
            adEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(adEntity);
        }
    }

    private void onAdLoading() {
        Log.i("RewardedAd", "onAdLoading.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdLoading();
        }
    }

    /**
     * Arms a main-thread timer of AdConstants.AD_TIMEOUT_DELAY. If neither load callback has set
     * isLoadFinish by then, it flags a timeout, reports it and advances to the next rewarded
     * position.
     */
    private void timeOutOperate() {
        // Cleared here so a flag left over from an earlier timeout cannot discard the result of
        // the load this timer guards.
        isTimeOut = false;
        Handler handler = new Handler(Looper.getMainLooper()); //直接创建主线程对应的Handler
        handler.postDelayed(new Runnable() { // 超时操作：标记超时并加载下一个广告位
            public void run() {
                if (isLoadFinish) {
                    return;
                }

                isTimeOut = true;
                // Cleared so that loadRewardedAd can start a new request instead of staying on the
                // in-flight branch.
                isLoadingAd = false;
                LogUtils.log("applovin rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "applovin");
                AdCenterManager.getInstance().loadNextRewardedStandardAdPosition(rewardedType);
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }
}
