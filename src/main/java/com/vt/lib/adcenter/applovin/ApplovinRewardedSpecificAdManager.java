/*
 * Manages one AppLovin MAX rewarded ad through a lazily created singleton. Callers set the type,
 * the id and the placement, then call becameForeground with an Activity to start a load, and later
 * call showRewardedAd once isAdAvailable is true. Each load arms a main-thread timeout. Whichever
 * of the timeout and the SDK load callback comes first does the work, and the isTimeOut and
 * isLoadFinish flags make the later one do almost nothing. Results are forwarded to the single
 * registered RewardedListener, and a timeout or an empty id list hands over to AdCenterManager's
 * next rewarded position.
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

public class ApplovinRewardedSpecificAdManager {

    /**
     * Created lazily in instance(), which is synchronized so that concurrent first calls get the
     * same object.
     */
    private static ApplovinRewardedSpecificAdManager rewardedAdManager;
    /**
     * Set in loadAd and cleared to null once the ad is displayed or fails to display, so
     * isAdAvailable turns false and the next load creates a new one.
     */
    private MaxRewardedAd rewardedAd;
    private String currentAdId;
    /**
     * Read by showRewardedAd; null or empty means showAd is called without a placement.
     */
    private String placement;
    private Context context;
    private Activity currentActivity;

    /**
     * Passed back with each typed listener callback and to AdCenterManager when moving to the next
     * position.
     */
    private String rewardedType;

    private boolean isShowingAd;
    /**
     * True from the start of a load until the SDK answers or the timeout fires; while it is set,
     * repeated loadRewardedAd calls only report loading.
     */
    private boolean isLoadingAd;

    private RewardedListener rewardedAdListener;

    private long loadAdTime = 0;
    /**
     * addOneRewardedId replaces its content, so through that method it holds at most one id.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Working copy consumed by loadAd and refilled from mIdList on each becameForeground.
     */
    private List<String> mLoadIdList = new ArrayList<>();

    // 广告加载超时
    private boolean isTimeOut = false;
    /**
     * Set false when a load starts and true when the SDK reports loaded or failed; the timeout
     * runnable checks it to skip a load that already finished.
     */
    private boolean isLoadFinish = false;
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    public static synchronized ApplovinRewardedSpecificAdManager instance() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new ApplovinRewardedSpecificAdManager();
        }
        return rewardedAdManager;
    }

    private ApplovinRewardedSpecificAdManager() {

    }

    public ApplovinRewardedSpecificAdManager setRewardedType(String type) {
        rewardedType = type;
        return this;
    }

    public ApplovinRewardedSpecificAdManager addOneRewardedId(String id, String placement) {
        // Clearing first means a second call replaces the id instead of adding another.
        mIdList.clear();
        mIdList.add(id);
        this.placement = placement;
        return this;
    }

    public ApplovinRewardedSpecificAdManager init(Application app) {
        context = app.getApplicationContext();
        return this;
    }

    public void becameForeground(Activity currentActivity) {
        // The flags are reset before the null check, so a call with a null Activity still clears
        // the timeout state but starts no load.
        isTimeOut = false;
        isLoadFinish = false;
        if (currentActivity == null) return;
        this.currentActivity = currentActivity;
        mLoadIdList.clear();
        // loadAd needs at least one id here, because ArrayList.remove(0) throws on an empty list.
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    public void showRewardedAd() {

        Log.i("RewardedAd",
                "showRewardedAd, isShowingAd = " + isShowingAd);

        if (!isShowingAd) {

            Log.i("RewardedAd",
                    "showRewardedAd, rewardedAd = " + rewardedAd);

            // If the SDK does not report ready, the call does nothing and no listener callback
            // fires.
            if (isAdAvailable()) {
                // Example: placement "level_end" leads to showAd("level_end"), while null or ""
                // falls back to showAd().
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
     * Works like showRewardedAd, but the parameter shadows the field, so the stored placement is
     * ignored here.
     */
    public void showRewardedAdWithPlacement(String placement) {

        Log.i("RewardedAd",
                "showRewardedAd, isShowingAd = " + isShowingAd);

        if (!isShowingAd) {

            Log.i("RewardedAd",
                    "showRewardedAd, rewardedAd = " + rewardedAd);

            if (isAdAvailable()) {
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

    public void loadRewardedAd() {

        Log.i("RewardedAd", "loadRewardedAd.");

        // An ad that is already ready is reported as loaded again instead of being reloaded.
        if (isAdAvailable()) {
            onAdLoaded();
            return;
        }

        Log.i("RewardedAd", "loadRewardedAd, isLoadingAd = " + isLoadingAd);

        // A load already in flight is not repeated; the caller only hears loading again.
        if (isLoadingAd) {
            onAdLoading();
            return;
        }

        // Set before loadAd, so the flag is already true when the timeout is armed.
        isLoadingAd = true;
        onAdLoading();
        loadAd();
    }

    public void registerRewardedAdListener(RewardedListener listener) {
        this.rewardedAdListener = listener;
    }

    public void unregisterRewardedAdListener() {
        rewardedAdListener = null;
    }

    public boolean isAdAvailable() {
        return rewardedAd != null && rewardedAd.isReady();
    }

    private void loadAd() {
        Log.i("RewardedAd", "loadAd1.");
        // Takes the first pending id, so mLoadIdList shrinks by one on each attempt.
        currentAdId = mLoadIdList.remove(0);
        LogUtils.log("applovin rewarded start load currentAdId=" + currentAdId);
        rewardedAd = MaxRewardedAd.getInstance(currentAdId, currentActivity);
        rewardedAd.setListener(new MaxRewardedAdListener() {

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A failed display discards the ad and is reported to the listener as a close.
                isShowingAd = false;
                rewardedAd = null;
                isLoadingAd = false;
                onAdClosed();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // Dropping the shown ad makes isAdAvailable false, so the next loadRewardedAd
                // fetches a new one; the listener is told loading, not shown.
                isShowingAd = false;
                rewardedAd = null;
                isLoadingAd = false;
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedAdLoading();
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // On close the listener gets onRewardedAdClosed and then onUserEarnedReward with
                // amount 0, on top of any real amount already sent from onUserRewarded.
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedAdClosed(rewardedType);
                }
                if (rewardedAdListener != null) {
                    rewardedAdListener.onUserEarnedReward(0, rewardedType);
                }
            }

            // 加载失败：超时后到达的回调直接忽略，否则切换到下一个广告位或通知失败
            @Override
            public void onAdLoadFailed(String adUnitId, final MaxError loadAdError) {
                Log.i("RewardedAd", "loadAd1, onAdFailedToLoad = " + loadAdError);
                LogUtils.log("applovin rewarded adapter onAdLoadFailed id=" + currentAdId+",error = "+loadAdError.toString());
                LogUtils.log("applovin rewarded onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.toString());
                isLoadFinish = true;
                // The timeout has already fired and moved on, so this late failure only resets the
                // flag for the next load.
                if (isTimeOut) {
                    isTimeOut = false;
                } else {
                    isLoadingAd = false;
                    // With a single configured id the list is empty after loadAd, so a failure
                    // goes to AdCenterManager's next position; the listener is told about the
                    // failure only when ids remain, and the SDK error is reported only when the
                    // timeout has not fired.
                    if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                        AdCenterManager.getInstance().loadNextRewardedSpecificAdPosition(rewardedType);
                    } else {
                        onAdFailedToLoad();
                    }
                    AdLogHelper.logMaxError(loadAdError,ReporterController.getInstance(),"rewarded",currentAdId, "applovin");
                }
            }

            // 加载成功：超时后到达的回调直接忽略
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.i("RewardedAd", "loadAd1, onAdLoaded = " + rewardedAd);
                // The network name is only logged; the try keeps a logging error from stopping the
                // rest of the load handling.
                try {
                    String networkName = ad.getNetworkName();
                    if (!TextUtils.isEmpty(networkName)) {
                        LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = " + networkName + ", id = " + currentAdId);
                    } else {
                        LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = null , id = " + currentAdId);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                LogUtils.log("applovin rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                isLoadFinish = true;
                if (isTimeOut) {
                    isTimeOut = false;
                } else {
                    isLoadingAd = false;
                    // Records when this ad became ready, in milliseconds since the epoch.
                    loadAdTime = new Date().getTime();
                    ApplovinRewardedSpecificAdManager.this.onAdLoaded();
                    // adShow is reported when loading succeeds, not when showAd is called.
                    ReporterController.getInstance().adShow("rewarded", currentAdId, "applovin");
                }
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                Log.i("RewardedAd", "rewardedAd1, onUserEarnedReward.");
                // Forwards the amount the SDK reports to the listener.
                onEarnedReward(reward.getAmount());
            }
        });
        // Cleared after the listener is attached and before the timeout is armed, so the runnable
        // sees an unfinished load until a callback arrives.
        isLoadFinish = false;
        timeOutOperate();
        rewardedAd.loadAd();
    }

    private void onEarnedReward(int rewardItem) {
        Log.i("RewardedAd", "onEarnedReward.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(rewardItem, rewardedType);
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
            // A new entity is built on each call and carries only the rewarded type.
            AdEntity entity = new ApplovinRewardedAdEntity();
            entity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(entity);
        }
    }

    private void onAdFailedToLoad() {
        Log.i("RewardedAd", "onAdFailedToLoad.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    private void onAdClosed() {
        Log.i("RewardedAd", "onAdClosed.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    // 超时统计
    private void timeOutOperate() {
        isTimeOut = false;
        // Removing every pending callback means only the newest load's timeout can fire.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the load finished before the delay, the posted runnable still runs but
                // returns here.
                if (isLoadFinish) return;
                // isTimeOut makes the later SDK callback skip its work; isLoadingAd is cleared so
                // a new load can start.
                isTimeOut = true;
                isLoadingAd = false;
                LogUtils.log("applovin rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "applovin");
                AdCenterManager.getInstance().loadNextRewardedSpecificAdPosition(rewardedType);
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }
}
