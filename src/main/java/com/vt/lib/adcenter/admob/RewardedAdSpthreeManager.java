/*
 * Loads and shows AdMob rewarded ads for one ad position by trying a list of ad unit ids in order
 * until one loads. becameForeground copies the configured ids into a working list and calls
 * loadRewardedAd. That method reports a cached ad as loaded, reports loading while a load is in
 * flight, or starts loadAd1 on the first id. Each failure hands the next id to loadAd2, and an
 * exhausted list hands off to AdCenterManager for the next rewarded position. A loaded ad is
 * stored in rewardedAd1 or rewardedAd2 and shown by showRewardedAd, with results forwarded to the
 * single registered RewardedListener. The flags isLoadingAd, isShowingAd, isTimeOut and
 * isLoadFinish coordinate these steps.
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

public class RewardedAdSpthreeManager {
    private static final String LOG_TAG = "RewardedAd"; // 日志标签
    private Context context; // 应用上下文
    private Activity currentActivity; // 当前活动的Activity
    private static RewardedAdSpthreeManager rewardedAdManager; // 奖励广告管理器的单例实例

    private RewardedListener rewardedAdListener; // 奖励广告监听器
    /**
     * Epoch milliseconds of the last successful load, taken from Date.getTime; it is zero until a
     * load succeeds and is compared in wasLoadTimeLessThanNHoursAgo to expire cached ads.
     */
    private long loadAdTime = 0;

    /**
     * Passed to every listener callback and to AdCenterManager when falling back to the next
     * rewarded position.
     */
    private String rewardedType;
    /**
     * mIdList keeps the configured ids, while mLoadIdList is the working copy that loadAd1 and
     * loadAd2 consume from the front; becameForeground refills the copy, so each round starts
     * again at the first id.
     */
    private List<String> mIdList = new ArrayList<>(); // 存放码位
    private List<String> mLoadIdList = new ArrayList<>(); // 存放码位
    /**
     * isTimeOut and isLoadFinish are set by the delayed runnable in timeOutOperate and by
     * loadAd1's callbacks, so a load answer that arrives after a timeout is dropped.
     */
    private boolean isTimeOut = false; // 是否超时
    private boolean isLoadFinish = false; // 加载完成标记位
    private String currentAdId; // 当前广告的id

    private RewardedAd rewardedAd1;
    private RewardedAd rewardedAd2;
    private boolean isLoadingAd; // 加载广告标记位
    private boolean isShowingAd; // 显示广告标记位

    /**
     * Shared by both ad slots; a dismissal clears both ads, so isAdAvailable turns false and the
     * next loadRewardedAd starts a fresh load.
     */
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // 广告关闭触发
            isShowingAd = false;
            rewardedAd1 = null;
            rewardedAd2 = null;
            isLoadingAd = false;
            onAdClosed();
        }

        // A failed show is handled as a dismissal, so the flags reset and the listener still
        // receives onRewardedAdClosed.
        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            // 广告显示失败触发
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // 广告显示时触发
            isShowingAd = true;
            if (rewardedAdListener != null) {
                rewardedAdListener.onAdShow();
            }
        }
    };


    /**
     * Lazily created singleton, synchronized on the class; init must be called before any load,
     * because RewardedAd.load uses the stored context.
     */
    public synchronized static RewardedAdSpthreeManager instance() {
        if (rewardedAdManager == null) {
            rewardedAdManager = new RewardedAdSpthreeManager();
        }
        return rewardedAdManager;
    }


    private RewardedAdSpthreeManager() {

    }




    /**
     * Keeps the application context rather than an Activity, so loading does not depend on an
     * Activity; showing uses currentActivity instead.
     */
    public RewardedAdSpthreeManager init(Application application) {
        this.context = application.getApplicationContext();
        return this;
    }

    /**
     * The timeout flags are cleared before the null check, so even a null activity resets them,
     * but only a non-null activity refills the working list and starts a load.
     */
    public void becameForeground(Activity activity) {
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
     * Replaces all configured ids with this single id.
     */
    public RewardedAdSpthreeManager addOneRewardedId(String id) {
        mIdList.clear();
        mIdList.add(id);
        return this;
    }

    /**
     * Appends without checking for duplicates, so a repeated id is tried once for each copy.
     */
    public RewardedAdSpthreeManager addRewardedId(String id) {
        mIdList.add(id);
        return this;
    }

    public RewardedAdSpthreeManager setRewardedType(String type){
        rewardedType = type;
        return this;
    }
    /**
     * Either slot counts as available. Example: an ad loaded 14,400,000 ms (four hours) ago is no
     * longer available.
     */
    public boolean isAdAvailable() {
        return (rewardedAd1 != null || rewardedAd2 != null) && wasLoadTimeLessThanNHoursAgo(4);
    }

    public void loadRewardedAd() {
        Log.i(LOG_TAG, "loadRewardedAd.");
        // 如果已经加载了广告，返回
        if (isAdAvailable()) {
            // A cached, unexpired ad is reported as loaded again without a new request.
            onAdLoaded();
            return;
        }
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("loadRewardedAd, isLoadingAd = "), isLoadingAd, LOG_TAG);
        // 如果正在加载广告，返回
        if (isLoadingAd) {
            onAdLoading();
            return;
        }
        isLoadingAd = true;
        onAdLoading();
        // If loadAd1 throws, for example because mLoadIdList is empty and remove(0) fails, the
        // loading flag is cleared and the next ad position is asked for instead.
        try {
            loadAd1();
        } catch (Exception e){
            isLoadingAd = false;
            AdCenterManager.getInstance().loadNextRewardedSpthreeAdPosition(rewardedType);
        }
    }

    /**
     * 广告关闭后的回调
     */
    public void onAdClosed() {
        Log.i(LOG_TAG, "onAdClosed.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdClosed(rewardedType);
        }
    }

    /**
     * 当广告加载成功后的回调
     */
    private void onAdLoaded() {
        Log.i(LOG_TAG, "onAdLoaded.");
        if (rewardedAdListener != null) {
            AdEntity adEntity = new AdmobAdEntity();
            adEntity.setRewardedType(rewardedType);
            rewardedAdListener.onRewardedAdLoaded(adEntity);
        }
    }

    /**
     * 当广告加载中的回调
     */
    private void onAdLoading() {
        Log.i(LOG_TAG, "onAdLoading.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdLoading();
        }
    }

    /**
     * 当广告加载失败后的回调
     */
    private void onAdFailedToLoad() {
        Log.i(LOG_TAG, "onAdFailedToLoad.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onRewardedAdFailedToLoad();
        }
    }

    /**
     * 当用户获得奖励时的回调
     *
     * @param rewardAmount 奖励的数量
     */
    private void onEarnedReward(int rewardAmount) {
        Log.i(LOG_TAG, "onEarnedReward.");
        if (rewardedAdListener != null) {
            rewardedAdListener.onUserEarnedReward(rewardAmount, rewardedType);
        }
    }

    /**
     * 加载列表中的第一个码位
     */
    private void loadAd1() {
        Log.i(LOG_TAG, "loadAd1.");
        // Removing the id means it is never retried within this round; an empty list throws here,
        // which loadRewardedAd catches.
        currentAdId = mLoadIdList.remove(0);
        AdLogHelper.logAppend(new StringBuilder("admob rewarded start load currentAdId="), currentAdId);
        RewardedAd.load(context, currentAdId, AdRequestUtils.createAdRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error.
                Log.i(LOG_TAG, "loadAd1, onAdFailedToLoad = " + loadAdError);

                LogUtils.log("admob rewarded onAdFailedToLoad getMediationAdapterClassNamerewarded = null , id=" + currentAdId + ",error = " + loadAdError.toString());
                LogUtils.log("admob rewarded onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.toString());
                isLoadFinish = true;
                // A callback that arrives after the timeout runnable has already moved on is
                // ignored, and isTimeOut is reset for the next load.
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                isLoadingAd = false;
                // Remaining ids are tried through loadAd2; otherwise control passes to the next
                // rewarded position.
                if (!ListUtil.isNullOrEmpty(mLoadIdList)) {
                    loadAd2();
                } else {
                    AdCenterManager.getInstance().loadNextRewardedSpthreeAdPosition(rewardedType);
                }
                AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "admob");
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                AdLogHelper.logRewardedAd("loadAd1, onAdLoaded = ", ad, LOG_TAG);
                rewardedAd1 = ad;
                rewardedAd1.setFullScreenContentCallback(fullScreenContentCallback);
                String getMediationAdapterClassNamerewarded = ad.getResponseInfo().getMediationAdapterClassName();
                if (!TextUtils.isEmpty(getMediationAdapterClassNamerewarded)) {
                    LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassNamerewarded = "
                            + getMediationAdapterClassNamerewarded + ", id = " + currentAdId);
                } else {
                    LogUtils.log("admob rewarded onAdLoaded getMediationAdapterClassNamerewarded = null , id = " + currentAdId);
                }
                LogUtils.log("admob rewarded onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                isLoadFinish = true;
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                isLoadingAd = false;
                // The load time is recorded only after the timeout check, so a late ad never
                // refreshes the expiry clock.
                loadAdTime = new Date().getTime();
                RewardedAdSpthreeManager.this.onAdLoaded();
                ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
            }
        });
    }

    /**
     * Loads the next id in the working list; unlike loadAd1, its callbacks neither read isTimeOut
     * nor set isLoadFinish.
     */
    private void loadAd2() {
        Log.i(LOG_TAG, "loadAd2.");
        currentAdId = mLoadIdList.remove(0);
        RewardedAd.load(context, currentAdId, AdRequestUtils.createAdRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error.
                Log.i(LOG_TAG, "loadAd2, onAdFailedToLoad = " + loadAdError);
                AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "rewarded", currentAdId, "admob");
                // A failure with ids still left tries the next one. An exhausted list moves on to
                // the next ad position.
                if (!ListUtil.isNullOrEmpty(mLoadIdList)) {
                    // Example with ids A, B, C: A fails in loadAd1, B fails here, C is tried, and
                    // when C also fails the list is empty and the next position is loaded.
                    loadAd2();
                } else {
                    // isLoadingAd stays true across these retries and is cleared only when the
                    // list runs out or an ad loads.
                    isLoadingAd = false;
                    AdCenterManager.getInstance().loadNextRewardedSpthreeAdPosition(rewardedType);
                }
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                AdLogHelper.logRewardedAd("loadAd2, onAdLoaded = ", ad, LOG_TAG);
                rewardedAd2 = ad;
                rewardedAd2.setFullScreenContentCallback(fullScreenContentCallback);
                isLoadingAd = false;
                loadAdTime = new Date().getTime();
                RewardedAdSpthreeManager.this.onAdLoaded();
                ReporterController.getInstance().adShow("rewarded", currentAdId, "admob");
            }
        });
    }


    /**
     * Posts a check on the main looper after AdConstants.AD_TIMEOUT_DELAY; if no loadAd1 callback
     * has finished by then, it marks a timeout and moves on to the next id or position.
     */
    private void timeOutOperate() {

        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // isLoadFinish is set by either loadAd1 callback, so a completed load cancels the
                // timeout action.
                if (isLoadFinish) {
                    return;
                }
                isTimeOut = true;
                isLoadingAd = false;
                LogUtils.log("admob rewarded timeout");
                ReporterController.getInstance().adTimeout("rewarded", currentAdId, "admob");
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextRewardedSpthreeAdPosition(rewardedType);
                } else {
                    loadAd2();
                }
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }


    /**
     * Whether the ad was loaded less than the given number of hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example with numHours = 4: the limit is 3,600,000 × 4 = 14,400,000 ms, and any larger
        // difference returns false.
        long dateDifference = AdRequestUtils.currentTimeMillis() - loadAdTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * The isShowingAd guard skips the call while an ad is on screen; with both slots empty,
     * nothing is shown and no callback fires.
     */
    public void showRewardedAd() {
        AdLogHelper.logAppendBoolWithTag(new StringBuilder("showRewardedAd, isShowingAd = "), isShowingAd, LOG_TAG);
        // 如果广告未显示
        if (!isShowingAd) {
            Log.i(LOG_TAG, "showRewardedAd, rewardedAd1 = " + rewardedAd1);
            Log.i(LOG_TAG, "showRewardedAd, rewardedAd2 = " + rewardedAd2);
            // rewardedAd1 takes precedence; when AdCenterManager asks for the reward dialog,
            // RewardedDialogActivity is started instead of showing the ad here.
            if (rewardedAd1 != null) {
                if (AdCenterManager.getInstance().isNeedRewardDialogShow()) {
                    RewardedDialogActivity.start(currentActivity, 7);
                    return;
                }
                showRewardedAdNext();

            } else if (rewardedAd2 != null) {
                // 使用奖励广告对象展示广告
                rewardedAd2.show(currentActivity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        Log.i(LOG_TAG, "rewardedAd2, onUserEarnedReward.");
                        onEarnedReward(rewardItem.getAmount());
                    }
                });
            }
        }
    }

    /**
     * Shows rewardedAd1 directly and needs it to be non-null; the reward amount from the
     * RewardItem is forwarded with rewardedType.
     */
    public void showRewardedAdNext() {

        rewardedAd1.show(currentActivity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                Log.i(LOG_TAG, "rewardedAd1, onUserEarnedReward.");
                onEarnedReward(rewardItem.getAmount());
            }
        });
    }

    /**
     * 注册广告监听器
     *
     * @param rewardedAdListener 奖励广告监听器
     */
    public void registerRewardedAdListener(RewardedListener rewardedAdListener) {
        // Only one listener is held, so registering replaces any earlier one.
        this.rewardedAdListener = rewardedAdListener;
    }

    /**
     * 解除注册广告监听器
     */
    public void unregisterRewardedAdListener() {
        // After this, the callbacks still log, but no one is notified.
        this.rewardedAdListener = null;
    }


}
