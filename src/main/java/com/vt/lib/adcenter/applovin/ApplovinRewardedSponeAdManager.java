/*
 * Manages one AppLovin MAX rewarded ad as a process-wide singleton. Callers configure it with
 * init, addOneRewardedId and setRewardedType, register a RewardedListener, then call
 * becameForeground or loadRewardedAd, and later a show method. Loading copies the configured ID
 * into a queue, takes its head, attaches SDK callbacks and starts the request, and results flow
 * back through private helpers to the one registered listener. When a load fails and no queued ID
 * is left, control passes to AdCenterManager to try the next rewarded position. The flags
 * isLoadingAd, isTimeOut and isLoadFinish are plain fields shared between the public calls and the
 * SDK callbacks.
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

public class ApplovinRewardedSponeAdManager {

    /**
     * Created lazily by instance() and then reused for the life of the process.
     */
    private static ApplovinRewardedSponeAdManager rewardedAdManager;
    // 激励广告实例
    private MaxRewardedAd rewardedAd;
    // 当前加载的广告位置ID
    private String currentAdId;
    /**
     * Used by showRewardedAd; when it is empty or null the ad is shown without a placement.
     */
    private String placement;
    // 是否正在加载广告中
    private boolean isLoadingAd;
    // 是否正在展示广告中
    private boolean isShowingAd;
    // 广告加载成功的时间
    private long loadAdTime = 0L;
    // Application Context
    private Context context;
    // 当前控制显示与隐藏广告的Activity
    private Activity currentActivity;
    // 上下文广告位置ID
    private List<String> mIdList = new ArrayList<String>();
    // 预备加载的广告ID，每一次加载是从当前预加载集合中取出一个
    private List<String> mLoadIdList = new ArrayList<>();

    /**
     * A single slot: a new registration replaces the old one, and every notification helper does
     * nothing while it is null.
     */
    private RewardedListener rewardedAdListener;
    /**
     * Passed with most listener callbacks and to AdCenterManager, so the fallback picks the next
     * position of the same type.
     */
    private String rewardedType;

    /**
     * Set when the timeout runnable fires before any load callback. The next onAdLoaded or
     * onAdLoadFailed then clears it and returns early, so a late result changes no state.
     */
    private boolean isTimeOut = false;
    /**
     * Set by either load callback so that a pending timeout runnable sees the load has ended and
     * does nothing.
     */
    private boolean isLoadFinish = false;


    // 单例模式，返回全局维护的广告管理器实例，保证广告管理器的唯一性
    public static synchronized ApplovinRewardedSponeAdManager instance() {
        // The method is synchronized, so two threads cannot each create an instance.
        if (rewardedAdManager == null) {
            rewardedAdManager = new ApplovinRewardedSponeAdManager();
        }

        return rewardedAdManager;
    }

    /**
     * 激励广告单例构造函数*/
    private ApplovinRewardedSponeAdManager() {

    }

    /**
     * 获取ApplicationContext*/
    public ApplovinRewardedSponeAdManager init(Application app) {
        this.context = app.getApplicationContext();
        return this;
    }

    /**
     * 设置广告管理器的广告ID（替换之前的ID）与展示位置*/
    public ApplovinRewardedSponeAdManager addOneRewardedId(String adUnitId, String placement) {
        // Clearing first means exactly one ID is kept after this call, whatever was added before.
        mIdList.clear();
        mIdList.add(adUnitId);
        this.placement = placement;
        return this;
    }

    public ApplovinRewardedSponeAdManager setRewardedType(String type){
        this.rewardedType=type;
        return this;
    }

    /**
     * 返回前台时调用此函数，此时需要重新创建一个预加载广告组
     */
    public void becameForeground(Activity activity) {

        // Both timeout flags are reset even when activity is null, so a timeout left from an
        // earlier cycle cannot drop the next result.
        isTimeOut = false;
        isLoadFinish = false;
        // With a null activity nothing loads, and currentActivity keeps its old value.
        if (activity == null) {
            return;
        }

        this.currentActivity = activity;
        // 先把预备加载集合清空，再填入上下文广告ID
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        // The queue must hold an ID by now, because loadAd's remove(0) throws
        // IndexOutOfBoundsException on an empty list; so addOneRewardedId must be called before
        // this.
        loadRewardedAd();
    }

    // 判断激励广告是否已经加载
    public boolean isAdAvailable() {
        // rewardedAd is set to null after the ad is displayed or fails to display, so this returns
        // false after every show until a new load succeeds.
        return rewardedAd != null && rewardedAd.isReady();
    }

    // 加载广告：
    private void loadAd() {

        Log.i("RewardedAd", "loadAd1.");
        // 从预备加载集合中取出第一个
        currentAdId=mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("applovin rewarded start load currentAdId="),currentAdId);

        // A fresh listener is attached on each load, and its callbacks read currentAdId and the
        // flags at the time they run.
        rewardedAd = MaxRewardedAd.getInstance(currentAdId, currentActivity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                Log.i("RewardedAd", "loadAd1, onAdLoaded = " + rewardedAd);

                // Only the network-name logging is guarded, so a failure there cannot stop the
                // rest of the callback.
                try {
                    String adId = ad.getNetworkName();
                    if (!TextUtils.isEmpty(adId)) {
                        LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = " + adId + ", id = " + currentAdId);

                    } else {
                        LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = null , id = " + currentAdId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LogUtils.log("applovin rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                isLoadFinish = true;
                // isLoadFinish is set before this check, so even a result that arrives after the
                // timeout stops the timeout runnable from acting again.
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }

                // 加载成功则重置“正在加载广告”的状态为false
                isLoadingAd = false;
                // 更新加载时间
                loadAdTime = (new Date()).getTime();
                // 激励广告加载成功的回调
                ApplovinRewardedSponeAdManager.this.onAdLoaded();

                //上报激励
                ReporterController.getInstance().adShow("rewarded", currentAdId, "applovin");

            }


            @Override
            public void onAdLoadFailed(String s, MaxError loadAdError) {
                Log.i("RewardedAd", "loadAd1, onAdFailedToLoad = " + loadAdError);
                LogUtils.log("applovin rewarded adapter onAdLoadFailed id=" + currentAdId + ",error = " + loadAdError.toString());
                LogUtils.log("applovin rewarded onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.toString());
                isLoadFinish = true;
                // Same timeout handshake as in onAdLoaded: a failure that arrives after the
                // timeout only clears the flag.
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }

                // Clearing the loading flag lets a later loadRewardedAd start a new request.
                isLoadingAd = false;
                // With no ID left, AdCenterManager is asked to move to the next position;
                // otherwise the listener gets onRewardedAdFailedToLoad.
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    // 没有剩余ID时加载下一个广告位置
                    AdCenterManager.getInstance().loadNextRewardedSponeAdPosition(rewardedType);
                } else {
                    onAdFailedToLoad();
                }
                AdLogHelper.logMaxError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId,"applovin");

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // Once displayed, the ad instance is dropped and the listener is told
                // onRewardedAdLoading, so another show needs a new load.
                isShowingAd = false;
                rewardedAd = null;
                isLoadingAd = false;
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedAdLoading();
                }

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Hiding sends the close callback and then a reward of 0, in that order. This
                // comes on top of onUserRewarded, which passes the amount from the SDK, so a
                // listener may get both.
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

                // A display failure drops the instance like a display does, but it reaches the
                // listener only as a close.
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

        // The request starts only after the listener is set, so no callback is missed.
        rewardedAd.loadAd();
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

    private void onAdLoaded() {
        Log.i("RewardedAd", "onAdLoaded.");
        if (rewardedAdListener != null) {
            // Each call builds a new ApplovinRewardedAdEntity tagged with the current
            // rewardedType.
            AdEntity admobAdEntity = new ApplovinRewardedAdEntity();
            admobAdEntity.setRewardedType(rewardedType);

            rewardedAdListener.onRewardedAdLoaded(admobAdEntity);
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
     * Posts a check to the main looper after AdConstants.AD_TIMEOUT_DELAY. If neither load
     * callback has set isLoadFinish by then, it marks the load as timed out, clears the loading
     * flag, reports it and moves to the next position.
     */
    private void timeOutOperate() {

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
                AdCenterManager.getInstance().loadNextRewardedSponeAdPosition(rewardedType);
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    /**
     * 加载激励广告的方法，外部入口*/
    public void loadRewardedAd() {
        Log.i("RewardedAd", "loadRewardedAd.");
        // There are three cases: a ready ad is reported as loaded at once; a load already in
        // progress only repeats the loading notice; otherwise the flag is set and a new request
        // starts.
        if (isAdAvailable()) {
            // 如果广告已经加载成功，则直接回调加载成功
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

    /**
     * 展示激励广告的方法，外部入口*/
    public void showRewardedAd() {
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, "RewardedAd");
        // The call returns silently while this flag is set or when no ready ad exists.
        if (isShowingAd) {
            return;
        }

        Log.i("RewardedAd", "showRewardedAd, rewardedAd = " + rewardedAd);

        if (isAdAvailable()) {

            if (!TextUtils.isEmpty(placement)) {

                rewardedAd.showAd(placement);
                AdLogHelper.logAppend(new StringBuilder("applovin interstitial show placement = "),placement);

            } else {

                rewardedAd.showAd();
                LogUtils.log("applovin interstitial show placement is null");
            }
        }
    }

    /**
     * 展示激励广告的方法，外部入口*/
    public void showRewardedAdWithPlacement(String placementName) {
        // Works like showRewardedAd, but uses the caller's placement name instead of the stored
        // one.
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, "RewardedAd");
        if (isShowingAd) {
            return;
        }

        Log.i("RewardedAd", "showRewardedAd, rewardedAd = " + rewardedAd);

        if (isAdAvailable()) {

            if (!TextUtils.isEmpty(placementName)) {

                rewardedAd.showAd(placementName);
                LogUtils.log("applovin interstitial show placement = " + placementName);

            } else {

                rewardedAd.showAd();
                LogUtils.log("applovin interstitial show placement is null");
            }
        }
    }

    /**
     * 注册Rewarded的回调监听
     */
    public void registerRewardedAdListener(RewardedListener rewardedAdListener) {
        // Replaces any listener registered before.
        this.rewardedAdListener = rewardedAdListener;
    }

    /**
     * 反注册Rewarded的回调监听
     */
    public void unregisterRewardedAdListener() {
        this.rewardedAdListener = null;
    }
}
