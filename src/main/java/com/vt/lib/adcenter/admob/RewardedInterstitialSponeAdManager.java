/*
 * Loads and shows AdMob rewarded interstitial ads for one ad position as an app-wide singleton,
 * trying each configured ad unit id in turn. becameForeground copies the configured ids into a
 * working queue and starts loading. Each failure, thrown exception or timeout takes the next id,
 * and once the queue is empty the next position is requested from AdCenterManager. A loaded ad is
 * held until showRewardedAd displays it in the last foreground activity, and a full-screen
 * callback clears it once shown. Load, show, reward and close events go to the single registered
 * RewardedListener, if any, while shared flags track loading, showing, timeout and load completion
 * across the asynchronous callbacks.
 */
package com.vt.lib.adcenter.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.activity.RewardedPrepareActivity;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.AdmobInterstitialAdEntity;
import com.vt.lib.adcenter.listener.RewardedListener;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.AdConstants;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardedInterstitialSponeAdManager {

    /**
     * Holds the loaded ad until it is shown; null means none is ready, which is all isAdAvailable
     * checks.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Configured ad unit ids in priority order; this class only appends to it and never consumes
     * it.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Working queue copied from mIdList on each foreground; loadAd removes from the front, so its
     * size is the number of ids still untried.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    private RewardedListener rewardedAdListener;
    private boolean isLoadingAd;
    private boolean isShowingAd;
    private String rewardedType;
    private Context context;
    private Activity currentActivity;
    private static RewardedInterstitialSponeAdManager rewardedInterstitialAdManager;
    private String currentAdId;
    /**
     * Set when the timeout fires before a result arrives, so the late callback of the abandoned
     * request is ignored once and the flag is cleared.
     */
    private boolean isTimeOut = false;
    /**
     * True once any result (success, failure or exception) has come back; the timeout runnable
     * exits when it sees this.
     */
    private boolean isLoadFinish = false;

    private RewardedInterstitialSponeAdManager() {
    }

    /**
     * Lazily creates one shared instance; synchronized so that concurrent first calls cannot
     * create two.
     */
    public synchronized static RewardedInterstitialSponeAdManager instance() {
        if (rewardedInterstitialAdManager == null) {
            rewardedInterstitialAdManager = new RewardedInterstitialSponeAdManager();
        }
        return rewardedInterstitialAdManager;
    }

    /**
     * Keeps the application context, which loadAd passes to RewardedInterstitialAd.load, so this
     * must run before any load.
     */
    public RewardedInterstitialSponeAdManager init(Application application) {
        context = application.getApplicationContext();
        return this;
    }



    public RewardedInterstitialSponeAdManager addRewardedId(String str) {
        mIdList.add(str);
        return this;
    }

    public RewardedInterstitialSponeAdManager setRewardedType(String type) {
        this.rewardedType = type;
        return this;
    }

    /**
     * Resets the timeout state and restarts the id queue from the full configured list before
     * loading; with a null activity only the two flags are reset and no load starts.
     */
    public void becameForeground(Activity activity) {
        isTimeOut=false;
        isLoadFinish = false;
        if(activity == null) return;
        currentActivity = activity;
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);

        loadRewardedAd();
    }

    public boolean isAdAvailable() {
        return rewardedInterstitialAd != null;
    }

    public void loadRewardedAd() {
        LogUtils.log("RewardedInterstitialAd loadRewardedAd");
        // A cached ad is reported as loaded at once, with no new request.
        if (isAdAvailable()) {
            onAdLoaded();
            LogUtils.log("RewardedInterstitialAd loadRewardedAd ad is exist");
            return;
        }
        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialAd loadRewardedAd, isLoadingAd = "), isLoadingAd);
        // While a request is in flight only the loading event is repeated, so a second request is
        // never started in parallel.
        if (isLoadingAd) {
            onAdLoading();
        } else {
            isLoadingAd = true;
            onAdLoading();
            loadAd();
        }
    }

    public void unregisterRewardedAdListener() {
        rewardedAdListener = null;
    }

    public void registerRewardedAdListener(RewardedListener listener) {
        this.rewardedAdListener = listener;
    }

    /**
     * mLoadIdList依次加载（与mIdList一样），如果加载成功返回，等待用户点击；
     * 通过超时机制和adError两种方式处理加载失败，处理方式为从mLoadIdList取出下一个进行加载；
     * mLoadIdList为空后，加载下一个广告位
     */

    private void loadAd() {
        // Precondition: mLoadIdList must be non-empty, since remove(0) runs outside the try.
        LogUtils.log("RewardedInterstitialAd loadAd");
        // Example: with ids [A, B, C], this takes A and leaves [B, C]; if A fails B is taken, then
        // C; when C fails the queue is empty and the next ad position is requested.
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("RewardedInterstitialAd loadAd start load currentAdId="),currentAdId);
        try {

            RewardedInterstitialAd.load(context, currentAdId,
                    new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToLoad = " + adError.getMessage());
                            isLoadFinish = true;
                            // A result for a request abandoned by the timeout is dropped here,
                            // because the timeout has already moved on to the next id.
                            if(isTimeOut){
                                isTimeOut = false;
                                return;
                            }
                            AdLogHelper.logLoadError(adError, ReporterController.getInstance(),"rewarded", currentAdId, "admob");// 上报后台加载失败

                            if(ListUtil.isNullOrEmpty(mLoadIdList)){//当此组ID全部失败，开始用下组ID来加载
                                // Clears the loading flag so a later loadRewardedAd can start a
                                // fresh request.
                                isLoadingAd = false;
                                AdCenterManager.getInstance().loadNextRewardedSponeAdPosition(rewardedType);
                            }else{
                                loadAd();
                            }
                        }

                        @Override
                        public void onAdLoaded(RewardedInterstitialAd ad) {
                            LogUtils.log("RewardedInterstitialAd loadAd onAdLoaded");
                            // The ad is stored and given its full-screen callback before the
                            // timeout check, so even a late ad becomes available to isAdAvailable.
                            rewardedInterstitialAd = ad;
                            rewardedInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);

                            LogUtils.log("RewardedInterstitialAd rewarded onAdLoaded isTimeOut=" + isTimeOut+",currentAdId="+currentAdId);
                            isLoadFinish = true;
                            if(isTimeOut){
                                // 不回调，不显示
                                isTimeOut = false;
                                return;
                            }
                            // Only a load that finished in time clears the loading flag and
                            // notifies the listener.
                            isLoadingAd = false;
                            RewardedInterstitialSponeAdManager.this.onAdLoaded();
                            ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");// 上报后台广告被加载
                        }
                    });
        } catch (Exception e) {
            // A synchronous throw from load is handled like a load failure: the next id or the
            // next position is tried, then the failure is reported.
            isLoadFinish = true;
            if(ListUtil.isNullOrEmpty(mLoadIdList)){//当此组ID全部失败，开始用下组ID来加载
                AdCenterManager.getInstance().loadNextRewardedSponeAdPosition(rewardedType);
            }else{
                loadAd();
            }

            ReporterController.getInstance().adLoadFailed("rewarded", currentAdId, String.valueOf(e.getLocalizedMessage()), "admob");
        }
    }

    private void onAdLoading() {
        LogUtils.log("RewardedInterstitialAd onAdLoading");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdLoading();
        }
    }

    private void onAdFailedToLoad() {
        LogUtils.log("RewardedInterstitialAd onAdFailedToLoad");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    private void onAdLoaded() {
        LogUtils.log("RewardedInterstitialAd onAdLoaded");
        if (rewardedAdListener != null) {
            // A new entity carrying only the rewarded type is sent; it does not wrap the loaded ad
            // object.
            AdEntity adEntity = new AdmobInterstitialAdEntity();
            adEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(adEntity);
        }
    }

    public void showRewardedAd() {
        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialAd showRewardedAd isShowingAd = "), isShowingAd);
        // Repeated calls while an ad is on screen are ignored.
        if (isShowingAd) {
            // Ad is already showing, do nothing.
            return;
        }
        if (rewardedInterstitialAd != null) {
            try {
                // When AdCenterManager asks for a prepare screen, RewardedPrepareActivity is
                // started here instead of showing the ad directly.
                boolean isNeedRewardedPrepare = AdCenterManager.getInstance().isNeedRewardPrepareLoading();
                if (isNeedRewardedPrepare) {
                    RewardedPrepareActivity.start(currentActivity, 5);
                } else {
                    showRewardedAdNext();
                }

            } catch (Exception e) {
                AdLogHelper.logException(e,new StringBuilder("RewardedInterstitialAd  showRewardedAd  Exception ="));
            }
        } else {
            LogUtils.log("RewardedInterstitialAd  showRewardedAd  rewardedInterstitialAd is null");
        }
    }

    public void showRewardedAdNext() {
        try {
            // Shows the ad in the activity saved by becameForeground; any exception, such as one
            // from no ad being held, is logged and not rethrown.
            rewardedInterstitialAd.show(currentActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    LogUtils.log("RewardedInterstitialAd  showRewardedAd  onUserEarnedReward  amount=" + rewardItem.getAmount());
                    onEarnedReward(rewardItem.getAmount());
                }
            });
        } catch (Exception e) {
            AdLogHelper.logException(e,new StringBuilder("RewardedInterstitialAd  showRewardedAd  Exception ="));
        }
    }

    private void onEarnedReward(int amount) {
        LogUtils.log("RewardedInterstitialAd onEarnedReward");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(amount, rewardedType);
        }
    }

    /**
     * Created with the instance and attached to each loaded ad, so every ad shares these flag
     * updates.
     */
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            LogUtils.log("RewardedInterstitialAd loadAd onAdDismissedFullScreenContent");
            isShowingAd = false;
            // Clearing isLoadingAd here lets the next loadRewardedAd start a new request after the
            // ad closes.
            isLoadingAd = false;
            onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToShowFullScreenContent error = " + adError.getMessage());
            // A show failure reaches the listener as a close; the ad reference is kept, because
            // only a successful show clears it.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            LogUtils.log("RewardedInterstitialAd loadAd onAdShowedFullScreenContent");
            isShowingAd = true;
            // Dropping the shown ad makes isAdAvailable false, so the next loadRewardedAd requests
            // a fresh one.
            rewardedInterstitialAd = null;

            if (rewardedAdListener != null) {
                rewardedAdListener.onAdShow();
            }
        }
    };

    public void onAdClosed() {
        LogUtils.log("RewardedInterstitialAd onAdClosed");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    private void timeOutOperate() {
        // Arms a one-shot check on the main thread that runs after AdConstants.AD_TIMEOUT_DELAY
        // for the current request.
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                // A result has already arrived, so the timeout does nothing.
                if(isLoadFinish){
                    return;
                }
                // Marks the pending request as abandoned so its eventual callback is ignored, then
                // moves on as a failure would.
                isTimeOut = true;
                isLoadingAd = false;
                LogUtils.log("RewardedInterstitialAd rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "admob");
                if(ListUtil.isNullOrEmpty(mLoadIdList)){//当此组ID全部失败，开始用下组ID来加载
                    AdCenterManager.getInstance().loadNextRewardedSponeAdPosition(rewardedType);
                }else{
                    loadAd();
                }
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }
}
