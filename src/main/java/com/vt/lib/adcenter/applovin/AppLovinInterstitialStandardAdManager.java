/*
 * Loads an AppLovin MAX interstitial for a standard rewarded slot by working through a queue of ad
 * unit ids, and forwards load, display, close and reward events to a RewardedListener.
 * becameForeground copies the configured ids into the queue and calls loadInterstitialAd. Each
 * load failure or loadAd exception pops the next id, and an empty queue asks AdCenterManager for
 * the next standard rewarded position. loadInterstitialAd arms no timer, so each attempt lasts
 * until the SDK answers or loadAd throws. showAd or showAdWithPlacement displays the loaded ad,
 * and hiding it destroys the ad and reports close and reward.
 */
package com.vt.lib.adcenter.applovin;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.ApplovinInterstitialAdEntity;
import com.vt.lib.adcenter.listener.InterstitialShowListener;
import com.vt.lib.adcenter.listener.RewardedListener;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.AdConstants;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 插屏广告
 * showAd()调用插屏进行展示，会自动检测是否能展示
 * 如果只配置一个id 调用addOneInterstitialId()
 * 如果配置多个id，调用addInterstitialId()
 */
public class AppLovinInterstitialStandardAdManager {

    /**
     * Single shared instance created lazily by instance(), so every field below is process-wide
     * state.
     */
    private static AppLovinInterstitialStandardAdManager applovinInterstitialAdManager;
    private static final int AD_LOAD_DELAY_TIME = 20;  // becameForeground 中延迟加载的毫秒数
    /**
     * mIdList holds the configured ids untouched; mLoadIdList is the queue consumed by
     * loadInterstitialAd and rebuilt from mIdList in becameForeground.
     */
    private List<String> mIdList = new ArrayList<>();
    private List<String> mLoadIdList = new ArrayList<>();
    /**
     * Read by the load callbacks: when true, the callback clears it and returns without notifying
     * or advancing.
     */
    private boolean isTimeOut = false;
    /**
     * Set by the load callbacks and by a loadAd exception, and read by the timer in
     * timeOutOperate.
     */
    private boolean isLoadFinish = false;
    private String placement;
    private Activity loadActivity;
    private MaxInterstitialAd interstitialAd;
    /**
     * True from onAdDisplayed until onAdHidden; while set, loadInterstitialAd starts no new load.
     */
    private boolean isAlreadyShowed = false;
    private String currentInterstitialId;
    /**
     * Sent with every listener callback and to AdCenterManager when the queue is exhausted.
     */
    private String rewardedType;
    private RewardedListener mRewardedListener;

    /**
     * Synchronized so that only one instance is created even on concurrent first calls.
     */
    public static synchronized AppLovinInterstitialStandardAdManager instance() {
        if (applovinInterstitialAdManager == null) {
            applovinInterstitialAdManager = new AppLovinInterstitialStandardAdManager();
        }
        return applovinInterstitialAdManager;
    }

    /**
     * Takes no action and returns this for chaining.
     */
    public AppLovinInterstitialStandardAdManager init(Application application) {
        // nothing to do for applovin
        return this;
    }

    public AppLovinInterstitialStandardAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    public void setLoadActivity(Activity loadActivity) {
        this.loadActivity = loadActivity;
    }

    /**
     * Appends with no duplicate check; an id added twice is attempted twice per refill.
     */
    public AppLovinInterstitialStandardAdManager addInterstitialId(String id) {
        mIdList.add(id);
        return this;
    }

    /**
     * Drops any earlier ids, keeps only this one, and stores the placement that showAd uses.
     */
    public AppLovinInterstitialStandardAdManager addOneInterstitialId(String id, String interstitialPlacement) {
        mIdList.clear();
        mIdList.add(id);
        this.placement = interstitialPlacement;
        return this;
    }

    public void setRewardedListener(RewardedListener rewardedListener) {
        this.mRewardedListener = rewardedListener;
    }

