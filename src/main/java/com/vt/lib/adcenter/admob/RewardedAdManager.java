/*
 * Loads and shows one app-wide AdMob rewarded ad. It works through a queue of ad unit ids and
 * keeps the result in one of two slots. becameForeground copies the configured ids into a load
 * queue and calls loadRewardedAd. loadAd1 requests the first id, and after a failure loadAd2 tries
 * each remaining id in turn; once the queue is empty, AdCenterManager moves on to its next
 * rewarded position. Load, show, reward and close events go to one registered RewardedListener,
 * tagged with rewardedType. A shared full-screen callback empties both slots on dismissal, so
 * every show must be followed by a new load.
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

public class RewardedAdManager {

    /**
     * Created lazily by the synchronized instance(), so every caller shares the same queue, slots
     * and flags.
     */
    private static RewardedAdManager rewardedAdManager;
    private Context context;
    /**
     * Used both to show ads and to start the reward dialog; only becameForeground sets it, and
     * only with a non-null activity.
     */
    private Activity currentActivity;
    /**
     * Wall-clock milliseconds of the last successful load; while it is 0 the age check in
     * isAdAvailable fails, so no ad counts as available.
     */
    private long loadAdTime = 0;

    /**
     * mIdList holds the configured ids; mLoadIdList is the queue for one loading round and is
     * consumed from the front by remove(0).
     */
    private List<String> mIdList = new ArrayList<>();
    private List<String> mLoadIdList = new ArrayList<>();
    /**
     * Id of the latest request, used in reports and copied into the AdEntity passed to
     * onRewardedAdLoaded.
     */
    private String currentAdId;
    /**
     * The timeout runnable and the loadAd1 callbacks share these two flags; whichever runs second
     * sees what the first did.
     */
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;

    /**
     * rewardedAd1 is filled only by the first id of a round, and rewardedAd2 by any later id;
     * showRewardedAd prefers rewardedAd1.
     */
    private RewardedAd rewardedAd1;
    private RewardedAd rewardedAd2;
    private boolean isShowingAd;
    /**
     * Stops a second request from starting while one is in flight; it is cleared on success, on
     * final failure, on timeout and on dismissal.
     */
    private boolean isLoadingAd;
    private RewardedListener rewardedAdListener;
    private String rewardedType;

    private RewardedAdManager() {
    }

    public static synchronized RewardedAdManager instance() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new RewardedAdManager();
        }
        return rewardedAdManager;
    }

    public RewardedAdManager init(Application application) {
        context = application.getApplicationContext();
        return this;
    }

    /**
     * Both timeout flags are reset even when the activity is null; only a non-null activity
     * refills the queue and starts a round. mIdList must hold at least one id, because loadAd1
     * calls remove(0), which throws on an empty list.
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
     * Replaces any configured ids with this single one. Changes to mIdList reach the queue only at
     * the next becameForeground.
     */
    public RewardedAdManager addOneRewardedId(String rewardedId) {
        mIdList.clear();
        mIdList.add(rewardedId);
        return this;
    }

    /**
     * Appends without checking, so the same id can be queued and tried twice.
     */
    public RewardedAdManager addRewardedId(String rewardedId) {
        mIdList.add(rewardedId);
        return this;
    }

    public RewardedAdManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    public boolean isAdAvailable() {
        // loadAdTime is in milliseconds, so 4 hours is 4 * 3,600,000 = 14,400,000 ms; an older ad
        // counts as unavailable even if a slot is filled. An ad on screen is spent: the reload
        // that its reward asks for loads a new one.
        return !isShowingAd && (rewardedAd1 != null || rewardedAd2 != null) && wasLoadTimeLessThanNHoursAgo(4);
    }

    /** Utility method to check if ad was loaded less than n hours ago. */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // For example, an ad loaded five hours ago gives 18,000,000 ms, which is not below
        // 14,400,000, so the check is false.
        long dateDifference = AdRequestUtils.currentTimeMillis() - loadAdTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Loads a rewarded ad unless one is already available or currently loading.
     */
    public void loadRewardedAd() {
        Log.i("RewardedAd", "loadRewardedAd.");
        // A fresh ad in a slot is reported as loaded straight away, with no new request; the
        // AdEntity carries the id from the earlier load.
        if (isAdAvailable()) {
            onAdLoaded();
            return;
        }

        AdLogHelper.logAppendBoolWithTag(new StringBuilder("loadRewardedAd, isLoadingAd = "), isLoadingAd, "RewardedAd");
        // A repeated call during a load only repeats the loading notification and does not start a
        // parallel request.
        if (isLoadingAd) {
            onAdLoading();
            return;
        } else {
            isLoadingAd = true;
        }

        onAdLoading();
        loadAd1();
    }

    private void loadAd1() {
        Log.i("RewardedAd", "loadAd1.");
        // Consumes the first queued id, so a retry in loadAd2 starts from the second one.
        String adId = mLoadIdList.remove(0);
        currentAdId = adId;
        AdLogHelper.logAppend(new StringBuilder("admob rewarded start load currentAdId="), currentAdId);
        RewardedAd.load(
                context,
                adId,
                AdRequestUtils.createAdRequest(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        AdLogHelper.logRewardedAd("loadAd1, onAdLoaded = ", rewardedAd, "RewardedAd");
                        // The slot is filled before the timeout check, so an ad that arrives after
                        // a timeout is kept even though no listener is told about it.
                        rewardedAd1 = rewardedAd;
                        rewardedAd1.setFullScreenContentCallback(fullScreenContentCallback);
                        String mediationAdapter = rewardedAd.getResponseInfo().getMediationAdapterClassName();
                        if (!TextUtils.isEmpty(mediationAdapter)) {
                            LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassName = " + mediationAdapter
                                    + ", id = " + currentAdId);
                        } else {
                            LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassName = null , id = " + currentAdId);
                        }
                        LogUtils.log("admob rewarded onAdLoaded isTimeOut=" + isTimeOut
                                + ",currentAdId=" + currentAdId);
                        isLoadFinish = true;
                        // If the timeout runnable already handled this request, the late result is
                        // ignored and the flag is reset for the next round.
                        if (isTimeOut) {
                            isTimeOut = false;
                            return;
                        }
                        isLoadingAd = false;
                        loadAdTime = new Date().getTime();
                        RewardedAdManager.this.onAdLoaded();
                        // A report is sent as soon as the ad loads, not when it is shown.
                        ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("RewardedAd", "loadAd1, onAdFailedToLoad = " + loadAdError);
                        LogUtils.log("admob rewarded onAdFailedToLoad getMediationAdapterClassName = null , id="
                                + currentAdId + ",error = " + loadAdError.toString());
                        LogUtils.log("admob rewarded onAdFailedToLoad isTimeOut=" + isTimeOut
                                + ",loadAdError=" + loadAdError.toString());
                        isLoadFinish = true;
                        if (isTimeOut) {
                            isTimeOut = false;
                            return;
                        }
                        isLoadingAd = false;
                        // Once the queue is empty, the round has failed and the next rewarded
                        // position is requested; otherwise the next id is tried.
                        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                            AdCenterManager.getInstance().loadNextRewardedAdPosition(rewardedType);
                        } else {
                            loadAd2();
                        }
                        AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(),
                                "rewarded", currentAdId, "admob");
                    }
                });
    }

    private void loadAd2() {
        Log.i("RewardedAd", "loadAd2.");
        final String adId = mLoadIdList.remove(0);
        currentAdId = adId;
        RewardedAd.load(
                context,
                adId,
                AdRequestUtils.createAdRequest(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        AdLogHelper.logRewardedAd("loadAd2, onAdLoaded = ", rewardedAd, "RewardedAd");
                        // Unlike loadAd1, this path has no timeout check, so its result is always
                        // applied.
                        rewardedAd2 = rewardedAd;
                        rewardedAd2.setFullScreenContentCallback(fullScreenContentCallback);
                        isLoadingAd = false;
                        loadAdTime = new Date().getTime();
                        RewardedAdManager.this.onAdLoaded();
                        ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("RewardedAd", "loadAd2, onAdFailedToLoad = " + loadAdError);
                        AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(),
                                "rewarded", currentAdId, "admob");
                        // While ids are still queued, the next one is tried;
                        // the last failure moves on to the next position.
                        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                            isLoadingAd = false;
                            AdCenterManager.getInstance().loadNextRewardedAdPosition(rewardedType);
                        } else {
                            loadAd2();
                        }
                    }
                });
    }

    public void showRewardedAd() {
        AdLogHelper.logAppendBool(new StringBuilder("RewardedAdManager showRewardedAd, isShowingAd = "), isShowingAd);
        if (isShowingAd) {
            return;
        }
        LogUtils.log("RewardedAdManager showRewardedAd, rewardedAd1 = " + rewardedAd1);
        if (rewardedAd1 != null) {
            // If AdCenterManager asks for a dialog, rewardedAd1 is not shown here;
            // RewardedDialogActivity starts on currentActivity with the argument 0.
            if (AdCenterManager.getInstance().isNeedRewardDialogShow()) {
                RewardedDialogActivity.start(currentActivity, 0);
            } else {
                showRewardedAdNext();
            }
        } else if (rewardedAd2 != null) {
            rewardedAd2.show(currentActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    LogUtils.log("RewardedAdManager showRewardedAd, rewardedAd2 onUserEarnedReward");
                    onEarnedReward(rewardItem.getAmount());
                }
            });
        }
    }

    /**
     * Calls show on rewardedAd1 directly, so it must only be called while that slot is filled.
     */
    public void showRewardedAdNext() {
        rewardedAd1.show(currentActivity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                LogUtils.log("RewardedAdManager showRewardedAd, rewardedAd1 onUserEarnedReward");
                onEarnedReward(rewardItem.getAmount());
            }
        });
    }

    /**
     * Attached to every loaded ad, so dismissing either slot resets the state of both.
     */
    private FullScreenContentCallback fullScreenContentCallback =
            new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Set the ad reference to null so you don't show the ad a second time.
                    isShowingAd = false;
                    // The unshown slot is cleared too, so after any close isAdAvailable is false
                    // until a new load succeeds.
                    rewardedAd1 = null;
                    rewardedAd2 = null;
                    isLoadingAd = false;
                    onAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // A failure to show takes the dismissal path, so the listener receives a close
                    // event rather than an error.
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // isShowingAd is set only when the ad appears on screen, not when show() is
                    // called, so a second showRewardedAd made before this point is not blocked.
                    isShowingAd = true;
                    if (rewardedAdListener != null) {
                        rewardedAdListener.onAdShow();
                    }
                }
            };

    /**
     * Only one listener is held at a time; registering a new one replaces the old.
     */
    public void registerRewardedAdListener(RewardedListener listener) {
        rewardedAdListener = listener;
    }

    public void unregisterRewardedAdListener() {
        rewardedAdListener = null;
    }

    public void onAdClosed() {
        Log.i("RewardedAd", "onAdClosed.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    /**
     * The amount comes from the RewardItem that the ad SDK passes in and is forwarded together
     * with the current rewardedType.
     */
    private void onEarnedReward(int rewardAmount) {
        Log.i("RewardedAd", "onEarnedReward.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(rewardAmount, rewardedType);
        }
    }

    private void onAdLoaded() {
        Log.i("RewardedAd", "onAdLoaded.");
        if (rewardedAdListener != null) {
            AdEntity adEntity = new AdmobAdEntity();
            adEntity.setAdId(currentAdId);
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

    /**
     * Schedules a check on the main looper after AdConstants.AD_TIMEOUT_DELAY. If neither loadAd1
     * callback has run by then, the request is treated as failed: it is reported, and the next id
     * or position is tried while the late callback is told to stay silent.
     */
    private void timeOutOperate() {
        isTimeOut = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // isLoadFinish is set by both loadAd1 callbacks, so a load that has already
                // succeeded or failed cancels the timeout.
                if (isLoadFinish) {
                    return;
                }
                isTimeOut = true;
                isLoadingAd = false;
                LogUtils.log("admob rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "admob");
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextRewardedAdPosition(rewardedType);
                } else {
                    loadAd2();
                }
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }
}
