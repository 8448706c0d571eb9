/*
 * Keeps one app-wide rewarded ad slot for the Google Mobile Ads SDK. Callers set the ad unit ids
 * and a type, call init with the Application, then becameForeground with an Activity, which copies
 * the ids into a queue and starts loading. loadRewardedAd makes the first request through loadAd1;
 * after a failure, the remaining ids go to loadAd2 one at a time, and once the queue is empty
 * AdCenterManager's next rewarded position takes over. A loaded ad is kept in rewardedAd1 or
 * rewardedAd2 and reported to the registered RewardedListener; showRewardedAd displays it, and the
 * shared full-screen callback drops both ads when it ends.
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

public class RewardedAdSpfourManager {
    /**
     * Lazily created by instance(), so every caller shares the same ads, queue and flags.
     */
    private static RewardedAdSpfourManager rewardedAdManager;
    private Context context;
    private Activity currentActivity;
    /**
     * Set only by a load of the first queued id in loadAd1; showRewardedAd prefers it over
     * rewardedAd2.
     */
    private RewardedAd rewardedAd1;
    /**
     * Set by a load of any later id in loadAd2.
     */
    private RewardedAd rewardedAd2;
    /**
     * Guards against a second concurrent request: loadRewardedAd returns early while it is true,
     * and each terminal load result clears it.
     */
    private boolean isLoadingAd;
    private boolean isShowingAd;
    private String rewardedType;
    /**
     * Time of the last successful load, used by isAdAvailable to expire ads after 4 hours.
     */
    private long loadAdTime = 0;
    /**
     * Configured ad unit ids; never consumed, so each foreground event can start again from the
     * full list.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Working queue copied from mIdList; each request removes its id from the front.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    private RewardedListener rewardedAdListener;
    /**
     * Id of the most recent request, used in logs and reports; each new request overwrites it.
     */
    private String currentAdId;
    /**
     * Both flags are cleared by becameForeground; when isTimeOut is set, the next result of
     * loadAd1 is dropped once and the flag is cleared again.
     */
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;

    /**
     * Attached to every loaded ad, so closing either ad takes the same path.
     */
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // Clearing both ads makes isAdAvailable false, so the next loadRewardedAd makes a
            // fresh request instead of reusing a shown ad.
            isShowingAd = false;
            rewardedAd1 = null;
            rewardedAd2 = null;
            isLoadingAd = false;
            RewardedAdSpfourManager.this.onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            // A failed show is treated like a dismissal, so the listener still gets
            // onRewardedAdClosed and the slot is emptied.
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

    private RewardedAdSpfourManager() {
    }

    public static synchronized RewardedAdSpfourManager instance() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new RewardedAdSpfourManager();
        }
        return rewardedAdManager;
    }

    /**
     * Replaces all configured ids with a single one and returns this for chaining.
     */
    public RewardedAdSpfourManager addOneRewardedId(String id) {
        mIdList.clear();
        mIdList.add(id);
        return this;
    }

    /**
     * Appends without checking, so a duplicate id is requested again when its turn comes.
     */
    public RewardedAdSpfourManager addRewardedId(String id) {
        mIdList.add(id);
        return this;
    }

    /**
     * The application context is kept so loads don't hold on to a short-lived Context.
     */
    public RewardedAdSpfourManager init(Application application) {
        this.context = application.getApplicationContext();
        return this;
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        return AdRequestUtils.currentTimeMillis() - loadAdTime < numHours * 3600000L;
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Both a stored ad and a fresh load time are needed; an ad older than 4 hours counts as
        // absent even though it is still referenced.
        return (rewardedAd1 != null || rewardedAd2 != null) && wasLoadTimeLessThanNHoursAgo(4);
    }

    /** Called when becoming a foreground */
    public void becameForeground(Activity activity) {
        // The flags are reset even when activity is null, but no load starts in that case.
        isTimeOut = false;
        isLoadFinish = false;
        if (activity == null) {
            return;
        }

        currentActivity = activity;
        // Refilling from mIdList restarts the fallback chain at the first id for each foreground
        // event.
        mLoadIdList.clear();
        mLoadIdList.addAll(mIdList);
        loadRewardedAd();
    }

    public void loadRewardedAd() {
        Log.i("RewardedAd", "loadRewardedAd.");

        // A still-valid ad is reported as loaded at once, without a network request.
        if (isAdAvailable()) {
            onAdLoaded();
            return;
        } else {
            AdLogHelper.logAppendBoolWithTag(new StringBuilder("loadRewardedAd, isLoadingAd = "), isLoadingAd, "RewardedAd");
            // A request already in flight only repeats the loading notice, so overlapping calls
            // don't start parallel loads.
            if (isLoadingAd) {
                onAdLoading();
                return;
            }
            isLoadingAd = true;
            onAdLoading();
        }

        // If the queue is empty, remove(0) in loadAd1 throws; the catch clears the loading flag
        // and moves to the next position. Errors inside the asynchronous callbacks are not caught
        // here.
        try {
            loadAd1();
        } catch (Exception e) {
            isLoadingAd = false;
            AdCenterManager.getInstance().loadNextRewardedSpfourAdPosition(rewardedType);
        }
    }

    private void loadAd1() {
        Log.i("RewardedAd", "loadAd1.");
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("admob rewarded start load currentAdId="), currentAdId);
        // Load a RewardedAd.
        RewardedAd.load(context, currentAdId,
                AdRequestUtils.createAdRequest(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("RewardedAd", "loadAd1, onAdFailedToLoad = " + loadAdError);
                        LogUtils.log("admob rewarded onAdFailedToLoad getMediationAdapterClassNamerewarded = null"
                                + " , id=" + currentAdId + ",error = " + loadAdError.toString());
                        LogUtils.log("admob rewarded onAdFailedToLoad isTimeOut=" + isTimeOut
                                + ",loadAdError=" + loadAdError.toString());
                        // Marks that this request produced a result, whether or not it is then
                        // ignored.
                        isLoadFinish = true;
                        // A timed-out load has already been handled; ignore the late result
                        if (isTimeOut) {
                            isTimeOut = false;
                            return;
                        }
                        isLoadingAd = false;
                        // Example with ids [A, B, C]: A fails here, B goes to loadAd2, and only
                        // after C also fails does the next position load.
                        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                            AdCenterManager.getInstance().loadNextRewardedSpfourAdPosition(rewardedType);
                        } else {
                            loadAd2();
                        }
                        AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "admob");
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        AdLogHelper.logRewardedAd("loadAd1, onAdLoaded = ", ad, "RewardedAd");
                        rewardedAd1 = ad;
                        rewardedAd1.setFullScreenContentCallback(fullScreenContentCallback);
                        // The mediation adapter name is only logged, as a name or as null.
                        String adapterClassNamerewarded = ad.getResponseInfo().getMediationAdapterClassName();
                        if (!TextUtils.isEmpty(adapterClassNamerewarded)) {
                            LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassNamerewarded = "
                                    + adapterClassNamerewarded + ", id = " + currentAdId);
                        } else {
                            LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassNamerewarded = null"
                                    + " , id = " + currentAdId);
                        }
                        LogUtils.log("admob rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                        isLoadFinish = true;
                        // A timed-out load has already been handled; ignore the late result
                        if (isTimeOut) {
                            isTimeOut = false;
                            return;
                        }
                        isLoadingAd = false;
                        // Starts the 4-hour freshness window checked by isAdAvailable.
                        loadAdTime = new Date().getTime();
                        RewardedAdSpfourManager.this.onAdLoaded();
                        ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
                    }
                });
    }

    private void loadAd2() {
        Log.i("RewardedAd", "loadAd2.");
        // Each call consumes one queued id, so the recursion in onAdFailedToLoad ends once the
        // queue is empty.
        currentAdId = mLoadIdList.remove(0);
        // Load a RewardedAd.
        RewardedAd.load(context, currentAdId,
                AdRequestUtils.createAdRequest(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("RewardedAd", "loadAd2, onAdFailedToLoad = " + loadAdError);

                        AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "admob");
                        // While ids are still queued, the next one is tried;
                        // the last failure moves on to the next position.
                        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                            isLoadingAd = false;
                            AdCenterManager.getInstance().loadNextRewardedSpfourAdPosition(rewardedType);
                        } else {
                            loadAd2();
                        }
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        AdLogHelper.logRewardedAd("loadAd2, onAdLoaded = ", ad, "RewardedAd");
                        rewardedAd2 = ad;
                        rewardedAd2.setFullScreenContentCallback(fullScreenContentCallback);
                        // Unlike loadAd1, this success path has no timeout check.
                        isLoadingAd = false;
                        loadAdTime = new Date().getTime();
                        RewardedAdSpfourManager.this.onAdLoaded();
                        ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
                    }
                });
    }

    public void showRewardedAd() {
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, "RewardedAd");
        // A second call while an ad is on screen does nothing.
        if (isShowingAd) {
            return;
        }
        Log.i("RewardedAd", "showRewardedAd, rewardedAd1 = " + rewardedAd1);
        Log.i("RewardedAd", "showRewardedAd, rewardedAd2 = " + rewardedAd2);

        if (rewardedAd1 != null) {
            // AdCenterManager decides whether an extra dialog activity comes first; in that path
            // this method shows nothing itself.
            if (AdCenterManager.getInstance().isNeedRewardDialogShow()) {
                RewardedDialogActivity.start(currentActivity, 8);
            } else {
                showRewardedAdNext();
            }
        } else if (rewardedAd2 != null) {
            // The reward amount from the SDK is passed on together with the current rewardedType.
            rewardedAd2.show(currentActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Log.i("RewardedAd", "rewardedAd2, onUserEarnedReward.");
                    onEarnedReward(rewardItem.getAmount());
                }
            });
        }
    }

    /**
     * Public so the show can be triggered later, for example after that dialog. rewardedAd1 must
     * be non-null when it is called, or show throws NullPointerException.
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
     * Called after the full-screen callback has cleared the ads and the loading flag, so a
     * listener may start a new load here.
     */
    public void onAdClosed() {
        Log.i("RewardedAd", "onAdClosed.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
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
     * A new AdmobAdEntity carrying the current rewardedType is built per notification, and only
     * when a listener is registered.
     */
    private void onAdLoaded() {
        Log.i("RewardedAd", "onAdLoaded.");
        if (rewardedAdListener != null) {
            AdEntity adEntity = new AdmobAdEntity();
            adEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(adEntity);
        }
    }

    private void onEarnedReward(int rewardedItem) {
        Log.i("RewardedAd", "onEarnedReward.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(rewardedItem, rewardedType);
        }
    }

    /**
     * Only one listener is kept; registering again replaces the previous one, and each
     * notification checks for null.
     */
    public void registerRewardedAdListener(RewardedListener rewardedListener) {
        rewardedAdListener = rewardedListener;
    }

    public void unregisterRewardedAdListener() {
        rewardedAdListener = null;
    }

    /**
     * This type goes to every listener callback and to AdCenterManager when this position gives
     * up, so it should be set before loading.
     */
    public RewardedAdSpfourManager setRewardedType(String rewardedType) {
        this.rewardedType = rewardedType;
        return this;
    }

    private void timeOutOperate() {
        isTimeOut = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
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
                    AdCenterManager.getInstance().loadNextRewardedSpfourAdPosition(rewardedType);
                } else {
                    loadAd2();
                }
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

}
