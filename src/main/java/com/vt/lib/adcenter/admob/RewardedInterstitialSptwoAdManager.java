/*
 * Loads and shows AdMob rewarded interstitial ads through a single shared manager, trying each
 * configured ad unit id in turn. becameForeground refills a working queue from the configured ids
 * and starts loadRewardedAd, and loadAd then takes ids from the front of that queue until one
 * loads. When every id in the queue has failed, control passes to AdCenterManager to move on to
 * the next ad position. Listener callbacks report loading, loaded, shown, reward and closed
 * events, and the shared FullScreenContentCallback resets the showing and loading flags once an ad
 * is dismissed.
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

public class RewardedInterstitialSptwoAdManager {
    private static RewardedInterstitialSptwoAdManager rewardedInterstitialAdManager;

    private Activity currentActivity;
    /**
     * Configured ad unit ids, in the order addRewardedId received them; this list is only read
     * when it is copied into mLoadIdList.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Working queue for the current load round: loadAd removes one id per attempt, so it only
     * shrinks until becameForeground refills it.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    private RewardedListener rewardedAdListener;
    private RewardedInterstitialAd rewardedInterstitialAd;
    private String rewardedType;
    private String currentAdId;

    private Context context;

    private boolean isShowingAd;
    private boolean isLoadingAd;
    /**
     * isTimeOut marks that the timeout fired before the SDK answered, so the late load callback is
     * ignored; isLoadFinish stops the timeout from firing after an answer has arrived.
     */
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;

    private RewardedInterstitialSptwoAdManager() {
    }

    /**
     * Creation is synchronized, but the state methods below are not, so they are expected to run
     * on one thread.
     */
    public static synchronized RewardedInterstitialSptwoAdManager instance() {
        if (rewardedInterstitialAdManager == null) {
            rewardedInterstitialAdManager = new RewardedInterstitialSptwoAdManager();
        }
        return rewardedInterstitialAdManager;
    }

    /**
     * One callback instance is attached to every ad that loads, so show and dismiss events all
     * update the same flags.
     */
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            LogUtils.log("RewardedInterstitialAd loadAd onAdDismissedFullScreenContent");
            isShowingAd = false;
            isLoadingAd = false;
            onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToShowFullScreenContent error = " + adError.getMessage());
            // A failure to show is handled like a dismissal, so the flags are reset and the
            // listener still receives onRewardedAdClosed.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            LogUtils.log("RewardedInterstitialAd loadAd onAdShowedFullScreenContent");
            // Called when fullscreen content is shown.
            // Make sure to set your reference to null so you don't
            // show it a second time.
            isShowingAd = true;
            // Dropping the reference after display makes isAdAvailable false, so the next
            // loadRewardedAd requests a fresh ad instead of reusing a consumed one.
            rewardedInterstitialAd = null;
            if (rewardedAdListener != null) {
                rewardedAdListener.onAdShow();
            }
        }
    };

    public void becameForeground(Activity currentActivity) {
        // The flags are reset before the null check, so timeout state is cleared even when no
        // activity is given.
        isTimeOut = false;
        isLoadFinish = false;
        if (currentActivity == null) {
            return;
        }
        this.currentActivity = currentActivity;
        // The queue is rebuilt from the full id list, so each foreground round starts again from
        // the first configured id.
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    public RewardedInterstitialSptwoAdManager init(Application application) {
        // Only the application context is stored for loading; the activity that shows the ad comes
        // from becameForeground.
        context = application.getApplicationContext();
        return this;
    }

    public RewardedInterstitialSptwoAdManager addRewardedId(String adId) {
        mIdList.add(adId);
        return this;
    }

    public boolean isAdAvailable() {
        return rewardedInterstitialAd != null;
    }

    public void loadRewardedAd() {
        LogUtils.log("RewardedInterstitialAd loadRewardedAd");
        // A cached ad that has not been shown is reported as loaded at once, and no new request is
        // made.
        if (isAdAvailable()) {
            onAdLoaded();
            LogUtils.log("RewardedInterstitialAd loadRewardedAd ad is exist");
            return;
        }
        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialAd loadRewardedAd, isLoadingAd = "), isLoadingAd);
        // While a request is in flight, callers get only a loading notification, so overlapping
        // calls never start a second request.
        if (isLoadingAd) {
            onAdLoading();
            return;
        } else {
            isLoadingAd = true;
            onAdLoading();
            loadAd();
        }
    }

    private void loadAd() {
        LogUtils.log("RewardedInterstitialAd loadAd");
        // Expects at least one id in the queue. Example: with ids [A, B], A is taken and [B] is
        // left; if A fails, B is taken and the queue is empty, so the next failure goes to the
        // next ad position.
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("RewardedInterstitialAd loadAd start load currentAdId="), currentAdId);
        try {
            RewardedInterstitialAd.load(context, currentAdId, new AdRequest.Builder().build(),
                    new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedInterstitialAd ad) {
                            LogUtils.log("RewardedInterstitialAd loadAd onAdLoaded");
                            rewardedInterstitialAd = ad;
                            rewardedInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                            LogUtils.log("RewardedInterstitialAd rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                            isLoadFinish = true;
                            // After a timeout the loaded ad is still kept, so a later
                            // loadRewardedAd finds it through isAdAvailable, but no loaded event
                            // is sent now.
                            if (isTimeOut) {
                                isTimeOut = false;
                                return;
                            }
                            isLoadingAd = false;
                            RewardedInterstitialSptwoAdManager.this.onAdLoaded();
                            // The show report is sent when the ad loads, not when it is displayed.
                            ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToLoad = " + loadAdError.getMessage());
                            isLoadFinish = true;
                            if (isTimeOut) {
                                isTimeOut = false;
                                return;
                            }
                            AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "admob");
                            // No ids remain in this round, so loading stops here and
                            // AdCenterManager is asked for the next position for the same
                            // rewardedType.
                            if (ListUtil.isNullOrEmpty(mLoadIdList)) {// load next config
                                isLoadingAd = false;
                                AdCenterManager.getInstance().loadNextRewardedSptwoAdPosition(rewardedType);
                            } else {
                                loadAd();
                            }
                        }
                    });
        } catch (Exception e) {
            // A synchronous exception from load is treated like a load failure: the same fallback
            // to the next id or the next position applies.
            isLoadFinish = true;
            isLoadingAd = false;
            ReporterController.getInstance().adLoadFailed("rewarded", currentAdId, String.valueOf(e.getLocalizedMessage()), "admob");
            // load next config
            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                AdCenterManager.getInstance().loadNextRewardedSptwoAdPosition(rewardedType);
            } else {
                loadAd();
            }
        }
    }

    private void onEarnedReward(int amount) {
        LogUtils.log("RewardedInterstitialAd onEarnedReward");
        if (rewardedAdListener != null) {
            // The reward amount is passed on together with the rewardedType set on this manager,
            // so the listener can tell the rewarded slots apart.
            rewardedAdListener.onUserEarnedReward(amount, rewardedType);
        }
    }

    private void onAdFailedToLoad() {
        LogUtils.log("RewardedInterstitialAd onAdFailedToLoad");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    private void onAdLoading() {
        LogUtils.log("RewardedInterstitialAd onAdLoading");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdLoading();
        }
    }

    private void onAdLoaded() {
        LogUtils.log("RewardedInterstitialAd onAdLoaded");
        if (rewardedAdListener != null) {
            // A new entity is built for each notification and carries only the rewardedType.
            AdEntity adEntity = new AdmobInterstitialAdEntity();
            adEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(adEntity);
        }
    }

    public void onAdClosed() {
        LogUtils.log("RewardedInterstitialAd onAdClosed");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    public void registerRewardedAdListener(RewardedListener rewardedAdListener) {
        this.rewardedAdListener = rewardedAdListener;
    }

    public void showRewardedAd() {
        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialAd showRewardedAd isShowingAd = "), isShowingAd);
        // An ad already on screen blocks another show request, as does having no loaded ad.
        if (isShowingAd) {
            return;
        }
        if (rewardedInterstitialAd == null) {
            LogUtils.log("RewardedInterstitialAd  showRewardedAd  rewardedInterstitialAd is null");
            return;
        }
        try {
            if (AdCenterManager.getInstance().isNeedRewardPrepareLoading()) {
                // When a prepare screen is required, that activity is started instead of showing
                // the ad directly; the ad itself is then shown through showRewardedAdNext.
                RewardedPrepareActivity.start(currentActivity, 6);
            } else {
                showRewardedAdNext();
            }
        } catch (Exception e) {
            AdLogHelper.logException(e, new StringBuilder("RewardedInterstitialAd  showRewardedAd  Exception ="));
        }
    }

    public void showRewardedAdNext() {
        try {
            // No null check is made here, so this relies on a loaded ad and on the activity stored
            // by becameForeground; any exception is only logged.
            rewardedInterstitialAd.show(currentActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    LogUtils.log("RewardedInterstitialAd  showRewardedAd  onUserEarnedReward  amount=" + rewardItem.getAmount());
                    onEarnedReward(rewardItem.getAmount());
                }
            });
        } catch (Exception e) {
            AdLogHelper.logException(e, new StringBuilder("RewardedInterstitialAd  showRewardedAd  Exception ="));
        }
    }

    public void unregisterRewardedAdListener() {
        // After this, the callbacks still update the flags but send no events.
        this.rewardedAdListener = null;
    }

    public RewardedInterstitialSptwoAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    /**
     * Waits AD_TIMEOUT_DELAY on the main thread; if no load answer has arrived by then, it marks
     * the timeout and moves on to the next id or the next position, as a load failure does.
     */
    private void timeOutOperate() {
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the load already answered, nothing happens, so a finished load is never
                // counted as a timeout.
                if (isLoadFinish) {
                    return;
                }
                isTimeOut = true;
                isLoadingAd = false;
                LogUtils.log("RewardedInterstitialAd rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "admob");
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {// load next config
                    AdCenterManager.getInstance().loadNextRewardedSptwoAdPosition(rewardedType);
                } else {
                    loadAd();
                }
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }
}
