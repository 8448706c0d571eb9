/*
 * Loads and shows one AppLovin MAX interstitial at a time for a rewarded slot, working through a
 * queue of ad unit ids until one of them loads. becameForeground copies the configured ids into a
 * work queue and calls loadInterstitialAd. That method takes the next id and builds a fresh
 * MaxInterstitialAd; its listener either retries with the next id on failure or reports the loaded
 * ad to the RewardedListener. When the queue runs dry, control passes back to AdCenterManager. The
 * ids, activity, listener and rewarded type need to be set before becameForeground, and all of
 * this state lives in one shared singleton.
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

public class AppLovinInterstitialSpecificAdManager {
    /**
     * Delay in milliseconds, since Handler.postDelayed takes milliseconds, before becameForeground
     * starts a load round.
     */
    private static final int AD_LOAD_DELAY_TIME = 20;
    private static AppLovinInterstitialSpecificAdManager applovinInterstitialAdManager;
    private String currentInterstitialId;
    private String placement;
    private MaxInterstitialAd interstitialAd;
    private Activity loadActivity;
    /**
     * Configured ad unit ids in load order; loading never removes from this list, so each
     * foreground round starts again from the first id.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Work queue for the current round; loadInterstitialAd removes its head, so it shrinks by one
     * id per attempt.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    /**
     * Set when a timeout gives up on an attempt; the next load callback clears it and returns
     * without reporting or retrying.
     */
    private boolean isTimeOut = false;
    /**
     * Set by every load outcome (loaded, failed or loadAd throwing) so a pending timeout check
     * knows the attempt already ended.
     */
    private boolean isLoadFinish = false;
    private RewardedListener mRewardedListener;
    private String rewardedType;
    /**
     * True from onAdDisplayed until onAdHidden; while set, loadInterstitialAd starts nothing, so
     * the ad on screen is not destroyed and replaced.
     */
    private boolean isAlreadyShowed;


    /**
     * Lazily creates the one shared instance; synchronized so two threads cannot each create one.
     */
    public static synchronized AppLovinInterstitialSpecificAdManager instance() {
        if (applovinInterstitialAdManager == null) {
            applovinInterstitialAdManager = new AppLovinInterstitialSpecificAdManager();
        }
        return applovinInterstitialAdManager;
    }

    /**
     * Returns this without using the application, so it only serves call chaining.
     */
    public AppLovinInterstitialSpecificAdManager init(Application application) {
        return this;
    }

    /**
     * Appends to the configured ids; duplicates are kept and would be tried twice in one round.
     */
    public AppLovinInterstitialSpecificAdManager addInterstitialId(String id) {
        mIdList.add(id);
        return this;
    }

    /**
     * Replaces all configured ids with just this one and stores the placement that showAd later
     * uses.
     */
    public AppLovinInterstitialSpecificAdManager addOneInterstitialId(String id, String inPlacement) {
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

    public AppLovinInterstitialSpecificAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    /**
     * Tries the next queued id. The order of checks matters: an empty queue escalates to
     * AdCenterManager even with no activity set, while a missing activity or a showing ad returns
     * without consuming an id. Example: ids [A, B]. A fails, so its failure callback calls back
     * here and B is loaded. If B also fails, the queue is empty and the next rewarded position is
     * requested for rewardedType.
     */
    private void loadInterstitialAd() {
        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
            AdCenterManager.getInstance().loadNextRewardedSpecificAdPosition(rewardedType);
            return;
        }

        if (loadActivity == null) {
            return;
        }

        if (isAlreadyShowed) {
            return;
        }

        currentInterstitialId = mLoadIdList.remove(0);
        // The previous ad is destroyed before it is replaced; isTimeOut is cleared only on this
        // path, when an older ad existed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            isTimeOut = false;
        }
        interstitialAd = new MaxInterstitialAd(currentInterstitialId, loadActivity);

        LogUtils.log("applovin interstitial start load" + " currentInterstitialId=" + currentInterstitialId + "， loadActivity = " + loadActivity.toString());

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // A null ad is only logged; neither isLoadFinish nor the listener is touched.
                if (ad == null) {
                    LogUtils.log("applovin interstitial onAdLoaded" + " ad is not invalidated");
                    return;
                }

                // The network-name lookup only feeds logging, so any exception is caught and the
                // load is still handled below.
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
                // Marked finished before the timeout check, so a pending timeout check also stands
                // down.
                isLoadFinish = true;
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                // Success ends the round: no further ids are tried, and the listener gets a new
                // entity tagged with rewardedType.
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

                // Only failures that were not already handled as timeouts are reported and
                // retried, so each attempt is reported once.
                AdLogHelper.logMaxError(error, ReporterController.getInstance(), "interstitial", currentInterstitialId, "applovin");

                loadInterstitialAd();
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                LogUtils.log("applovin interstitial onAdDisplayed");
                // Blocks new loads while the ad is on screen.
                isAlreadyShowed = true;
                if (mRewardedListener != null) {
                    mRewardedListener.onRewardedAdLoading();
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                LogUtils.log("applovin interstitial onAdHidden");
                // Closing clears the show guard and destroys the ad, so showAd fails until another
                // round loads a new one.
                isAlreadyShowed = false;
                if (interstitialAd != null) {
                    LogUtils.log("applovin interstitial onAdHidden" + "  destroy");
                    interstitialAd.destroy();
                    interstitialAd = null;
                }

                // The listener hears of the close first, then of the reward, which is sent with
                // amount 0 on every close.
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
                LogUtils.log("applovin interstitial onAdDisplayFailed" + "  error = " + e.getMessage());
                // A display failure is passed on as a close with no reward; the ad object itself
                // is kept.
                if (mRewardedListener != null) {
                    mRewardedListener.onRewardedAdClosed(rewardedType);
                }
            }
        });

        // If loadAd throws, the attempt counts as finished and the next id is tried at once, as
        // for a failed load.
        try {
            interstitialAd.loadAd();
        }catch (Exception e){
            isLoadFinish = true;
            loadInterstitialAd();
        }
    }

    /**
     * Posts a check that runs AD_TIMEOUT_DELAY later on the main thread. If no load outcome has
     * set isLoadFinish by then, it marks isTimeOut, reports a timeout for the current id and moves
     * on to the next id.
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
     * Starts a fresh round. The flags are reset now; 20 ms later, on the main thread, the queue is
     * refilled from the configured ids and loading begins, so ids left over from an earlier round
     * are dropped.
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
     * Shows the current ad if it is ready, using the placement passed in, which hides the stored
     * field. onShowSuccess means the show was requested; the actual display arrives later through
     * onAdDisplayed.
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
     * Same as showAdWithPlacement but uses the placement stored by addOneInterstitialId; a null or
     * empty placement shows without one.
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
     * Destroys and drops the current ad; later show calls fail until a new round loads another.
     */
    public void destroy() {
        if (null != interstitialAd) {
            LogUtils.log("applovin interstitial destroy");
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
