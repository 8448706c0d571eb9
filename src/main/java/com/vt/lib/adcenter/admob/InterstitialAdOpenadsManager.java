/*
 * Loads AdMob interstitial ads to serve as the app-open ad, and shows one when the app comes to
 * the foreground. A single shared instance holds the configured ids, the loaded ad and the state
 * flags. becameForeground stores the activity and, after a short delay on the main thread, calls
 * preload. preload either shows an ad that is already loaded or copies the ids into a working
 * queue and calls loadNext. loadNext requests one id at a time: a load either stores the ad or
 * moves on to the next id, and an empty queue hands off to AdCenterManager. The full-screen
 * callback clears the ad and the flags on dismissal, so the next foreground loads a fresh ad.
 */
package com.vt.lib.adcenter.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.entity.AdmobNormalInterstitialAdEntity;
import com.vt.lib.adcenter.listener.InterstitialShowListener;
import com.vt.lib.adcenter.listener.RewardedListener;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.AdConstants;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 以插屏广告实现开屏广告的加载与展示。
 */
public class InterstitialAdOpenadsManager {
    /**
     * Delay in milliseconds given to postDelayed in becameForeground; with 10, preload runs almost
     * at once but only after the main-thread work already in progress.
     */
    private static final int AD_LOAD_DELAY_TIME = 10;
    /**
     * Created lazily by instance() and reused for the life of the process.
     */
    private static InterstitialAdOpenadsManager interstitialAdManager;
    /**
     * idList keeps the configured priority order; each round works on the copy in preloadIdList,
     * which loadNext consumes, so idList stays whole for later rounds.
     */
    private List<String> idList = new ArrayList<>();
    private List<String> preloadIdList = new ArrayList<>();
    private Application application;
    /**
     * A non-null value makes preload skip loading; it is set to null on dismissal, on a failed
     * show, or by destroy.
     */
    private InterstitialAd interstitialAd;
    /**
     * 开始加载的时间
     */
    private long startLoadTime;
    // 是否支持展示广告标志位
    private boolean enableShow = false;
    /**
     * Stops preload from starting a second round; it is cleared on a successful load, when the
     * last queued id fails, or on dismissal.
     */
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    /**
     * Id of the request in flight, used in the error and timeout reports.
     */
    private String currentInterstitialId;
    private Activity mainActivity;
    /**
     * When true, a successful load or an ad that is already loaded is shown at once instead of
     * only being kept.
     */
    private boolean isNeedShow;
    /**
     * 是否超时
     */
    private boolean isTimeOut = false;
    /**
     * currentId加载是否结束，包含超时
     */
    private boolean isLoadFinish = false;
    private RewardedListener mRewardedListener;
    private AppOpenAdsManager.OpenAdsListener openAdsListener;

    private InterstitialAdOpenadsManager() {
    }

    /**
     * synchronized so that two threads calling at the same moment get the same instance.
     */
    public static synchronized InterstitialAdOpenadsManager instance() {
        if (interstitialAdManager == null) {
            interstitialAdManager = new InterstitialAdOpenadsManager();
        }
        return interstitialAdManager;
    }

    /**
     * Must run before the first load, because loadNext reads the application context; returns this
     * so calls can be chained.
     */
    public InterstitialAdOpenadsManager init(Application application) {
        this.application = application;
        return this;
    }

    /**
     * 添加后续备用广告位id，按传入顺序优先查找
     *
     * @param id 广告位id
     */
    public InterstitialAdOpenadsManager addInterstitialAd(String id) {
        // Duplicates are not filtered, so an id added twice is requested twice in each round.
        idList.add(id);
        return this;
    }

    /**
     * 添加后续备用广告位id 单个id
     *
     * @param id 广告位id
     */
    public InterstitialAdOpenadsManager addOneInterstitialAd(String id) {
        // Drops every id added earlier, so a round tries this one id and then hands off to
        // AdCenterManager.
        idList.clear();
        idList.add(id);
        return this;
    }

    public AppOpenAdsManager.OpenAdsListener getOpenAdsListener() {
        return openAdsListener;
    }

    public void setOpenAdsListener(AppOpenAdsManager.OpenAdsListener openAdsListener) {
        this.openAdsListener = openAdsListener;
    }

    public RewardedListener getRewardedListener() {
        return mRewardedListener;
    }

    public void setRewardedListener(RewardedListener rewardedListener) {
        this.mRewardedListener = rewardedListener;
    }

    public void setShowingAd(boolean showingAd) {
        isShowingAd = showingAd;
    }

