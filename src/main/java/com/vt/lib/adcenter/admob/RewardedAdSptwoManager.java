/*
 * Loads and shows an AdMob rewarded ad for one rewarded type by walking a queue of ad unit ids,
 * and hands off to AdCenterManager's next rewarded position when the queue runs out or a load
 * cannot start. One shared instance is set up with init, ids and a type. becameForeground then
 * copies the ids into a working queue and calls loadRewardedAd. loadAd1 tries the first id and
 * loadAd2 tries each later one, storing a success in rewardedAd1 or rewardedAd2 and reporting to
 * the registered RewardedListener. showRewardedAd shows whichever slot is filled, and the shared
 * full-screen callback empties both slots afterwards, so the next load starts fresh.
 */
package com.vt.lib.adcenter.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.AdRequestUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.activity.RewardedDialogActivity;
import com.vt.lib.adcenter.entity.AdEntity;
import com.vt.lib.adcenter.entity.AdmobAdEntity;
import com.vt.lib.adcenter.listener.RewardedListener;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.AdConstants;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RewardedAdSptwoManager {

    private static RewardedAdSptwoManager rewardedAdManager;
    /**
     * Activity the ad is shown over; only becameForeground sets it, and only with a non-null
     * activity.
     */
    private Activity currentActivity;
    /**
     * Application context passed to every RewardedAd.load call; it stays null until init runs, so
     * init must come before any load.
     */
    private Context context;
    /**
     * Ad from the first id of a round; showRewardedAd prefers it over rewardedAd2.
     */
    private RewardedAd rewardedAd1;
    private RewardedAd rewardedAd2;
    /**
     * Set when loadRewardedAd starts a request and cleared on a result, a hand-off or a dismissal;
     * while it is true, repeated loadRewardedAd calls only report loading.
     */
    private boolean isLoadingAd;
    private boolean isShowingAd;
    /**
     * Millisecond time of the last successful load; while it is 0, the age check in isAdAvailable
     * fails.
     */
    private long loadAdTime = 0;
    private List<String> mIdList = new ArrayList();
    /**
     * Working copy of mIdList, consumed from the front by loadAd1 and loadAd2 and refilled by each
     * becameForeground, so mIdList itself survives for later rounds.
     */
    private List<String> mLoadIdList = new ArrayList();
    /**
     * Id of the most recently started request; the load callbacks read this field for logs and
     * reports.
     */
    private String currentAdId;
    private String rewardedType;
    /**
     * When true, the next loadAd1 result is dropped and the flag is reset.
     */
    private boolean isTimeOut = false;
    /**
     * Set by either loadAd1 callback once that request has answered.
     */
    private boolean isLoadFinish = false;
    private RewardedListener rewardedAdListener;
    /**
     * Shared callback attached to every loaded ad, so both slots go through the same show and
     * dismiss handling.
     */
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent() {
            RewardedAdSptwoManager.this.isShowingAd = false;
            // Clearing both slots makes isAdAvailable false, so the next loadRewardedAd requests a
            // new ad instead of offering one already shown.
            RewardedAdSptwoManager.this.rewardedAd1 = null;
            RewardedAdSptwoManager.this.rewardedAd2 = null;
            RewardedAdSptwoManager.this.isLoadingAd = false;
            RewardedAdSptwoManager.this.onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError inneradError) {
            // A failed show goes through the same cleanup, so the listener still gets
            // onRewardedAdClosed.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            RewardedAdSptwoManager.this.isShowingAd = true;
            if (RewardedAdSptwoManager.this.rewardedAdListener != null) {
                RewardedAdSptwoManager.this.rewardedAdListener.onAdShow();
            }
        }
    };

    private RewardedAdSptwoManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized RewardedAdSptwoManager instance() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new RewardedAdSptwoManager();
        }
        return rewardedAdManager;
    }

    private void loadAd1() {
        Log.i("RewardedAd", "loadAd1.");
        // remove(0) on an empty queue throws IndexOutOfBoundsException, which loadRewardedAd
        // catches. For example, with no ids added, becameForeground copies an empty list, this
        // throws, and control moves to the next position.
        this.currentAdId = this.mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("admob rewarded start load currentAdId="), currentAdId);
        RewardedAd.load(this.context, this.currentAdId, AdRequestUtils.createAdRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("RewardedAd", "loadAd1, onAdFailedToLoad = " + loadAdError);
                LogUtils.log("admob rewarded onAdFailedToLoad getMediationAdapterClassNamerewarded = null , id=" + currentAdId + ",error = " + loadAdError.toString());
                LogUtils.log("admob rewarded onAdFailedToLoad isTimeOut=" + RewardedAdSptwoManager.this.isTimeOut + ",loadAdError=" + loadAdError.toString());
                RewardedAdSptwoManager.this.isLoadFinish = true;
                // A late answer after isTimeOut was set is ignored: the flag is reset, and neither
                // the loading state nor the fallback chain is touched.
                if (RewardedAdSptwoManager.this.isTimeOut) {
                    RewardedAdSptwoManager.this.isTimeOut = false;
                    return;
                }
                RewardedAdSptwoManager.this.isLoadingAd = false;
                // With ids left, the rest go through loadAd2. For example, with ids [A, B, C], if
                // A fails here, loadAd2 tries B and then C, and a failure of C moves on to the
                // next position.
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextRewardedSptwoAdPosition(RewardedAdSptwoManager.this.rewardedType);
                } else {
                    RewardedAdSptwoManager.this.loadAd2();
                }
                AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "admob");

            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                AdLogHelper.logRewardedAd("loadAd1, onAdLoaded = ", rewardedAd, "RewardedAd");
                RewardedAdSptwoManager.this.rewardedAd1 = rewardedAd;
                RewardedAdSptwoManager.this.rewardedAd1.setFullScreenContentCallback(fullScreenContentCallback);
                // The response info is read only to log which mediation adapter filled the
                // request.
                String mediationAdapterClassName = rewardedAd.getResponseInfo().getMediationAdapterClassName();
                if (!TextUtils.isEmpty(mediationAdapterClassName)) {
                    LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassNamerewarded = " + mediationAdapterClassName + ", id = " + currentAdId);
                } else {
                    LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassNamerewarded = null , id = " + currentAdId);
                }
                LogUtils.log("admob rewarded onAdLoaded isTimeOut=" + RewardedAdSptwoManager.this.isTimeOut + ",currentAdId=" + currentAdId);

                RewardedAdSptwoManager.this.isLoadFinish = true;
                if (RewardedAdSptwoManager.this.isTimeOut) {
                    RewardedAdSptwoManager.this.isTimeOut = false;
                    return;
                }
                RewardedAdSptwoManager.this.isLoadingAd = false;
                // Starts the four-hour window that isAdAvailable checks.
                RewardedAdSptwoManager.this.loadAdTime = new Date().getTime();
                RewardedAdSptwoManager.this.onAdLoaded();
                ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
            }
        });
    }

    private void loadAd2() {
        Log.i("RewardedAd", "loadAd2.");
        // Callers reach this only when the queue is non-empty, so remove(0) has an id to take.
        this.currentAdId = this.mLoadIdList.remove(0);
        RewardedAd.load(this.context, this.currentAdId, AdRequestUtils.createAdRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("RewardedAd", "loadAd2, onAdFailedToLoad = " + loadAdError);
                AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "admob");
                // While ids are still queued, the next one is tried;
                // the last failure moves on to the next position.
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    RewardedAdSptwoManager.this.isLoadingAd = false;
                    AdCenterManager.getInstance().loadNextRewardedSptwoAdPosition(RewardedAdSptwoManager.this.rewardedType);
                } else {
                    loadAd2();
                }
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                AdLogHelper.logRewardedAd("loadAd2, onAdLoaded = ", rewardedAd, "RewardedAd");
                // A success here fills only the second slot; rewardedAd1 keeps whatever it already
                // held.
                RewardedAdSptwoManager.this.rewardedAd2 = rewardedAd;
                RewardedAdSptwoManager.this.rewardedAd2.setFullScreenContentCallback(fullScreenContentCallback);
                RewardedAdSptwoManager.this.isLoadingAd = false;
                RewardedAdSptwoManager.this.loadAdTime = new Date().getTime();
                RewardedAdSptwoManager.this.onAdLoaded();
                ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
            }
        });
    }

    private void onAdFailedToLoad() {
        Log.i("RewardedAd", "onAdFailedToLoad.");
        if (this.rewardedAdListener != null) {
            this.rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    /**
     * Builds a new AdmobAdEntity for each notice, carrying only the current rewarded type.
     */
    private void onAdLoaded() {
        Log.i("RewardedAd", "onAdLoaded.");
        if (rewardedAdListener != null) {
            AdEntity entity = new AdmobAdEntity();
            entity.setRewardedType(this.rewardedType);
            this.rewardedAdListener.onRewardedAdLoaded(entity);
        }
    }

    private void onAdLoading() {
        Log.i("RewardedAd", "onAdLoading.");
        if (this.rewardedAdListener != null) {
            this.rewardedAdListener.onRewardedAdLoading();
        }
    }

    /**
     * Passes on the amount from the ad's RewardItem together with the current rewarded type.
     */
    private void onEarnedReward(int amount) {
        Log.i("RewardedAd", "onEarnedReward.");
        if (this.rewardedAdListener != null) {
            this.rewardedAdListener.onUserEarnedReward(amount, rewardedType);
        }
    }

    /**
     * Public, and also called from the dismissal callback after both slots are cleared.
     */
    public void onAdClosed() {
        Log.i("RewardedAd", "onAdClosed.");
        if (this.rewardedAdListener != null) {
            this.rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    // If loading has not finished after the timeout, move on to the next ad id or position.
    private void timeOutOperate() {
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish) {
                    return;
                }
                RewardedAdSptwoManager.this.isTimeOut = true;
                RewardedAdSptwoManager.this.isLoadingAd = false;
                LogUtils.log("admob rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "admob");
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextRewardedSptwoAdPosition(RewardedAdSptwoManager.this.rewardedType);
                } else {
                    RewardedAdSptwoManager.this.loadAd2();
                }
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // The hours are converted to milliseconds: 4 gives 14,400,000, so an ad loaded at time t
        // counts as fresh until t + 14,399,999.
        return AdRequestUtils.currentTimeMillis() - this.loadAdTime < numHours * 3600000;
    }

    /**
     * Replaces every configured id with this one; like addRewardedId, it takes effect at the next
     * becameForeground, when the queue is copied.
     */
    public RewardedAdSptwoManager addOneRewardedId(String adUnitId) {
        this.mIdList.clear();
        this.mIdList.add(adUnitId);
        return this;
    }

    public RewardedAdSptwoManager addRewardedId(String adUnitId) {
        this.mIdList.add(adUnitId);
        return this;
    }

    public void becameForeground(Activity activity) {
        // Both flags are reset before the null check, so a null activity clears this state but
        // starts no load.
        this.isTimeOut = false;
        this.isLoadFinish = false;
        if (activity == null) {
            return;
        }
        this.currentActivity = activity;
        this.mLoadIdList.clear();
        this.mLoadIdList.addAll(this.mIdList);
        loadRewardedAd();
    }

    public RewardedAdSptwoManager init(Application context) {
        // Keeps the application context rather than any activity, so the singleton does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
        return this;
    }

    public boolean isAdAvailable() {
        // Needs a filled slot and a load within the last four hours; a stale ad in a slot counts
        // as unavailable.
        return (this.rewardedAd1 != null || this.rewardedAd2 != null) && wasLoadTimeLessThanNHoursAgo(4);
    }

    public void loadRewardedAd() {
        Log.i("RewardedAd", "loadRewardedAd.");
        // A fresh cached ad is reported as loaded at once, without a new request.
        if (isAdAvailable()) {
            onAdLoaded();
            return;
        }
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("loadRewardedAd, isLoadingAd = "), this.isLoadingAd, "RewardedAd");
        if (this.isLoadingAd) {
            onAdLoading();
        } else {
            // The flag is set before loadAd1, so calls that arrive while the request is pending
            // only report loading.
            this.isLoadingAd = true;
            onAdLoading();
            try {
                loadAd1();
            } catch (Exception e) {
                // Any exception while starting the first request, such as an empty queue, clears
                // the loading flag and moves on to the next position.
                this.isLoadingAd = false;
                AdCenterManager.getInstance().loadNextRewardedSptwoAdPosition(this.rewardedType);
            }
        }
    }

    public void registerRewardedAdListener(RewardedListener rewardedAdListener) {
        this.rewardedAdListener = rewardedAdListener;
    }

    public RewardedAdSptwoManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    public void showRewardedAd() {
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), this.isShowingAd, "RewardedAd");
        // Calls made while an ad is on screen are ignored; onAdShowedFullScreenContent sets this
        // flag and dismissal clears it.
        if (!this.isShowingAd) {
            Log.i("RewardedAd", "showRewardedAd, rewardedAd1 = " + this.rewardedAd1);
            Log.i("RewardedAd", "showRewardedAd, rewardedAd2 = " + this.rewardedAd2);
            if (this.rewardedAd1 != null) {
                // When AdCenterManager asks for the reward dialog, RewardedDialogActivity is
                // started instead and the ad is not shown here.
                if (AdCenterManager.getInstance().isNeedRewardDialogShow()) {
                    RewardedDialogActivity.start(this.currentActivity, 6);
                } else {
                    showRewardedAdNext();
                }
            } else if (this.rewardedAd2 != null) {
                this.rewardedAd2.show(this.currentActivity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        Log.i("RewardedAd", "rewardedAd2, onUserEarnedReward.");
                        RewardedAdSptwoManager.this.onEarnedReward(rewardItem.getAmount());
                    }
                });
            }
        }
    }

    public void showRewardedAdNext() {
        // Needs rewardedAd1 to be non-null; showRewardedAd checks this before it calls here.
        this.rewardedAd1.show(this.currentActivity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                Log.i("RewardedAd", "rewardedAd1, onUserEarnedReward.");
                RewardedAdSptwoManager.this.onEarnedReward(rewardItem.getAmount());
            }
        });
    }

    public void unregisterRewardedAdListener() {
        // Later ad events still run, but every listener call is skipped by its null check.
        this.rewardedAdListener = null;
    }
}
