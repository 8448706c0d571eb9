/*
 * Loads and shows one Google rewarded interstitial ad at a time, trying a configured list of ad
 * unit ids in order. becameForeground refills the working id list from the registered ids and
 * starts loadRewardedAd. loadAd pops one id per attempt, moves to the next id on failure, and
 * hands over to AdCenterManager once no ids are left. The loaded ad is shared through
 * rewardedInterstitialAd until showRewardedAd displays it. The full-screen callback clears it on
 * show and reports the show, dismissal, reward and loading state to the single registered
 * RewardedListener.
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

public class RewardedInterstitialSpfiveAdManager {

    /**
     * Lazily created in instance(); every caller shares this object's ids, flags and loaded ad.
     */
    private static RewardedInterstitialSpfiveAdManager rewardedInterstitialAdManager;

    private Context context;

    // 广告对象
    private RewardedInterstitialAd rewardedInterstitialAd;

    /**
     * isLoadingAd is true while an id chain is being tried, so repeated loadRewardedAd calls only
     * report loading instead of starting parallel requests.
     */
    private boolean isLoadingAd;
    private boolean isShowingAd;
    private RewardedListener rewardedAdListener;
    private String rewardedType;

    /**
     * Stored by becameForeground and used both to show the ad and to start
     * RewardedPrepareActivity; loading uses the application context instead.
     */
    private Activity currentActivity;

    private String currentAdId;

    /**
     * Registered ids in priority order; this list is never consumed, so each becameForeground can
     * try them all again.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Working copy consumed by loadAd: with ids [A, B], the first attempt removes A and leaves
     * [B], and a failure then removes B and leaves the list empty.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    /**
     * When isTimeOut is set, the next load callback clears it and returns without advancing to
     * another id or notifying the listener.
     */
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;

    /**
     * Shared by every loaded ad; it resets the state flags and forwards show and close events to
     * the listener.
     */
    private FullScreenContentCallback fullScreenContentCallback =
            new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    LogUtils.log("RewardedInterstitialAd loadAd onAdDismissedFullScreenContent");
                    isShowingAd = false;
                    isLoadingAd = false;
                    onAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // Called when fullscreen content failed to show.
                    LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToShowFullScreenContent error = " + adError.getMessage());
                    // A failed show is routed through the dismiss path, so the flags are reset and
                    // the listener still receives onRewardedAdClosed.
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    LogUtils.log("RewardedInterstitialAd loadAd onAdShowedFullScreenContent");
                    isShowingAd = true;
                    // Clearing the ad makes isAdAvailable false, so the next loadRewardedAd
                    // fetches a fresh ad instead of reporting this consumed one.
                    rewardedInterstitialAd = null;
                    if (rewardedAdListener != null) {
                        rewardedAdListener.onAdShow();
                    }
                }
            };

    private RewardedInterstitialSpfiveAdManager() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two managers.
     */
    public static synchronized RewardedInterstitialSpfiveAdManager instance() {
        if (rewardedInterstitialAdManager == null) {
            rewardedInterstitialAdManager = new RewardedInterstitialSpfiveAdManager();
        }
        return rewardedInterstitialAdManager;
    }

    /**
     * The flags are reset even when the activity is null, but in that case no load starts and the
     * working id list is left as it was.
     */
    public void becameForeground(Activity currentActivity) {
        isTimeOut=false;
        isLoadFinish = false;

        if (currentActivity == null)
            return;
        this.currentActivity = currentActivity;
        this.mLoadIdList.clear();
        this.mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    /**
     * Must run before any load, because loadAd passes this context to RewardedInterstitialAd.load.
     */
    public RewardedInterstitialSpfiveAdManager init(Application application) {
        context = application.getApplicationContext();
        return this;
    }

    public boolean isAdAvailable() {
        return rewardedInterstitialAd != null;
    }

    public void loadRewardedAd() {
        LogUtils.log("RewardedInterstitialAd loadRewardedAd");
        // An already loaded ad is reported straight away as loaded, and no request is made.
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
        // The flag is set before the request, so a second call arriving before a callback falls
        // into the loading branch above.
        isLoadingAd = true;
        onAdLoading();
        loadAd();
    }

    private void loadAd() {
        LogUtils.log("RewardedInterstitialAd loadAd");
        // Takes the first remaining id, so within one refill each id is tried at most once and in
        // registration order.
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("RewardedInterstitialAd loadAd start load currentAdId="), currentAdId);
        try {
            RewardedInterstitialAd.load(
                    context,
                    currentAdId,
                    new AdRequest.Builder().build(),
                    new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            LogUtils.log("RewardedInterstitialAd loadAd onAdFailedToLoad = " + loadAdError.getMessage());
                            // Recorded before the timeout check so a pending timeout runnable sees
                            // the load as finished.
                            isLoadFinish = true;
                            if (isTimeOut) {
                                isTimeOut = false;
                                return;
                            }
                            // Keep the failed id; loading the next one replaces currentAdId
                            String failedAdId = currentAdId;
                            // When no ids remain, this manager stops loading and AdCenterManager
                            // picks the next source for the same rewardedType; otherwise it
                            // retries with the next id.
                            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                                isLoadingAd = false;
                                AdCenterManager.getInstance().loadNextRewardedSpfiveAdPosition(rewardedType);
                            } else
                                loadAd();
                            AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded",
                                    failedAdId, "admob");
                        }

                        @Override
                        public void onAdLoaded(RewardedInterstitialAd ad) {
                            LogUtils.log("RewardedInterstitialAd loadAd onAdLoaded");
                            // The ad and its callback are stored before the timeout check, so even
                            // a result that arrives late stays available to isAdAvailable.
                            rewardedInterstitialAd = ad;
                            rewardedInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                            LogUtils.log("RewardedInterstitialAd rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                            isLoadFinish = true;
                            if (isTimeOut) {
                                isTimeOut = false;
                                return;
                            }
                            isLoadingAd = false;
                            // Qualified with the outer class because this anonymous callback has
                            // its own onAdLoaded(RewardedInterstitialAd) method.
                            RewardedInterstitialSpfiveAdManager.this.onAdLoaded();
                            ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
                        }
                    });
        } catch (Exception e) {
            // A synchronous exception from load is handled like a load failure: it advances to the
            // next id or hands over when none remain, then reports the id that threw.
            isLoadFinish = true;
            String failedAdId = currentAdId;
            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                isLoadingAd = false;
                AdCenterManager.getInstance().loadNextRewardedSpfiveAdPosition(rewardedType);
            } else
                loadAd();
            ReporterController.getInstance().adLoadFailed("rewarded", failedAdId, String.valueOf(e.getLocalizedMessage()), "admob");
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
            AdEntity adEntity = new AdmobInterstitialAdEntity();
            adEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(adEntity);
        }
    }

    private void onAdLoading() {
        LogUtils.log("RewardedInterstitialAd onAdLoading");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdLoading();
        }
    }

    public void onAdClosed() {
        LogUtils.log("RewardedInterstitialAd onAdClosed");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    private void onEarnedReward(int amount) {
        LogUtils.log("RewardedInterstitialAd onEarnedReward");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(amount, rewardedType);
        }
    }


    public void registerRewardedAdListener(RewardedListener rewardedAdListener) {
        this.rewardedAdListener = rewardedAdListener;
    }

    /**
     * Ids added here take effect only at the next becameForeground, which copies them into the
     * working list.
     */
    public RewardedInterstitialSpfiveAdManager addRewardedId(String id) {
        this.mIdList.add(id);
        return this;
    }

    /**
     * This type is set on each loaded AdEntity and passed to reward, close and hand-over calls, so
     * it should be set before loading.
     */
    public RewardedInterstitialSpfiveAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    public void unregisterRewardedAdListener() {
        this.rewardedAdListener = null;
    }

    /**
     * While an ad is on screen, further show requests are ignored; with no loaded ad, the request
     * is only logged.
     */
    public void showRewardedAd() {
        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialAd showRewardedAd isShowingAd = "), isShowingAd);
        if (isShowingAd) {
            return;
        }
        if (rewardedInterstitialAd != null) {
            try {
                // Depending on AdCenterManager, the ad is shown either right away or after
                // RewardedPrepareActivity is started.
                if (AdCenterManager.getInstance().isNeedRewardPrepareLoading())
                    RewardedPrepareActivity.start(currentActivity, 9);
                else
                    showRewardedAdNext();
            } catch (Exception e) {
                AdLogHelper.logException(e, new StringBuilder("RewardedInterstitialAd  showRewardedAd  Exception ="));
            }
        } else {
            LogUtils.log("RewardedInterstitialAd  showRewardedAd  rewardedInterstitialAd is null");
        }
    }

    /**
     * The reward amount from the SDK's RewardItem is forwarded to the listener together with
     * rewardedType. Any exception from show is logged and not rethrown, so callers receive no
     * failure signal.
     */
    public void showRewardedAdNext() {
        try {
            rewardedInterstitialAd.show(
                    currentActivity,
                    new OnUserEarnedRewardListener() {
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

    private void timeOutOperate() {
        isTimeOut = false;

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A load that has already called back is left alone. Otherwise the attempt is
                // abandoned: loading is unblocked, the timeout is reported, and the same next-id
                // or hand-over step as a failure follows.
                if (isLoadFinish) return;
                isTimeOut = true;
                isLoadingAd = false;
                LogUtils.log("RewardedInterstitialAd rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "admob");
                if (ListUtil.isNullOrEmpty(mLoadIdList))
                    AdCenterManager.getInstance().loadNextRewardedSpfiveAdPosition(rewardedType);
                else
                    loadAd();
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }


}
