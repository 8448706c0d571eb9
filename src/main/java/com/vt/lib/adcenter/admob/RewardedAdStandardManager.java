/*
 * Singleton that loads and shows AdMob rewarded ads by trying a list of ad unit ids in turn, and
 * reports progress to one registered RewardedListener. Callers set it up with init, the id list
 * and setRewardedType; becameForeground then copies the ids into a working queue and starts
 * loading. The first id fills rewardedAd1 and later ids fill rewardedAd2, one at a time. When the
 * queue runs out without a fill, control passes to AdCenterManager's next rewarded position. The
 * shared full-screen callback clears both slots after a show so the next load starts fresh.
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

public class RewardedAdStandardManager {

    private Context context;
    private String rewardedType;

    /**
     * Ad from the first id of the queue; showRewardedAd prefers it over rewardedAd2.
     */
    private RewardedAd rewardedAd1;
    /**
     * Ad from a later id, filled only after the first id has failed.
     */
    private RewardedAd rewardedAd2;
    /**
     * True from the start of a load chain until a fill, the last failure or a dismissal; while
     * set, loadRewardedAd only reports loading instead of starting a second chain.
     */
    private boolean isLoadingAd;
    /**
     * Set once an ad reaches full screen and cleared on dismissal or show failure; while set,
     * showRewardedAd does nothing.
     */
    private boolean isShowingAd;

    private Activity currentActivity;
    private RewardedListener rewardedAdListener;
    /**
     * Id of the request in flight; each load overwrites it, so callbacks log and report whichever
     * id was taken last.
     */
    private String currentAdId;
    /**
     * Time of the last successful load, shared by both slots; 0 until the first fill.
     */
    private long loadAdTime = 0;

    private static RewardedAdStandardManager rewardedAdManager;
    /**
     * Configured ids in the order they are tried; duplicates are kept.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Working copy that loadAd1 and loadAd2 consume from the front; refilled from mIdList on each
     * becameForeground.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    /**
     * isTimeOut is raised by the delayed task in timeOutOperate when a first-id request outlasts
     * AD_TIMEOUT_DELAY; isLoadFinish tells that task a callback already arrived.
     */
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;

    private RewardedAdStandardManager() {

    }

    /**
     * Lazily creates the one shared instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public static synchronized RewardedAdStandardManager instance() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new RewardedAdStandardManager();
        }
        return rewardedAdManager;
    }

    /**
     * Stores the application context used by every RewardedAd.load call, so this must run before
     * any load.
     */
    public RewardedAdStandardManager init(Application application) {
        context = application.getApplicationContext();
        return this;
    }



    /**
     * Replaces the whole list with one id, e.g. [a, b] becomes [c]; the change takes effect at the
     * next becameForeground.
     */
    public RewardedAdStandardManager addOneRewardedId(String oneId) {
        mIdList.clear();
        mIdList.add(oneId);
        return this;
    }

    /**
     * Appends without checking for duplicates, so the same id can be tried twice in one chain.
     */
    public RewardedAdStandardManager addRewardedId(String id) {
        mIdList.add(id);
        return this;
    }

    /**
     * The flags reset even when activity is null, but only a non-null activity refreshes the queue
     * and starts loading; that activity is also the one ads are shown on later.
     */
    public void becameForeground(Activity activity) {
        isTimeOut = false;
        isLoadFinish = false;
        if (activity == null) {
            return;
        }
        this.currentActivity = activity;
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Both slots share loadAdTime, so a fill counts for 4 hours: loaded at T and checked at
        // T+3h passes, at T+5h it fails even though a slot is still set.
        return (rewardedAd1 != null || rewardedAd2 != null) && wasLoadTimeLessThanNHoursAgo(4);
    }

    public void loadRewardedAd() {
        Log.i("RewardedAd", "loadRewardedAd.");
        // A still-fresh ad is reported as loaded again instead of being fetched anew.
        if (isAdAvailable()) {
            onAdLoaded();
            return;
        }

        AdLogHelper.logAppendBoolWithTag(new StringBuilder("loadRewardedAd, isLoadingAd = "), isLoadingAd,"RewardedAd");
        // A chain is already running, so the caller only gets a loading notice and waits for its
        // callbacks.
        if (isLoadingAd) {
            onAdLoading();
            return;
        }
        isLoadingAd = true;
        onAdLoading();
        // loadAd1 removes the queue's first element, so an empty queue throws here; the catch
        // clears the loading flag and hands over to the next position.
        try {
            loadAd1();
        } catch (Exception e) {
            isLoadingAd = false;
            AdCenterManager.getInstance().loadNextRewardedStandardAdPosition(rewardedType);
        }
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showRewardedAd() {
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd,"RewardedAd");
        if (!isShowingAd) {
            Log.i("RewardedAd", "showRewardedAd, rewardedAd1 = " + rewardedAd1);
            Log.i("RewardedAd", "showRewardedAd, rewardedAd2 = " + rewardedAd2);

            // rewardedAd1 wins when both are set; if both are null nothing is shown and no
            // listener is called.
            if (rewardedAd1 != null) {
                // When AdCenterManager asks for it, a dialog activity is started instead and the
                // ad is not shown from here.
                if (AdCenterManager.getInstance().isNeedRewardDialogShow()) {
                    RewardedDialogActivity.start(currentActivity, 2);
                } else {
                    showRewardedAdNext();
                }
            } else if (rewardedAd2 != null) {
                rewardedAd2.show(currentActivity, new OnUserEarnedRewardListener() {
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
     * Precondition: rewardedAd1 and currentActivity are set, as a null rewardedAd1 throws here.
     * The reward amount goes to the listener through onEarnedReward.
     */
    public void showRewardedAdNext() {
        rewardedAd1.show(currentActivity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                Log.i("RewardedAd", "rewardedAd1, onUserEarnedReward.");
                onEarnedReward(rewardItem.getAmount());
            }
        });
    }


    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // With numHours 4 the limit is 3600000 * 4 = 14400000 ms; since loadAdTime starts at 0,
        // the check before any fill compares against the whole current time.
        long dateDifference = AdRequestUtils.currentTimeMillis() - this.loadAdTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Loads the first ad from the pending id list.
     */
    private void loadAd1() {
        Log.i("RewardedAd", "loadAd1.");
        // Taking from the front means each queued id is tried once per chain, in mIdList's order.
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("admob rewarded start load currentAdId="), currentAdId);
        RewardedAd.load(context, currentAdId, AdRequestUtils.createAdRequest(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("RewardedAd", "loadAd1, onAdFailedToLoad = " + loadAdError);
                        LogUtils.log("admob rewarded onAdFailedToLoad getMediationAdapterClassNamerewarded = null " + ", id="+ currentAdId + ",error = "+ loadAdError.toString());
                        LogUtils.log("admob rewarded onAdFailedToLoad isTimeOut="+isTimeOut+",loadAdError="+loadAdError.toString());
                        // isLoadFinish is set before the timeout check so a pending timeout task
                        // stops; if the timeout already fired, it has moved the chain on and this
                        // late result is dropped.
                        isLoadFinish = true;
                        if (isTimeOut) {
                            isTimeOut = false;
                            return;
                        }
                        isLoadingAd = false;
                        // With ids left the chain continues in loadAd2; otherwise the next
                        // position in AdCenterManager takes over.
                        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                            AdCenterManager.getInstance().loadNextRewardedStandardAdPosition(rewardedType);
                        } else {
                            loadAd2();
                        }
                        AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(),"rewarded",currentAdId,"admob");
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        AdLogHelper.logRewardedAd("loadAd1, onAdLoaded = ", ad,"RewardedAd");
                        // The ad is stored and wired to the shared callback before the timeout
                        // check, so a late fill still occupies rewardedAd1 but sends no load
                        // notice and keeps the old loadAdTime.
                        rewardedAd1 = ad;
                        rewardedAd1.setFullScreenContentCallback(fullScreenContentCallback);
                        ResponseInfo responseInfo = ad.getResponseInfo();
                        String adapterClassName = responseInfo.getMediationAdapterClassName();
                        if (!TextUtils.isEmpty(adapterClassName)) {
                            LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassNamerewarded = " + adapterClassName + ", id = " + currentAdId);
                        } else {
                            LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassNamerewarded = null " + ", id = "+ currentAdId);
                        }
                        LogUtils.log("admob rewarded onAdLoaded isTimeOut="+isTimeOut+",currentAdId="+currentAdId);
                        isLoadFinish = true;
                        if (isTimeOut) {
                            isTimeOut = false;
                            return;
                        }
                        isLoadingAd = false;
                        // Stamping the time here starts the 4-hour window that isAdAvailable
                        // checks.
                        loadAdTime = (new Date()).getTime();
                        RewardedAdStandardManager.this.onAdLoaded();
                        ReporterController.getInstance().adShow("rewarded",currentAdId,"admob");
                    }
                });
    }
    private void loadAd2() {
        Log.i("RewardedAd", "loadAd2.");
        // Each failure recurses with the next id, e.g. queue [b, c]: b fails, c is tried, and if c
        // fails too the position is handed over.
        currentAdId = mLoadIdList.remove(0);
        RewardedAd.load(context, currentAdId, AdRequestUtils.createAdRequest(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("RewardedAd", "loadAd2, onAdFailedToLoad = " + loadAdError);
                        AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(),"rewarded",currentAdId,"admob");
                        // While ids are still queued, the next one is tried;
                        // the last failure moves on to the next position.
                        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                            isLoadingAd = false;
                            AdCenterManager.getInstance().loadNextRewardedStandardAdPosition(rewardedType);
                        } else {
                            loadAd2();
                        }
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        AdLogHelper.logRewardedAd("loadAd2, onAdLoaded = ", ad,"RewardedAd");
                        // There is no timeout check here, so this fill is always reported.
                        rewardedAd2 = ad;
                        rewardedAd2.setFullScreenContentCallback(fullScreenContentCallback);
                        isLoadingAd = false;
                        loadAdTime = (new Date()).getTime();
                        RewardedAdStandardManager.this.onAdLoaded();
                        ReporterController.getInstance().adShow("rewarded",currentAdId,"admob");
                    }
                });
    }

    /**
     * One callback is shared by both slots, so dismissing either ad clears both.
     */
    private FullScreenContentCallback fullScreenContentCallback =
            new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Set the ad reference to null so you don't show the ad a second time.
                    isShowingAd = false;
                    // Clearing both slots and isLoadingAd lets the next loadRewardedAd start a new
                    // chain; onAdClosed then tells the listener.
                    rewardedAd1 = null;
                    rewardedAd2 = null;
                    isLoadingAd = false;
                    onAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // Called when fullscreen content failed to show.
                    // Set the ad reference to null so you don't show the ad a second time.
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    isShowingAd = true;
                    if (rewardedAdListener != null) {
                        rewardedAdListener.onAdShow();
                    }
                }
            };

    /**
     * Sends the amount together with rewardedType, so the listener can tell which placement paid
     * out.
     */
    private void onEarnedReward(int amount) {
        Log.i("RewardedAd", "onEarnedReward.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(amount, rewardedType);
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

    private void onAdLoaded() {
        Log.i("RewardedAd", "onAdLoaded.");
        if (rewardedAdListener != null) {
            // A fresh AdmobAdEntity is built for each notice and carries only the rewardedType.
            AdEntity adEntity = new AdmobAdEntity();
            adEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(adEntity);
        }
    }

    public void onAdClosed() {
        Log.i("RewardedAd", "onAdClosed.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }


    /**
     * Only one listener is held: registering replaces the previous one, and every notifier checks
     * for null.
     */
    public void registerRewardedAdListener(RewardedListener listener) {
        this.rewardedAdListener = listener;
    }

    public void unregisterRewardedAdListener() {
        this.rewardedAdListener = null;
    }

    //处理广告超时
    private void timeOutOperate() {
        isTimeOut = false;
        // The task runs on the main thread after AD_TIMEOUT_DELAY; if no callback has arrived, it
        // marks the timeout, clears isLoadingAd and moves on to the next id or position itself.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish) {
                    return;
                }
                isTimeOut = true;
                isLoadingAd = false;
                LogUtils.log("admob rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId,"admob");
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextRewardedStandardAdPosition(rewardedType);
                } else {
                    loadAd2();
                }
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    /**
     * The type is passed to every listener call and to AdCenterManager when moving to the next
     * position.
     */
    public RewardedAdStandardManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }
}
