/*
 * Drives a single AppLovin MAX interstitial for a slot that is reported to listeners as a rewarded
 * position, falling through a list of ad unit ids until one loads. Ids are registered first, then
 * becameForeground copies them into a working queue and, on the main looper, starts
 * loadInterstitialAd. A failed load reports its error and tries the next id. An empty queue hands
 * the slot type to AdCenterManager to move to the next position. Listener callbacks mark load,
 * display and close, and the close destroys the ad, so a new load is needed before showAd can
 * succeed again.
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

public class AppLovinInterstitialSponeAdManager {
    private static final int AD_LOAD_DELAY_TIME = 20;
    /**
     * The single instance returned by instance(); all load state is kept here and shared by every
     * caller.
     */
    private static AppLovinInterstitialSponeAdManager applovinInterstitialAdManager;
    private MaxInterstitialAd interstitialAd;
    private RewardedListener mRewardedListener;
    /**
     * Only the delayed check in timeOutOperate sets it true; while set, the following load
     * callback clears it and returns instead of notifying or advancing.
     */
    private boolean isTimeOut = false; //是否超时
    /**
     * isLoadFinish marks that the current load produced a result, which makes the timeout check do
     * nothing; isAlreadyShowed stays true while the ad is on screen and stops new loads.
     */
    private boolean isLoadFinish, isAlreadyShowed; //是否加载失败或者成功
    private String currentInterstitialId;//正在加载的广告 id
    private String rewardedType; //广告位类型
    /**
     * Ids in the order they are tried; becameForeground copies them into mLoadIdList, so edits
     * apply from the next foreground cycle.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Queue emptied from the front during one cycle; for [A, B], B is tried only after A fails,
     * and with nothing left the slot passes to AdCenterManager.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    private Activity loadActivity;

    /**
     * Used only by showAd; a null or empty value shows the ad with no placement.
     */
    private String placement;//广告位

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AppLovinInterstitialSponeAdManager instance() {
        if (applovinInterstitialAdManager == null) {
            applovinInterstitialAdManager = new AppLovinInterstitialSponeAdManager();
        }
        return applovinInterstitialAdManager;
    }

    public AppLovinInterstitialSponeAdManager init(Application application) {
        return this;
    }

    /**
     * 激励广告位类型
     */
    public AppLovinInterstitialSponeAdManager setRewardedType(String rewardedType) {
        // Passed to AdCenterManager when the queue is exhausted and to each listener callback, so
        // it belongs before the first load.
        this.rewardedType = rewardedType;
        return this;
    }


    public AppLovinInterstitialSponeAdManager addInterstitialId(String id) {
        mIdList.add(id);
        return this;
    }

    /**
     * 增加一个 id，并且固定 id 的广告位
     */
    public AppLovinInterstitialSponeAdManager addOneInterstitialId(String id, String placement) {
        // Clearing first leaves this as the only id; any addInterstitialId called afterwards is
        // tried after it.
        mIdList.clear();
        mIdList.add(id);
        this.placement = placement;
        return this;
    }

    /**
     * Load ad
     */
    private void loadInterstitialAd() {
        // Checked ahead of the activity, so an exhausted queue forwards to the next position even
        // with no activity set.
        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
            AdCenterManager.getInstance().loadNextRewardedSponeAdPosition(this.rewardedType);
            return;
        }

        // The early return keeps the id queued; it is not retried until this method is entered
        // again.
        if (loadActivity == null || isAlreadyShowed) return;
        // The id is removed as it is taken, so no id is tried twice in one foreground cycle.
        currentInterstitialId = mLoadIdList.remove(0);
        if (interstitialAd != null) {
            // The destroyed ad reports nothing further, so no late callback is left to ignore.
            interstitialAd.destroy();
            // With the flag cleared, the first result from the new ad reaches the listener instead
            // of being swallowed by the check in onAdLoaded.
            isTimeOut = false;
        }
        // Each attempt builds a fresh ad bound to loadActivity, which must therefore be set before
        // becameForeground's delayed run.
        interstitialAd = new MaxInterstitialAd(currentInterstitialId, this.loadActivity);
        LogUtils.log("applovin interstitial start load " + "currentInterstitialId=" + currentInterstitialId + "， loadActivity = " + loadActivity.toString());

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // A null ad leaves isLoadFinish unchanged, so it counts as neither a success nor a
                // failure.
                if (maxAd == null) {
                    LogUtils.log("applovin interstitial onAdLoaded ad is not invalidated");
                    return;
                }
                // The network name only feeds the log; an exception here is printed and the
                // success path continues.
                try {
                    String networkName = maxAd.getNetworkName();
                    if (!TextUtils.isEmpty(networkName)) {
                        LogUtils.log("applovin interstitial adapter onAdLoaded " + "getNetworkName = " + networkName + ", id = " + currentInterstitialId);
                    } else {
                        LogUtils.log("applovin interstitial adapter onAdLoaded " + "getNetworkName = " + "null " + ", id = " + currentInterstitialId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LogUtils.log("applovin interstitial onAdLoaded isTimeOut=" + isTimeOut + ",currentInterstitialId=" + currentInterstitialId);
                //加载完成了
                AppLovinInterstitialSponeAdManager.this.isLoadFinish = true;

                //在时间超时开启定时器时就置为true，一旦又android回调广告加载成功了就置为false 如果为true就不在轮询加载了
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }

                // Only the slot type is set on the entity, which is enough for the listener to
                // tell which rewarded position is ready.
                if (mRewardedListener != null) {
                    AdEntity adEntity = new ApplovinInterstitialAdEntity();
                    adEntity.setRewardedType(rewardedType);
                    mRewardedListener.onRewardedAdLoaded(adEntity);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                LogUtils.log("applovin interstitial onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + error.getMessage());
                LogUtils.log("applovin interstitial adapter onAdLoadFailed id=" + currentInterstitialId + ",error = " + error.toString());

                AppLovinInterstitialSponeAdManager.this.isLoadFinish = true;
                /**
                 * 已经超时了，超时处理已经再次调用加载
                 */
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }

                // currentInterstitialId still names the failing unit here, because
                // loadInterstitialAd on the next line overwrites it.
                AdLogHelper.logMaxError(error, ReporterController.getInstance(), "interstitial", currentInterstitialId, "applovin");
                // Tries the next id recursively; an empty queue ends the chain by forwarding to
                // AdCenterManager.
                loadInterstitialAd();
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                LogUtils.log("applovin interstitial onAdDisplayed");
                // Stops loadInterstitialAd from replacing the ad while it is displayed; onAdHidden
                // clears it again.
                isAlreadyShowed = true;
                if (mRewardedListener != null) {
                    mRewardedListener.onRewardedAdLoading();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                LogUtils.log("applovin interstitial onAdDisplayFailed  error = " + maxError.getMessage());
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                LogUtils.log("applovin interstitial onAdHidden");

                // Cleared before the listener runs, so a load triggered from onRewardedAdClosed
                // can proceed.
                isAlreadyShowed = false;
                if (interstitialAd != null) {
                    LogUtils.log("applovin interstitial onAdHidden  destroy");
                    // After this, showAd reports failure until a later load succeeds.
                    interstitialAd.destroy();
                    interstitialAd = null;
                }

                //消失回调，否则无广告
                if (mRewardedListener != null)
                    mRewardedListener.onRewardedAdClosed(rewardedType);
                // Each close is followed by an earned reward of amount 0 for this slot type, so
                // listeners receive the same pair of calls as for a rewarded ad.
                if (mRewardedListener != null)
                    mRewardedListener.onUserEarnedReward(0, rewardedType);

            }

            @Override
            public void onAdClicked(MaxAd ad) {
                LogUtils.log("applovin interstitial onAdClicked");
            }

        });

        // A throwing loadAd marks the id finished and moves straight to the next one, with no
        // error report.
        try {
            interstitialAd.loadAd();
        } catch (Exception e) {
            this.isLoadFinish = true;
            loadInterstitialAd();
        }
    }

    /**
     * 加载倒计时结束，指定时间内未拿到广告
     */
    private void timeOutOperate() {
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish) return;

                AppLovinInterstitialSponeAdManager.this.isTimeOut = true;
                LogUtils.log("applovin interstitial timeout");
                ReporterController.getInstance().adTimeout("interstitial", currentInterstitialId, "applovin");

                loadInterstitialAd();
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }


    public void setLoadActivity(Activity loadActivity) {
        this.loadActivity = loadActivity;
    }

    /**
     * Flags are reset immediately; 20 ms later on the main looper the queue is rebuilt from
     * mIdList and loading restarts at the first id, discarding leftovers from an earlier cycle.
     */
    public void becameForeground() {
        isTimeOut = false;
        isLoadFinish = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLovinInterstitialSponeAdManager.this.mLoadIdList.clear();
                AppLovinInterstitialSponeAdManager.this.mLoadIdList.addAll(AppLovinInterstitialSponeAdManager.this.mIdList);
                loadInterstitialAd();
            }
        },     20L);
    }

    /**
     * Frees only the current ad; ids, flags and listener remain for the next becameForeground.
     */
    public void destroy() {
        if (interstitialAd != null) {
            LogUtils.log("applovin interstitial destroy");
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * Fails through onShowFailed when no ready ad exists; otherwise requests the show and sends
     * onShowSuccess at once, before onAdDisplayed arrives from the SDK.
     */
    public void showAd(InterstitialShowListener showListener) {
        if (interstitialAd == null ||
                !interstitialAd.isReady()) {
            if (showListener != null) showListener.onShowFailed();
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
        if (showListener != null) showListener.onShowSuccess();
        LogUtils.log("applovin interstitial show success finish");
    }

    /**
     * 广告展示
     *
     * @param placement 广告位
     */
    public void showAdWithPlacement(InterstitialShowListener showListener, String placement) {
        // Same flow as showAd, but the placement comes from the argument and the stored one is
        // ignored; a null or empty argument shows without a placement.
        if (interstitialAd == null ||
                !interstitialAd.isReady()) {
            if (showListener != null) showListener.onShowFailed();
            LogUtils.log("applovin interstitial show failed");
            return;
        }

        if (interstitialAd.isReady()) {
            if (!TextUtils.isEmpty(placement)) {
                interstitialAd.showAd(placement);
                LogUtils.log("applovin interstitial show placement = " + placement);
            } else {
                interstitialAd.showAd();
                LogUtils.log("applovin interstitial show placement is null");
            }
        } else {
            LogUtils.log("applovin interstitial show is not ready");
        }
        if (showListener != null) showListener.onShowSuccess();
        LogUtils.log("applovin interstitial show success finish");
    }

    /**
     * Every callback of every ad this instance loads goes to this one listener; setting a new one
     * redirects later callbacks.
     */
    public void setRewardedListener(RewardedListener rewardedListener) {
        this.mRewardedListener = rewardedListener;
    }

    public RewardedListener getRewardedListener() {
        return mRewardedListener;
    }
}
