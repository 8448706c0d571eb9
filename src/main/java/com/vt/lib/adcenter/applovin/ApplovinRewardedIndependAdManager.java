/*
 * Keeps a single AppLovin MAX rewarded ad for one configured ad unit id and passes its lifecycle
 * on to a registered RewardedListener. Callers set up the singleton with init, setRewardedType and
 * addOneRewardedId. becameForeground then copies the id into a working queue and calls
 * loadRewardedAd, which reports a ready ad, reports a load already running, or pops the queue in
 * loadAd. The MAX listener set in loadAd updates the flags isLoadingAd, isLoadFinish and isTimeOut
 * and forwards results to the listener and ReporterController. When the queue is empty after a
 * failure, it asks AdCenterManager to try the next ad position.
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

public class ApplovinRewardedIndependAdManager {
    private static ApplovinRewardedIndependAdManager rewardedAdManager;

    private RewardedListener rewardedAdListener;
    private MaxRewardedAd rewardedAd;
    private boolean isLoadingAd;
    private boolean isShowingAd;
    private long loadAdTime = 0;                            // time of the last successful load
    private String currentAdId;                          // ad id currently being loaded
    private List<String> mIdList = new ArrayList<>();
    /**
     * Working queue that loadAd consumes from the front; becameForeground refills it from mIdList,
     * so each foreground cycle tries the configured id again.
     */
    private List<String> mLoadIdList = new ArrayList<>();

    private Activity currentActivity;
    private Context context;
    // set when the load timed out; a later load callback is then ignored
    private boolean isTimeOut = false;

    // set once a load callback has arrived
    private boolean isLoadFinish = false;

    /**
     * Tag echoed in every loaded, closed and reward callback, and passed to AdCenterManager to
     * choose the next position.
     */
    private String rewardedType;
    /**
     * Placement for showRewardedAd; null or empty means showAd is called without one.
     */
    private String placement;

    private ApplovinRewardedIndependAdManager() {
    }

    public static synchronized ApplovinRewardedIndependAdManager instance() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new ApplovinRewardedIndependAdManager();
        }
        return rewardedAdManager;
    }

    /**
     * Both flags are cleared before the null check, so even a null activity resets a stale
     * timeout; only a non-null activity refills the queue and starts a load.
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

    public ApplovinRewardedIndependAdManager init(Application context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public ApplovinRewardedIndependAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    /**
     * Clears the list before adding instead of appending, so mIdList holds exactly this one id
     * afterwards.
     */
    public ApplovinRewardedIndependAdManager addOneRewardedId(String rewardedId,String placement) {
        mIdList.clear();
        mIdList.add(rewardedId);
        this.placement = placement;
        return this;
    }


    public void unregisterRewardedAdListener() {
        rewardedAdListener = null;
    }

    public void registerRewardedAdListener(RewardedListener listener) {
        this.rewardedAdListener = listener;
    }

    /**
     * rewardedAd is set to null once an ad is displayed, so after a show this returns false until
     * a new load finishes.
     */
    public boolean isAdAvailable() {
        if (rewardedAd != null) {
            return rewardedAd.isReady();
        }
        return false;
    }

    /**
     * Each call consumes one id, and remove(0) throws on an empty queue, so callers must make sure
     * an id is left.
     */
    private void loadAd() {
        Log.i("RewardedAd", "loadAd1.");

        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("applovin rewarded start load currentAdId="), currentAdId);
        rewardedAd = MaxRewardedAd.getInstance(currentAdId, currentActivity);
        // A new listener is attached for every load before loadAd starts the request.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                Log.i("RewardedAd", "rewardedAd1, onUserEarnedReward.");
                onEarnedReward(reward.getAmount());
            }
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.i("RewardedAd", "loadAd1, onAdLoaded = " + rewardedAd);
                try {
                    String name = ad.getNetworkName();
                    if (!TextUtils.isEmpty(name))
                        LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = " + name + ", id = " + currentAdId);
                    else
                        LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = null , id = " + currentAdId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.log("applovin rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                // The load is marked finished before the timeout check, so the pending timer in
                // timeOutOperate sees that a callback arrived.
                isLoadFinish = true;
                // A result that arrives after the timeout has already moved on is dropped, and
                // clearing the flag lets the next callback be handled normally.
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                isLoadingAd = false;
                loadAdTime = (new Date()).getTime();
                ApplovinRewardedIndependAdManager.this.onAdLoaded();

                ReporterController.getInstance().adShow("rewarded",currentAdId,"applovin");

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

                // With the single configured id already popped, the queue is empty and
                // AdCenterManager takes over. If ids are left, only the failure is reported and no
                // further id is loaded here.
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    // move on to the next ad position
                    AdCenterManager.getInstance().loadNextRewardedIndependAdPosition(rewardedType);
                } else {
                    onAdFailedToLoad();
                }

                // The error is reported in both branches, after the listener or the next position
                // has been notified.
                AdLogHelper.logMaxError(error,ReporterController.getInstance(),"rewarded",currentAdId,"applovin");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A failed display drops the ad and reports it as closed, so the caller ends in
                // the same state as after a normal close.
                isShowingAd = false;
                rewardedAd = null;
                isLoadingAd = false;
                onAdClosed();
            }
            @Override
            public void onAdDisplayed(MaxAd ad) {
                // The ad is released as soon as it is on screen, so isAdAvailable turns false and
                // the next loadRewardedAd starts a fresh request.
                isShowingAd = false;
                rewardedAd = null;
                isLoadingAd = false;

                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedAdLoading();
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // On close the listener gets the closed event, then a reward event with amount 0,
                // in addition to any amount already sent from onUserRewarded.
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedAdClosed(rewardedType);
                }

                if (rewardedAdListener != null) {
                    rewardedAdListener.onUserEarnedReward(0,rewardedType);
                }

            }

            @Override
            public void onAdClicked(MaxAd ad) {
                // Rewarded ad clicked
            }
        });
        rewardedAd.loadAd();
    }

    /**
     * A ready ad is reported as loaded right away. A running request is reported as loading
     * without starting another. Otherwise isLoadingAd is set before loadAd, so a repeated call
     * sees it.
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

        isLoadingAd = true;
        onAdLoading();
        loadAd();

    }

    /**
     * Does nothing without a ready ad; a non-empty configured placement is passed to showAd.
     */
    public void showRewardedAd() {
        Log.i("RewardedAd", "showRewardedAd, isShowingAd = " + isShowingAd);
        if (isShowingAd) {
            return;
        }

        Log.i("RewardedAd", "showRewardedAd, rewardedAd = " + rewardedAd);
        if (isAdAvailable()) {
            if (!TextUtils.isEmpty(placement)) {
                rewardedAd.showAd(placement);
                AdLogHelper.logAppend(new StringBuilder("applovin interstitial show placement = "), placement);
            }else {
                rewardedAd.showAd();
                LogUtils.log("applovin interstitial show placement is null");
            }

        }
    }

    /**
     * Works like showRewardedAd but uses the given placement instead of the configured one, and
     * does not store it.
     */
    public void showRewardedAdWithPlacement(String placement) {
        Log.i("RewardedAd", "showRewardedAd, isShowingAd = " + isShowingAd);
        if (isShowingAd) {
            return;
        }

        Log.i("RewardedAd", "showRewardedAd, rewardedAd = " + rewardedAd);
        if (isAdAvailable()) {
            if (!TextUtils.isEmpty(placement)) {
                rewardedAd.showAd(placement);
                LogUtils.log("applovin interstitial show placement = " + placement);
            }else {
                rewardedAd.showAd();
                LogUtils.log("applovin interstitial show placement is null");
            }

        }
    }


    private void onAdLoading() {
        Log.i("RewardedAd", "onAdLoading.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdLoading();
        }
    }

    private void onAdLoaded() {
        Log.i("RewardedAd", "onAdLoaded.");
        if (rewardedAdListener != null) {
            // Each notification builds a fresh entity tagged with rewardedType.
            AdEntity adEntity = new ApplovinRewardedAdEntity();
            adEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(adEntity);
        }
    }

    private void onAdFailedToLoad() {
        Log.i("RewardedAd", "onAdFailedToLoad.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    private void onEarnedReward(int currency) {
        Log.i("RewardedAd", "onEarnedReward.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(currency,rewardedType);
        }
    }

    private void onAdClosed() {
        Log.i("RewardedAd", "onAdClosed.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    /**
     * Arms a one-shot check on the main looper after AdConstants.AD_TIMEOUT_DELAY. If no load
     * callback has set isLoadFinish by then, it marks the load timed out, reports the timeout and
     * hands control to the next ad position.
     */
    private void timeOutOperate() {
        // Cleared when arming, so a timeout from an earlier load cannot swallow this load's
        // callback.
        isTimeOut = false;
        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(new Runnable() {
            public void run() {
                if (isLoadFinish) {
                    return;
                }
                // Makes a late onAdLoaded or onAdLoadFailed return early instead of sending a
                // second result.
                isTimeOut = true;
                isLoadingAd = false;
                LogUtils.log("applovin rewarded timeout");

                ReporterController.getInstance().adTimeout("rewarded",currentAdId,"applovin");

                // move on to the next ad position
                AdCenterManager.getInstance().loadNextRewardedIndependAdPosition(rewardedType);
            }
        }, AdConstants.AD_TIMEOUT_DELAY /* timeout duration */);
    }

}
