/*
 * Loads and shows AdMob rewarded ads for one ad position from a queue of unit ids, with one shared
 * instance per process. A caller sets up the instance with init, the add…Id methods,
 * setRewardedType and registerRewardedAdListener, then calls becameForeground, which copies the
 * configured ids into a working queue and starts loading. loadAd1 tries the first id and loadAd2
 * walks the rest in turn. The first success fills rewardedAd1 or rewardedAd2, and when every id
 * has failed, control passes to AdCenterManager for the next position. showRewardedAd displays
 * whichever slot is filled. A single FullScreenContentCallback clears both slots and the flags
 * when the ad closes, so the next load starts fresh.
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
import com.vt.lib.adcenter.activity.RewardedDialogActivity;
import com.vt.lib.adcenter.AdLogHelper;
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

public class RewardedAdSolidManager {
    /**
     * Shared by both ad slots, so a dismissal or a failed show always resets the whole manager,
     * whichever ad was on screen.
     */
    private FullScreenContentCallback fullScreenContentCallback;

    /**
     * Lazily created singleton; every caller shares the same ids, slots, flags and listener.
     */
    private static RewardedAdSolidManager rewardedAdManager;
    /**
     * Epoch milliseconds of the last load the listener was told about; it stays 0 until the first
     * success.
     */
    private long loadAdTime = 0;
    /**
     * Configured ids, kept across loads; becameForeground copies them, so edits take effect on the
     * next foreground call.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Working queue, consumed from the front by loadAd1 and loadAd2; once it is empty, the
     * failover moves to the next position.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    /**
     * Id most recently taken from the queue; it is used in logs and reports after the asynchronous
     * callbacks return.
     */
    private String currentAdId;
    /**
     * Set only by becameForeground and used as the host for show and for the reward dialog.
     */
    private Activity currentActivity;
    /**
     * Guards loadRewardedAd against starting a second chain while one is running.
     */
    private boolean isLoadingAd;
    private boolean isShowingAd;
    private Context context;
    /**
     * One listener at a time; registering replaces the previous one.
     */
    private RewardedListener rewardedAdListener;
    /**
     * Passed to every listener callback and to the next-position request, so it must be set before
     * loading.
     */
    private String rewardedType;

    /**
     * Set when the delayed timeout fires before loadAd1 answers; a late callback then sees it,
     * clears it and drops its result.
     */
    private boolean isTimeOut = false;
    /**
     * Set by either loadAd1 callback; the timeout task checks it and does nothing if the load
     * already finished.
     */
    private boolean isLoadFinish = false;

    private RewardedAdSolidManager() {
        fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Both slots are nulled, so isAdAvailable turns false and the next
                        // loadRewardedAd requests a fresh ad.
                        isShowingAd = false;
                        rewardedAd1 = null;
                        rewardedAd2 = null;
                        isLoadingAd = false;
                        onAdClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // A failed show is handled exactly like a dismissal, so the listener still
                        // gets onRewardedAdClosed.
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
    }

    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized RewardedAdSolidManager instance() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new RewardedAdSolidManager();
        }
        return rewardedAdManager;
    }

    /**
     * Arms a timeout on the main looper for the current load. If no loadAd1 callback has arrived
     * by AdConstants.AD_TIMEOUT_DELAY, it marks the load as timed out, reports it and moves on as
     * a failure would.
     */
    private void timeOutOperate() {
        this.isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isLoadFinish) {
                return;
            }
            isTimeOut = true;
            isLoadingAd = false;
            LogUtils.log("admob rewarded timeout");
            ReporterController.getInstance().adTimeout("rewarded",
                    currentAdId, "admob");
            // Same failover as a load error: try the remaining ids through loadAd2, or hand off to
            // the next position when none are left.
            if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                AdCenterManager.getInstance().loadNextRewardedSolidAdPosition(rewardedType);
            } else {
                loadAd2();
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    /**
     * Replaces the configured ids with this single one.
     */
    public RewardedAdSolidManager addOneRewardedId(String id) {
        mIdList.clear();
        mIdList.add(id);
        return this;
    }

    /**
     * Appends without checking for duplicates, so an id added twice is tried twice.
     */
    public RewardedAdSolidManager addRewardedId(String id) {
        mIdList.add(id);
        return this;
    }

    public void becameForeground(Activity activity) {
        // The flags are reset before the null check, so even a null activity clears leftover
        // timeout state.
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

    /**
     * Keeps the application context, so loads do not hold on to an Activity; this must run before
     * any load.
     */
    public RewardedAdSolidManager init(Application application) {
        this.context = application.getApplicationContext();
        return this;
    }

    /**
     * Slot 1 is filled only by loadAd1, the queue's first id. Slot 2 is filled by loadAd2, a later
     * id after a failure.
     */
    private RewardedAd rewardedAd1;
    private RewardedAd rewardedAd2;

    /** Checks if Admob rewardedAd object is loaded and available to be displayed. */
    public boolean isAdAvailable() {
        // True only while a slot is filled and the last success is under 4 hours old (4 ×
        // 3,600,000 = 14,400,000 ms).
        return (rewardedAd1 != null || rewardedAd2 != null)
                && wasLoadTimeLessThanNHoursAgo(4);
    }

    private void loadAd1() {
        Log.i("RewardedAd", "loadAd1.");
        // Takes the head of the queue. An empty queue throws here, and loadRewardedAd's catch
        // turns that into a hand-off to the next position.
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("admob rewarded start load currentAdId="), currentAdId);
        RewardedAd.load(
                context,
                currentAdId,
                AdRequestUtils.createAdRequest(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        AdLogHelper.logRewardedAd("loadAd1, onAdLoaded = ",
                                rewardedAd, "RewardedAd");
                        rewardedAd1 = rewardedAd;
                        rewardedAd1.setFullScreenContentCallback(fullScreenContentCallback);
                        String adapterClassName = rewardedAd.getResponseInfo().getMediationAdapterClassName();
                        if (!TextUtils.isEmpty(adapterClassName)) {
                            LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassName" +
                                    "rewarded = " + adapterClassName +
                                    ", id = " +  currentAdId);
                        } else {
                            LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassName" +
                                    "rewarded = null , id = " +  currentAdId);
                        }
                        LogUtils.log("admob rewarded onAdLoaded isTimeOut=" + isTimeOut +
                                ",currentAdId=" + currentAdId);
                        isLoadFinish = true;
                        // A result that arrives after the timeout already moved on is dropped: the
                        // flag is cleared and the listener is not told, so the failover chain is
                        // not disturbed.
                        if (isTimeOut) {
                            isTimeOut = false;
                            return;
                        }
                        isLoadingAd = false;
                        // Starts the 4-hour freshness window checked by isAdAvailable.
                        loadAdTime = (new Date()).getTime();
                        RewardedAdSolidManager.this.onAdLoaded();
                        ReporterController.getInstance().adShow("rewarded",
                                currentAdId, "admob");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("RewardedAd", "loadAd1, onAdFailedToLoad = " + loadAdError);
                        LogUtils.log("admob rewarded onAdFailedToLoad getMediationAdapterClassName" +
                                "rewarded = null , id=" +  currentAdId + ",error = " +
                                loadAdError.toString());
                        LogUtils.log("admob rewarded onAdFailedToLoad isTimeOut=" + isTimeOut +
                                ",loadAdError=" + loadAdError.toString());
                        isLoadFinish = true;
                        if (isTimeOut) {
                            isTimeOut = false;
                            return;
                        }
                        isLoadingAd = false;
                        // Example with ids [A, B, C]: A fails here, so loadAd2 takes B. If B
                        // fails, loadAd2 takes C. If C fails, the queue is empty and the next
                        // position is requested.
                        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                            AdCenterManager.getInstance().loadNextRewardedSolidAdPosition(rewardedType);
                        } else {
                            loadAd2();
                        }
                        AdLogHelper.logLoadError(loadAdError,
                                ReporterController.getInstance(),
                                "rewarded",
                                currentAdId,
                                "admob");
                    }
                });
    }

    private void loadAd2() {
        Log.i("RewardedAd", "loadAd2.");
        // Unlike loadAd1, this path does not consult the timeout flags.
        currentAdId= mLoadIdList.remove(0);
        RewardedAd.load(
                context,
                currentAdId,
                AdRequestUtils.createAdRequest(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        AdLogHelper.logRewardedAd("loadAd2, onAdLoaded = ",
                                rewardedAd, "RewardedAd");
                        rewardedAd2 = rewardedAd;
                        rewardedAd2.setFullScreenContentCallback(fullScreenContentCallback);
                        isLoadingAd = false;
                        loadAdTime = (new Date()).getTime();
                        RewardedAdSolidManager.this.onAdLoaded();
                        ReporterController.getInstance().adShow("rewarded",
                                currentAdId, "admob");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("RewardedAd",
                                "loadAd2, onAdFailedToLoad = " + loadAdError);
                        AdLogHelper.logLoadError(loadAdError,
                                ReporterController.getInstance(),
                                "rewarded",
                                currentAdId,
                                "admob");
                        // While ids are still queued, the next one is tried;
                        // the last failure moves on to the next position.
                        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                            // isLoadingAd stays true while later ids are still being tried, so
                            // callers keep getting onRewardedAdLoading instead of a new chain.
                            isLoadingAd = false;
                            AdCenterManager.getInstance().loadNextRewardedSolidAdPosition(rewardedType);
                        } else {
                            loadAd2();
                        }
                    }
                });
    }

    /**
     * Resolves in three ways: a fresh cached ad is reported at once as loaded, a running chain is
     * reported as loading, and otherwise a new chain starts at the queue's first id.
     */
    public void loadRewardedAd() {
        Log.i("RewardedAd", "loadRewardedAd.");
        // Do not load ad if there is an unused ad or one is already loading.
        if (isAdAvailable()) {
            onAdLoaded();
            return;
        }
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("loadRewardedAd, isLoadingAd = "),
                isLoadingAd, "RewardedAd");
        if (isLoadingAd) {
            onAdLoading();
            return;
        }
        // The flag is set before the asynchronous load, so a second call before any callback sees
        // a load in progress.
        isLoadingAd = true;
        onAdLoading();
        try {
            loadAd1();
        } catch (Exception e) {
            isLoadingAd = false;
            AdCenterManager.getInstance().loadNextRewardedSolidAdPosition(rewardedType);
        }
    }

    public void registerRewardedAdListener(RewardedListener listener) {
        rewardedAdListener = listener;
    }

    public void unregisterRewardedAdListener() {
        rewardedAdListener = null;
    }

    public RewardedAdSolidManager setRewardedType(String type) {
        this.rewardedType = type;
        return this;
    }

    /**
     * Does nothing while an ad is on screen or when neither slot is filled.
     */
    public void showRewardedAd() {
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd,
                "RewardedAd");
        if (isShowingAd) {
            return;
        }
        Log.i("RewardedAd", "showRewardedAd, rewardedAd1 = " + rewardedAd1);
        Log.i("RewardedAd", "showRewardedAd, rewardedAd2 = " + rewardedAd2);
        if (rewardedAd1 != null) {
            // Slot 1 may first pass through RewardedDialogActivity when AdCenterManager asks for
            // it; otherwise it is shown directly.
            if (AdCenterManager.getInstance().isNeedRewardDialogShow()) {
                RewardedDialogActivity.start(currentActivity, 3);
            } else {
                showRewardedAdNext();
            }
        } else if (rewardedAd2 != null) {
            rewardedAd2.show(
                    currentActivity,
                    new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            Log.i("RewardedAd", "rewardedAd2, onUserEarnedReward.");
                            onEarnedReward(rewardItem.getAmount());
                        }
                    });
        }
    }

    /**
     * Requires rewardedAd1 to be loaded and currentActivity to be set; the reward amount goes to
     * the listener through onEarnedReward.
     */
    public void showRewardedAdNext() {
        rewardedAd1.show(
                currentActivity,
                new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        Log.i("RewardedAd", "rewardedAd1, onUserEarnedReward.");
                        onEarnedReward(rewardItem.getAmount());
                    }
                });
    }

    /** Determines if the ad was loaded less than the given number of hours ago. */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Compares the current time from AdRequestUtils with loadAdTime. With loadAdTime still 0
        // the difference is huge, so the result is false.
        long dateDifference = AdRequestUtils.currentTimeMillis() - loadAdTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    private void onAdFailedToLoad() {
        Log.i("RewardedAd", "onAdFailedToLoad.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    /**
     * A new AdmobAdEntity is built for each notification and carries only the current
     * rewardedType.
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

    public void onAdClosed() {
        Log.i("RewardedAd", "onAdClosed.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    /**
     * Forwards the amount from the RewardItem together with the type, so the listener can tell
     * positions apart.
     */
    private void onEarnedReward(int amount) {
        Log.i("RewardedAd", "onEarnedReward.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(amount, rewardedType);
        }
    }
}
