/*
 * Loads and shows one AppLovin MAX interstitial at a time and reports its life cycle to a
 * RewardedListener. becameForeground copies the configured ad unit ids into a working queue.
 * loadInterstitialAd then takes ids from the front, moving to the next id whenever a load fails or
 * throws, and hands off to AdCenterManager once the queue is empty. One shared instance holds the
 * current ad, the queue and the isTimeOut and isLoadFinish flags that the load callbacks and the
 * timeout task read and reset. setLoadActivity must be called before loading, and showAd reports
 * failure unless the current ad is ready.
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

public class AppLovinInterstitialIndependAdManager {

    /**
     * Lazily created shared instance; instance() is synchronized, so concurrent first calls still
     * create only one.
     */
    private static AppLovinInterstitialIndependAdManager applovinInterstitialAdManager;
    private MaxInterstitialAd interstitialAd;
    /**
     * Delay in milliseconds, passed to Handler.postDelayed, before becameForeground starts
     * loading.
     */
    private static final int AD_LOAD_DELAY_TIME = 20;
    private String currentInterstitialId;
    private Activity loadActivity;
    /**
     * mIdList holds the configured ad unit ids in priority order. mLoadIdList is the working copy
     * that loading consumes from the front, so mIdList stays whole for the next becameForeground.
     */
    private List<String> mIdList = new ArrayList<>();
    private List<String> mLoadIdList = new ArrayList<>();
    /**
     * isTimeOut is set by the timeout task when a load runs too long, and the next load callback
     * consumes it. isLoadFinish tells the timeout task that a callback has already arrived.
     */
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;
    private RewardedListener mRewardedListener;
    /**
     * True from onAdDisplayed until onAdHidden; while it is set, loadInterstitialAd starts no new
     * load.
     */
    private boolean isAlreadyShowed;
    private String rewardedType;
    private String placement;

    public static synchronized AppLovinInterstitialIndependAdManager instance() {

        if (applovinInterstitialAdManager == null) {
            applovinInterstitialAdManager = new AppLovinInterstitialIndependAdManager();
        }
        return applovinInterstitialAdManager;

    }

    /**
     * Does nothing with the context; it only returns the instance for call chaining.
     */
    public AppLovinInterstitialIndependAdManager init(Application context) {


        return this;

    }

    /**
     * Walks the queue. With ids [A, B], a failure on A removes it and loads B. A failure on B
     * leaves the queue empty, so the next call hands over to AdCenterManager for the next rewarded
     * position.
     */
    private void loadInterstitialAd() {
        if (ListUtil.isNullOrEmpty(mLoadIdList)) {//循环完毕
            //载入下一个插屏广告位
            AdCenterManager.getInstance().loadNextRewardedIndependAdPosition(rewardedType);
            return;
        }
        // Returns before removing an id, so the queue is kept intact when no activity is set or an
        // ad is on screen.
        if (loadActivity == null || isAlreadyShowed) return;
        currentInterstitialId = mLoadIdList.remove(0);
        // Destroys the previous ad object before replacing it, so only one MaxInterstitialAd is
        // held.
        if (interstitialAd != null) interstitialAd.destroy();
        interstitialAd = new MaxInterstitialAd(currentInterstitialId, loadActivity);
        LogUtils.log("applovin interstitial start load currentInterstitialId=" + currentInterstitialId + "， loadActivity = " + loadActivity.toString());
        interstitialAd.setListener(new MaxAdListener() {


            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // A null ad returns before isLoadFinish is set, so a pending timeout task would
                // still fire.
                if (maxAd == null) {
                    LogUtils.log("applovin interstitial onAdLoaded ad is not invalidated");
                    return;
                }
                // The network name is only logged, and any exception from it is caught so it
                // cannot block the loaded notification.
                try {
                    String networkName = maxAd.getNetworkName();
                    if(!TextUtils.isEmpty(networkName)){
                        LogUtils.log("applovin interstitial adapter onAdLoaded getNetworkName = " + networkName+ ", id = "+currentInterstitialId);
                    }else{
                        LogUtils.log("applovin interstitial adapter onAdLoaded getNetworkName = null , id = "+currentInterstitialId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.log("applovin interstitial onAdLoaded isTimeOut=" + isTimeOut + ",currentInterstitialId=" + currentInterstitialId);
                isLoadFinish = true;
                // A load that outlived the timeout is consumed here: the flag is cleared and the
                // listener is not told, because the timeout task has already moved on to the next
                // id.
                if (isTimeOut) {

                    isTimeOut = false;
                    return;
                }
                if (mRewardedListener != null) {
                    // A fresh entity carrying only the rewarded type goes to the listener; the
                    // loaded ad itself stays in interstitialAd for showAd.
                    AdEntity adEntity = new ApplovinInterstitialAdEntity();
                    adEntity.setRewardedType(rewardedType);
                    mRewardedListener.onRewardedAdLoaded(adEntity);
                }


            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                LogUtils.log("applovin interstitial onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + maxError.getMessage());
                LogUtils.log("applovin interstitial adapter onAdLoadFailed id=" + currentInterstitialId + ",error = " + maxError.toString());
                isLoadFinish = true;
                if (isTimeOut) {

                    isTimeOut = false;
                    return;
                }
                // Reports the error, then tries the next id in the queue.
                AdLogHelper.logMaxError( maxError, ReporterController.getInstance(),"interstitial",currentInterstitialId,"applovin");
                loadInterstitialAd();

            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                LogUtils.log("applovin interstitial onAdDisplayed");
                isAlreadyShowed = true;
                // The listener gets onRewardedAdLoading first, then onAdShow.
                if (mRewardedListener != null) mRewardedListener.onRewardedAdLoading();
                if (mRewardedListener != null) mRewardedListener.onAdShow();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                LogUtils.log("applovin interstitial onAdHidden");
                // Clears the showing flag and releases the shown ad, so showAd fails until a new
                // load completes. The listener then gets the close followed by a reward callback
                // with amount 0, so each closed display also reports a reward.
                isAlreadyShowed = false;


                if (interstitialAd != null) {
                    LogUtils.log("applovin interstitial onAdHidden  destroy");
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                if (mRewardedListener != null) {
                    mRewardedListener.onRewardedAdClosed(rewardedType);
                }
                if (mRewardedListener != null)
                    mRewardedListener.onUserEarnedReward(0, rewardedType);

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                LogUtils.log("applovin interstitial onAdClicked");
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                LogUtils.log("applovin interstitial onAdDisplayFailed  error = " + maxError.getMessage());
                // A display failure only reports a close; isAlreadyShowed and the ad object are
                // left as they are.
                if (mRewardedListener != null) {
                    mRewardedListener.onRewardedAdClosed(rewardedType);
                }

            }
        });

        // If loadAd throws synchronously, the id is treated as finished and the next one is tried
        // at once.
        try {
            interstitialAd.loadAd();
        } catch (Exception e) {
            isLoadFinish = true;
            loadInterstitialAd();
        }
    }


    /**
     * Resets both flags. After the short delay on the main thread, it refills the working queue
     * from mIdList and loads from the first id; an empty mIdList goes straight to AdCenterManager.
     */
    public void becameForeground() {

        // 进行超时判断
        isTimeOut = false;
        isLoadFinish = false;

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadIdList.clear();
                mLoadIdList.addAll(mIdList);
                loadInterstitialAd();
            }
        }, AD_LOAD_DELAY_TIME);


    }


    /**
     * Arms a check after AdConstants.AD_TIMEOUT_DELAY. If no load callback has set isLoadFinish by
     * then, it marks isTimeOut, reports the timeout for the current id and moves to the next id.
     */
    private void timeOutOperate() {
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isLoadFinish) return;
            isTimeOut = true;
            LogUtils.log("applovin interstitial timeout");
            ReporterController.getInstance().adTimeout("interstitial",currentInterstitialId, "applovin");
            loadInterstitialAd();
        }, AdConstants.AD_TIMEOUT_DELAY);
    }


    /**
     * Appends to the configured ids; duplicates are kept and are tried once each time they appear.
     */
    public AppLovinInterstitialIndependAdManager addInterstitialId(String id) {
        mIdList.add(id);
        return this;
    }

    /**
     * Replaces all configured ids with the one given and stores the placement that showAd uses.
     */
    public AppLovinInterstitialIndependAdManager addOneInterstitialId(String id, String placement) {
        mIdList.clear();
        mIdList.add(id);
        this.placement = placement;
        return this;
    }

    public RewardedListener getRewardedListener() {
        return mRewardedListener;
    }

    public void setRewardedListener(RewardedListener rewardedListener) {
        mRewardedListener = rewardedListener;
    }

    public AppLovinInterstitialIndependAdManager setRewardedType(String type) {
        rewardedType = type;
        return this;
    }


    /**
     * Fails through the listener unless an ad exists and is ready. Otherwise it shows with the
     * stored placement when that is non-empty. onShowSuccess fires right after the show request,
     * before the SDK's display callbacks.
     */
    public void showAd(InterstitialShowListener listener) {
        if (interstitialAd == null || !interstitialAd.isReady()) {//未加载广告
            if (listener != null) listener.onShowFailed();
            LogUtils.log("applovin interstitial show failed");
            return;
        }
        if (interstitialAd.isReady()) {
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
        if (listener != null) listener.onShowSuccess();
        LogUtils.log("applovin interstitial show success finish");
    }


    /**
     * Works like showAd but uses the placement argument, which shadows the stored field and leaves
     * it unchanged.
     */
    public void showAdWithPlacement(InterstitialShowListener listener, String placement) {
        if (interstitialAd == null || !interstitialAd.isReady()) {//未加载广告
            if (listener != null) listener.onShowFailed();
            LogUtils.log("applovin interstitial show failed");
            return;
        }
        if (interstitialAd.isReady()) {
            if (!TextUtils.isEmpty(placement)) {
                interstitialAd.showAd(placement);
                 LogUtils.log("applovin interstitial show placement = "+placement);
            } else {
                interstitialAd.showAd();
                LogUtils.log("applovin interstitial show placement is null");
            }
        } else {
            LogUtils.log("applovin interstitial show is not ready");
        }
        if (listener != null) listener.onShowSuccess();
        LogUtils.log("applovin interstitial show success finish");
    }

    public void setLoadActivity(Activity loadActivity) {
        this.loadActivity = loadActivity;
    }

    /**
     * Releases only the current ad; the id lists, listener and flags are kept, so a later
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
