/*
 * Loads and shows one rewarded ad slot through the Google Mobile Ads SDK, trying a queue of ad
 * unit ids in order. A caller sets the context with init, adds ids, a type and a listener, then
 * calls becameForeground with an Activity, which copies the ids into a work queue and starts
 * loading. The first id is tried through loadAd1 and later ids through loadAd2; when the queue
 * runs out, AdCenterManager is asked to load the next position for this rewarded type. A loaded ad
 * waits in rewardedAd1 or rewardedAd2 until showRewardedAd displays it, and the shared full-screen
 * callback clears both slots when it closes or fails to show.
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
import com.vt.lib.adcenter.entity.AdmobAdEntity;
import com.vt.lib.adcenter.listener.RewardedListener;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.AdConstants;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One shared instance holds all state in plain fields, which SDK load callbacks, the full-screen
 * callback and the main-looper timer in timeOutOperate all read and write.
 */
public class RewardedAdSpecificManager {

    private static final String TAG = "RewardedAd";
    private static RewardedAdSpecificManager rewardedAdManager;
    /**
     * Application context from init; RewardedAd.load uses it, so init must run before the first
     * load.
     */
    private Context context;
    /**
     * Set by becameForeground only when its argument is non-null; both show paths and the reward
     * dialog use this Activity.
     */
    private Activity currentActivity;

    /**
     * rewardedAd1 holds an ad loaded from the first queued id, rewardedAd2 one from any later id;
     * showRewardedAd checks rewardedAd1 first.
     */
    private RewardedAd rewardedAd1;
    private RewardedAd rewardedAd2;
    private boolean isShowingAd;
    private boolean isLoadingAd;
    /**
     * Time of the last successful load in milliseconds, zero before any; isAdAvailable also needs
     * a non-null slot, so zero alone never makes an ad available.
     */
    private long loadAdTime = 0;
    /**
     * mIdList is the configured id list; mLoadIdList is the work queue refilled from it and
     * consumed one id per load attempt.
     */
    private List<String> mIdList = new ArrayList<>();
    private List<String> mLoadIdList = new ArrayList<>();
    private String currentAdId;
    private RewardedListener rewardedAdListener;
    private String rewardedType;
    /**
     * Set by the timer when a loadAd1 result has not arrived in time, so the late result can be
     * dropped.
     */
    private boolean isTimeOut = false;
    private boolean isLoadFinish;    //加载完成标记

    private RewardedAdSpecificManager() {

    }

