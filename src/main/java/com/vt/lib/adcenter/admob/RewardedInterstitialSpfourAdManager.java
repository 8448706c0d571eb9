/*
 * Loads and shows AdMob rewarded interstitial ads for one rewarded type, using a single shared
 * manager. Ad unit ids registered with addRewardedId are copied into a queue by becameForeground,
 * and loadAd tries them one at a time from the front. Each attempt is raced against a main-looper
 * timeout. Failures and timeouts move on to the next id, or hand off to AdCenterManager once the
 * queue is empty. Load, show, close and reward events go to the one registered RewardedListener,
 * and each notification is skipped while no listener is set.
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
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.activity.RewardedPrepareActivity;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.AdmobInterstitialAdEntity;
import com.vt.lib.adcenter.listener.RewardedListener;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.AdConstants;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardedInterstitialSpfourAdManager
{
    /**
     * Lazily created by instance(); the synchronized method keeps two threads from each building
     * their own manager.
     */
    private static  RewardedInterstitialSpfourAdManager rewardedInterstitialAdManager;
    private RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Every ad unit id ever registered, in order; it is never consumed, so each becameForeground
     * can start a fresh round from it.
     */
    private List<String> mIdList = new ArrayList<>();
    private boolean isLoadingAd;
    private boolean isShowingAd;
    private RewardedListener rewardedAdListener;
    private String rewardedType;
    /**
     * Per-round queue copied from mIdList and consumed from the front by loadAd, so an id is tried
     * at most once per round.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    /**
     * Set by the timeout runnable when a load takes too long, so the late load callback knows to
     * return without notifying or retrying.
     */
    private boolean isTimeOut = false;
    /**
     * Set when a load callback or the catch block finishes; the timeout runnable checks it to tell
     * a finished load from a stalled one.
     */
    private boolean isLoadFinish = false;
    /**
     * Id of the attempt in flight, used by the callbacks, the catch block and the timeout for
     * reporting.
     */
    private String currentAdId;

    private Activity currentActivity;

    private Context context;

    /**
     * Private so that instance() is the only way to get the manager.
     */
    private RewardedInterstitialSpfourAdManager() {}

    public static synchronized RewardedInterstitialSpfourAdManager instance() {
        if(rewardedInterstitialAdManager == null) {
            rewardedInterstitialAdManager = new RewardedInterstitialSpfourAdManager();
        }
        return rewardedInterstitialAdManager;
    }


    /**
     * Must run before any load, because loadAd passes this application context to
     * RewardedInterstitialAd.load.
     */
    public RewardedInterstitialSpfourAdManager init(Application application) {
        context = application.getApplicationContext();
        return this;
    }

    public RewardedInterstitialSpfourAdManager addRewardedId(String id) {
        mIdList.add(id);
        return this;
    }

    public RewardedInterstitialSpfourAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    /**
     * The timeout and finish flags are reset before the null check, so a null activity still
     * clears them but starts no load.
     */
    public void becameForeground(Activity activity) {
        isTimeOut = false;
        isLoadFinish = false;
        if(activity == null) return;
        currentActivity = activity;
        // Refills the queue in registration order. For example, with ids [A, B], A is tried first,
        // then B if A fails or times out.
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);

        loadRewardedAd();
    }

    public boolean isAdAvailable() {
        return rewardedInterstitialAd != null;
    }

    /**
     * Has three outcomes: a cached ad is reported as loaded right away, a load already in progress
     * only re-sends the loading notice, and otherwise a new round of attempts begins.
     */
    public void loadRewardedAd() {
        LogUtils.log("RewardedInterstitialAd loadRewardedAd");
        if(isAdAvailable()) {
            onAdLoaded();
            LogUtils.log("RewardedInterstitialAd loadRewardedAd ad is exist");
            return;
        } else {
            AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialAd loadRewardedAd, isLoadingAd = "), isLoadingAd);
            if(isLoadingAd) {
                onAdLoading();
                return;
            } else {
                isLoadingAd = true;
                onAdLoading();
            }
        }

        loadAd();

    }

    /**
     * Expects mLoadIdList to hold at least one id; becameForeground fills it from mIdList before
     * the first call.
     */
    private void loadAd() {
        LogUtils.log("RewardedInterstitialAd loadAd");
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("RewardedInterstitialAd loadAd start load currentAdId="), currentAdId);
        isLoadFinish = false;
        // The timer is armed before the request starts, so a request that never calls back still
        // moves on to the next id.
        timeOutOperate();
        try {
            RewardedInterstitialAd.load(context, currentAdId,
                    new AdRequest.Builder().build(),
                    new RewardedInterstitialAdLoadCallback(){
                        @Override
                        public void onAdLoaded(RewardedInterstitialAd ad) {
                            LogUtils.log("RewardedInterstitialAd loadAd onAdLoaded");
                            // The ad is stored and given the full-screen callback before the
                            // timeout check, so an ad that arrives after the timeout still becomes
                            // available; only the notifications are skipped.
                            rewardedInterstitialAd = ad;
                            rewardedInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);

                            LogUtils.log("RewardedInterstitialAd rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                            isLoadFinish = true;
                            if(isTimeOut) {
                                isTimeOut = false;
                                return;
                            }

                            isLoadingAd = false;
                            RewardedInterstitialSpfourAdManager.this.onAdLoaded();

                            ReporterController.getInstance().adShow("rewarded",currentAdId,"admob");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToLoad = " + loadAdError.getMessage());
                            isLoadFinish = true;
                            if(isTimeOut) {
                                isTimeOut = false;
                                return;
                            }
                            AdLogHelper.logLoadError(loadAdError,ReporterController.getInstance(),"rewarded",currentAdId,"admob");
                            // With ids [A, B], A fails and leaves [B], so B is tried; when B also
                            // fails the queue is empty and the next rewarded position is
                            // requested.
                            if(ListUtil.isNullOrEmpty(mLoadIdList)) {
                                isLoadingAd = false;
                                AdCenterManager.getInstance().loadNextRewardedSpfourAdPosition(rewardedType);
                            }  else {
                                loadAd();
                            }
                        }
                    });
        }catch (Exception e) {
            // A synchronous exception from load is handled like a failed attempt, so the fallback
            // chain keeps going.
            isLoadFinish = true;
            isLoadingAd = false;
            ReporterController.getInstance().adLoadFailed("rewarded",currentAdId, String.valueOf(e.getLocalizedMessage()),"admob");
            if(ListUtil.isNullOrEmpty(mLoadIdList)) {
                AdCenterManager.getInstance().loadNextRewardedSpfourAdPosition(rewardedType);
            }  else {
                loadAd();
            }
        }

    }

    /**
     * Does nothing while an ad is on screen or when none is loaded. Otherwise it either opens
     * RewardedPrepareActivity first or shows the ad directly.
     */
    public void showRewardedAd() {
        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialAd showRewardedAd isShowingAd = "), isShowingAd);
        if(isShowingAd) return;

        if(rewardedInterstitialAd != null) {
           try {
               if(AdCenterManager.getInstance().isNeedRewardPrepareLoading()){
                   RewardedPrepareActivity.start(currentActivity, 8);
               } else {
                    showRewardedAdNext();
               }

           }catch (Exception e) {
               AdLogHelper.logException(e,new StringBuilder("RewardedInterstitialAd  showRewardedAd  Exception ="));
           }

        } else {
            LogUtils.log("RewardedInterstitialAd  showRewardedAd  rewardedInterstitialAd is null");
        }
    }



    /**
     * Shows on currentActivity, which becameForeground sets. The reward amount goes to the
     * listener through onEarnedReward.
     */
    public void showRewardedAdNext() {
        try {
            rewardedInterstitialAd.show(currentActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    LogUtils.log("RewardedInterstitialAd  showRewardedAd  onUserEarnedReward  amount=" + rewardItem.getAmount());
                    onEarnedReward(rewardItem.getAmount());
                }
            });
        }catch (Exception e) {
            AdLogHelper.logException(e,new StringBuilder("RewardedInterstitialAd  showRewardedAd  Exception ="));
        }
    }

    /**
     * Each call posts a new delayed runnable on the main looper. The runnable reads the shared
     * flags when it fires, not the values from when it was posted.
     */
    private void timeOutOperate() {
        isTimeOut = false;
        final Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A load that already finished, successfully or not, makes this timer do nothing.
                if(isLoadFinish) return;
                // Marks the attempt as timed out so its callback, if it arrives later, returns
                // early. isLoadingAd is cleared so a later loadRewardedAd can start a new request.
                isTimeOut = true;
                isLoadingAd = false;
                LogUtils.log("RewardedInterstitialAd rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded",currentAdId,"admob");

                if(ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextRewardedSpfourAdPosition(rewardedType);
                }  else {
                    loadAd();
                }
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    /**
     * Shared by every loaded ad. It tracks whether an ad is on screen and forwards show and close
     * events.
     */
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback(){
        @Override
        public void onAdDismissedFullScreenContent() {
            // Called when ad is dismissed.
            LogUtils.log("RewardedInterstitialAd loadAd onAdDismissedFullScreenContent");
            isShowingAd = false;
            isLoadingAd = false;
            onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            // Called when ad fails to show.
            LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToShowFullScreenContent error = " + adError.getMessage());
            // A failed show is routed through the dismiss path, so the listener gets a close event
            // and the showing and loading flags are reset.
            onAdDismissedFullScreenContent();

        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Called when ad is shown.
            LogUtils.log("RewardedInterstitialAd loadAd onAdShowedFullScreenContent");
            isShowingAd = true;
            // The shown ad is released so it is not shown again; the next loadRewardedAd then
            // fetches a fresh one.
            rewardedInterstitialAd = null;
            if(rewardedAdListener != null) rewardedAdListener.onAdShow();
        }
    };


    private void onAdLoading() {
        LogUtils.log("RewardedInterstitialAd onAdLoading");
        if(rewardedAdListener != null) rewardedAdListener.onRewardedAdLoading();
    }

    private void onAdLoaded() {
        LogUtils.log("RewardedInterstitialAd onAdLoaded");
        if(rewardedAdListener != null) {
            // A new entity is built for each notification and carries only the rewarded type.
            AdEntity adEntity = new AdmobInterstitialAdEntity();
            adEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(adEntity);
        }

    }

    private void onAdFailedToLoad() {
        LogUtils.log("RewardedInterstitialAd onAdFailedToLoad");
        if(rewardedAdListener != null) rewardedAdListener.onRewardedAdFailedToLoad();
    }

    public void onAdClosed() {
        LogUtils.log("RewardedInterstitialAd onAdClosed");
        if(rewardedAdListener != null) rewardedAdListener.onRewardedAdClosed(rewardedType);
    }

    private void onEarnedReward(int amount) {
        LogUtils.log("RewardedInterstitialAd onEarnedReward");
        if(rewardedAdListener != null) rewardedAdListener.onUserEarnedReward(amount,rewardedType);
    }


    /**
     * Holds a single listener, so registering replaces any earlier one.
     */
    public void registerRewardedAdListener(RewardedListener adListener) {
        rewardedAdListener = adListener;
    }

    /**
     * After this, every event helper skips its notification until a listener is registered again.
     */
    public void unregisterRewardedAdListener() {
        rewardedAdListener = null;
    }

}
