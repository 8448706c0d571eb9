/*
 * Drives one AppLovin MAX rewarded ad unit as a process-wide singleton. Callers chain init,
 * setRewardedType and addOneRewardedId, then call becameForeground with an Activity to start a
 * load. SDK callbacks from MaxRewardedAdListener update the shared flags isLoadingAd, isShowingAd,
 * isTimeOut and isLoadFinish, then forward events to the single registered RewardedListener. When
 * a load fails and no ids remain in the queue, control passes to
 * AdCenterManager.loadNextRewardedSpfourAdPosition with the current rewarded type.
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

public class ApplovinRewardedSpfourAdManager {

    private static final String LOG_TAG = "RewardedAd";

    /**
     * Lazily created by instance(), which is synchronized so that concurrent first calls receive
     * the same object.
     */
    private static ApplovinRewardedSpfourAdManager rewardedAdManager;

    private boolean isShowingAd;
    private boolean isLoadingAd;
    /**
     * Epoch milliseconds of the most recent successful load, set in onAdLoaded; it stays zero
     * until a load succeeds.
     */
    private long loadAdTime = 0L;
    private Context context;
    private MaxRewardedAd rewardedAd;
    private RewardedListener rewardedAdListener;
    private String rewardedType;
    /**
     * Configured ad unit ids; addOneRewardedId keeps this list at exactly one entry.
     */
    private List<String> mIdList = new ArrayList<>();
    private String currentAdId;
    private Activity currentActivity;
    private String placement;

    /**
     * isTimeOut and isLoadFinish let the delayed timeout check and the SDK load callbacks settle
     * which one acts; whichever runs second sees the other's flag and does nothing further.
     */
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;
    /**
     * Working queue that becameForeground refills from mIdList; loadAd takes ids from its front.
     */
    private List<String> mLoadIdList = new ArrayList<>();

    public static synchronized ApplovinRewardedSpfourAdManager instance() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new ApplovinRewardedSpfourAdManager();
        }
        return rewardedAdManager;
    }

    private ApplovinRewardedSpfourAdManager() {
    }

    public ApplovinRewardedSpfourAdManager init(Application application) {
        context = application.getApplicationContext();
        return this;
    }

    public ApplovinRewardedSpfourAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    /**
     * Clears before adding, so calling with "a" and then "b" leaves only "b"; placement is
     * overwritten too and may be null or empty.
     */
    public ApplovinRewardedSpfourAdManager addOneRewardedId(String id,String placements) {
        mIdList.clear();
        mIdList.add(id);
        this.placement = placements;
        return this;
    }

    /**
     * Both timeout flags are reset before the null check, so a null activity still clears them but
     * starts no load.
     */
    public void becameForeground(Activity activity) {
        isTimeOut = false;
        isLoadFinish = false;
        if (activity == null) {
            return;
        }
        currentActivity = activity;
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    private void loadAd() {
        Log.i(LOG_TAG, "loadAd1.");
        // Throws IndexOutOfBoundsException if the queue is empty, so a load needs becameForeground
        // to have filled mLoadIdList first.
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("applovin rewarded start load currentAdId="), currentAdId);
        // The listener set below is attached to the instance returned for this id and activity,
        // replacing any listener set on it earlier.
        rewardedAd = MaxRewardedAd.getInstance(currentAdId, currentActivity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.i(LOG_TAG, "loadAd1, onAdLoaded = " + rewardedAd);
                try {
                    String networkName = ad.getNetworkName();
                    if (!TextUtils.isEmpty(networkName)) {
                        LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = " + networkName
                                + ", id = " + currentAdId);
                    } else {
                        LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = null , id = " + currentAdId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A result that arrives after the timeout fired is dropped, and isTimeOut is reset
                // so the next load starts with a clear flag.
                LogUtils.log( "applovin rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                isLoadFinish = true;
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                isLoadingAd = false;
                // Stamped only on a load that is not discarded for timing out.
                loadAdTime = new Date().getTime();
                ApplovinRewardedSpfourAdManager.this.onAdLoaded();
                ReporterController.getInstance().adShow("rewarded", currentAdId, "applovin");
            }

            @Override
            public void onAdLoadFailed(String id, final MaxError loadAdError) {
                Log.i(LOG_TAG, "loadAd1, onAdFailedToLoad = " + loadAdError);
                LogUtils.log("applovin rewarded adapter onAdLoadFailed id="
                        + currentAdId + ",error = " + loadAdError.toString());
                LogUtils.log("applovin rewarded onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.toString());
                isLoadFinish = true;
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                isLoadingAd = false;
                // Only an empty queue hands off to the next ad position; otherwise the listener
                // just hears of the failure, and the ids still queued are not tried from here.
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextRewardedSpfourAdPosition(rewardedType);
                } else {
                    onAdFailedToLoad();
                }
                AdLogHelper.logMaxError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "applovin");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // Clearing rewardedAd makes isAdAvailable return false until another load
                // succeeds.
                isShowingAd = false;
                rewardedAd = null;
                isLoadingAd = false;
                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedAdLoading();
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {

                if (rewardedAdListener != null) {
                    rewardedAdListener.onRewardedAdClosed(rewardedType);
                }
                if (rewardedAdListener != null) {
                    rewardedAdListener.onUserEarnedReward(0, rewardedType);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Resets the same state as a successful display, then reports a close so the
                // caller is not left waiting.
                isShowingAd = false;
                rewardedAd = null;
                isLoadingAd = false;
                onAdClosed();
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                Log.i(LOG_TAG, "rewardedAd1, onUserEarnedReward.");
                // The amount comes straight from the SDK's MaxReward.
                onEarnedReward(reward.getAmount());
            }
        });

        rewardedAd.loadAd();
    }

    /**
     * Schedules a check on the main thread after AdConstants.AD_TIMEOUT_DELAY; if no load callback
     * has arrived by then, the load is treated as timed out, reported, and control passes to the
     * next ad position.
     */
    private void timeOutOperate() {
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A load callback already ran, so this check has nothing to do.
                if (isLoadFinish) {
                    return;
                }
                isTimeOut = true;
                isLoadingAd = false;

                LogUtils.log("applovin rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "applovin");
                AdCenterManager.getInstance().loadNextRewardedSpfourAdPosition(rewardedType);

            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    /**
     * Returns true if rewarded ad is available to show
     */
    public boolean isAdAvailable() {
        return null != rewardedAd && rewardedAd.isReady();
    }

    /**
     * An ad that is already ready is reported at once as loaded; a load already in flight only
     * re-sends the loading event; otherwise loading is flagged and a new request starts.
     */
    public void loadRewardedAd() {
        Log.i(LOG_TAG, "loadRewardedAd.");
        if (isAdAvailable()) {
            onAdLoaded();
            return;
        }
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("loadRewardedAd, isLoadingAd = "), isLoadingAd, LOG_TAG);
        // Prevents a second request while the first is pending; the caller still receives
        // onRewardedAdLoading.
        if (isLoadingAd) {
            onAdLoading();
            return;
        }
        isLoadingAd = true;
        onAdLoading();
        loadAd();
    }

    /**
     * Uses the stored placement; if no ad is ready, nothing is shown and the listener gets no
     * callback.
     */
    public void showRewardedAd() {
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, LOG_TAG);
        if (isShowingAd) {
            return;
        }
        Log.i(LOG_TAG, "showRewardedAd, rewardedAd = " + rewardedAd);
        if (isAdAvailable()) {
            // A null or empty placement falls back to showAd() with no placement argument.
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
     * The parameter shadows the field, so the stored placement is neither used nor changed here.
     */
    public void showRewardedAdWithPlacement(String placement) {
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, LOG_TAG);
        if (isShowingAd) {
            return;
        }
        Log.i(LOG_TAG, "showRewardedAd, rewardedAd = " + rewardedAd);
        if (isAdAvailable()) {
            if (!TextUtils.isEmpty(placement)) {
                rewardedAd.showAd(placement);
                LogUtils.log("applovin interstitial show placement = "+placement);
            } else {
                rewardedAd.showAd();
                LogUtils.log("applovin interstitial show placement is null");
            }
        }

    }

    /**
     * Only one listener is held; registering replaces the previous one, and every forwarding
     * method checks for null.
     */
    public void registerRewardedAdListener(RewardedListener rewardedAdListener) {
        this.rewardedAdListener = rewardedAdListener;
    }

    public void unregisterRewardedAdListener() {
        this.rewardedAdListener = null;
    }

    private void onAdClosed() {
        Log.i(LOG_TAG, "onAdClosed.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    private void onAdFailedToLoad() {
        Log.i(LOG_TAG, "onAdFailedToLoad.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    /**
     * Each call builds a new ApplovinRewardedAdEntity that carries only the current rewardedType.
     */
    private void onAdLoaded() {
        Log.i(LOG_TAG, "onAdLoaded.");
        if (rewardedAdListener != null) {
            AdEntity info = new ApplovinRewardedAdEntity();
            info.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(info);
        }
    }

    private void onAdLoading() {
        Log.i(LOG_TAG, "onAdLoading.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdLoading();
        }
    }

    /**
     * Passes the SDK reward amount through, tagged with the current rewardedType.
     */
    private void onEarnedReward(int amount) {
        Log.i(LOG_TAG, "onEarnedReward.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(amount, rewardedType);
        }
    }
}