    // Show the ad if one isn't already showing.
    public void show(InterstitialShowListener interstitialShowListener, AppOpenAdsManager.OpenAdsListener openAdsListener) {
        LogUtils.log("InterstitialOpenAd show call, interstitialAd = " + interstitialAd);
        LogUtils.log("InterstitialOpenAd show call, mainActivity = " + mainActivity);
        // The listener is stored before the guards, so the dismissal callback uses it even when
        // this call returns early.
        this.openAdsListener = openAdsListener;
        // Each of the three guards returns without calling either method of
        // interstitialShowListener: an open ad already on screen, the app in main, or a hot start
        // that has already shown its ad.
        if (AdCenterManager.getInstance().isOpenAdShowing()) {
            LogUtils.log("InterstitialOpenAd show failed, isOpenAdShowing=true");
            return;
        }
        if (AdCenterManager.getInstance().isInMain()) {
            LogUtils.log("InterstitialOpenAd show failed, isInMain=true");
            return;
        }
        if (AdCenterManager.getInstance().isHotIn() && AdCenterManager.getInstance().isHotInAdShowed()) {
            LogUtils.log("InterstitialOpenAd show failed, hot in, isHotInAdShowed=true");
            return;
        }
        // The hot-in and showing flags are set before show, so a second call is rejected by the
        // guards above.
        if (interstitialAd != null && mainActivity != null) {
            if (AdCenterManager.getInstance().isHotIn()) {
                AdCenterManager.getInstance().setHotInAdShowed(true);
            }
            AdCenterManager.getInstance().setOpenAdShowing(true);
            interstitialAd.show(mainActivity);
            // onShowSuccess fires as soon as show is requested, before the SDK confirms through
            // onAdShowedFullScreenContent.
            if (interstitialShowListener != null) {
                interstitialShowListener.onShowSuccess();
            }
            LogUtils.log("InterstitialOpenAd show success");
        } else {
            if (interstitialShowListener != null) {
                interstitialShowListener.onShowFailed();
            }
            LogUtils.log("InterstitialOpenAd show failed");
        }

    }

