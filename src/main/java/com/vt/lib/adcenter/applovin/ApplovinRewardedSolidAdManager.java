/*
 * Keeps a single AppLovin MAX rewarded ad unit as a process-wide singleton: callers set it up with
 * init, setRewardedType and addOneRewardedId, then becameForeground copies the configured id into
 * a load queue and calls loadRewardedAd. A load takes the next queued id, attaches a listener to
 * its MaxRewardedAd and starts a main-thread timeout. The flags isLoadFinish and isTimeOut let
 * whichever comes first, the SDK load callback or the timeout, decide the outcome. On a timeout,
 * or on a failure once the queue is empty, control passes to
 * AdCenterManager.loadNextRewardedSolidAdPosition with the rewarded type. Results go to one
 * registered RewardedListener, and the two show methods display a ready ad, guarded by
 * isShowingAd.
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

public class ApplovinRewardedSolidAdManager {

    /**
     * Created lazily, and every caller of instance() shares all the state below.
     */
    private static ApplovinRewardedSolidAdManager rewardedAdManager = null;
    private RewardedListener rewardedAdListener;
    private Activity currentActivity;
    private long loadAdTime = 0;
    private MaxRewardedAd rewardedAd;
    private boolean isLoadingAd;
    private boolean isShowingAd;

    private String rewardedType;
    private String placement;
    /**
     * mIdList holds the configured ids; mLoadIdList is the working queue that loadAd consumes from
     * the front and becameForeground refills from mIdList.
     */
    private List<String> mIdList = new ArrayList<>();
    private List<String> mLoadIdList = new ArrayList<>();
    private Context context;

    /**
     * Race flags between the timeout runnable and the SDK load callbacks: whichever runs second
     * sees the first one's flag and stops without reporting again.
     */
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;
    private String currentAdId;

    private ApplovinRewardedSolidAdManager() {

    }

    public synchronized static ApplovinRewardedSolidAdManager instance() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new ApplovinRewardedSolidAdManager();
        }
        return rewardedAdManager;
    }

    public ApplovinRewardedSolidAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    public ApplovinRewardedSolidAdManager init(Application application) {
        context = application.getApplicationContext();
        return this;
    }

    /**
     * Clears the list before adding, so a later call replaces the earlier id instead of appending;
     * showRewardedAd uses the placement as the MAX placement name when it is non-empty.
     */
    public ApplovinRewardedSolidAdManager addOneRewardedId(String adUnitId, String placement) {
        mIdList.clear();
        mIdList.add(adUnitId);

        this.placement = placement;
        return this;
    }

    /**
     * Both race flags are reset before the null check, so a null activity clears them but starts
     * no load.
     */
    public void becameForeground(Activity activity) {
        isTimeOut = false;
        isLoadFinish = false;
        if (activity == null) {
            return;
        }
        this.currentActivity = activity;
        // For example, mIdList ["A"] becomes the queue ["A"], and loadAd then removes "A", leaving
        // the queue empty.
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    public void loadRewardedAd() {
        Log.i("RewardedAd", "loadRewardedAd.");
        // Do not load rewarded ad if an ad is already available.
        if (isAdAvailable()) {
            onAdLoaded();
            return;
        }
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("loadRewardedAd, isLoadingAd = "), isLoadingAd, "RewardedAd");
        // While a request is in flight, the listener is only told it is loading again; no second
        // request or timeout is started.
        if (isLoadingAd) {
            onAdLoading();
            return;
        }
        isLoadingAd = true;
        isLoadFinish = false;
        onAdLoading();
        // The timer is armed before the request goes out, so even a callback that never arrives
        // ends in a timeout.
        timeOutOperate();

        loadAd();
    }

    private void loadAd() {
        Log.i("RewardedAd", "loadAd1.");
        // Needs a non-empty queue: if becameForeground has not filled it from a configured id,
        // remove(0) throws IndexOutOfBoundsException.
        currentAdId = mLoadIdList.remove(0);

        AdLogHelper.logAppend(new StringBuilder("applovin rewarded start load currentAdId="), currentAdId);

        // The reference is replaced by the ad object for the new id; isAdAvailable and the show
        // methods read this field.
        rewardedAd = MaxRewardedAd.getInstance(currentAdId, currentActivity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.i("RewardedAd", "loadAd1, onAdLoaded = " + rewardedAd);
                // Reading the network name is for logging only, so any exception there is caught
                // and the load result still goes through.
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
                // Setting this first makes a timeout runnable that runs later return early. If the
                // timeout has already fired, the late result is dropped and isTimeOut is cleared,
                // but the loaded object stays in rewardedAd.
                isLoadFinish = true;
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }

                isLoadingAd = false;
                // Load time in milliseconds since the epoch.
                loadAdTime = new Date().getTime();
                ApplovinRewardedSolidAdManager.this.onAdLoaded();

                ReporterController.getInstance().adShow("rewarded", currentAdId, "applovin");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError loadAdError) {
                Log.i("RewardedAd", "loadAd1, onAdFailedToLoad = " + loadAdError);
                LogUtils.log("applovin rewarded adapter onAdLoadFailed id=" + currentAdId + ",error = " + loadAdError.toString());
                LogUtils.log("applovin rewarded onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.toString());
                isLoadFinish = true;
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                isLoadingAd = false;

                // The manager never tries the next queued id itself. With one configured id the
                // queue is already empty here, so a failure hands over to the next ad position;
                // otherwise the listener gets onRewardedAdFailedToLoad.
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    // 到最后一个广告位，显示下一个广告
                    AdCenterManager.getInstance().loadNextRewardedSolidAdPosition(rewardedType);
                } else {
                    onAdFailedToLoad();
                }
                AdLogHelper.logMaxError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "applovin");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // Nulling rewardedAd makes isAdAvailable false, so the next loadRewardedAd
                // requests a new ad; clearing isShowingAd lets show be called again.
                isShowingAd = false;
                rewardedAd = null;
                isLoadingAd = false;
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedAdLoading();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Clears the same state as onAdDisplayed and reports a close, so a caller waiting
                // on the listener gets a closing event.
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

            @Override
            public void onAdClicked(MaxAd ad) {

            }


            // The listener gets the close first, then onUserEarnedReward with amount 0 and the
            // rewarded type.
            @Override
            public void onAdHidden(MaxAd ad) {
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedAdClosed(rewardedType);
                }

                if (rewardedAdListener != null) {
                    rewardedAdListener.onUserEarnedReward(0, rewardedType);
                }
            }
        });

        rewardedAd.loadAd();

    }

    private void timeOutOperate() {

        // Cleared again here in case loadRewardedAd was reached without going through
        // becameForeground.
        isTimeOut = false;

        // postDelayed on the main looper runs the check on the main thread after
        // AdConstants.AD_TIMEOUT_DELAY milliseconds, the same thread the flags are read on there.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Either load callback sets isLoadFinish first, so a finished load makes this a
                // no-op. Otherwise isTimeOut makes a late callback discard its result, and
                // clearing isLoadingAd lets a new load start.
                if (isLoadFinish) {
                    return;
                }
                isTimeOut = true;

                isLoadingAd = false;

                LogUtils.log("applovin rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "applovin");
                AdCenterManager.getInstance().loadNextRewardedSolidAdPosition(rewardedType);
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }


    /**
     * Holds one listener; a new registration replaces the old one, and all callbacks are skipped
     * while none is set.
     */
    public void registerRewardedAdListener(RewardedListener rewardedAdListener) {
        this.rewardedAdListener = rewardedAdListener;
    }

    public void unregisterRewardedAdListener() {
        this.rewardedAdListener = null;
    }


    private void onAdLoading() {
        Log.i("RewardedAd", "onAdLoading.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdLoading();
        }
    }

    /**
     * Each notification gets a new ApplovinRewardedAdEntity tagged with the current rewardedType.
     */
    private void onAdLoaded() {
        Log.i("RewardedAd", "onAdLoaded.");
        if (rewardedAdListener != null) {
            AdEntity rewardedAdAdapter = new ApplovinRewardedAdEntity();
            rewardedAdAdapter.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(rewardedAdAdapter);
        }
    }

    private void onAdFailedToLoad() {
        Log.i("RewardedAd", "onAdFailedToLoad.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    /**
     * True only when an ad object exists and the SDK reports it ready to show.
     */
    public boolean isAdAvailable() {
        return rewardedAd != null && rewardedAd.isReady();
    }

    private void onEarnedReward(int amount) {
        Log.i("RewardedAd", "onEarnedReward.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(amount, rewardedType);
        }
    }

    private void onAdClosed() {
        Log.i("RewardedAd", "onAdClosed.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    /**
     * Does nothing while a show is in progress or when no ready ad exists; the placement set by
     * addOneRewardedId is used when it is non-empty.
     */
    public void showRewardedAd() {
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, "RewardedAd");
        if (isShowingAd) {
            return;
        }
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

    /**
     * Same guards as showRewardedAd, but the caller's string is the placement; null or empty falls
     * back to showing without one.
     */
    public void showRewardedAdWithPlacement(String reason) {
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, "RewardedAd");
        if (isShowingAd) {
            return;
        }
        Log.i("RewardedAd", "showRewardedAd, rewardedAd = " + rewardedAd);
        if (isAdAvailable()) {
            isShowingAd = true;
            if (!TextUtils.isEmpty(reason)) {
                rewardedAd.showAd(reason);

                LogUtils.log("applovin interstitial show placement = " + reason);
            } else {
                rewardedAd.showAd();

                LogUtils.log("applovin interstitial show placement is null");
            }
        }
    }

}
