/*
 * Loads and shows AppLovin MAX interstitial ads, trying the configured ad unit ids one at a time
 * until one loads. becameForeground copies the configured ids into a work queue and starts
 * loading. Each load failure, timeout or thrown exception pops the next id, and an empty queue
 * hands control to AdCenterManager for the current rewardedType. Results go to the
 * RewardedListener: a loaded entity, display, close, and a zero reward after hiding.
 * setLoadActivity must be called before loading, or no ad is requested.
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

public class AppLovinInterstitialAdManager {

    /**
     * Passed to postDelayed, so this is milliseconds; it is the wait before becameForeground
     * starts a load round.
     */
    private static final int AD_LOAD_DELAY_TIME = 20;

    private static AppLovinInterstitialAdManager applovinInterstitialAdManager = null;
    /**
     * Set when the timeout fired before any result; the late result of the abandoned load then
     * clears it and is dropped.
     */
    private boolean isTimeOut;
    /**
     * Set by every load result and by a loadAd exception; the timeout runnable checks it to see
     * whether a result has arrived.
     */
    private boolean isLoadFinish;
    private RewardedListener mRewardedListener;
    private String placement;

    /**
     * Configured ids in try order; mLoadIdList is the working queue taken from the front and
     * refilled only in becameForeground.
     */
    private List<String> mIdList = new ArrayList<>();
    private List<String> mLoadIdList = new ArrayList<>();

    /**
     * Read by the listener callbacks when they run, so logs and entities show the id of the latest
     * load.
     */
    private String currentInterstitialId;

    /**
     * Used to build each MaxInterstitialAd; while null, loadInterstitialAd returns without popping
     * an id.
     */
    private Activity loadActivity;

    private String rewardedType;//当前广告位

    private MaxInterstitialAd interstitialAd;

    /**
     * True from display until hide or display failure; while set, loadInterstitialAd starts no new
     * load.
     */
    private boolean isAlreadyShowed;//是否已经展示

    public static synchronized AppLovinInterstitialAdManager instance() {
        if (applovinInterstitialAdManager == null) {
            applovinInterstitialAdManager = new AppLovinInterstitialAdManager();
        }
        return applovinInterstitialAdManager;
    }

    public void setLoadActivity(Activity loadActivity) {
        this.loadActivity = loadActivity;
    }

    public AppLovinInterstitialAdManager() {
        isTimeOut = false;
        isLoadFinish = false;
    }

    /**
     * Appends without checking for duplicates, so an id added twice is tried twice in a round.
     */
    public AppLovinInterstitialAdManager addInterstitialId(String id) {
        mIdList.add(id);
        return this;
    }

    /**
     * Replaces all ids with one and sets the placement used by showAd; the queue only picks it up
     * on the next becameForeground.
     */
    public AppLovinInterstitialAdManager addOneInterstitialId(String id, String placement) {
        mIdList.clear();
        mIdList.add(id);
        this.placement = placement;
        return this;
    }

    public AppLovinInterstitialAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    public void setRewardedListener(RewardedListener listener) {
        this.mRewardedListener = listener;
    }

    public RewardedListener getRewardedListener() {
        return this.mRewardedListener;
    }

    /**
     * After AdConstants.AD_TIMEOUT_DELAY on the main thread, reports a timeout and moves to the
     * next id unless a result has already arrived.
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
                LogUtils.log("applovin interstitial timeout");
                ReporterController.getInstance().adTimeout("interstitial", currentInterstitialId, "applovin");
                loadInterstitialAd();
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    /**
     * Resets both flags and, after the short delay, starts a fresh round from the first configured
     * id.
     */
    public void becameForeground() {
        isTimeOut = false;
        isLoadFinish = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing first makes the queue match mIdList exactly: with ids [A, B] and [B]
                // left over, the queue becomes [A, B], not [B, A, B].
                mLoadIdList.clear();
                mLoadIdList.addAll(mIdList);
                loadInterstitialAd();
            }
        }, AD_LOAD_DELAY_TIME);
    }

    public void destroy() {
        if (interstitialAd != null) {
            LogUtils.log("applovin interstitial destroy");
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * Empty-queue handoff comes first, so it happens even with no activity; the id is only popped
     * once the activity and shown checks pass.
     */
    private void loadInterstitialAd() {
        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
            AdCenterManager.getInstance().loadNextRewardedAdPosition(rewardedType);
            return;
        }
        if (loadActivity == null)
            return;

        if (isAlreadyShowed) {
            return;
        }
        currentInterstitialId = mLoadIdList.remove(0);
        // Destroys the previous ad before replacing it, so at most one MaxInterstitialAd is held.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new MaxInterstitialAd(currentInterstitialId, loadActivity);

        LogUtils.log("applovin interstitial start load"
                + " currentInterstitialId="
                + currentInterstitialId
                + "， loadActivity = " + loadActivity.toString());
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Returns without setting isLoadFinish or notifying the listener.
                if (ad == null) {
                    LogUtils.log("applovin interstitial onAdLoaded ad is not invalidated");
                    return;
                }
                // Network name lookup only feeds logging, so any exception is printed and loading
                // goes on.
                try {
                    String networkName = ad.getNetworkName();
                    if (!TextUtils.isEmpty(networkName)) {
                        LogUtils.log("applovin interstitial adapter onAdLoaded getNetworkName = " + networkName
                                + ", id = " + currentInterstitialId);
                    } else {
                        LogUtils.log("applovin interstitial adapter onAdLoaded getNetworkName = null , id = " + currentInterstitialId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.log("applovin interstitial onAdLoaded"
                        + " isTimeOut="
                        + isTimeOut
                        + ",currentInterstitialId="
                        + currentInterstitialId);
                // A timed-out result is dropped here because the timeout has already started
                // loading the next id.
                isLoadFinish = true;
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                if (mRewardedListener != null) {
                    // The entity carries the ad id and rewardedType so the listener knows which
                    // unit and position loaded.
                    AdEntity adEntity = new ApplovinInterstitialAdEntity();
                    adEntity.setAdId(currentInterstitialId);
                    adEntity.setRewardedType(rewardedType);
                    mRewardedListener.onRewardedAdLoaded(adEntity);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                LogUtils.log("applovin interstitial onAdDisplayed");
                isAlreadyShowed = true;
                if (mRewardedListener != null) {
                    // The listener hears onRewardedAdLoading and then onAdShow, in that order.
                    mRewardedListener.onRewardedAdLoading();
                }
                if (mRewardedListener != null) {
                    mRewardedListener.onAdShow();
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                LogUtils.log("applovin interstitial onAdHidden");
                // Clearing the flag lets loading resume; destroying the ad makes showAd report
                // failure until the next successful load.
                isAlreadyShowed = false;
                if (interstitialAd != null) {
                    LogUtils.log("applovin interstitial onAdHidden  destroy");

                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                if (mRewardedListener != null) {
                    mRewardedListener.onRewardedAdClosed(rewardedType);
                }
                // Each hide is followed by a reward callback with amount 0, after the close
                // callback.
                if (mRewardedListener != null) {
                    mRewardedListener.onUserEarnedReward(0, rewardedType);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                LogUtils.log("applovin interstitial onAdClicked");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                String loadAdError = error.getMessage();
                LogUtils.log("applovin interstitial onAdFailedToLoad"
                        + " isTimeOut="
                        + isTimeOut
                        + ",loadAdError="
                        + loadAdError);

                LogUtils.log("applovin interstitial adapter onAdLoadFailed"
                        + " id="
                        + currentInterstitialId
                        + ",error = " + error.toString());

                // Same timeout handling as onAdLoaded: the abandoned load's failure is dropped
                // without reporting.
                isLoadFinish = true;
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }

                // Reports the error, then tries the next id: with [A, B, C], A failing loads B,
                // and if all three fail the empty queue hands off to AdCenterManager.
                AdLogHelper.logMaxError(error, ReporterController.getInstance(),
                        "interstitial", currentInterstitialId, "applovin");

                loadInterstitialAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                LogUtils.log("applovin interstitial onAdDisplayFailed"
                        + " error"
                        + " = " + error.getMessage()
                );
                // A display failure is reported as closed but, unlike onAdHidden, without a reward
                // callback.
                isAlreadyShowed = false;
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                if (mRewardedListener != null) {
                    mRewardedListener.onRewardedAdClosed(rewardedType);
                }
            }
        });
        // A synchronous exception from loadAd counts as a finished load and moves straight to the
        // next id.
        try {
            interstitialAd.loadAd();
        } catch (Exception e) {
            isLoadFinish = true;
            loadInterstitialAd();
        }
    }

    /**
     * Does nothing but return this, so it can start a call chain.
     */
    public AppLovinInterstitialAdManager init(Application application) {
        return this;
    }

    /**
     * Needs a non-null, ready ad; the placement field from addOneInterstitialId is used when
     * non-empty, otherwise the ad is shown without one.
     */
    public void showAd(final InterstitialShowListener listener) {
        if (interstitialAd != null && interstitialAd.isReady()) {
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
            // Success is reported right after the show call, not after display. A later display
            // failure reaches onAdDisplayFailed, which destroys the ad and reports it as closed.
            if (listener != null) {
                listener.onShowSuccess();
            }
            LogUtils.log("applovin interstitial show success finish");
        } else {
            if (listener != null) {
                listener.onShowFailed();
            }
            LogUtils.log("applovin interstitial show failed");
        }
    }

    /**
     * Same as showAd, but the placement comes from the argument and the placement field is
     * ignored; an empty argument shows without a placement.
     */
    public void showAdWithPlacement(final InterstitialShowListener listener, String applovinPlacement) {
        if (interstitialAd != null && interstitialAd.isReady()) {
            if (interstitialAd.isReady()) {
                if (!TextUtils.isEmpty(applovinPlacement)) {
                    interstitialAd.showAd(applovinPlacement);
                    LogUtils.log("applovin interstitial show placement = " + applovinPlacement);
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
        } else {
            if (listener != null) {
                listener.onShowFailed();
            }
            LogUtils.log("applovin interstitial show failed");
        }
    }

}