    public static synchronized RewardedAdSpecificManager instance() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new RewardedAdSpecificManager();
        }

        return rewardedAdManager;
    }

    public RewardedAdSpecificManager init(Application application) {
        this.context = application.getApplicationContext();
        return this;
    }

    /**
     * Both slots use this callback, so a dismissal clears both ads and resets isLoadingAd, letting
     * the next loadRewardedAd start a fresh load. A failure to show goes through the same path, so
     * the listener still gets onRewardedAdClosed.
     */
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            isShowingAd = false;
            rewardedAd1 = null;
            rewardedAd2 = null;
            isLoadingAd = false;
            onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            isShowingAd = true;
            if (rewardedAdListener != null) {
                rewardedAdListener.onAdShow();
            }
        }
    };

    /**
     * An ad still within its four-hour window is reported as loaded at once; a load in progress is
     * reported as loading again without starting another.
     */
    public void loadRewardedAd() {
        onLog("loadRewardedAd.");
        if (isAdAvailable()) {
            onAdLoaded();
            return;
        }
        // Do not load ad if there is an unused ad or one is already loading.
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("loadRewardedAd, isLoadingAd = "), isLoadingAd, TAG);
        if (isLoadingAd) {
            onAdLoading();
            return;
        }
        isLoadingAd = true;
        onAdLoading();
        try {
            loadAd1();
        } catch (Exception e) {
            // With an empty queue, remove(0) in loadAd1 throws IndexOutOfBoundsException; the flag
            // is cleared and the next position is tried instead.
            isLoadingAd = false;
            AdCenterManager.getInstance().loadNextRewardedSpecificAdPosition(rewardedType);
        }
    }

    public void showRewardedAd() {
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, TAG);
        // Calls made while an ad is on screen are ignored, and if both slots are empty nothing is
        // shown.
        if (!isShowingAd) {
            onLog("showRewardedAd, rewardedAd1 = " + rewardedAd1);
            onLog("showRewardedAd, rewardedAd2 = " + rewardedAd2);
            if (rewardedAd1 != null) {
                // In the dialog branch this method does not show rewardedAd1 itself; only the
                // other branch calls showRewardedAdNext.
                if(AdCenterManager.getInstance().isNeedRewardDialogShow()){
                    RewardedDialogActivity.start(currentActivity, 4);
                } else {
                    showRewardedAdNext();
                }
            } else if (rewardedAd2 != null) {
                rewardedAd2.show(currentActivity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // Handle the reward.
                        onLog("rewardedAd2, onUserEarnedReward.");
                        onEarnedReward(rewardItem.getAmount());
                    }
                });
            }
        }
    }

    /**
     * Requires rewardedAd1 to be non-null, since show is called on it directly; the earned amount
     * is passed on with the current rewarded type.
     */
    public void showRewardedAdNext() {
        rewardedAd1.show(currentActivity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                // Handle the reward.
                onLog("rewardedAd1, onUserEarnedReward.");
                onEarnedReward(rewardItem.getAmount());
            }
        });
    }

    /**
     * Appends, keeping duplicates, and each copy becomes its own load attempt; the change is used
     * from the next becameForeground, which copies this list.
     */
    public RewardedAdSpecificManager addRewardedId(String id) {
        mIdList.add(id);
        return this;
    }

    /**
     * Replaces every configured id with this single one.
     */
    public RewardedAdSpecificManager addOneRewardedId(String id) {
        mIdList.clear();
        mIdList.add(id);
        return this;
    }

    public void becameForeground(Activity activity) {
        // Both flags are reset before the null check, so a null Activity still clears timeout
        // state but starts no load.
        isTimeOut = false;
        isLoadFinish = false;
        if (activity == null) {
            return;
        }
        currentActivity = activity;
        // For ids [A, B] the queue becomes [A, B], whatever was left from an earlier round.
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    private void loadAd1() {
        onLog("loadAd1.");
        // Takes the front id; currentAdId is later read by the callbacks and the timer for logging
        // and reports.
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("admob rewarded start load currentAdId="), currentAdId);
        RewardedAd.load(context, currentAdId, AdRequestUtils.createAdRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error.
                onLog("loadAd1, onAdFailedToLoad = " + loadAdError);
                String adapterClassNamerewarded = "null";
                LogUtils.log("admob rewarded onAdFailedToLoad getMediationAdapterClassName" + "rewarded" + " = " + adapterClassNamerewarded + " , id=" + currentAdId + "," + "error = " + loadAdError.toString());
                LogUtils.log("admob rewarded onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.toString());
                // Marks that a result arrived, so a pending timer from timeOutOperate does
                // nothing.
                isLoadFinish = true;
                // After a timeout the timer has already moved on to the next id or position, so
                // this late result is dropped and the flag is cleared for the next round.
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                // If no ids are left, loading ends and AdCenterManager moves on; otherwise the
                // next id goes to loadAd2.
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    isLoadingAd = false;
                    AdCenterManager.getInstance().loadNextRewardedSpecificAdPosition(rewardedType);
                } else {
                    loadAd2();
                }
                AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "admob");
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                AdLogHelper.logRewardedAd("loadAd1, onAdLoaded = ", rewardedAd, TAG);
                rewardedAd1 = rewardedAd;
                rewardedAd1.setFullScreenContentCallback(fullScreenContentCallback);
                // The mediation adapter name is read only to write it to the log.
                String adapterClassNamerewarded = rewardedAd.getResponseInfo().getMediationAdapterClassName();
                if (TextUtils.isEmpty(adapterClassNamerewarded)) {
                    LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassName" + "rewarded" + " = null" + " , id = " + currentAdId);
                } else {
                    LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassName" + "rewarded" + " = " + adapterClassNamerewarded + ", id = " + currentAdId);
                }
                LogUtils.log("admob rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                isLoadFinish = true;
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                isLoadingAd = false;
                // Starts the four-hour window checked by isAdAvailable.
                loadAdTime = new Date().getTime();
                RewardedAdSpecificManager.this.onAdLoaded();
                ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
            }
        });
    }

    /**
     * Works like loadAd1 without the timeout checks. For ids [A, B, C], A fails in loadAd1, B
     * fails here and this method calls itself for C; if C loads, it sits in rewardedAd2.
     */
    private void loadAd2() {
        onLog("loadAd2.");
        currentAdId = mLoadIdList.remove(0);
        RewardedAd.load(context, currentAdId, AdRequestUtils.createAdRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error.
                onLog("loadAd2, onAdFailedToLoad = " + loadAdError);
                AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "admob");
                // While ids are still queued, the next one is tried;
                // the last failure moves on to the next position.
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    isLoadingAd = false;
                    AdCenterManager.getInstance().loadNextRewardedSpecificAdPosition(rewardedType);
                } else {
                    loadAd2();
                }
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                AdLogHelper.logRewardedAd("loadAd2, onAdLoaded = ", rewardedAd, TAG);
                rewardedAd2 = rewardedAd;
                rewardedAd2.setFullScreenContentCallback(fullScreenContentCallback);
                isLoadingAd = false;
                loadAdTime = new Date().getTime();
                RewardedAdSpecificManager.this.onAdLoaded();
                ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
            }
        });
    }

    private void onAdFailedToLoad() {
        onLog("onAdFailedToLoad.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    /**
     * Each report builds a new AdmobAdEntity carrying only the rewarded type.
     */
    private void onAdLoaded() {
        onLog("onAdLoaded.");
        if (rewardedAdListener != null) {
            AdmobAdEntity admobAdEntity = new AdmobAdEntity();
            admobAdEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(admobAdEntity);
        }
    }

    private void onAdLoading() {
        onLog("onAdLoading.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdLoading();
        }
    }

    /**
     * Public, and also reached through the full-screen callback when an ad is dismissed or fails
     * to show.
     */
    public void onAdClosed() {
        onLog("onAdClosed.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    private void onEarnedReward(int amount) {
        onLog("onEarnedReward.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(amount, rewardedType);
        }
    }

    /**
     * Only one listener is held; a new registration replaces the old one.
     */
    public void registerRewardedAdListener(RewardedListener rewardedAdListener) {
        this.rewardedAdListener = rewardedAdListener;
    }

    public void unregisterRewardedAdListener() {
        this.rewardedAdListener = null;
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // An ad loaded three hours ago is available; one loaded five hours ago is not, even though
        // its slot is still filled.
        return (rewardedAd1 != null || rewardedAd2 != null) && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // For four hours the limit is 4 × 3,600,000 = 14,400,000 ms, and the comparison is strict.
        long dateDifference = AdRequestUtils.currentTimeMillis() - loadAdTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    private void onLog(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * After AD_TIMEOUT_DELAY on the main looper, a load without any result is marked timed out,
     * loading is cleared, and the next id or next position is tried.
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
                isLoadingAd = false;
                LogUtils.log("admob rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "admob");
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextRewardedSpecificAdPosition(rewardedType);
                } else {
                    loadAd2();
                }
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    /**
     * The type is sent with loaded, closed and reward callbacks, and to AdCenterManager when
     * moving to the next position.
     */
    public RewardedAdSpecificManager setRewardedType(String type) {
        rewardedType = type;
        return this;
    }
}
