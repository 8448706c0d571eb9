/*
 * Loads and shows AdMob rewarded ads for one placement, through a single shared instance, from a
 * queue of ad unit ids. becameForeground copies the configured ids into a working queue and calls
 * loadRewardedAd. That call tries the first id in loadAd1 and, on failure, walks the remaining ids
 * in loadAd2. When the queue runs out, AdCenterManager is asked to load the next position for
 * rewardedType. A loaded ad waits in one of two slots until showRewardedAd displays it; the shared
 * full-screen callback then empties both slots and clears the showing and loading flags, so the
 * next load starts afresh. Progress is reported to the one registered RewardedListener.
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

public class RewardedAdIndependManager {
    private static RewardedAdIndependManager rewardedAdManager;

    /**
     * Creates the instance on first use; being synchronized, two concurrent first calls cannot
     * create two instances. init must still be called to set the context before any load.
     */
    public static synchronized RewardedAdIndependManager instance() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new RewardedAdIndependManager();
        }
        return rewardedAdManager;
    }

    /**
     * Filled by a successful load of the first queued id, while rewardedAd2 holds an ad from any
     * later id; both are cleared together after dismissal or a failed show.
     */
    private RewardedAd rewardedAd1;
    private RewardedAd rewardedAd2;
    /**
     * Gates loadRewardedAd so that a call during a running chain of loads only reports loading; it
     * is cleared on success, on the last failure, on timeout and after dismissal.
     */
    private boolean isLoadingAd;
    private boolean isShowingAd;
    /**
     * Wall-clock milliseconds of the last notified load; isAdAvailable rejects ads older than four
     * hours measured from it.
     */
    private long loadAdTime = 0;

    /**
     * mIdList keeps the configured order of ids; mLoadIdList is the working copy that each load
     * attempt consumes from the front.
     */
    private List<String> mIdList = new ArrayList<>();
    private List<String> mLoadIdList = new ArrayList<>();
    private Context context;
    private Activity currentActivity;
    private RewardedListener rewardedAdListener;
    private String rewardedType;
    /**
     * Overwritten by every attempt, so callbacks and the timeout log and report whichever id was
     * taken last.
     */
    private String currentAdId;
    /**
     * isTimeOut and isLoadFinish let the first load and the timeout runnable decide who handles an
     * attempt: whichever side comes second does nothing beyond resetting isTimeOut.
     */
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;

    private RewardedAdIndependManager() {
    }

    /**
     * RewardedAd.load receives this application context, so init has to run before the first load.
     */
    public RewardedAdIndependManager init(Application application) {
        this.context = application.getApplicationContext();
        return this;
    }

    public RewardedAdIndependManager addRewardedId(String mIdString) {
        mIdList.add(mIdString);
        return this;
    }

    /**
     * Replaces every configured id with this one; it takes effect at the next becameForeground,
     * which is when the list is copied.
     */
    public RewardedAdIndependManager addOneRewardedId(String mIdString) {
        mIdList.clear();
        mIdList.add(mIdString);
        return this;
    }

    /**
     * The flags are reset even for a null activity, but then no load starts and currentActivity
     * keeps its earlier value.
     */
    public void becameForeground(Activity activity) {
        isTimeOut = false;
        isLoadFinish = false;
        if (activity == null) {
            return;
        }
        this.currentActivity = activity;
        // Copying leaves mIdList intact while the loads remove ids from the working queue. An
        // empty id list must not reach loadAd1, because remove(0) on an empty ArrayList throws
        // IndexOutOfBoundsException.
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // For numHours 4 the limit is 4 * 3600000 = 14,400,000 ms, so an ad stamped 14,400,001 ms
        // ago counts as expired.
        long dateDifference = (AdRequestUtils.currentTimeMillis() - loadAdTime);
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return (rewardedAd1 != null || rewardedAd2 != null)
                && wasLoadTimeLessThanNHoursAgo(4);
    }

    private void loadAd1() {
        Log.i("RewardedAd", "loadAd1.");
        // Takes the head of the queue, so the queue must be non-empty here.
        currentAdId = mLoadIdList.remove(0);

        AdLogHelper.logAppend(new StringBuilder("admob rewarded start load currentAdId="), currentAdId);

        RewardedAd.load(context, currentAdId, AdRequestUtils.createAdRequest(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        AdLogHelper.logRewardedAd("loadAd1, onAdLoaded = ", rewardedAd, "RewardedAd");
                        rewardedAd1 = rewardedAd;
                        // Both slots share one callback, so dismissal is handled the same way
                        // whichever ad is shown.
                        rewardedAd1.setFullScreenContentCallback(fullScreenContentCallback);
                        String getMediationAdapterClassName = rewardedAd.getResponseInfo().getMediationAdapterClassName();
                        if (!TextUtils.isEmpty(getMediationAdapterClassName)) {
                            LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassNamerewarded = " +
                                    getMediationAdapterClassName + ", id = " + currentAdId);
                        } else {
                            LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassName" +
                                    "rewarded = null , id = " + currentAdId);
                        }
                        LogUtils.log("admob rewarded onAdLoaded isTimeOut=" + isTimeOut + "," +
                                "currentAdId=" + currentAdId);

                        // Marks the attempt as answered, so a pending timeout runnable returns
                        // without acting.
                        isLoadFinish = true;
                        // If the timeout has already fired, the chain has moved on. Only the flag
                        // is reset, and no listener or report call is made, although the ad stays
                        // in rewardedAd1.
                        if (isTimeOut) {
                            isTimeOut = false;
                        } else {
                            isLoadingAd = false;
                            // Stamps the time from which isAdAvailable measures its four-hour
                            // limit.
                            loadAdTime = new Date().getTime();
                            RewardedAdIndependManager.this.onAdLoaded();
                            ReporterController.getInstance().adShow("rewarded",
                                    currentAdId, "admob");
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("RewardedAd", "loadAd1, onAdFailedToLoad = " + loadAdError);
                        LogUtils.log("admob rewarded onAdFailedToLoad getMediationAdapterClassName" +
                                "rewarded = null , id=" + currentAdId + ",error = " + loadAdError.toString());
                        LogUtils.log("admob rewarded onAdFailedToLoad isTimeOut=" + isTimeOut + "," +
                                "loadAdError=" + loadAdError.toString());

                        isLoadFinish = true;
                        if (isTimeOut) {
                            isTimeOut = false;
                        } else {
                            isLoadingAd = false;
                            // Falls back to the remaining ids through loadAd2, or to the next
                            // position when none remain. The load error is logged after that call.
                            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                                AdCenterManager.getInstance().loadNextRewardedIndependAdPosition(rewardedType);
                            } else {
                                loadAd2();
                            }
                            AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded",
                                    currentAdId, "admob");
                        }
                    }
                }
        );
    }


    private void loadAd2() {
        Log.i("RewardedAd", "loadAd2.");
        currentAdId = mLoadIdList.remove(0);
        RewardedAd.load(context, currentAdId, AdRequestUtils.createAdRequest(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        AdLogHelper.logRewardedAd("loadAd2, onAdLoaded = ", rewardedAd, "RewardedAd");
                        // Unlike loadAd1, this callback has no timeout check, so a success always
                        // notifies the listener and reports.
                        rewardedAd2 = rewardedAd;
                        rewardedAd2.setFullScreenContentCallback(fullScreenContentCallback);

                        isLoadingAd = false;
                        loadAdTime = new Date().getTime();
                        RewardedAdIndependManager.this.onAdLoaded();
                        ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("RewardedAd", "loadAd2, onAdFailedToLoad = " + loadAdError);
                        AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded",
                                currentAdId, "admob");
                        // While ids are still queued, the next one is tried;
                        // the last failure moves on to the next position.
                        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                            isLoadingAd = false;
                            AdCenterManager.getInstance().loadNextRewardedIndependAdPosition(rewardedType);
                        } else {
                            loadAd2();
                        }
                    }
                }
        );
    }

    /**
     * Passes the SDK's reward amount to the listener together with rewardedType.
     */
    private void onEarnedReward(int reward) {
        Log.i("RewardedAd", "onEarnedReward.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(reward, rewardedType);
        }
    }

    /**
     * Builds a new AdmobAdEntity on every call and tags it with rewardedType.
     */
    private void onAdLoaded() {
        Log.i("RewardedAd", "onAdLoaded.");
        if (rewardedAdListener != null) {
            AdEntity adEntity = new AdmobAdEntity();
            adEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(adEntity);
        }
    }

    private void onAdLoading() {
        Log.i("RewardedAd", "onAdLoading.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdLoading();
        }
    }

    private void onAdFailedToLoad() {
        Log.i("RewardedAd", "onAdFailedToLoad.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    /**
     * Called by the shared full-screen callback after both slots are cleared; the listener
     * receives rewardedType.
     */
    public void onAdClosed() {
        Log.i("RewardedAd", "onAdClosed.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    public RewardedAdIndependManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    /**
     * There are three outcomes. A usable ad is reported as loaded at once; a running load is
     * reported as loading; otherwise isLoadingAd is set before loadAd1, so repeated calls see that
     * a load is under way.
     */
    public void loadRewardedAd() {
        Log.i("RewardedAd", "loadRewardedAd.");
        // Do not load ad if there is an unused ad or one is already loading.
        if (isAdAvailable()) {
            onAdLoaded();
            return;
        }
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("loadRewardedAd, isLoadingAd = "), isLoadingAd, "RewardedAd");
        if (isLoadingAd) {
            onAdLoading();
            return;
        }
        isLoadingAd = true;
        onAdLoading();
        loadAd1();
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showRewardedAd() {
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, "RewardedAd");
        // Does nothing while an ad is on screen or when both slots are empty.
        if (!isShowingAd) {
            Log.i("RewardedAd", "showRewardedAd, rewardedAd1 = " + rewardedAd1);
            Log.i("RewardedAd", "showRewardedAd, rewardedAd2 = " + rewardedAd2);
            // The first slot is preferred. It may first be routed through RewardedDialogActivity,
            // started with currentActivity and the value 1, instead of being shown directly.
            if (rewardedAd1 != null) {
                if (AdCenterManager.getInstance().isNeedRewardDialogShow()) {
                    RewardedDialogActivity.start(currentActivity, 1);
                } else {
                    showRewardedAdNext();
                }
            } else if (rewardedAd2 != null) {
                // The second slot is shown straight away, with no dialog step.
                rewardedAd2.show(
                        currentActivity,
                        new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                Log.i("RewardedAd", "rewardedAd2, onUserEarnedReward.");
                                // Handle the reward.
                                int rewardAmount = rewardItem.getAmount();
                                onEarnedReward(rewardAmount);
                            }
                        });
            }
        }
    }

    /**
     * Shows rewardedAd1 directly, so callers must make sure it is non-null, as showRewardedAd does
     * before reaching here.
     */
    public void showRewardedAdNext() {
        rewardedAd1.show(
                currentActivity,
                new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        Log.i("RewardedAd", "rewardedAd1, onUserEarnedReward.");
                        // Handle the reward.
                        int rewardAmount = rewardItem.getAmount();
                        onEarnedReward(rewardAmount);
                    }
                });
    }

    /**
     * Posts a one-shot check on the main looper after AdConstants.AD_TIMEOUT_DELAY. If no load
     * callback has set isLoadFinish by then, it marks the attempt timed out, frees isLoadingAd,
     * reports the timeout and moves on to the next id or position. A late loadAd1 callback then
     * only resets isTimeOut.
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
                    AdCenterManager.getInstance().loadNextRewardedIndependAdPosition(rewardedType);
                } else {
                    loadAd2();
                }
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    public void unregisterRewardedAdListener() {
        rewardedAdListener = null;
    }

    /**
     * Only one listener is held at a time. Registering replaces the previous one, and each notify
     * helper skips a null listener.
     */
    public void registerRewardedAdListener(RewardedListener listener) {
        rewardedAdListener = listener;
    }

    /**
     * Shared by both slots; a failure to show is handled exactly like a dismissal.
     */
    private FullScreenContentCallback fullScreenContentCallback =
            new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Set the ad reference to null so you don't show the ad a second time.
                    isShowingAd = false;
                    rewardedAd1 = null;
                    rewardedAd2 = null;
                    // Clearing isLoadingAd as well, with both slots empty, makes the next
                    // loadRewardedAd start a fresh load through loadAd1 instead of reporting
                    // loading.
                    isLoadingAd = false;
                    onAdClosed();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Blocks further showRewardedAd calls until a dismissal or a failed show
                    // clears it.
                    isShowingAd = true;

                    if (rewardedAdListener != null) {
                        rewardedAdListener.onAdShow();
                    }
                }
            };

}
