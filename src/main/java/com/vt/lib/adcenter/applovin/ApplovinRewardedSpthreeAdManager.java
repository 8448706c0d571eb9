/*
 * Singleton that loads and shows one AppLovin MAX rewarded ad and forwards its load, display,
 * reward and close events to one registered RewardedListener. Callers configure it with init,
 * setRewardedType and addOneRewardedId, then becameForeground refills a working id queue and calls
 * loadRewardedAd. loadRewardedAd reuses a ready ad or pops the next id in loadAd, which arms a
 * main-thread timeout before loading. The SDK callbacks and the timeout runnable coordinate
 * through the shared flags isLoadingAd, isTimeOut and isLoadFinish. Running out of ids or timing
 * out passes control to AdCenterManager.loadNextRewardedSpthreeAdPosition.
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

public class ApplovinRewardedSpthreeAdManager {
    private MaxRewardedAd rewardedAd;
    private Context context;
    private Activity currentActivity;
    private RewardedListener rewardedAdListener;
    private boolean isLoadingAd;
    private boolean isShowingAd;
    private static ApplovinRewardedSpthreeAdManager rewardedAdManager;
    private String rewardedType;
    /**
     * Epoch milliseconds of the last in-time successful load, written in the SDK onAdLoaded
     * callback.
     */
    private long loadAdTime = 0;
    /**
     * Configured ad unit ids; addOneRewardedId keeps at most one entry here.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Working queue consumed front-first by loadAd and rebuilt from mIdList by becameForeground.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    private String currentAdId;
    /**
     * Set by the timeout runnable so that the next late load callback is ignored once, then
     * cleared again.
     */
    private boolean isTimeOut = false;
    /**
     * Set by either load callback so that a pending timeout runnable returns without acting.
     */
    private boolean isLoadFinish = false;
    /**
     * Placement used by showRewardedAd; when it is null or empty the ad is shown without a
     * placement.
     */
    private String placement;

    private ApplovinRewardedSpthreeAdManager() {
    }

    /**
     * Synchronized lazy creation, so every caller shares the same flags, queue and listener.
     */
    public static synchronized ApplovinRewardedSpthreeAdManager instance() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new ApplovinRewardedSpthreeAdManager();
        }
        return rewardedAdManager;
    }

    public void registerRewardedAdListener(RewardedListener listener) {
        rewardedAdListener = listener;
    }

    public void unregisterRewardedAdListener() {
        rewardedAdListener = null;
    }

    /**
     * The flags are reset before the null check, so even a null activity clears the timeout state.
     * Example: with mIdList ["A"], the queue becomes ["A"] and loadAd then pops "A".
     */
    public void becameForeground(Activity activity) {
        isTimeOut = false;
        isLoadFinish = false;
        if (activity == null) {
            return;
        }
        currentActivity = activity;
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    public ApplovinRewardedSpthreeAdManager setRewardedType(String type) {
        rewardedType = type;
        return this;
    }

    public ApplovinRewardedSpthreeAdManager init(Application application) {
        context = application.getApplicationContext();
        return this;
    }

    /**
     * Replaces rather than appends: calling it with "X" and then "Y" leaves only ["Y"] and the
     * second placement.
     */
    public ApplovinRewardedSpthreeAdManager addOneRewardedId(String adId, String placementId) {
        mIdList.clear();
        mIdList.add(adId);
        placement = placementId;
        return this;
    }

    public boolean isAdAvailable() {
        return rewardedAd != null && rewardedAd.isReady();
    }

    /**
     * Three outcomes: a ready ad is reported as loaded at once, a load in progress only reports
     * loading, and otherwise a new load starts. isLoadingAd keeps a second load from starting
     * while one is pending.
     */
    public void loadRewardedAd() {
        Log.i("RewardedAd", "loadRewardedAd.");
        if (isAdAvailable()) {
            onAdLoaded();
            return;
        }
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("loadRewardedAd, isLoadingAd = "), isLoadingAd, "RewardedAd");
        if (isLoadingAd) {
            onAdLoading();
            return;
        }
        isLoadingAd = true;
        onAdLoading();
        loadAd();
    }

    private void loadAd() {
        Log.i("RewardedAd", "loadAd1.");
        // The removed id stays in currentAdId for the callbacks' logging, reporting and timeout.
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("applovin rewarded start load currentAdId="), currentAdId);
        rewardedAd = MaxRewardedAd.getInstance(currentAdId, currentActivity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.i("RewardedAd", "loadAd1, onAdLoaded = " + rewardedAd);
                try {
                    String str = ad.getNetworkName();
                    if (!TextUtils.isEmpty(str)) {
                        LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = " + str + ", id = " + currentAdId);
                    } else {
                        LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = null " + ", id = " + currentAdId);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                LogUtils.log("applovin rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                isLoadFinish = true;
                if (isTimeOut) {
                    //超时后广告加载成功,不再回调
                    isTimeOut = false;
                    return;
                }
                // isLoadingAd is cleared only for an in-time success; after a timeout the runnable
                // has already cleared it.
                isLoadingAd = false;
                loadAdTime = new Date().getTime();
                ApplovinRewardedSpthreeAdManager.this.onAdLoaded();
                // The adShow report is sent when the load succeeds, not when the ad is displayed.
                ReporterController.getInstance().adShow("rewarded", currentAdId, "applovin");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, final MaxError loadAdError) {
                Log.i("RewardedAd", "loadAd1, onAdFailedToLoad = " + loadAdError);
                LogUtils.log("applovin rewarded adapter onAdLoadFailed id=" + currentAdId + ",error = " + loadAdError.toString());

                LogUtils.log("applovin rewarded onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.toString());
                isLoadFinish = true;
                if (isTimeOut) {
                    //超时后广告加载失败,不再回调
                    isTimeOut = false;
                    return;
                }
                isLoadingAd = false;
                // With one configured id the queue is empty after loadAd pops it, so a failure
                // goes to AdCenterManager and the listener is not told. Only when ids remain is
                // onRewardedAdFailedToLoad sent.
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextRewardedSpthreeAdPosition(rewardedType);
                } else {
                    onAdFailedToLoad();
                }
                AdLogHelper.logMaxError(loadAdError, ReporterController.getInstance(),
                        "rewarded", currentAdId, "applovin");
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                // Drops the shown ad and clears both flags so that the next loadRewardedAd starts
                // a fresh load; the listener gets onRewardedAdLoading here.
                isShowingAd = false;
                rewardedAd = null;
                isLoadingAd = false;
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedAdLoading();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // Same reset as a successful display, but the listener is told the ad closed.
                isShowingAd = false;
                rewardedAd = null;
                isLoadingAd = false;
                onAdClosed();
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                Log.i("RewardedAd", "rewardedAd1, onUserEarnedReward.");
                // Passes on the reward amount given by the SDK.
                onEarnedReward(maxReward.getAmount());
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ignoredAd) {
                // On hide the listener gets a close event and then onUserEarnedReward with amount
                // 0. It also gets the real amount from onUserRewarded when the SDK reports one.
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedAdClosed(rewardedType);
                }
                if (rewardedAdListener != null) {
                    rewardedAdListener.onUserEarnedReward(0, rewardedType);
                }
            }
        });
        // The flag is cleared before loadAd is called, so a callback that sets it during the load
        // is not overwritten.
        isLoadFinish = false;
        timeOutOperate();
        rewardedAd.loadAd();
    }

    /**
     * isShowingAd blocks repeated calls until a display or display failure resets it; if no ready
     * ad exists, nothing happens.
     */
    public void showRewardedAd() {
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, "RewardedAd");
        if (!isShowingAd) {
            Log.i("RewardedAd", "showRewardedAd, rewardedAd = " + rewardedAd);
            if (isAdAvailable()) {
                isShowingAd = true;
                if (!TextUtils.isEmpty(placement)) {
                    rewardedAd.showAd(placement);
                    AdLogHelper.logAppend(new StringBuilder("applovin interstitial show placement = "), placement);
                } else {
                    rewardedAd.showAd();
                    LogUtils.log("applovin interstitial show placement is null");
                }
            }
        }
    }

    /**
     * Same guard as showRewardedAd, but the placement comes from the argument instead of the
     * stored field.
     */
    public void showRewardedAdWithPlacement(String placementID) {
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, "RewardedAd");
        if (!isShowingAd) {
            Log.i("RewardedAd", "showRewardedAd, rewardedAd = " + rewardedAd);
            if (isAdAvailable()) {
                isShowingAd = true;
                if (!TextUtils.isEmpty(placementID)) {
                    rewardedAd.showAd(placementID);
                    LogUtils.log("applovin interstitial show placement = " + placementID);
                } else {
                    rewardedAd.showAd();
                    LogUtils.log("applovin interstitial show placement is null");
                }
            }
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
     * A new ApplovinRewardedAdEntity tagged with the current rewardedType is built for each
     * notification.
     */
    private void onAdLoaded() {
        Log.i("RewardedAd", "onAdLoaded.");
        if (rewardedAdListener != null) {
            AdEntity entity = new ApplovinRewardedAdEntity();
            entity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(entity);
        }
    }

    private void onAdLoading() {
        Log.i("RewardedAd", "onAdLoading.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdLoading();
        }
    }

    private void onEarnedReward(int amount) {
        Log.i("RewardedAd", "onEarnedReward.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(amount, rewardedType);
        }
    }

    /**
     * Posts a runnable on the main looper that runs after AdConstants.AD_TIMEOUT_DELAY. If neither
     * load callback has fired by then, it marks the load as timed out, reports it and moves on to
     * the next position.
     */
    private void timeOutOperate() {
        // Clearing this flag keeps a timeout left over from an earlier load from making this
        // load's callback be dropped.
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish) {
                    return;
                }
                isTimeOut = true;
                isLoadingAd = false;
                LogUtils.log("applovin rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "applovin");
                // 当设置的广告连载时间加载到后,直接加载下一位
                AdCenterManager.getInstance().loadNextRewardedSpthreeAdPosition(rewardedType);
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }
}