    // 开启前台的时候，触发预加载，如果加载成功，且isNeedShow=true，则自动弹出显示广告
    public void becameForeground(Activity currentActivity, boolean isNeedShow) {
        // The flags are reset before the null check, so a null activity still clears the previous
        // round's state but starts no load.
        startLoadTime = System.currentTimeMillis();
        this.isNeedShow = isNeedShow;
        isTimeOut = false;
        isLoadFinish = false;
        if (currentActivity == null) {
            return;
        }
        mainActivity = currentActivity;
        // 默认开启应用打开广告展示能力
        if (!enableShow) {
            enableShowAd();
        }
        // 延迟后开始预加载
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                preload();
            }
        }, AD_LOAD_DELAY_TIME);
    }

    // 预加载，根据添加的顺序，第一个优先加载
    private void preload() {
        LogUtils.log("InterstitialOpenAd preload, isLoadingAd = " + isLoadingAd);
        // A round is already in progress, and its callbacks will decide whether to show.
        if (isLoadingAd) {
            return;
        }
        LogUtils.log("InterstitialOpenAd preload, interstitialAd = " + interstitialAd);
        if (null != interstitialAd) {
            if (isNeedShow) {
                show(null, openAdsListener);
            }
            LogUtils.log("InterstitialOpenAd interstitialAd is exist");
            return;
        }
        // Example: with idList [A, B], the queue becomes [A, B]; A is requested first, B is
        // requested if A fails, and an empty queue passes control to AdCenterManager.
        isLoadingAd = true;
        preloadIdList.clear();
        preloadIdList.addAll(idList);
        loadNext();
    }

    // 依次加载广告
    private void loadNext() {
        LogUtils.log("InterstitialOpenAd loadNext, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
        if (preloadIdList.isEmpty()) {
            // By this point the last failure has already cleared isLoadingAd; the next ad type
            // receives the same isNeedShow.
            AdCenterManager.getInstance().loadNextInterstitialAdPosition(isNeedShow);
            return;
        }
        // An exception here, including one from an application that was never set, is only logged;
        // no next id is requested from this path.
        try {
            // remove(0) takes the remaining id with the highest priority.
            currentInterstitialId = preloadIdList.remove(0);
            LogUtils.log("InterstitialOpenAd start load currentInterstitialId=" + currentInterstitialId);
            InterstitialAd.load(
                    application.getApplicationContext(),
                    currentInterstitialId,
                    new AdRequest.Builder().build(),
                    interstitialAdLoadCallback);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("InterstitialOpenAd  error = " + e.getLocalizedMessage());
        }
    }

    private InterstitialAdLoadCallback interstitialAdLoadCallback =
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    LogUtils.log("InterstitialOpenAd onAdLoaded, interstitialAd = " + ad);
                    // The ad is stored and given its full-screen callback even when it is not
                    // shown now, so a later preload or show can use it.
                    interstitialAd = ad;
                    // 加载成功
                    interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    LogUtils.log("InterstitialOpenAd onAdLoaded isTimeOut=" + isTimeOut + ",currentInterstitialId=" + currentInterstitialId);
                    // While an open ad is on screen, the new ad is kept, and isLoadFinish and
                    // isLoadingAd are left as they are.
                    if (AdCenterManager.getInstance().isOpenAdShowing()) {
                        return;
                    }
                    isLoadFinish = true;
                    // The timeout has already moved on to the next id, so this late ad is kept but
                    // neither reported nor shown.
                    if (isTimeOut) {
                        isTimeOut = false;
                        return;
                    }
                    if (mRewardedListener != null) {
                        mRewardedListener.onRewardedAdLoaded(new AdmobNormalInterstitialAdEntity());
                    }
                    if (isNeedShow) {
                        show(null, openAdsListener);
                    }
                    isLoadingAd = false;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // 加载失败
                    if (preloadIdList.isEmpty()) {
                        isLoadingAd = false;
                    }
                    LogUtils.log("InterstitialOpenAd onAdFailedToLoad, loadAdError = " + loadAdError);
                    LogUtils.log("InterstitialOpenAd onAdFailedToLoad, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
                    LogUtils.log("InterstitialOpenAd onAdFailedToLoad, isLoadingAd = " + isLoadingAd);

                    LogUtils.log("InterstitialOpenAd onAdFailedToLoad isTimeOut="+isTimeOut+",loadAdError="+loadAdError.toString());

                    isLoadFinish = true;
                    // The timeout runnable has already called loadNext for this id, so returning
                    // here avoids skipping a queued id.
                    if (isTimeOut) {
                        isTimeOut = false;
                        return;
                    }

                    // 同类型广告位，加载下一个ID.如没有，加载下一个类型
                    AdLogHelper.logLoadError(loadAdError,ReporterController.getInstance(), "interstitial", currentInterstitialId, "admob");
                    loadNext();
                }
            };

    private FullScreenContentCallback fullScreenContentCallback =
            new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    LogUtils.log("InterstitialOpenAd onAdDismissedFullScreenContent.");
                    // Resetting these fields and the ad lets the next becameForeground start a new
                    // load rather than reuse the shown ad.
                    isShowingAd = false;
                    enableShow = false;
                    isLoadingAd = false;
                    interstitialAd = null;

                    AdCenterManager.getInstance().setOpenAdShowing(false);
                    if (mRewardedListener != null) {
                        mRewardedListener.onRewardedAdClosed(null);
                    }
                    if (openAdsListener != null) {
                        openAdsListener.closeAds(true);
                        LogUtils.log("InterstitialOpenAd onAdDismissedFullScreenContent closeAds end");
                    }
                    AdCenterManager.getInstance().closeOpenAdsOpt();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    LogUtils.log("InterstitialOpenAd onAdFailedToLoad, adError = " + adError.getMessage());
                    // A failed show goes through the dismissal path, so the flags, the ad and both
                    // listeners are reset the same way.
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    LogUtils.log("InterstitialOpenAd onAdShowedFullScreenContent.");
                    isShowingAd = true;
                    enableShow = false;
                    // 设置正在显示标志位
                    AdCenterManager.getInstance().setOpenAdShowing(true);
                    if (mRewardedListener != null) {
                        mRewardedListener.onRewardedAdLoading();
                    }
                }
            };

    // 禁用广告展示能力
    public void disableShowAd() {
        enableShow = false;
    }

    // 启用广告展示能力
    public void enableShowAd() {
        enableShow = true;
    }

    public void destroy() {

        // Only the ad reference is dropped; the ids, listeners and activity stay.
        if (interstitialAd != null) {
            interstitialAd = null;
        }

    }

    /**
     * After AdConstants.AD_TIMEOUT_DELAY, if the current id has not finished, this marks a
     * timeout, reports it, clears the loading flag if no ids remain, and moves on to the next id.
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
                LogUtils.log("InterstitialOpenAd timeout");
                ReporterController.getInstance().adTimeout("interstitial", currentInterstitialId, "admob");
                if (preloadIdList.isEmpty()) {
                    isLoadingAd = false;
                }
                loadNext();
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }
}
