/*
 * Loads, shows and rewards one AppLovin MAX rewarded ad at a time and reports each stage to a
 * single registered RewardedListener. A caller sets the id and placement with addOneRewardedId,
 * the type with setRewardedType, and a listener. Then becameForeground copies the id list into a
 * working queue and calls loadRewardedAd, which reuses a ready ad, waits on a load in flight, or
 * calls loadAd. loadAd takes the head id off the queue, creates the MaxRewardedAd and routes its
 * callbacks into the private on* helpers. When the queue is empty, a failed load hands control to
 * AdCenterManager to try the next rewarded position.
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

/**
 * One process-wide instance holds all state, so every caller shares the same ad, listener, id
 * lists and flags.
 */
public class ApplovinRewardedSpfiveAdManager {

    private static final String TAG = "RewardedAd";

    private static ApplovinRewardedSpfiveAdManager rewardedAdManager;
    private Context context;
    private MaxRewardedAd rewardedAd;

    private RewardedListener rewardedAdListener;
    private String rewardedType;

    private boolean isLoadingAd;
    private boolean isShowingAd;
    private Activity currentActivity;
    private long loadAdTime = 0;
    private String currentAdId;
    /**
     * Configured ad unit ids; addOneRewardedId keeps this at exactly one entry.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Working queue consumed by loadAd and refilled from mIdList on each becameForeground; whether
     * it is empty decides what a failed load does.
     */
    private List<String> mLoadIdList = new ArrayList<>();

    /**
     * Placement used by showRewardedAd; when it is null or empty, showAd is called without one.
     */
    private String placement;

    private boolean isTimeOut=false;//标记是否已经超时
    private boolean isLoadFinish=false;//标记是否加载完毕

    private ApplovinRewardedSpfiveAdManager() {

    }

