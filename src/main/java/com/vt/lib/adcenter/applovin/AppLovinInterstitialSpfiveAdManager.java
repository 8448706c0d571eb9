/*
 * Loads and shows one AppLovin MAX interstitial at a time for a rewarded slot, stepping through a
 * queue of ad unit ids until one loads. becameForeground refills the queue from the configured ids
 * and calls loadInterstitialAd. That method builds a fresh MaxInterstitialAd for the next id and
 * arms a timeout that skips to the following id if no result arrives in time. Listener callbacks
 * either retry on failure or report the loaded ad to the RewardedListener, and an empty queue
 * hands control back to AdCenterManager. All of this state is held by one shared singleton.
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

public class AppLovinInterstitialSpfiveAdManager {
    /**
     * Milliseconds that becameForeground waits before starting a load round.
     */
    private static final int AD_LOAD_DELAY_TIME = 20;
    private static AppLovinInterstitialSpfiveAdManager applovinInterstitialAdManager;
    private String currentInterstitialId;
    private String placement;
    private MaxInterstitialAd interstitialAd;
    private Activity loadActivity;
    /**
     * Configured ids in load order; loading never shrinks this list, so every round restarts from
     * the first id.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Per-round work queue, consumed from the head one id per attempt.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    /**
     * Marked by the timeout check; the next load callback that sees it clears it and returns
     * without reporting or retrying.
     */
    private boolean isTimeOut = false;
    /**
     * Reset to false as each attempt starts and set by any outcome, which lets the timeout check
     * tell a finished attempt from a stalled one.
     */
    private boolean isLoadFinish = false;
    private RewardedListener mRewardedListener;
    private String rewardedType;
    /**
     * True while an ad is on screen; it stops loadInterstitialAd from replacing that ad.
     */
    private boolean isAlreadyShowed;


    /**
     * Lazily creates the single shared instance under a class lock.
     */
    public static synchronized AppLovinInterstitialSpfiveAdManager instance() {
        if (applovinInterstitialAdManager == null) {
            applovinInterstitialAdManager = new AppLovinInterstitialSpfiveAdManager();
        }
        return applovinInterstitialAdManager;
    }

    /**
     * Ignores the application and returns this for chaining.
     */
    public AppLovinInterstitialSpfiveAdManager init(Application application) {
        return this;
    }

    /**
     * Appends an id; duplicates are kept and tried again in the same round.
     */
    public AppLovinInterstitialSpfiveAdManager addInterstitialId(String id) {
        mIdList.add(id);
        return this;
    }

    /**
     * Leaves exactly one configured id and stores the placement used by showAd.
     */
    public AppLovinInterstitialSpfiveAdManager addOneInterstitialId(String id, String inPlacement) {
        mIdList.clear();
        mIdList.add(id);
        this.placement = inPlacement;
        return this;
    }

    public void setLoadActivity(Activity loadActivity) {
        this.loadActivity = loadActivity;
    }

    public RewardedListener getRewardedListener() {
        return mRewardedListener;
    }

    public void setRewardedListener(RewardedListener mRewardedListener) {
        this.mRewardedListener = mRewardedListener;
    }

    public AppLovinInterstitialSpfiveAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    /**
     * Tries the next queued id. An empty queue escalates to AdCenterManager before any other
     * check; a null activity or a showing ad returns early and keeps the queue intact. Example:
     * ids [A, B]. A fails and B is tried; if B then times out and the queue is empty, the next
     * Spfive rewarded position is requested.
     */
    private void loadInterstitialAd() {
        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
            AdCenterManager.getInstance().loadNextRewardedSpfiveAdPosition(rewardedType);
            return;
        }

        if (loadActivity == null) {
            return;
        }

        if (isAlreadyShowed) {
            return;
        }

        currentInterstitialId = mLoadIdList.remove(0);
        // The previous ad is destroyed before being replaced; its pending timeout check then sees
        // a different instance and does nothing.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new MaxInterstitialAd(currentInterstitialId, loadActivity);

        LogUtils.log("applovin interstitial start load" + " currentInterstitialId=" + currentInterstitialId + "， loadActivity = " + loadActivity.toString());

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // A null ad is just logged; isLoadFinish stays false, so the timeout can still
                // fire.
                if (ad == null) {
                    LogUtils.log("applovin interstitial onAdLoaded" + " ad is not invalidated");
                    return;
                }

                // The network name only feeds logging; exceptions are swallowed so reporting below
                // still happens.
                try {
                    String getNetworkName = ad.getNetworkName();
                    if (!TextUtils.isEmpty(getNetworkName)) {
                        LogUtils.log("applovin interstitial adapter onAdLoaded getNetworkName = " + getNetworkName + ", id = " + currentInterstitialId);
                    } else {
                        LogUtils.log("applovin interstitial adapter onAdLoaded getNetworkName = " + "null" + " , id = " + currentInterstitialId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                LogUtils.log("applovin interstitial onAdLoaded" + " isTimeOut=" + isTimeOut + ",currentInterstitialId=" + currentInterstitialId);
                // Set before the isTimeOut check, so the pending timeout check stands down either
                // way.
                isLoadFinish = true;
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                // Success stops the chain; the listener receives a new entity carrying
                // rewardedType.
                if (mRewardedListener != null) {
                    AdEntity adEntity = new ApplovinInterstitialAdEntity();
                    adEntity.setRewardedType(rewardedType);
                    mRewardedListener.onRewardedAdLoaded(adEntity);
                }

            }

            @Override
            public void onAdLoadFailed(String s, MaxError error) {
                LogUtils.log("applovin interstitial onAdFailedToLoad" + " isTimeOut=" + isTimeOut + ",loadAdError=" + error.getMessage());

                LogUtils.log("applovin interstitial adapter onAdLoadFailed id=" + currentInterstitialId + ",error = " + error.toString());
                isLoadFinish = true;
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }

                // Failures already handled as a timeout were reported there, so only the rest are
                // reported and retried here.
                AdLogHelper.logMaxError(error, ReporterController.getInstance(), "interstitial", currentInterstitialId, "applovin");

                loadInterstitialAd();
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                LogUtils.log("applovin interstitial onAdDisplayed");
                // Guards the showing ad against new loads until onAdHidden.
                isAlreadyShowed = true;
                if (mRewardedListener != null) {
                    mRewardedListener.onRewardedAdLoading();
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                LogUtils.log("applovin interstitial onAdHidden");
                // Clears the guard and releases the ad, so a further show fails until a new round.
                isAlreadyShowed = false;
                if (interstitialAd != null) {
                    LogUtils.log("applovin interstitial onAdHidden" + "  destroy");
                    interstitialAd.destroy();
                    interstitialAd = null;
                }

                // Close is signalled before the reward, and the reward is always sent with amount
                // 0.
                if (mRewardedListener != null) {
                    mRewardedListener.onRewardedAdClosed(rewardedType);
                }
                if (mRewardedListener != null) {
                    mRewardedListener.onUserEarnedReward(0, rewardedType);
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                LogUtils.log("applovin interstitial onAdClicked");
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError e) {
                // A display failure is only logged; the listener hears nothing, and the ad and
                // isAlreadyShowed are left unchanged.
                LogUtils.log("applovin interstitial onAdDisplayFailed" + "  error = " + e.getMessage());
            }
        });

        // Each attempt starts unfinished and gets its own timeout before loadAd; timeOutOperate
        // also clears isTimeOut, so a mark from an earlier attempt does not carry into this one.
        isLoadFinish = false;
        timeOutOperate();
        // A thrown loadAd counts as a finished, failed attempt and moves straight on to the next
        // id.
        try {
            interstitialAd.loadAd();
        }catch (Exception e){
            isLoadFinish = true;
            loadInterstitialAd();
        }
    }

    /**
     * Captures the ad being loaded so the delayed check only acts on that attempt. Example: A
     * fails quickly and B starts; when A's check runs, timedAd is A's ad rather than
     * interstitialAd, so it returns instead of timing out B.
     */
    private void timeOutOperate() {
        isTimeOut = false;
        final MaxInterstitialAd timedAd = interstitialAd;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish || timedAd != interstitialAd) {
                    return;
                }
                // The flag stays set only if loadInterstitialAd returns before starting a new
                // attempt, because starting one clears it again.
                isTimeOut = true;
                LogUtils.log("applovin interstitial timeout");
                ReporterController.getInstance().adTimeout("interstitial", currentInterstitialId, "applovin");
                loadInterstitialAd();
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    /**
     * Resets the flags, then after 20 ms on the main thread replaces any leftover queue with the
     * configured ids and starts loading.
     */
    public void becameForeground() {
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
     * Shows the ready ad with the caller's placement, which hides the stored field. onShowSuccess
     * only means the show was requested; the display itself is reported through onAdDisplayed.
     */
    public void showAdWithPlacement(final InterstitialShowListener iInsertListener, String placement) {
        if (interstitialAd != null && interstitialAd.isReady()) {
            if (interstitialAd.isReady()) {
                if (!TextUtils.isEmpty(placement)) {
                    interstitialAd.showAd(placement);
                    LogUtils.log("applovin interstitial show" + " placement = " + placement);
                } else {
                    interstitialAd.showAd();
                    LogUtils.log("applovin interstitial show" + " placement is null");
                }
            } else {
                LogUtils.log("applovin interstitial show" + " is not ready");
            }
            if (iInsertListener != null) {
                iInsertListener.onShowSuccess();
            }
            LogUtils.log("applovin interstitial show" + " success finish");
        } else {
            if (iInsertListener != null) {
                iInsertListener.onShowFailed();
            }
            LogUtils.log("applovin interstitial show failed");
        }
    }

    /**
     * Like showAdWithPlacement but uses the stored placement; a null or empty placement shows
     * without one.
     */
    public void showAd(final InterstitialShowListener iInsertListener) {
        if (interstitialAd != null && interstitialAd.isReady()) {
            if (interstitialAd.isReady()) {
                if (!TextUtils.isEmpty(placement)) {
                    interstitialAd.showAd(placement);
                    AdLogHelper.logAppend(new StringBuilder("applovin interstitial show" + " placement = "), placement);
                } else {
                    interstitialAd.showAd();
                    LogUtils.log("applovin interstitial show" + " placement is null");
                }
            } else {
                LogUtils.log("applovin interstitial show" + " is not ready");
            }
            if (iInsertListener != null) {
                iInsertListener.onShowSuccess();
            }
            LogUtils.log("applovin interstitial show" + " success finish");
        } else {
            if (iInsertListener != null) {
                iInsertListener.onShowFailed();
            }
            LogUtils.log("applovin interstitial show failed");
        }
    }


    /**
     * Releases the current ad; a pending timeout check then sees a different instance (null) and
     * returns.
     */
    public void destroy() {
        if (null != interstitialAd) {
            LogUtils.log("applovin interstitial destroy");
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
