/*
 * Runs a second AdMob rewarded interstitial pipeline with its own singleton, id queue and
 * listener, kept apart from RewardedInterstitialAdManager. When every queued id fails or times
 * out, it hands off to AdCenterManager.loadNextRewardedIndependAdPosition. loadRewardedAd arms a
 * timeout on the main looper before the first request, and the shared isTimeOut and isLoadFinish
 * flags decide whether a late load result is used or dropped. The held ad is shown directly or
 * through RewardedPrepareActivity, and it is released once it appears on screen.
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

public class RewardedInterstitialIndependAdManager {
    /**
     * Created lazily by instance; it is a separate object from the RewardedInterstitialAdManager
     * singleton.
     */
    private static RewardedInterstitialIndependAdManager rewardedInterstitialAdManager;
    /**
     * Loaded ad waiting to be shown; non-null means isAdAvailable is true, and it is cleared when
     * the ad appears.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;
    private Context context;
    /**
     * Set by becameForeground and used as the host for showing the ad.
     */
    private Activity currentActivity;
    private RewardedListener rewardedAdListener;
    /**
     * Configured ids in insertion order; becameForeground copies them into mLoadIdList at each
     * cycle.
     */
    private List<String> mIdList = new ArrayList<>();
    private String currentAdId;
    /**
     * Work queue consumed from the front by loadAd, one id per attempt.
     */
    private List<String> mLoadIdList = new ArrayList<>();

    /**
     * Set by the timeout runnable so the first load result arriving afterward is ignored and
     * clears the flag.
     */
    private boolean isTimeOut = false;
    /**
     * Guards against starting a second load chain while one is running; the timeout runnable and
     * the dismissal callback both clear it.
     */
    private boolean isLoadingAd;
    /**
     * Set by any load result; the timeout runnable does nothing once it is true. Only
     * becameForeground resets it.
     */
    private boolean isLoadFinish = false;
    /**
     * True while an ad is on screen; it blocks showRewardedAd.
     */
    private boolean isShowingAd;
    private String rewardedType;

    private RewardedInterstitialIndependAdManager() {

    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized RewardedInterstitialIndependAdManager instance() {
        if (rewardedInterstitialAdManager == null) {
            rewardedInterstitialAdManager = new RewardedInterstitialIndependAdManager();
        }
        return rewardedInterstitialAdManager;
    }

    /**
     * Pops the next id and requests it. A failure moves to the next id, and an empty queue moves
     * to the next independent position. The queue must hold at least one id, since remove(0) is
     * outside the try.
     */
    private void loadAd() {
        LogUtils.log("RewardedInterstitialIndependAd loadAd");
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("RewardedInterstitialIndependAd loadAd start load currentAdId="), currentAdId);
        try {
            RewardedInterstitialAd.load(context, currentAdId, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    LogUtils.log("RewardedInterstitialIndependAd loadAd onAdFailedToLoad = " + loadAdError.getMessage());
                    isLoadFinish = true;
                    // Drops a result that the timeout already gave up on; resetting the flag lets
                    // the following result through.
                    if (isTimeOut) {
                        isTimeOut = false;
                        return;
                    }
                    AdLogHelper.logLoadError(loadAdError ,ReporterController.getInstance() , "rewarded",currentAdId,"admob");
                    // For queue [b] after id a fails, b is tried next; once b also fails,
                    // AdCenterManager is asked for the next position.
                    if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                        isLoadingAd = false;
                        AdCenterManager.getInstance().loadNextRewardedIndependAdPosition(rewardedType);
                    } else {
                        loadAd();
                    }
                }

                @Override
                public void onAdLoaded(RewardedInterstitialAd ad) {
                    LogUtils.log("RewardedInterstitialIndependAd loadAd onAdLoaded");
                    // Stored before the timeout check, so an ad that loads late still counts for
                    // isAdAvailable even though no loaded event is sent.
                    rewardedInterstitialAd = ad;
                    rewardedInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    //以下顺序不能颠倒，必须先设置interstitialAd才能清除isTimeout或者是调用onAdLoaded();
                    LogUtils.log("RewardedInterstitialIndependAd rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                    isLoadFinish = true;
                    if (isTimeOut) {
                        isTimeOut = false;
                        return;
                    }
                    isLoadingAd = false;
                    RewardedInterstitialIndependAdManager.this.onAdLoaded();

                    ReporterController.getInstance().adShow("rewarded",currentAdId,"admob");
                }
            });
        } catch (Exception e) {
            // A synchronous exception from load is reported as a load failure, then handled like
            // an asynchronous one.
            isLoadFinish = true;
            ReporterController.getInstance().adLoadFailed("rewarded",currentAdId,String.valueOf(e.getLocalizedMessage()),"admob");
            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                AdCenterManager.getInstance().loadNextRewardedIndependAdPosition(rewardedType);
            } else {
                loadAd();
            }
        }
    }

    /**
     * Posts one check to run AD_TIMEOUT_DELAY after loading starts. If no load result has arrived
     * by then, it marks the timeout, clears isLoadingAd and moves on to the next id or position.
     * The timer is armed once per loadRewardedAd, so retries started by failures or by the timeout
     * itself get no timer of their own.
     */
    private void timeOutOperate() {
        // Cleared before posting so a flag left from an earlier cycle does not cause the new
        // chain's first result to be dropped.
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // A result, whether success or failure, already arrived before the delay,
                        // so the timer has nothing to do.
                        if (isLoadFinish) return;
                        // From here the first load callback to arrive is dropped; the loadAd call
                        // below starts the next request.
                        isTimeOut = true;
                        isLoadingAd = false;
                        LogUtils.log("RewardedInterstitialIndependAd rewarded timeout");
                        ReporterController.getInstance().adTimeout("rewarded",currentAdId,"admob");
                        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                            AdCenterManager.getInstance().loadNextRewardedIndependAdPosition(rewardedType);
                        } else {
                            loadAd();
                        }
                    }
                }, AdConstants.AD_TIMEOUT_DELAY);
    }

    /**
     * Adds an id for the next becameForeground cycle; duplicates stay in and are requested twice.
     */
    public RewardedInterstitialIndependAdManager addRewardedId(String id) {
        mIdList.add(id);
        return this;
    }

    /**
     * Resets the timeout state even when the activity is null; only a non-null activity refills
     * the queue and starts loading.
     */
    public void becameForeground(Activity currentActivity) {
        isTimeOut = false;
        isLoadFinish = false;
        if (currentActivity == null) {
            return;
        }
        this.currentActivity = currentActivity;
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    /**
     * Keeps the application context for every load request; it must be called before
     * becameForeground.
     */
    public RewardedInterstitialIndependAdManager init(Application application) {
        this.context = application.getApplicationContext();
        return this;
    }

    public boolean isAdAvailable() {
        return rewardedInterstitialAd != null;
    }

    /**
     * Reports an already held ad as loaded and an ongoing load as loading; otherwise it marks
     * loading, arms the timeout and starts the first request.
     */
    public void loadRewardedAd() {
        LogUtils.log("RewardedInterstitialIndependAd loadRewardedAd");
        if (isAdAvailable()) {
            onAdLoaded();
            LogUtils.log("RewardedInterstitialIndependAd loadRewardedAd ad is exist");
            return;
        }
        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialIndependAd loadRewardedAd, isLoadingAd = "), isLoadingAd);
        if (isLoadingAd) {
            onAdLoading();
            return;
        }
        isLoadingAd = true;
        onAdLoading();
        // The timer is armed before loadAd so it covers the first request from its start.
        timeOutOperate();
        loadAd();
    }

    public void onAdClosed() {
        LogUtils.log("RewardedInterstitialIndependAd onAdClosed");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    /**
     * Attached to each loaded ad; it tracks whether the ad is on screen and reports its closing.
     */
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            LogUtils.log("RewardedInterstitialIndependAd loadAd onAdDismissedFullScreenContent");
            // Clearing these flags lets the next show and load proceed; no reload starts here.
            isShowingAd = false;
            isLoadingAd = false;
            onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            LogUtils.log("RewardedInterstitialIndependAd loadAd onAdFailedToShowFullScreenContent error = " + adError.getMessage());
            // A show failure goes through the dismissal path, so the listener is told the ad
            // closed while the unshown ad is kept.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            LogUtils.log("RewardedInterstitialIndependAd loadAd onAdShowedFullScreenContent");
            isShowingAd = true;
            // Once the ad is visible it is released, so the next loadRewardedAd fetches a fresh
            // one.
            rewardedInterstitialAd = null;
            if (rewardedAdListener != null) {
                rewardedAdListener.onAdShow();
            }
        }
    };

    private void onAdFailedToLoad() {
        LogUtils.log("RewardedInterstitialIndependAd onAdFailedToLoad");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    /**
     * The entity carries rewardedType only; this method sets no ad id on it.
     */
    private void onAdLoaded() {
        LogUtils.log("RewardedInterstitialIndependAd onAdLoaded");
        if (rewardedAdListener != null) {
            AdEntity adEntity = new AdmobInterstitialAdEntity();
            adEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(adEntity);
        }
    }

    private void onAdLoading() {
        LogUtils.log("RewardedInterstitialIndependAd onAdLoading");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdLoading();
        }
    }

    /**
     * Forwards the amount from the AdMob reward item together with rewardedType.
     */
    private void onEarnedReward(int amount) {
        LogUtils.log("RewardedInterstitialIndependAd onEarnedReward");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(amount, rewardedType);
        }
    }

    /**
     * Single listener; a new registration replaces the old one.
     */
    public void registerRewardedAdListener(RewardedListener rewardedAdListener) {
        this.rewardedAdListener = rewardedAdListener;
    }

    public RewardedInterstitialIndependAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    /**
     * Returns while an ad is showing or none is held; exceptions from the prepare step or the show
     * are logged only.
     */
    public void showRewardedAd() {
        AdLogHelper.logAppendBool(new StringBuilder("RewardedInterstitialIndependAd showRewardedAd isShowingAd = "), isShowingAd);
        if (isShowingAd) return;
        if (rewardedInterstitialAd != null) {
            try {
                if (AdCenterManager.getInstance().isNeedRewardPrepareLoading()) {
                    // Passes 1 where RewardedInterstitialAdManager passes 0.
                    RewardedPrepareActivity.start(currentActivity, 1);
                } else {
                    showRewardedAdNext();
                }
            } catch (Exception e) {
                AdLogHelper.logException( e , new StringBuilder("RewardedInterstitialIndependAd  showRewardedAd  e ="));
            }
        } else {
            LogUtils.log("RewardedInterstitialIndependAd  showRewardedAd  rewardedInterstitialAd is null");
        }
    }

    /**
     * Shows the held ad on currentActivity; a null ad or activity ends in the catch, and the
     * failure is only logged.
     */
    public void showRewardedAdNext() {
        try {
            rewardedInterstitialAd.show(currentActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem item) {
                    LogUtils.log("RewardedInterstitialIndependAd  showRewardedAd  onUserEarnedReward  amount=" + item.getAmount());
                    onEarnedReward(item.getAmount());
                }
            });
        } catch (Exception e) {
            AdLogHelper.logException(e , new StringBuilder("RewardedInterstitialIndependAd  showRewardedAd  e ="));
        }
    }

    /**
     * After this call, events from loads and shows still run but reach no listener.
     */
    public void unregisterRewardedAdListener() {
        this.rewardedAdListener = null;
    }
}
