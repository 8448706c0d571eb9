/*
 * Loads and shows app open ads for a single ad unit id through one shared instance.
 * showAdIfAvailable shows a cached ad or, failing that, starts fetchAd. A load started that way
 * shows the ad only on the first successful load, and only if it finished within AdCenterManager's
 * maximum duration. Dismissal or a show failure clears the cache and prefetches without showing.
 * startLoadTime is shared between the two methods to measure the whole seconds from request to
 * show, which are reported to ReporterController. init and setOneInterstitialAd must be called
 * before loading.
 */
package com.vt.lib.adcenter.admob;

import android.app.Activity;
import android.app.Application;

import androidx.viewpager.widget.AdRequestUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.Date;

public class AppOpenManager {
    private static AppOpenManager appOpenManager;

    private AppOpenAd appOpenAd = null;
    private String appOpenId;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private long loadTime = 0;
    private static boolean isShowingAd = false;

    private Application application;

    /**
     * Only the first successful load requested with isNeedShow may show automatically. Nothing
     * sets this back to true.
     */
    private boolean isFirstStartShow = true;

    /**
     * Set when showAdIfAvailable is called with isStart false, and read both by the load callback
     * and by the show report.
     */
    private long startLoadTime;

    /**
     * Request an ad.
     */
    public void fetchAd(boolean isNeedShow, final Activity activity) {
        LogUtils.log("AppOpenManager fetchAd start  isNeedShow = " + isNeedShow);
        // A cached ad returns here without being shown, even when isNeedShow is true.
        if (isAdAvailable()) {
            LogUtils.log("AppOpenManager fetchAd start  isAdAvailable = true");
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                LogUtils.log("AppOpenManager fetchAd onAdLoaded start");
                appOpenAd = ad;
                loadTime = (new Date()).getTime();

                LogUtils.log("AppOpenManager fetchAd onAdLoaded isNeedShow=" + isNeedShow + "," + "isFirstStartShow=" + isFirstStartShow);

                if (isNeedShow) {
                    if (isFirstStartShow) {
                        isFirstStartShow = false;
                        // Integer division truncates. Example: a load finishing 7,900 ms after
                        // startLoadTime gives 7, and the ad is shown if the maximum is 7 or more.
                        int diffDuration = (int) ((System.currentTimeMillis() - startLoadTime) / 1000);
                        LogUtils.log("AppOpenManager fetchAd onAdLoaded diffDuration=" + diffDuration);
                        if (AdCenterManager.getInstance().getMaxAppOpenAvailableShowDuration() >= diffDuration) {
                            // isStart true keeps startLoadTime unchanged, so the reported duration
                            // covers the whole wait.
                            showAdIfAvailable(activity, false, true);
                        }
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error.
                LogUtils.log("AppOpenManager fetchAd onAdFailedToLoad error = " + loadAdError.getMessage());
            }
        };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                application, appOpenId, request,
                loadCallback);
    }

    private AdRequest getAdRequest() {
        return AdRequestUtils.createAdRequest();
    }

    /**
     * Sets the one id used by every load.
     */
    public AppOpenManager setOneInterstitialAd(String interstitialId) {
        this.appOpenId = interstitialId;
        return this;
    }

    public AppOpenManager init(Application application) {
        this.application = application;
        return this;
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    public static synchronized AppOpenManager instance() {
        if (appOpenManager == null) {
            appOpenManager = new AppOpenManager();
        }
        return appOpenManager;
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = AdRequestUtils.currentTimeMillis() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfAvailable(final Activity activity, final boolean noShow, boolean isStart) {//保存设置的activity 的context 供后续显示
        // isStart is true only for the call from the load callback. Any other call restarts the
        // timer.
        if (!isStart) {
            startLoadTime = System.currentTimeMillis();
        }
        LogUtils.log("AppOpenManager showAdIfAvailable start");
        if (!isShowingAd && isAdAvailable()) {

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            LogUtils.log("AppOpenManager showAdIfAvailable onAdDismissedFullScreenContent start");
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            // Prefetches with isNeedShow false, keeping the same activity for
                            // later use.
                            fetchAd(false, activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            LogUtils.log("AppOpenManager showAdIfAvailable onAdFailedToShowFullScreenContent error = " + adError.getMessage());
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd(false, activity);

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(activity);
            // When a cached ad is shown directly, startLoadTime was set just above, so this is
            // normally 0. After a load, it is the load time in seconds.
            int diffSeconds = (int) ((System.currentTimeMillis() - startLoadTime) / 1000);
            ReporterController.getInstance().adAppOpenLoadDuration(diffSeconds, !isStart, "appopen");
            //记录广告加载耗时
        } else {
            // noShow is inverted. A call with noShow false and nothing cached fetches with
            // isNeedShow true, and a cached ad blocked only by one already on screen makes fetchAd
            // return at once.
            fetchAd(!noShow, activity);
        }
    }
}
