/*
 * Keeps one shared rewarded-ad loader that tries a queue of ad unit ids in turn through the AdMob
 * RewardedAd API. It stops when one fills or the queue runs out, and then asks AdCenterManager for
 * the next rewarded position. init must set the context and becameForeground must supply the
 * activity and refill the queue before loading starts. The first id goes through loadAd1, which
 * also watches a timeout flag, and each later id goes through loadAd2. A loaded ad is kept in
 * rewardedAd1 or rewardedAd2, reported to the listener, shown by showRewardedAd and cleared by the
 * shared full-screen callback.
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
import com.google.android.gms.ads.ResponseInfo;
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

public class RewardedAdSpfiveManager {

    /**
     * Lazily created by instance(), so every caller shares the same queue, cached ads and flags.
     */
    private static RewardedAdSpfiveManager rewardedAdManager;
    private Context context;
    private RewardedListener rewardedAdListener;
    private Activity currentActivity;
    private boolean isShowingAd;
    private boolean isLoadingAd;
    /**
     * Holds the ad from the first queued id (loadAd1); rewardedAd2 holds one from any later id,
     * and showRewardedAd prefers this slot.
     */
    private RewardedAd rewardedAd1;
    private RewardedAd rewardedAd2;
    /**
     * Epoch milliseconds of the last successful load, used for the four-hour freshness check; it
     * stays 0 until a load succeeds.
     */
    private long loadAdTime = 0;
    private List<String> mIdList = new ArrayList<>();//所有广告id列表
    /**
     * Working copy of mIdList, consumed from the front by remove(0) and refilled in
     * becameForeground, so each foreground pass restarts at the first configured id.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    private String currentAdId;
    /**
     * Set by the timeout runnable so a late loadAd1 result is dropped; isLoadFinish is set by
     * loadAd1 callbacks so a pending timeout does nothing.
     */
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;
    /**
     * Passed to every listener event and to AdCenterManager when moving to the next position.
     */
    private String rewardedType;

    private RewardedAdSpfiveManager() {
    }

    public static synchronized RewardedAdSpfiveManager instance() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new RewardedAdSpfiveManager();
        }
        return rewardedAdManager;
    }

    /**
     * Stores the application context, which every RewardedAd.load call uses.
     */
    public RewardedAdSpfiveManager init(Application application) {
        this.context = application.getApplicationContext();
        return this;
    }

    public RewardedAdSpfiveManager setRewardedType(String type) {
        rewardedType = type;
        return this;
    }

    /**
     * Replaces the whole id list with this single id, whereas addRewardedId appends and keeps
     * duplicates.
     */
    public RewardedAdSpfiveManager addOneRewardedId(String adUnitId) {
        mIdList.clear();
        mIdList.add(adUnitId);
        return this;
    }

    public RewardedAdSpfiveManager addRewardedId(String adUnitId) {
        mIdList.add(adUnitId);
        return this;
    }

    /**
     * Shared by both cached ads; a failure to show is routed to the dismiss path, so the listener
     * gets onRewardedAdClosed in either case.
     */
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        /** Called when the ad failed to show full screen content. */
        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            onAdDismissedFullScreenContent();
        }

        /** Called when ad showed the full screen content. */
        @Override
        public void onAdShowedFullScreenContent() {
            isShowingAd = true;
            if (null != rewardedAdListener) {
                rewardedAdListener.onAdShow();
            }
        }

        /** Called when full screen content is dismissed. */
        @Override
        public void onAdDismissedFullScreenContent() {
            // Both slots are cleared after any show, so the next loadRewardedAd must request a
            // fresh ad instead of reusing one.
            isShowingAd = false;
            rewardedAd1 = null;
            rewardedAd2 = null;
            isLoadingAd = false;
            onAdClosed();
        }
    };

    /**
     * Has three outcomes: a fresh cached ad is reported as loaded at once, a load already in
     * flight only reports loading without a second request, and otherwise loading starts from the
     * first queued id.
     */
    public void loadRewardedAd() {
        Log.i("RewardedAd", "loadRewardedAd.");
        if (isAdAvailable()) {
            onAdLoaded();
        } else {
            AdLogHelper.logAppendBoolWithTag(new StringBuilder("loadRewardedAd, isLoadingAd = "), isLoadingAd, "RewardedAd");
            if (isLoadingAd) {
                onAdLoading();
            } else {
                isLoadingAd = true;
                onAdLoading();
                // loadAd1 throws IndexOutOfBoundsException when the queue is empty, for example if
                // becameForeground never ran; the flag is reset and the next position is tried.
                try {
                    loadAd1();
                } catch (Exception e) {
                    isLoadingAd = false;
                    AdCenterManager.getInstance().loadNextRewardedSpfiveAdPosition(rewardedType);
                }
            }
        }
    }

    private void loadAd1() {
        Log.i("RewardedAd", "loadAd1.");
        // currentAdId is a field read by the callbacks for logging and reporting, so it names
        // whichever id was requested most recently.
        currentAdId = (mLoadIdList.remove(0));
        AdLogHelper.logAppend(new StringBuilder("admob rewarded start load currentAdId="), currentAdId);
        RewardedAd.load(
                context,
                currentAdId,
                AdRequestUtils.createAdRequest(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("RewardedAd", "loadAd1, onAdFailedToLoad = " + loadAdError);
                        String tmp = "admob rewarded onAdFailedToLoad getMediationAdapterClassNamerewarded = null , id=" + currentAdId;
                        tmp += ",error = " + loadAdError.toString();
                        LogUtils.log(tmp);
                        LogUtils.log("admob rewarded onAdFailedToLoad" + " isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.toString());
                        // Marks this attempt as answered so a pending timeout runnable returns
                        // without acting.
                        isLoadFinish = true;
                        // The timeout has already moved on to another id or position, so this
                        // result is ignored and the flag is cleared for the next load.
                        if (isTimeOut) {
                            isTimeOut = false;
                            return;
                        }

                        // With no ids left, this position is abandoned; otherwise the next id is
                        // tried through loadAd2.
                        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                            isLoadingAd = false;
                            AdCenterManager.getInstance().loadNextRewardedSpfiveAdPosition(rewardedType);
                        } else {
                            loadAd2();
                        }
                        AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "admob");
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        AdLogHelper.logRewardedAd("loadAd1, onAdLoaded = ", ad, "RewardedAd");
                        // The ad is stored before the timeout check below, so even a late ad stays
                        // in rewardedAd1 and can make isAdAvailable true later.
                        rewardedAd1 = ad;
                        rewardedAd1.setFullScreenContentCallback(fullScreenContentCallback);
                        final ResponseInfo responseInfo = ad.getResponseInfo();
                        String adapterClassName = responseInfo.getMediationAdapterClassName();
                        if (!TextUtils.isEmpty(adapterClassName)) {
                            LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassNamerewarded = " + adapterClassName + ", id = " + currentAdId);
                        } else {
                            LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassNamerewarded = null " + ", id = " + currentAdId);
                        }
                        LogUtils.log("admob rewarded onAdLoaded" + " isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                        isLoadFinish = true;
                        if (isTimeOut) {
                            isTimeOut = false;
                            return;
                        }

                        isLoadingAd = false;
                        // Starts the four-hour window checked by isAdAvailable.
                        loadAdTime = (new Date()).getTime();
                        RewardedAdSpfiveManager.this.onAdLoaded();
                        // The reporter's adShow event is sent here at load time, not when the ad
                        // is displayed.
                        ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
                    }
                });
    }

    /**
     * Works like loadAd1 but without the timeout or isLoadFinish checks, and chains through the
     * remaining ids. With ids [A, B, C], A fails in loadAd1, B fails here, and C is tried; if C
     * also fails, the queue is empty and the next position is requested.
     */
    private void loadAd2() {
        Log.i("RewardedAd", "loadAd2.");
        currentAdId = mLoadIdList.remove(0);
        RewardedAd.load(
                context,
                currentAdId,
                AdRequestUtils.createAdRequest(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("RewardedAd", "loadAd2, onAdFailedToLoad = " + loadAdError);
                        AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "admob");
                        // While ids are still queued, the next one is tried;
                        // the last failure moves on to the next position.
                        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                            isLoadingAd = false;
                            AdCenterManager.getInstance().loadNextRewardedSpfiveAdPosition(rewardedType);
                        } else {
                            loadAd2();
                        }
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        AdLogHelper.logRewardedAd("loadAd2, onAdLoaded = ", ad, "RewardedAd");
                        rewardedAd2 = ad;
                        rewardedAd2.setFullScreenContentCallback(fullScreenContentCallback);
                        isLoadingAd = false;
                        loadAdTime = (new Date()).getTime();
                        RewardedAdSpfiveManager.this.onAdLoaded();
                        ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
                    }
                });
    }

    /**
     * Compares elapsed milliseconds with numHours times 3,600,000. With numHours 4, an ad loaded 3
     * hours ago gives 10,800,000 < 14,400,000, so the result is true; at exactly 4 hours it is
     * false.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = AdRequestUtils.currentTimeMillis() - this.loadAdTime;
        long numMilliSecondsPerHour = 3600000L;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Requires a cached ad in either slot and a load time under four hours old; with loadAdTime
     * still 0 the age check fails.
     */
    public boolean isAdAvailable() {
        return (rewardedAd1 != null || rewardedAd2 != null)
                && wasLoadTimeLessThanNHoursAgo(4);
    }

    public void showRewardedAd() {
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, "RewardedAd");
        // Does nothing while an ad is on screen, and does nothing when both slots are empty.
        if (!isShowingAd) {
            Log.i("RewardedAd", "showRewardedAd, rewardedAd1 = " + rewardedAd1);
            Log.i("RewardedAd", "showRewardedAd, rewardedAd2 = " + rewardedAd2);
            if (rewardedAd1 != null) {
                // When AdCenterManager asks for the reward dialog, RewardedDialogActivity is
                // started instead of showing the ad here.
                boolean needRewardPlayShow = AdCenterManager.getInstance().isNeedRewardDialogShow();
                if (needRewardPlayShow) {
                    RewardedDialogActivity.start(currentActivity, 9);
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
    }

    /**
     * Shows rewardedAd1 on currentActivity without a null check, so rewardedAd1 must be loaded and
     * becameForeground must have set the activity.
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

    /**
     * Only one listener is held; registering replaces the previous one.
     */
    public void registerRewardedAdListener(RewardedListener rewardedAdListener) {
        this.rewardedAdListener = rewardedAdListener;
    }

    public void unregisterRewardedAdListener() {
        this.rewardedAdListener = null;
    }

    /**
     * Both timeout flags are reset even for a null activity, but the queue refill and loading
     * happen only when an activity is given.
     */
    public void becameForeground(Activity activity) {
        isTimeOut = false;
        isLoadFinish = false;
        if (null == activity) {
            return;
        }
        currentActivity = activity;
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    private void onAdLoading() {
        Log.i("RewardedAd", "onAdLoading.");
        if (null != rewardedAdListener) {
            rewardedAdListener.onRewardedAdLoading();
        }
    }

    private void onAdFailedToLoad() {
        Log.i("RewardedAd", "onAdFailedToLoad.");
        if (null != rewardedAdListener) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    /**
     * Builds a new AdmobAdEntity for each event, tagged with the current rewardedType.
     */
    private void onAdLoaded() {
        Log.i("RewardedAd", "onAdLoaded.");
        if (null != rewardedAdListener) {
            AdEntity adEntity = new AdmobAdEntity();
            adEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(adEntity);
        }
    }

    /**
     * Forwards the reward amount from the SDK's RewardItem together with rewardedType.
     */
    private void onEarnedReward(int amount) {
        Log.i("RewardedAd", "onEarnedReward.");
        if (null != rewardedAdListener) {
            rewardedAdListener.onUserEarnedReward(amount, rewardedType);
        }
    }

    public void onAdClosed() {
        Log.i("RewardedAd", "onAdClosed.");
        if (null != rewardedAdListener) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    /**
     * Posts a check on the main looper after AD_TIMEOUT_DELAY. If no loadAd1 callback has set
     * isLoadFinish by then, the attempt counts as timed out: loading is released and the next
     * queued id or the next position is tried.
     */
    private void timeOutOperate() {
        isTimeOut = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish) {
                    return;
                }
                // Setting this makes the late loadAd1 callback return early instead of starting a
                // second chain of loads.
                isTimeOut = true;
                isLoadingAd = false;
                LogUtils.log("admob rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "admob");
                // An empty queue sends control to the next position; otherwise the next id is
                // requested through loadAd2, which has no timeout of its own.
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextRewardedSpfiveAdPosition(rewardedType);
                } else {
                    loadAd2();
                }
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }
}
