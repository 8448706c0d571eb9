/*
 * Runs one AppLovin MAX interstitial as an app-open ad each time the app comes back to the
 * foreground. becameForeground copies the configured ad unit ids into a load queue and, after a
 * short delay on the main thread, loadInterstitialAd tries them in order, moving to the next id on
 * failure and handing off to AdCenterManager once the queue is empty. The listener callbacks
 * update shared flags (isLoadFinish, isTimeOut, isAlreadyShowed) and AdCenterManager's
 * open-ad-showing state. A successful load shows the ad at once through showAd when isNeedShow was
 * passed in.
 */
package com.vt.lib.adcenter.applovin;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.admob.AppOpenAdsManager;
import com.vt.lib.adcenter.entity.ApplovinInterstitialAdEntity;
import com.vt.lib.adcenter.listener.InterstitialShowListener;
import com.vt.lib.adcenter.listener.RewardedListener;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.AdConstants;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that holds at most one MaxInterstitialAd at a time; its fields carry over between
 * foreground cycles.
 */
public class AppLovinInterstitialAdOpenadsManager {
    private static AppLovinInterstitialAdOpenadsManager applovinInterstitialAdManager;

    /**
     * Configured ad unit ids in priority order; loading never takes from this list directly but
     * from a copy made for each cycle.
     */
    private List<String> mIdList = new ArrayList<>();
    /**
     * Working queue for the current cycle, drained from the front by loadInterstitialAd.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    private MaxInterstitialAd interstitialAd;
    /**
     * When true, the next load callback is discarded and the flag is cleared.
     */
    private boolean isTimeOut = false;
    private String currentInterstitialId;
    private Activity mainActivity;
    private boolean isNeedShow;
    private RewardedListener mRewardedListener;
    private AppOpenAdsManager.OpenAdsListener openAdsListener;
    private String placement;
    /**
     * True once the current load attempt has ended by success, failure or a thrown exception.
     */
    private boolean isLoadFinish = false;
    /**
     * True from display until hide; while set, loadInterstitialAd returns without loading.
     */
    private boolean isAlreadyShowed;

    /**
     * Delay in milliseconds, passed to postDelayed.
     */
    private static final int AD_LOAD_DELAY_TIME = 20;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AppLovinInterstitialAdOpenadsManager instance() {
        if (applovinInterstitialAdManager == null) {
            applovinInterstitialAdManager = new AppLovinInterstitialAdOpenadsManager();
        }
        return applovinInterstitialAdManager;
    }

    public AppLovinInterstitialAdOpenadsManager init(Application application) {
        return this;
    }

    /**
     * Appends to the list; placement is overwritten, so the last call's placement applies to every
     * id.
     */
    public AppLovinInterstitialAdOpenadsManager addInterstitialId(String id, String placement) {
        mIdList.add(id);
        this.placement = placement;
        return this;
    }

    /**
     * Replaces the whole list with this single id.
     */
    public AppLovinInterstitialAdOpenadsManager addOneInterstitialId(String id, String placement) {
        mIdList.clear();
        mIdList.add(id);
        this.placement = placement;
        return this;
    }

