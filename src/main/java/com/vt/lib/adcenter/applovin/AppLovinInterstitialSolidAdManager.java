/*
 * Runs a single AppLovin MAX interstitial through load, show and close, and reports each stage to
 * a RewardedListener. A load round starts at becameForeground, which copies mIdList into
 * mLoadIdList. loadInterstitialAd then consumes ids in order, trying the next one on each failure
 * or thrown exception, until the list empties and AdCenterManager is asked for the next rewarded
 * position. The singleton's flags coordinate the SDK callbacks with the timeout task and block new
 * loads while an ad is on screen. A load activity must be set first, or no ad is requested.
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

public class AppLovinInterstitialSolidAdManager {

    /**
     * Single shared instance created on the first synchronized instance() call.
     */
    private static AppLovinInterstitialSolidAdManager applovinInterstitialAdManager;
    private MaxInterstitialAd interstitialAd;
    /**
     * Milliseconds that becameForeground waits on the main looper before loading.
     */
    private static final int AD_LOAD_DELAY_TIME = 20;
    private String currentInterstitialId;
    private Activity loadActivity;
    /**
     * mIdList is the configured order of ad unit ids. mLoadIdList is refilled from it on each
     * round and shrinks as ids are tried.
     */
    private List<String> mIdList = new ArrayList<>();
    private List<String> mLoadIdList = new ArrayList<>();
    /**
     * isTimeOut is raised by the timeout task and consumed by the next load callback. isLoadFinish
     * records that some load callback arrived, so the timeout task does nothing.
     */
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;
    private RewardedListener mRewardedListener;
    /**
     * Set while an ad is displayed; loadInterstitialAd refuses to start a load during that time.
     */
    private boolean isAlreadyShowed;
    private String rewardedType;
    private String placement;

    public static synchronized AppLovinInterstitialSolidAdManager instance() {

        if (applovinInterstitialAdManager == null) {
            applovinInterstitialAdManager = new AppLovinInterstitialSolidAdManager();
        }
        return applovinInterstitialAdManager;

    }

    /**
     * Ignores its argument and returns this for chaining.
     */
    public AppLovinInterstitialSolidAdManager init(Application context) {


        return this;

    }

    /**
     * With ids [X, Y, Z], each failure pops the head and retries, so at most three loads run
     * before the empty list triggers loadNextRewardedSolidAdPosition.
     */
    private void loadInterstitialAd() {
        if (ListUtil.isNullOrEmpty(mLoadIdList)) {//循环完毕
            //载入下一个插屏广告位
            AdCenterManager.getInstance().loadNextRewardedSolidAdPosition(rewardedType);
            return;
        }
        // Checked after the empty-list case but before an id is popped, so a skipped call loses no
        // id.
        if (loadActivity == null || isAlreadyShowed) return;
        currentInterstitialId = mLoadIdList.remove(0);
        // Only one ad object is kept; the old one is destroyed before the new id is loaded.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new MaxInterstitialAd(currentInterstitialId, loadActivity);
        LogUtils.log("applovin interstitial start load currentInterstitialId=" + currentInterstitialId + "， loadActivity = " + loadActivity.toString());
        interstitialAd.setListener(new MaxAdListener() {


            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // Returning here leaves isLoadFinish false, so a pending timeout would still treat
                // the load as unfinished.
                if (maxAd == null) {
                    LogUtils.log("applovin interstitial onAdLoaded ad is not invalidated");
                    return;
                }
                // Reading the network name is for logging only; a failure there is swallowed.
                try {
                    String networkName = maxAd.getNetworkName();
                    if(!TextUtils.isEmpty(networkName)) {
                        LogUtils.log("applovin interstitial adapter onAdLoaded getNetworkName = " + networkName+", id = "+currentInterstitialId);
                    }else{
                        LogUtils.log("applovin interstitial adapter onAdLoaded getNetworkName = null , id = "+currentInterstitialId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.log("applovin interstitial onAdLoaded isTimeOut=" + isTimeOut + ",currentInterstitialId=" + currentInterstitialId);
                isLoadFinish = true;
                // A timed-out load ends here silently, because the timeout task already advanced
                // to another id.
                if (isTimeOut) {

                    isTimeOut = false;
                    return;
                }
                if (mRewardedListener != null) {
                    // The listener receives a new entity tagged with rewardedType; showAd later
                    // uses the ad held in interstitialAd.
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
                // The error is reported before the next id is tried.
                AdLogHelper.logMaxError( maxError, ReporterController.getInstance(),"interstitial",currentInterstitialId,"applovin");
                loadInterstitialAd();

            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                LogUtils.log("applovin interstitial onAdDisplayed");
                isAlreadyShowed = true;
                // Marks the ad as on screen and tells the listener with onRewardedAdLoading only.
                if (mRewardedListener != null) mRewardedListener.onRewardedAdLoading();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                LogUtils.log("applovin interstitial onAdHidden");
                // After the ad closes, it allows loading again and drops the used ad. The listener
                // then hears onRewardedAdClosed and then onUserEarnedReward with amount 0.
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
                // Only the close is reported; the ad stays held and isAlreadyShowed is not
                // changed.
                LogUtils.log("applovin interstitial onAdDisplayFailed  error = " + maxError.getMessage());
                if (mRewardedListener != null) {
                    mRewardedListener.onRewardedAdClosed(rewardedType);
                }
            }
        });

        // A synchronous exception from loadAd marks the load finished and moves straight to the
        // next id.
        try {
            interstitialAd.loadAd();
        } catch (Exception e) {
            isLoadFinish = true;
            loadInterstitialAd();
        }
    }


    /**
     * Clears the timeout flags, then after the delay rebuilds the working list from mIdList and
     * starts the first load.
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
     * After AdConstants.AD_TIMEOUT_DELAY, if no callback has arrived, it raises isTimeOut, reports
     * the timeout against currentInterstitialId and loads the next id.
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
     * Adds an id to the end of the configured order without removing duplicates.
     */
    public AppLovinInterstitialSolidAdManager addInterstitialId(String id) {
        mIdList.add(id);
        return this;
    }

    /**
     * Makes the given id the only configured id and records its placement for showAd.
     */
    public AppLovinInterstitialSolidAdManager addOneInterstitialId(String id, String placement) {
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

    public AppLovinInterstitialSolidAdManager setRewardedType(String type) {
        rewardedType = type;
        return this;
    }


    /**
     * Reports onShowFailed when no ad is held or the ad is not ready. Otherwise it shows with the
     * stored placement if set, and reports onShowSuccess as soon as the show call returns.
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
     * Same flow as showAd, but the placement comes from the parameter, which hides the field of
     * the same name.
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
                 LogUtils.log("applovin interstitial show placement = " + placement);
            } else {
                interstitialAd.showAd();
                 LogUtils.log("applovin interstitial show placement is null" );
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
     * Destroys only the held ad; ids, listener and flags survive for the next load round.
     */
    public void destroy() {
        if (interstitialAd != null) {
            LogUtils.log("applovin interstitial destroy");
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
