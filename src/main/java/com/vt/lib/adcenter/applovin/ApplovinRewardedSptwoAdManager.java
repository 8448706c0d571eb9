/*
 * Manages one AppLovin MAX rewarded ad unit as an app-wide singleton. addOneRewardedId sets the
 * unit id and placement, and becameForeground copies that id into a working queue and calls
 * loadRewardedAd. That call reports an ad that is already ready, reports loading if a load is in
 * flight, or else takes the next id from the queue and loads it through MaxRewardedAd. The SDK
 * callbacks update the shared loading and showing flags and forward results to the registered
 * RewardedListener. When no ids are left after a failure, or a timeout fires, control moves to
 * AdCenterManager's next rewarded position.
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

public class ApplovinRewardedSptwoAdManager {

    /**
     * Lazily created by instance(), so every caller shares the flags, queue and listener below.
     */
    private static ApplovinRewardedSptwoAdManager rewardedAdManager;

    /**
     * Set to null after a display or a display failure, so isAdAvailable is false until the next
     * load completes.
     */
    private MaxRewardedAd rewardedAd;

    private Context context;

    /**
     * True from the start of loadRewardedAd until a load callback or the timeout clears it, so
     * that a second load is not started meanwhile.
     */
    private boolean isLoadingAd;

    /**
     * showRewardedAd and showRewardedAdWithPlacement do nothing while this is true; the display
     * callbacks reset it to false.
     */
    private boolean isShowingAd;

    private String rewardedType;

    private RewardedListener rewardedAdListener;

    private String currentAdId;

    private Activity currentActivity;

    private long loadAdTime = 0L;

    /**
     * Configured ids; addOneRewardedId keeps this at exactly one entry.
     */
    private List<String> mIdList = new ArrayList<>();

    /**
     * Working queue refilled from mIdList by becameForeground; loadAd removes one id per attempt.
     */
    private List<String> mLoadIdList = new ArrayList<>();

    /**
     * Set when the timeout runnable fires before a callback, so that the late callback is ignored.
     */
    private boolean isTimeOut = false;

    /**
     * Set by either load callback so that the timeout runnable knows the load already ended.
     */
    private boolean isLoadFinish = false;

    private String placement;


    private ApplovinRewardedSptwoAdManager() {

    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ApplovinRewardedSptwoAdManager instance() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new ApplovinRewardedSptwoAdManager();
        }
        return rewardedAdManager;
    }

    public ApplovinRewardedSptwoAdManager init(Application application) {
        this.context = application.getApplicationContext();
        return this;
    }

    /**
     * Clears earlier ids first, so calling this twice leaves only the second id; the placement is
     * used by showRewardedAd.
     */
    public ApplovinRewardedSptwoAdManager addOneRewardedId(String id, String placement) {
        mIdList.clear();
        mIdList.add(id);
        this.placement = placement;
        return this;
    }

    /**
     * The timeout flags are reset even when activity is null, but then nothing is loaded and the
     * queue is not refilled.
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
        Log.i("RewardedAd","loadAd1.");
        // remove(0) throws IndexOutOfBoundsException on an empty queue, so becameForeground must
        // have refilled mLoadIdList before this runs.
        currentAdId = mLoadIdList.remove(0);
        LogUtils.log("applovin rewarded start load currentAdId="+currentAdId);

        // The ad is bound to the current activity, so currentActivity must be non-null here.
        rewardedAd = MaxRewardedAd.getInstance(currentAdId,currentActivity);

        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.i("RewardedAd","loadAd1, onAdLoaded = " + rewardedAd);
                // The network name is only logged; the try keeps any failure there from skipping
                // the load bookkeeping below.
                try {
                    String networkName = ad.getNetworkName();
                    if (!TextUtils.isEmpty(networkName)){
                        LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = "+networkName+", id = "+currentAdId);
                    }else{
                        LogUtils.log("applovin rewarded adapter onAdLoaded getNetworkName = "+ null+" , id = "+currentAdId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.log("applovin rewarded onAdLoaded isTimeOut="+isTimeOut+",currentAdId="+currentAdId);
                isLoadFinish = true;
                // A load that finishes after the timeout is dropped, and the flag is reset so the
                // next load is not treated as timed out; isLoadingAd was already cleared by the
                // timeout runnable.
                if (isTimeOut){
                    isTimeOut = false;
                    return;
                }
                isLoadingAd = false;
                loadAdTime = new Date().getTime();
                ApplovinRewardedSptwoAdManager.this.onAdLoaded();

                ReporterController.getInstance().adShow("rewarded",currentAdId,"applovin");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.i("RewardedAd","loadAd1, onAdFailedToLoad = " + error);
                LogUtils.log("applovin rewarded adapter onAdLoadFailed id="+ currentAdId+",error = "+ error.toString());
                LogUtils.log("applovin rewarded onAdFailedToLoad isTimeOut="+isTimeOut+",loadAdError="+error.toString());
                isLoadFinish = true;
                if (isTimeOut){
                    isTimeOut = false;
                    return;
                }
                isLoadingAd = false;
                // With a single id from addOneRewardedId, the queue is empty after the first
                // remove, so a failure goes straight to loadNextRewardedSptwoAdPosition. Otherwise
                // the listener is told of the failure, and remaining ids are not loaded from here.
                if(ListUtil.isNullOrEmpty(mLoadIdList)){
                    AdCenterManager.getInstance().loadNextRewardedSptwoAdPosition(rewardedType);
                }else{
                    onAdFailedToLoad();
                }
                AdLogHelper.logMaxError(error,ReporterController.getInstance(),"rewarded",currentAdId,"applovin");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // Once shown, the ad is dropped, so the next loadRewardedAd starts a fresh load
                // instead of reporting this one as loaded.
                isShowingAd = false;
                rewardedAd = null;
                isLoadingAd = false;
                if(null!=rewardedAdListener)
                rewardedAdListener.onRewardedAdLoading();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Hiding reports the close first, then a reward with amount 0 tagged with the same
                // rewardedType.
                if (null != rewardedAdListener)
                    rewardedAdListener.onRewardedAdClosed(rewardedType);
                if (null != rewardedAdListener)
                    rewardedAdListener.onUserEarnedReward(0,rewardedType);
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Clears the same state as onAdDisplayed and reports the ad as closed, so the
                // caller is not left waiting.
                isLoadingAd = false;
                isShowingAd = false;
                rewardedAd = null;
                onAdClosed();
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward reward) {
                Log.i("RewardedAd","rewardedAd1, onUserEarnedReward.");
                // The amount reported here comes from the SDK reward, unlike the 0 sent when the
                // ad is hidden.
                onEarnedReward(reward.getAmount());
            }
        });

        rewardedAd.loadAd();
    }

    public ApplovinRewardedSptwoAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    public void loadRewardedAd() {
        Log.i("RewardedAd", "loadRewardedAd.");
        // Three outcomes: a ready ad is reported as loaded, a load in flight is reported as
        // loading, and otherwise a new load starts.
        if (isAdAvailable()) {
            onAdLoaded();
            return;
        }
        Log.i("RewardedAd", "loadRewardedAd, isLoadingAd = " + isLoadingAd);
        if (isLoadingAd)  {
            onAdLoading();
            return;
        }
        // The flag is set before onAdLoading, so a listener that calls loadRewardedAd again from
        // that callback hits the loading branch instead of starting a second load.
        isLoadingAd = true; //开始加载广告
        onAdLoading();
        loadAd();
    }

    public boolean isAdAvailable() {
        // Both checks are needed: the field can hold an ad whose load has not finished yet.
        return rewardedAd != null && rewardedAd.isReady();
    }

    /**
     * Uses the stored placement; a null or empty placement shows without one, and an ad that is
     * not ready is skipped without any callback.
     */
    public void showRewardedAd() {
        Log.i("RewardedAd", "showRewardedAd, isShowingAd = " + isShowingAd);
        if (!isShowingAd) {
            Log.i("RewardedAd", "showRewardedAd, rewardedAd = " + rewardedAd);
            if (isAdAvailable()) {
                if (!TextUtils.isEmpty(placement)){
                    rewardedAd.showAd(placement);
                    LogUtils.log("applovin interstitial show placement = "+placement);
                }else {
                    rewardedAd.showAd();
                    LogUtils.log("applovin interstitial show placement is null");
                }
            }
        }
    }

    /**
     * Same as showRewardedAd, except that the argument overrides the stored placement for this one
     * show.
     */
    public void showRewardedAdWithPlacement(String placement) {
        Log.i("RewardedAd", "showRewardedAd, isShowingAd = " + isShowingAd);
        if (!isShowingAd) {
            Log.i("RewardedAd", "showRewardedAd, rewardedAd = " + rewardedAd);
            if (isAdAvailable()) {
                if (!TextUtils.isEmpty(placement)){
                    rewardedAd.showAd(placement);
                    LogUtils.log("applovin interstitial show placement = "+placement);
                }else {
                    rewardedAd.showAd();
                    LogUtils.log("applovin interstitial show placement is null");
                }
            }
        }
    }


    /**
     * Builds a new entity on each call, tagged with the current rewardedType so the listener can
     * tell requests apart.
     */
    private void onAdLoaded() {
        Log.i("RewardedAd", "onAdLoaded.");
        if (rewardedAdListener != null) {
            AdEntity adEntity = new ApplovinRewardedAdEntity();
            adEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(adEntity);
        }
    }

    private void onAdFailedToLoad() {
        Log.i("RewardedAd", "onAdFailedToLoad.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    private void onAdLoading() {
        Log.i("RewardedAd", "onAdLoading.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdLoading();
        }
    }

    private void onEarnedReward(int rewardItemAmount) {
        Log.i("RewardedAd", "onEarnedReward.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(rewardItemAmount,rewardedType);
        }
    }

    private void onAdClosed() {
        Log.i("RewardedAd", "onAdClosed.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    /**
     * Holds a single listener; registering another replaces it.
     */
    public void registerRewardedAdListener(RewardedListener rewardedListener) {
        this.rewardedAdListener = rewardedListener;
    }

    public void unregisterRewardedAdListener() {
        this.rewardedAdListener = null;
    }

    /**
     * Posts to the main looper so that the flags are checked on the same thread as the SDK
     * callbacks. After AD_TIMEOUT_DELAY, a load still unfinished is marked timed out, reported,
     * and replaced by the next rewarded position.
     */
    private void timeOutOperate(){
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish) return;
                isTimeOut = true;
                isLoadingAd = false;
                LogUtils.log("applovin rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded",currentAdId,"applovin");
                AdCenterManager.getInstance().loadNextRewardedSptwoAdPosition(rewardedType);
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }


}
