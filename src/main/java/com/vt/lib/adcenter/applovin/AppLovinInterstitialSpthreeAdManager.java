/*
 * Loads one AppLovin MAX interstitial for the rewarded flow, working through a queue of ad unit
 * ids until one loads. becameForeground refills the queue from the registered ids after a short
 * delay and calls loadInterstitialAd, which takes the next id, replaces the current ad, clears
 * isLoadFinish and arms a timeout. A failure, a thrown loadAd or a timeout moves on to the next
 * id; an empty queue hands the rewarded type to AdCenterManager.loadNextRewardedSpthreeAdPosition.
 * A successful load notifies the RewardedListener, and hiding a shown ad destroys it and reports a
 * close and then a reward.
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

public class AppLovinInterstitialSpthreeAdManager {

    /**
     * Single lazily created instance; every caller shares its queue, flags and listener.
     */
    private static AppLovinInterstitialSpthreeAdManager applovinInterstitialAdManager;
    /**
     * Needed to build each MaxInterstitialAd; while it is null, no id is taken from the queue.
     */
    private Activity loadActivity;
    /**
     * Registered ids, copied into mLoadIdList on every becameForeground.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Working queue consumed from the front; once it is empty, the position is handed back to
     * AdCenterManager.
     */
    private List<String> mLoadIdList = new ArrayList<>();

    private MaxInterstitialAd interstitialAd;
    /**
     * Set when a load runs past AdConstants.AD_TIMEOUT_DELAY; a late callback that finds it set
     * clears it and returns.
     */
    private boolean isTimeOut = false;
    /**
     * True once the current load has finished; the timeout runnable then does nothing.
     */
    private boolean isLoadFinish = false;
    private boolean isAlreadyShowed; //记录广告是否正在展示
    private String rewardedType;

    private String placement;

    private RewardedListener mRewardedListener;

    public static synchronized AppLovinInterstitialSpthreeAdManager instance() {
        if (applovinInterstitialAdManager == null) {
            applovinInterstitialAdManager = new AppLovinInterstitialSpthreeAdManager();
        }
        return applovinInterstitialAdManager;
    }


    /**
     * The Application is not used; returns this so calls can be chained.
     */
    public AppLovinInterstitialSpthreeAdManager init(Application application) {

        return this;
    }

    //设置上下文
    public void setLoadActivity(Activity activitySoft) {
        this.loadActivity = activitySoft;
    }

    public AppLovinInterstitialSpthreeAdManager setRewardedType(String type) {
        this.rewardedType = type;
        return this;
    }

    public AppLovinInterstitialSpthreeAdManager addInterstitialId(String id) {
        mIdList.add(id);
        return this;
    }

    /**
     * Replaces every registered id with one id and stores the placement that showAd uses.
     */
    public AppLovinInterstitialSpthreeAdManager addOneInterstitialId(String id,String placement) {
        mIdList.clear();
        mIdList.add(id);
        this.placement = placement;
        return this;
    }


    /**
     * 延迟加载广告
     */
    private static final int AD_LOAD_DELAY_TIME = 20;

    private String currentInterstitialId;

    /**
     * 加载广告
     */
    private void loadInterstitialAd() {
        // Example: ids [A] load A, leaving []; if A fails, the next call reaches this branch and
        // passes the rewarded type to AdCenterManager.
        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
            AdCenterManager.getInstance().loadNextRewardedSpthreeAdPosition(rewardedType);
            return;
        }

        if (loadActivity == null) {
            return;
        }

        // 若已经播放广告，则暂不加载
        if (isAlreadyShowed) {
            // Returns before removing an id, so the queue is unchanged while an ad is on screen.
            return;
        }


        currentInterstitialId = mLoadIdList.remove(0);

        // Destroys the old ad before creating the new one, so only one is held.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new MaxInterstitialAd(currentInterstitialId, loadActivity);

        LogUtils.log("applovin interstitial start load currentInterstitialId=" + currentInterstitialId + "， loadActivity = " + loadActivity.toString());

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if(ad == null){
                    LogUtils.log("applovin interstitial onAdLoaded ad is not invalidated");
                    return;
                }

                try {
                    String adId = ad.getNetworkName();
                    if (!TextUtils.isEmpty(adId)) {
                        LogUtils.log("applovin interstitial adapter onAdLoaded getNetworkName = " + adId + ", id = " + currentInterstitialId);
                    } else {
                        LogUtils.log("applovin interstitial adapter onAdLoaded getNetworkName = null , id = " + currentInterstitialId);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

                LogUtils.log("applovin interstitial onAdLoaded isTimeOut=" + isTimeOut + ",currentInterstitialId=" + currentInterstitialId);
                // Set before the timeout check so the pending timer treats this load as done.
                isLoadFinish = true;
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }

                if (mRewardedListener != null) {
                    // The listener receives a new entity holding only the rewarded type; showAd
                    // uses interstitialAd itself.
                    AdEntity adEntity = new ApplovinInterstitialAdEntity();
                    adEntity.setRewardedType(rewardedType);
                    mRewardedListener.onRewardedAdLoaded(adEntity);
                }

            }

            @Override
            public void onAdLoadFailed(String s, MaxError loadAdError) {
                LogUtils.log("applovin interstitial onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.getMessage());
                LogUtils.log("applovin interstitial adapter onAdLoadFailed id=" + currentInterstitialId + ",error = " + loadAdError.toString());
                isLoadFinish = true;
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                AdLogHelper.logMaxError(loadAdError, ReporterController.getInstance(), "interstitial", currentInterstitialId, "applovin");
                // 失败加载下一个
                loadInterstitialAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                LogUtils.log("applovin interstitial onAdDisplayed");
                // Blocks loadInterstitialAd from replacing the ad while it is displayed.
                isAlreadyShowed = true;

                if (mRewardedListener != null) {
                    mRewardedListener.onRewardedAdLoading();
                }

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                LogUtils.log("applovin interstitial onAdHidden");

                isAlreadyShowed = false;

                // Destroying and nulling the ad makes showAd report failure until another load
                // sets interstitialAd.
                if (interstitialAd != null) {
                    LogUtils.log("applovin interstitial onAdHidden  destroy");
                    interstitialAd.destroy();
                    interstitialAd = null;
                }

                if (mRewardedListener != null) {
                    mRewardedListener.onRewardedAdClosed(rewardedType);
                }

                // The reward is reported with an amount of 0, after the close; no new load is
                // started here.
                if (mRewardedListener != null) {
                    mRewardedListener.onUserEarnedReward(0, rewardedType);
                }

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxLibError) {
                // A display failure is only logged; interstitialAd and the listener are left as
                // they are.
                LogUtils.log("applovin interstitial onAdDisplayFailed  error = " + maxLibError.getMessage());
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                LogUtils.log("applovin interstitial onAdClicked");
            }

        });
        try {
            // Cleared here rather than in timeOutOperate; if loadAd throws, it is set true again
            // so the armed timer does nothing and the next id is tried.
            isLoadFinish = false;
            timeOutOperate();
            interstitialAd.loadAd();
        } catch (Exception e) {
            isLoadFinish = true;
            loadInterstitialAd();
        }
    }


    private void timeOutOperate() {
        //超时机制
        isTimeOut = false;
        // Ties this timer to the ad it was armed for; once a later load has replaced
        // interstitialAd, the runnable returns.
        final MaxInterstitialAd timedAd = interstitialAd;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                //是否已经加载完成
                if (isLoadFinish || timedAd != interstitialAd) {
                    return;
                }
                // A timeout is reported and then handled like a failure, so the next queued id is
                // loaded.
                isTimeOut = true;
                LogUtils.log("applovin interstitial timeout");
                ReporterController.getInstance().adTimeout("interstitial", currentInterstitialId, "applovin");
                loadInterstitialAd();
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    /**
     * 后台返回
     */
    public void becameForeground() {
        // Clears flags left over from any earlier load before the delayed restart.
        isTimeOut = false;
        isLoadFinish = false;

        // 延迟加载
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The queue is rebuilt when the task runs, not when it is posted, so ids added
                // during the delay are used.
                mLoadIdList.clear();
                mLoadIdList.addAll(mIdList);
                loadInterstitialAd();
            }
        }, AD_LOAD_DELAY_TIME);
    }


    /**
     * Releases the current ad but keeps the ids, so a later becameForeground can load again.
     */
    public void destroy() {
        if (interstitialAd != null) {
            LogUtils.log("applovin interstitial destroy");
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    public void setRewardedListener(RewardedListener rewardedListener) {
        this.mRewardedListener = rewardedListener;
    }

    /**
     * Without a ready ad, only onShowFailed is called; otherwise the stored placement is used when
     * it is non-empty.
     */
    public void showAd(InterstitialShowListener listener) {
        if (interstitialAd == null || !interstitialAd.isReady()) {
            if (listener != null) {
                listener.onShowFailed();
            }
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
        // Success here means the show call was issued; the display result comes later through
        // onAdDisplayed or onAdDisplayFailed.
        if (listener != null) {
            listener.onShowSuccess();
        }
        LogUtils.log("applovin interstitial show success finish");
    }

    /**
     * Works like showAd, but uses the placement passed in this call instead of the stored one.
     */
    public void showAdWithPlacement(InterstitialShowListener listener,String newPlacement) {
        if (interstitialAd == null || !interstitialAd.isReady()) {
            if (listener != null) {
                listener.onShowFailed();
            }
            LogUtils.log("applovin interstitial show failed");
            return;
        }
        if (interstitialAd.isReady()) {
            if (!TextUtils.isEmpty(newPlacement)) {
                interstitialAd.showAd(newPlacement);
                LogUtils.log("applovin interstitial show placement = " + newPlacement);
            } else {
                interstitialAd.showAd();
                LogUtils.log("applovin interstitial show placement is null");
            }
        } else {
            LogUtils.log("applovin interstitial show is not ready");
        }
        if (listener != null) {
            listener.onShowSuccess();
        }
        LogUtils.log("applovin interstitial show success finish");
    }

    public RewardedListener getRewardedListener() {
        return mRewardedListener;
    }
}
