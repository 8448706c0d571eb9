/*
 * Singleton that loads and shows AdMob rewarded interstitial ads for one rewarded type, trying a
 * list of ad unit ids in order. Callers set it up with init, addRewardedId, setRewardedType and
 * registerRewardedAdListener, then call becameForeground, which copies the ids into a working
 * queue and starts a load. loadAd takes ids from the front of that queue; on failure it tries the
 * next id, and once the queue is empty it hands off to AdCenterManager's next rewarded position. A
 * loaded ad is held until showRewardedAd shows it, and the shared full-screen callback clears it
 * and resets the flags. The isTimeOut and isLoadFinish flags let a delayed main-thread timeout and
 * the load callbacks tell each other which one finished first.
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

public class RewardedInterstitialSpthreeAdManager {

    private Context context;
    /**
     * Non-null means an ad is ready to show. It is cleared in the showed and failed-to-show
     * callbacks, so a loaded ad is never shown twice.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;
    private String rewardedType;
    private String currentAdId;
    /**
     * Set in loadRewardedAd and cleared on load success, when the queue runs out after failures,
     * on timeout and on dismissal. While it is true, further load requests only report loading.
     */
    private boolean isLoadingAd;
    private boolean isShowingAd;
    /**
     * The full configured id list. It is never consumed, and each becameForeground refills
     * mLoadIdList from it.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Working queue that loadAd consumes from the front, one id per attempt.
     */
    private List<String> mLoadIdList = new ArrayList<>();

    private static RewardedInterstitialSpthreeAdManager rewardedInterstitialAdManager;

    private Activity currentActivity;

    private RewardedListener rewardedAdListener;

    /**
     * True once the timeout has fired before any load callback arrived. The late callback then
     * sees it, resets it and ignores its own result.
     */
    private boolean isTimeOut = false;
    /**
     * Set by either load callback or by a synchronous failure, so the pending timeout knows the
     * load already ended.
     */
    private boolean isLoadFinish = false;

    /**
     * Lazily creates the single instance. Only the creation is synchronized; the state it holds is
     * not.
     */
    public static synchronized RewardedInterstitialSpthreeAdManager instance() {
        if (rewardedInterstitialAdManager == null) {
            rewardedInterstitialAdManager = new RewardedInterstitialSpthreeAdManager();
        }

        return rewardedInterstitialAdManager;
    }

    private RewardedInterstitialSpthreeAdManager() {
    }

    /**
     * Must run before any load, because loadAd passes this context to RewardedInterstitialAd.load.
     */
    public RewardedInterstitialSpthreeAdManager init(Application application) {
        context = application.getApplicationContext();
        return this;
    }

    /**
     * Ids are tried in the order they were added. A duplicate id is simply tried twice.
     */
    public RewardedInterstitialSpthreeAdManager addRewardedId(String id) {
        mIdList.add(id);
        return this;
    }

    /**
     * The timeout flags are reset even when the activity is null, but nothing loads in that case.
     * For example, with ids [A, B] the queue becomes [A, B] and A is requested first.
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

    public boolean isAdAvailable() {
        return rewardedInterstitialAd != null;
    }

    /**
     * Three outcomes. If an ad is already held, the listener hears "loaded" at once with no
     * request. If a load is running, it only hears "loading". Otherwise the manager marks itself
     * loading and starts with the first queued id.
     */
    public void loadRewardedAd() {
        LogUtils.log("RewardedInterstitialAd loadRewardedAd");

        if (isAdAvailable()) {
            onAdLoaded();
            LogUtils.log("RewardedInterstitialAd loadRewardedAd ad is exist");
            return;
        }

        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialAd loadRewardedAd, isLoadingAd = "), isLoadingAd);
        if (isLoadingAd) {
            onAdLoading();
            return;
        }
        isLoadingAd = true;
        onAdLoading();

        loadAd();

    }

    private void loadAd() {
        LogUtils.log("RewardedInterstitialAd loadAd");
        // Requires a non-empty queue: remove(0) on an empty list throws IndexOutOfBoundsException,
        // and this line sits outside the try.
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("RewardedInterstitialAd loadAd start load currentAdId="), currentAdId);
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedInterstitialAd.load(context, currentAdId,
                    adRequest, new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedInterstitialAd ad) {
                            LogUtils.log("RewardedInterstitialAd loadAd onAdLoaded");
                            RewardedInterstitialSpthreeAdManager.this.rewardedInterstitialAd = ad;
                            // The content callback is attached when the ad loads, so the show and
                            // dismiss events for that ad reach this manager.
                            RewardedInterstitialSpthreeAdManager.this.rewardedInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                            LogUtils.log("RewardedInterstitialAd rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                            isLoadFinish = true;
                            // After a timeout the ad stays stored in rewardedInterstitialAd, so a
                            // later loadRewardedAd finds it available. The listener is not told
                            // now.
                            if (isTimeOut) {
                                isTimeOut = false;
                                return;
                            }
                            isLoadingAd = false;
                            RewardedInterstitialSpthreeAdManager.this.onAdLoaded();
                            ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");

                        }


                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToLoad = " + loadAdError.getMessage());
                            isLoadFinish = true;
                            if (isTimeOut) {
                                isTimeOut = false;
                                return;
                            }
                            // Falls through the queue. For example, after A fails with [B] left, B
                            // is loaded. When B fails and the queue is empty, control passes to
                            // AdCenterManager with rewardedType.
                            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                                isLoadingAd = false;
                                AdCenterManager.getInstance().loadNextRewardedSpthreeAdPosition(rewardedType);
                            } else {
                                loadAd();
                            }
                            AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "admob");
                        }
                    });
        } catch (Exception e) {
            // A synchronous exception from building the request or starting the load is handled
            // like a load failure: the next id, or the next position.
            isLoadFinish = true;
            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                AdCenterManager.getInstance().loadNextRewardedSpthreeAdPosition(rewardedType);
            } else {
                loadAd();
            }
            ReporterController.getInstance().adLoadFailed("rewarded", currentAdId, String.valueOf(e.getLocalizedMessage()), "admob");
        }

    }

    private void onAdLoaded() {
        LogUtils.log("RewardedInterstitialAd onAdLoaded");
        if (rewardedAdListener != null) {
            // The reply entity only carries the rewarded type; the ad object itself stays inside
            // this manager.
            AdEntity replyAdEntity = new AdmobInterstitialAdEntity();
            replyAdEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(replyAdEntity);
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

    public void showRewardedAd() {
        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialAd showRewardedAd isShowingAd = "), isShowingAd);
        // Stops a second show while one ad is on screen. isShowingAd is set in
        // onAdShowedFullScreenContent and cleared on dismissal.
        if (isShowingAd) {
            return;
        }
        if (rewardedInterstitialAd != null) {
            try {
                // When AdCenterManager asks for a prepare screen, RewardedPrepareActivity is
                // started with 7 instead of showing the ad directly.
                if (AdCenterManager.getInstance().isNeedRewardPrepareLoading()) {
                    RewardedPrepareActivity.start(currentActivity, 7);
                } else {
                    showRewardedAdNext();
                }
            } catch (Exception e) {
                AdLogHelper.logException(e, new StringBuilder("RewardedInterstitialAd  showRewardedAd  Exception ="));
            }

        } else {
            // With no ad loaded, the request is only logged and the listener gets no callback.
            LogUtils.log("RewardedInterstitialAd  showRewardedAd  rewardedInterstitialAd is null");
        }
    }

    /**
     * Shows the held ad on currentActivity. If rewardedInterstitialAd is null here, the resulting
     * exception is caught and logged.
     */
    public void showRewardedAdNext() {
        try {
            rewardedInterstitialAd.show(currentActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    LogUtils.log("RewardedInterstitialAd  showRewardedAd  onUserEarnedReward  amount=" + rewardItem.getAmount());
                    // Handle the reward.
                    onEarnedReward(rewardItem.getAmount());
                }
            });
        } catch (Exception e) {
            AdLogHelper.logException(e, new StringBuilder("RewardedInterstitialAd  showRewardedAd  Exception ="));
        }

    }

    private void onEarnedReward(int amount) {
        LogUtils.log("RewardedInterstitialAd onEarnedReward");
        if (rewardedAdListener != null) {
            // The amount comes from the SDK's RewardItem and is passed on together with the
            // rewarded type.
            rewardedAdListener.onUserEarnedReward(amount, rewardedType);
        }
    }

    public void onAdClosed() {
        LogUtils.log("RewardedInterstitialAd onAdClosed");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    /**
     * One callback instance is shared by every ad this manager loads.
     */
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent() {
            LogUtils.log("RewardedInterstitialAd loadAd onAdDismissedFullScreenContent");
            // Called when fullscreen content is dismissed.
            isShowingAd = false;
            // Clearing both flags allows the next loadRewardedAd to start a fresh request.
            isLoadingAd = false;
            onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToShowFullScreenContent error = " + adError.getMessage());
            // Called when fullscreen content failed to show.
            rewardedInterstitialAd = null;
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            LogUtils.log("RewardedInterstitialAd loadAd onAdShowedFullScreenContent");
            // Called when fullscreen content is shown.
            isShowingAd = true;
            // The ad is cleared as soon as it is shown, so isAdAvailable turns false and the next
            // load requests a new ad.
            rewardedInterstitialAd = null;
            if (rewardedAdListener != null) {
                rewardedAdListener.onAdShow();
            }
        }
    };

    public void registerRewardedAdListener(RewardedListener listener) {
        // Only one listener is kept; registering replaces any previous one.
        rewardedAdListener = listener;
    }

    public void unregisterRewardedAdListener() {
        rewardedAdListener = null;
    }


    /**
     * Arms a timeout. After AD_TIMEOUT_DELAY on the main thread, if no load callback has arrived,
     * the manager marks the load as timed out and moves on, either to the next queued id or to the
     * next position.
     */
    private void timeOutOperate() {
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // isLoadFinish is set by either load callback, so an attempt that has already
                // finished is not timed out.
                if (isLoadFinish) {
                    return;
                }
                isTimeOut = true;
                isLoadingAd = false;

                LogUtils.log("RewardedInterstitialAd rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "admob");
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextRewardedSpthreeAdPosition(rewardedType);//同时请求下一个配置好的广告
                } else {
                    loadAd();
                }
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    public RewardedInterstitialSpthreeAdManager setRewardedType(String type) {
        // This type is passed to listeners and to AdCenterManager when moving on to the next
        // position.
        rewardedType = type;
        return this;
    }

}