    public RewardedListener getRewardedListener() {
        return mRewardedListener;
    }
    /**
     * 拉去广告
     */
    private void loadInterstitialAd() {
        // id列表已用完，加载下一个广告位
        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
            // Example: ids [A, B] with both failing leave the queue empty, so the third call
            // reaches this branch and stops.
            AdCenterManager.getInstance().loadNextRewardedStandardAdPosition(rewardedType);
            return;
        }

        // Returns before popping, so no id is lost from the queue.
        if (loadActivity == null || isAlreadyShowed) {
            return;
        }
        // Popping the head tries ids in insertion order, each at most once per refill.
        currentInterstitialId = mLoadIdList.remove(0);

        // The previous ad object is destroyed before the field is pointed at the new one.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new MaxInterstitialAd(currentInterstitialId, loadActivity);

        LogUtils.log("applovin interstitial start load currentInterstitialId=" + currentInterstitialId
                + "， loadActivity = " + loadActivity.toString());
        interstitialAd.setListener(new MaxAdListener() {
            @Override public void onAdLoaded(MaxAd ad) {
                // A null ad returns early without touching isLoadFinish or the listener.
                if (ad == null) {
                    LogUtils.log("applovin interstitial onAdLoaded ad is not invalidated");
                    return;
                }
                try {
                    String networkName = ad.getNetworkName();
                    if (!TextUtils.isEmpty(networkName)) {
                        LogUtils.log("applovin interstitial adapter onAdLoaded getNetworkName = " + networkName + ", id = " + currentInterstitialId);
                    } else {
                        LogUtils.log("applovin interstitial adapter onAdLoaded getNetworkName = null" + " , id = " + currentInterstitialId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.log("applovin interstitial onAdLoaded isTimeOut=" + isTimeOut + ",currentInterstitialId=" + currentInterstitialId);
                isLoadFinish = true;
                // When the flag is set, the result is dropped without notifying the listener.
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }

                if (mRewardedListener != null) {
                    // The listener receives only an entity tagged with the rewarded type, not the
                    // MaxAd itself.
                    AdEntity adEntity = new ApplovinInterstitialAdEntity();
                    adEntity.setRewardedType(rewardedType);
                    mRewardedListener.onRewardedAdLoaded(adEntity);
                }
            }

            @Override public void onAdLoadFailed(String adUnitId, MaxError loadAdError) {

                LogUtils.log("applovin interstitial onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.getMessage());
                LogUtils.log("applovin interstitial adapter onAdLoadFailed id=" + currentInterstitialId + ",error = " + loadAdError.toString());
                isLoadFinish = true;
                // 加载超时后，回调结果回来，无需再加载
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                // Logs and reports the error, then immediately tries the next queued id.
                AdLogHelper.logMaxError(loadAdError, ReporterController.getInstance(), "interstitial", currentInterstitialId, "applovin");
                loadInterstitialAd();
            }

            @Override public void onAdDisplayed(MaxAd ad) {
                LogUtils.log("applovin interstitial onAdDisplayed");
                // Prevents a new load from replacing the ad while it is on screen.
                isAlreadyShowed = true;
                if (mRewardedListener != null) {
                    mRewardedListener.onRewardedAdLoading();
                }
            }

            @Override public void onAdHidden(MaxAd ad) {
                LogUtils.log("applovin interstitial onAdHidden");
                isAlreadyShowed = false;
                // Destroying the shown ad makes showAd fail until another load completes; no load
                // is started here.
                if (interstitialAd != null) {
                    LogUtils.log("applovin interstitial onAdHidden  destroy");
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                if (mRewardedListener != null) {
                    mRewardedListener.onRewardedAdClosed(rewardedType);
                }
                if (mRewardedListener != null) {
                    // Each hide is reported as an earned reward of amount 0, after the close
                    // callback.
                    mRewardedListener.onUserEarnedReward(0,rewardedType);
                }
            }

            @Override public void onAdClicked(MaxAd ad) {
                LogUtils.log("applovin interstitial onAdClicked");
            }

            // Only logs the error; no flag, ad object or listener is touched here.
            @Override public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                LogUtils.log("applovin interstitial onAdDisplayFailed  error = " + error.getMessage());
            }
        });

        // No timer is armed, so the attempt ends only through a load callback or an exception; on
        // an exception, the next id is tried immediately.
        try {
            interstitialAd.loadAd();
        } catch (Exception e) {
            isLoadFinish = true;
            loadInterstitialAd();
        }
    }


    /**
     * 延迟一定时间看广告是否加载完毕，未完成则视为超时并加载下一个id
     */
    private void timeOutOperate() {
        // When the delay passes and no load callback has set isLoadFinish, the timer marks the
        // attempt timed out, reports the current id and starts the next one.
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish) {
                    return;
                }
                isTimeOut = true;
                LogUtils.log("applovin interstitial timeout");
                ReporterController.getInstance().adTimeout("interstitial", currentInterstitialId, "applovin");
                loadInterstitialAd();
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    /**
     * Clears the flags right away; the refill and load run on the main looper after
     * AD_LOAD_DELAY_TIME.
     */
    public void becameForeground() {
        isTimeOut = false;
        isLoadFinish = false;
        // 延迟后用全部id重新加载
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing before copying keeps ids left over from an earlier pass from being
                // tried twice.
                mLoadIdList.clear();
                mLoadIdList.addAll(mIdList);

                loadInterstitialAd();
            }
        }, AD_LOAD_DELAY_TIME);
    }

    /**
     * With no ad or no ready ad, only onShowFailed fires; otherwise onShowSuccess fires once the
     * SDK show call returns, ahead of onAdDisplayed.
     */
    public void showAd(InterstitialShowListener mListener) {
        if (interstitialAd == null || !interstitialAd.isReady()) {
            if (mListener != null) {
                mListener.onShowFailed();
            }
            LogUtils.log("applovin interstitial show failed");
            return;
        }

        if (interstitialAd.isReady()) {
            // A null or empty stored placement selects the show call without a placement.
            if (!TextUtils.isEmpty(placement)) {
                interstitialAd.showAd(placement);
                AdLogHelper.logAppend(new StringBuilder("applovin interstitial show placement = "), placement);
            } else {
                interstitialAd.showAd();
                LogUtils.log("applovin interstitial show placement is null");
            }
        } else {
            LogUtils.log("applovin interstitial show is not ready");
        }

        if (mListener != null) {
            mListener.onShowSuccess();
        }
        LogUtils.log("applovin interstitial show success finish");
    }

    /**
     * Same flow as showAd, with the caller's placement used in place of the stored one.
     */
    public void showAdWithPlacement(InterstitialShowListener mListener, String customPlacement) {
        if (interstitialAd == null || !interstitialAd.isReady()) {
            if (mListener != null) {
                mListener.onShowFailed();
            }
            LogUtils.log("applovin interstitial show failed");
            return;
        }

        if (interstitialAd.isReady()) {
            if (!TextUtils.isEmpty(customPlacement)) {
                interstitialAd.showAd(customPlacement);
                LogUtils.log("applovin interstitial show placement = " + customPlacement);
            } else {
                interstitialAd.showAd();
                LogUtils.log("applovin interstitial show placement is null");
            }
        } else {
            LogUtils.log("applovin interstitial show is not ready");
        }

        if (mListener != null) {
            mListener.onShowSuccess();
        }
        LogUtils.log("applovin interstitial show success finish");
    }


    /**
     * Frees only the current ad; the queue, configured ids and listener remain, so a later
     * becameForeground can load again.
     */
    public void destroy() {

        if (interstitialAd != null) {
            LogUtils.log("applovin interstitial destroy");
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