    /**
     * Lazily creates the shared instance; synchronized so two threads calling at once get the same
     * object.
     */
    public static synchronized ApplovinRewardedSpfiveAdManager instance() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new ApplovinRewardedSpfiveAdManager();

        }
        return rewardedAdManager;
    }

    public ApplovinRewardedSpfiveAdManager init(Application application){
        this.context = application.getApplicationContext();
        return this;
    }

    /**
     * Both flags are reset before the null check, so a timeout left over from an earlier round
     * cannot swallow the next load result. Example: with mIdList [A], the queue becomes [A] and
     * loadRewardedAd runs.
     */
    public void becameForeground(Activity activity) {
        isTimeOut=false;
        isLoadFinish=false;
        if (activity == null) {
            return;
        }
        currentActivity = activity;
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    /**
     * Replaces rather than appends: calling it with A and then with B leaves only B.
     */
    public ApplovinRewardedSpfiveAdManager addOneRewardedId(String id, String placement) {
        mIdList.clear();
        mIdList.add(id);
        this.placement = placement;
        return this;
    }

    /**
     * Precondition: mLoadIdList holds at least one id, since remove(0) throws on an empty list;
     * each call consumes one id. The callbacks read currentAdId and rewardedAd from the fields, so
     * they reflect the latest load.
     */
    private void loadAd() {
        Log.i(TAG, "loadAd1.");
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("applovin rewarded start load currentAdId="), currentAdId);
        //创建实例
        rewardedAd = MaxRewardedAd.getInstance(currentAdId, currentActivity);
        //设置监听器
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.i(TAG, "loadAd1, onAdLoaded = " + rewardedAd);

                // The network name is only logged; the try keeps a failure there from stopping the
                // load bookkeeping below.
                try {
                    //打印实际加载广告的网络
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
                // A load that finishes after the timeout flag was set is dropped: the flag is
                // consumed and the listener is not told, since control has already moved to the
                // next position.
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                isLoadingAd = false;
                loadAdTime = new Date().getTime();

                ApplovinRewardedSpfiveAdManager.this.onAdLoaded();
                ReporterController.getInstance().adShow("rewarded", currentAdId,"applovin");
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                Log.i(TAG, "loadAd1, onAdFailedToLoad = " + maxError);
                LogUtils.log("applovin rewarded adapter onAdLoadFailed id=" + currentAdId + ",error = " + maxError.toString());
                LogUtils.log("applovin rewarded onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + maxError.toString());
                isLoadFinish = true;
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                isLoadingAd = false;

                // With no ids left, the next rewarded position is tried through AdCenterManager
                // instead of reporting failure; otherwise the listener gets
                // onRewardedAdFailedToLoad. With the single id set by addOneRewardedId, the queue
                // is empty after the first load, so this branch takes the AdCenterManager path.
                if(ListUtil.isNullOrEmpty(mLoadIdList)){
                    AdCenterManager.getInstance().loadNextRewardedSpfiveAdPosition(rewardedType);
                }else{
                    onAdFailedToLoad();
                }
                AdLogHelper.logMaxError(maxError, ReporterController.getInstance(), "rewarded", currentAdId, "applovin");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // Clears the ad and flags as soon as it is on screen, so isAdAvailable turns false
                // and a later loadRewardedAd starts a fresh load. The listener is signalled with
                // onRewardedAdLoading here.
                isShowingAd = false;
                rewardedAd = null;
                isLoadingAd = false;

                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedAdLoading();
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {

                // Each hide reports the close and then a reward call with amount 0, on top of any
                // amount already passed through onUserRewarded.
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
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                // Same reset as onAdDisplayed, then only a close is reported, with no reward call.
                isShowingAd = false;
                rewardedAd = null;
                isLoadingAd = false;

                onAdClosed();
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                Log.i(TAG, "rewardedAd1, onUserEarnedReward.");
                onEarnedReward(reward.getAmount());
            }
        });
        // 加载广告
        rewardedAd.loadAd();
    }

    /**
     * True only when an ad object exists and the SDK reports it ready; it turns false after a
     * display or a failed display, since both set rewardedAd to null.
     */
    public boolean isAdAvailable() {
        return rewardedAd != null && rewardedAd.isReady();
    }

    /**
     * Three outcomes: a ready ad is reported as loaded at once; a load already running only
     * repeats onRewardedAdLoading; otherwise the loading flag is set before loadAd, so a second
     * call during the load takes the middle branch.
     */
    public void loadRewardedAd() {
        Log.i(TAG, "loadRewardedAd.");
        if (isAdAvailable()) {
            onAdLoaded();
            return;
        }
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("loadRewardedAd, isLoadingAd = "), isLoadingAd, TAG);
        if (isLoadingAd) {
            onAdLoading();
            return;
        }
        isLoadingAd = true;
        onAdLoading();
        loadAd();
    }

    /**
     * isShowingAd blocks a second show until onAdDisplayed or onAdDisplayFailed clears it; when no
     * ad is ready nothing happens and no callback fires.
     */
    public void showRewardedAd() {
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, TAG);
        if (isShowingAd) {
            return;
        }
        Log.i(TAG, "showRewardedAd, rewardedAd = " + rewardedAd);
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
     * Same as showRewardedAd, but the placement argument shadows the field, so the stored
     * placement is ignored and left unchanged.
     */
    public void showRewardedAdWithPlacement(String placement) {
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, TAG);
        if (isShowingAd) {
            return;
        }
        Log.i(TAG, "showRewardedAd, rewardedAd = " + rewardedAd);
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

    private void timeOutOperate() {
        isTimeOut = false;
        /**设置Handler的Looper*/
        Handler mHanler = new Handler(Looper.getMainLooper());
        mHanler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish) {
                    return;
                }
                isTimeOut = true;
                isLoadingAd = false;

                LogUtils.log("applovin rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded",currentAdId,"applovin");
                AdCenterManager.getInstance().loadNextRewardedSpfiveAdPosition(rewardedType);
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    /**
     * Only one listener is held; registering replaces the previous one.
     */
    public void registerRewardedAdListener(RewardedListener listener) {
        rewardedAdListener = listener;
    }

    public void unregisterRewardedAdListener() {
        rewardedAdListener = null;
    }

    public ApplovinRewardedSpfiveAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    private void onAdLoading() {
        Log.i(TAG, "onAdLoading.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdLoading();
        }
    }

    /**
     * Each loaded notification carries a new ApplovinRewardedAdEntity tagged with the current
     * rewardedType.
     */
    private void onAdLoaded() {
        Log.i(TAG, "onAdLoaded.");
        if (rewardedAdListener != null) {
            AdEntity entity = new ApplovinRewardedAdEntity();
            entity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(entity);
        }
    }

    private void onAdFailedToLoad() {
        Log.i(TAG, "onAdFailedToLoad.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    private void onAdClosed() {
        Log.i(TAG, "onAdClosed.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    /**
     * Forwards the SDK reward amount; onAdHidden separately calls the listener with 0.
     */
    private void onEarnedReward(int currency) {
        Log.i(TAG, "onEarnedReward.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(currency, rewardedType);
        }
    }

}