    /**
     * Resets the per-cycle flags before loading; isNeedShow decides whether a successful load is
     * shown right away.
     */
    public void becameForeground(Activity mainActivity, boolean isNeedShow) {
        LogUtils.log("ApplovinInterstitialOpenAd becameForeground  isNeedShow = " + isNeedShow);
        isTimeOut = false;
        isLoadFinish = false;
        this.isNeedShow = isNeedShow;
        this.mainActivity = mainActivity;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The queue is rebuilt on each foreground, so every cycle starts again from the
                // first id; with ids [A, B], A loads first and B only if A fails.
                mLoadIdList.clear();
                mLoadIdList.addAll(mIdList);
                loadInterstitialAd();
            }
        }, AD_LOAD_DELAY_TIME);
    }

    private void loadInterstitialAd() {
        // An empty queue means either no ids were configured or all of them failed; control passes
        // to AdCenterManager with the same isNeedShow.
        if (ListUtil.isNullOrEmpty(mLoadIdList)) {
            AdCenterManager.getInstance().loadNextInterstitialAdPosition(isNeedShow);
        } else {
            // MaxInterstitialAd is built with an Activity, so nothing can load without one.
            if (mainActivity == null) {
                LogUtils.log("ApplovinInterstitialOpenAd loadInterstitialAd  mainActivity is null");
                return;
            }

            // 判断广告是否展示过，如果展示过，就不继续去加载广告。
            if (isAlreadyShowed) {
                LogUtils.log("ApplovinInterstitialOpenAd loadInterstitialAd  ad is already showed");
                return;
            }

            // Taking the head means a later failure moves on to the next id.
            currentInterstitialId = mLoadIdList.remove(0);
            // The previous ad is destroyed before it is replaced, so only one instance is held.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new MaxInterstitialAd(currentInterstitialId, mainActivity);

            LogUtils.log("ApplovinInterstitialOpenAd start load currentInterstitialId=" + currentInterstitialId + "， loadActivity = " + mainActivity.toString());

            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    if (ad == null) {
                        LogUtils.log("ApplovinInterstitialOpenAd onAdLoaded ad is not invalidated");
                        return;
                    }

                    try {
                        // 获取平台名称
                        String networkName = ad.getNetworkName();
                        if (!TextUtils.isEmpty(networkName)) {
                            LogUtils.log("ApplovinInterstitialOpenAd adapter onAdLoaded getNetworkName = " + networkName + ", id = " + currentInterstitialId);
                        } else {
                            LogUtils.log("ApplovinInterstitialOpenAd adapter onAdLoaded getNetworkName = null , id = " + currentInterstitialId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LogUtils.log("ApplovinInterstitialOpenAd onAdLoaded isTimeOut=" + isTimeOut + ",currentInterstitialId=" + currentInterstitialId);
                    // Marked finished before the timeout check, so a pending timeout runnable sees
                    // the attempt as complete.
                    isLoadFinish = true;
                    // A late success after a timeout is dropped, and the flag is reset for the
                    // next attempt.
                    if (isTimeOut) {//超时
                        isTimeOut = false;
                        return;
                    }

                    if (mRewardedListener != null) {
                        mRewardedListener.onRewardedAdLoaded(new ApplovinInterstitialAdEntity());
                    }

                    // Passes a null show listener, so no onShowSuccess or onShowFailed is
                    // reported; the stored openAdsListener is passed back unchanged.
                    if (isNeedShow) {
                        showAd(null, openAdsListener);
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, final MaxError error) {
                    LogUtils.log("ApplovinInterstitialOpenAd onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + error.getMessage());
                    LogUtils.log("ApplovinInterstitialOpenAd adapter onAdLoadFailed id=" + currentInterstitialId + ",error = " + error.toString());
                    isLoadFinish = true;
                    if (isTimeOut) {//超时
                        isTimeOut = false;
                        return;
                    }

                    // Captured before the recursive call, because loadInterstitialAd overwrites
                    // currentInterstitialId with the next id.
                    String failedId = currentInterstitialId;
                    // 加载下一个广告
                    loadInterstitialAd();

                    AdLogHelper.logMaxError(error, ReporterController.getInstance(), "interstitial", failedId, "applovin");
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    // 曝光回调
                    LogUtils.log("ApplovinInterstitialOpenAd onAdDisplayed");
                    // Any load triggered while the ad is on screen now returns early.
                    isAlreadyShowed = true;

                    if (mRewardedListener != null) {
                        mRewardedListener.onRewardedAdLoading();
                    }
                    // Lets showAd calls elsewhere see that an open ad is already displayed and
                    // bail out.
                    AdCenterManager.getInstance().setOpenAdShowing(true);
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    LogUtils.log("ApplovinInterstitialOpenAd onAdHidden");
                    // Cleared so the next foreground cycle can load again; the ad is also
                    // destroyed, so showAd fails until a new load succeeds.
                    isAlreadyShowed = false;

                    if (interstitialAd != null) {
                        LogUtils.log("ApplovinInterstitialOpenAd onAdHidden  destroy");
                        interstitialAd.destroy();
                        interstitialAd = null;
                    }
                    // Released before listeners run, so a listener that starts another ad is not
                    // blocked by the showing flag.
                    AdCenterManager.getInstance().setOpenAdShowing(false);

                    if (mRewardedListener != null) {
                        mRewardedListener.onRewardedAdClosed(null);
                    }

                    if (openAdsListener != null) {
                        openAdsListener.closeAds(true);
                        LogUtils.log("ApplovinInterstitialOpenAd onAdHidden closeAds end");
                    }

                    AdCenterManager.getInstance().closeOpenAdsOpt();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    // 点击广告位回调
                    LogUtils.log("ApplovinInterstitialOpenAd onAdClicked");
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, final MaxError error) {
                    // 广告展示失败，按关闭处理
                    LogUtils.log("ApplovinInterstitialOpenAd onAdDisplayFailed  error = " + error.getMessage());
                    // A display failure goes through the same close path, which clears the showing
                    // flag and notifies listeners so the flow does not stall.
                    onAdHidden(ad);
                }
            });
            // A throwing loadAd counts as a failed attempt and moves to the next id synchronously,
            // without an error report.
            try {
                interstitialAd.loadAd();
            } catch (Exception e) {
                isLoadFinish = true;
                loadInterstitialAd();
            }
        }
    }

    private void timeOutOperate() {
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish) {
                    return;
                }
                //上报广告加载超时
                isTimeOut = true;
                LogUtils.log("ApplovinInterstitialOpenAd timeout");
                ReporterController.getInstance().adTimeout("interstitial", currentInterstitialId, "applovin");
                loadInterstitialAd();
            }
        }, AdConstants.AD_TIMEOUT_DELAY);
    }

    /**
     * Only releases the ad object; the queues, flags and listeners stay as they are.
     */
    public void destroy() {
        if (interstitialAd != null) {
            LogUtils.log("ApplovinInterstitialOpenAd destroy");
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    public void setOpenAdsListener(AppOpenAdsManager.OpenAdsListener adsListener) {
        openAdsListener = adsListener;
    }

    public AppOpenAdsManager.OpenAdsListener getOpenAdsListener() {
        return openAdsListener;
    }

    /**
     * 设置广告监听
     *
     * @param rewardedListener listener
     */
    public void setRewardedListener(RewardedListener rewardedListener) {
        this.mRewardedListener = rewardedListener;
    }

    /**
     * @return 监听
     */
    public RewardedListener getRewardedListener() {
        return mRewardedListener;
    }

    /**
     * Guards run in order: an ad is ready, the app is not on the main page, no other open ad is
     * showing, and no ad has been shown yet for the current hot start. The three inner guards
     * return without calling either listener method.
     */
    public void showAd(InterstitialShowListener listener, AppOpenAdsManager.OpenAdsListener openAdsListener) {
        LogUtils.log("ApplovinInterstitialOpenAd showAd call");
        if (interstitialAd != null && interstitialAd.isReady()) {
            // 在主页面时不展示
            if (AdCenterManager.getInstance().isInMain()) {
                LogUtils.log("ApplovinInterstitialOpenAd showAd, show failed, isInMain=true");
                return;
            }

            //如果已经有一个广告弹出，则不能展示另外一个广告
            if (AdCenterManager.getInstance().isOpenAdShowing()) {
                LogUtils.log("ApplovinInterstitialOpenAd showAd, show failed, isOpenAdShowing=true");
                return;
            }

            if (AdCenterManager.getInstance().isHotIn() && AdCenterManager.getInstance().isHotInAdShowed()) {
                LogUtils.log("ApplovinInterstitialOpenAd showAd, show failed, isHotIn=true, isHotInAdShowed=true");
                return;
            }

            // Overwrites the stored listener; onAdHidden later calls closeAds on whichever
            // listener was stored last.
            this.openAdsListener = openAdsListener;
            if (interstitialAd.isReady()) {
                // Set before showAd so the flag is already true before onAdDisplayed fires.
                AdCenterManager.getInstance().setOpenAdShowing(true);

                // On a hot start this records the show, so the hot-start guard above blocks a
                // second show in the same start.
                if (AdCenterManager.getInstance().isHotIn()) {
                    AdCenterManager.getInstance().setHotInAdShowed(true);
                }

                // Uses the placement saved by addInterstitialId or addOneInterstitialId when one
                // is set.
                if (!TextUtils.isEmpty(placement)) {
                    interstitialAd.showAd(placement);
                    AdLogHelper.logAppend(new StringBuilder("ApplovinInterstitialOpenAd show placement = "), placement);
                } else {
                    interstitialAd.showAd();
                    LogUtils.log("ApplovinInterstitialOpenAd show placement is null");
                }
            } else {
                LogUtils.log("ApplovinInterstitialOpenAd show is not ready");
            }

            // Success is reported once showAd has been called, not after the ad has displayed;
            // display errors arrive later through onAdDisplayFailed.
            if (listener != null) {
                listener.onShowSuccess();
            }
            LogUtils.log("ApplovinInterstitialOpenAd show success finish");
        } else {
            // Reached when no ad exists, for example after onAdHidden destroyed it, or when it is
            // not yet ready.
            if (listener != null) {
                listener.onShowFailed();
            }

            LogUtils.log("ApplovinInterstitialOpenAd showAd failed, interstitialAd is null or not ready");
        }
    }

    /**
     * Unlike showAd, this skips the main-page, open-ad-showing and hot-start checks and does not
     * set the showing flag itself, leaving that to onAdDisplayed. The placement comes from the
     * argument, not the stored field.
     */
    public void showAdWithPlacement(InterstitialShowListener listener, String placementName) {
        if (interstitialAd != null && interstitialAd.isReady()) {
            if (interstitialAd.isReady()) {
                if (!TextUtils.isEmpty(placementName)) {
                    interstitialAd.showAd(placementName);
                    LogUtils.log("ApplovinInterstitialOpenAd show placement = " + placementName);
                } else {
                    interstitialAd.showAd();
                    LogUtils.log("ApplovinInterstitialOpenAd show placement is null");
                }
            } else {
                LogUtils.log("ApplovinInterstitialOpenAd show is not ready");
            }

            if (listener != null) {
                listener.onShowSuccess();
            }
            LogUtils.log("ApplovinInterstitialOpenAd show success finish");
        } else {
            // Reports failure when there is no ad or it is not ready, the same rule showAd uses.
            if (listener != null) {
                listener.onShowFailed();
            }

            LogUtils.log("ApplovinInterstitialOpenAd show failed");
        }
    }
}
