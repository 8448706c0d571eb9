/*
 * Shows one interstitial ad when the app comes back to the foreground, trying a list of ad unit
 * ids in order. becameForeground records the start time and, two seconds later, calls preload and
 * requestShow. preload copies idList into preloadIdList, and loadNext tries the ids one by one
 * until one loads. A loaded ad goes to requestShow, which starts AdPreparingActivity only if
 * showing is enabled, nothing is on screen and the time since foregrounding is within the
 * configured maximum. The full-screen callback resets the flags on dismiss or show failure and
 * preloads the next ad, with all state held in one lazily created singleton.
 */
package com.vt.lib.adcenter.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.listener.InterstitialShowListener;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.ui.AdPreparingActivity;
import com.vt.lib.adcenter.utils.AdConstants;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdManager {

    /**
     * Milliseconds between becameForeground and the delayed preload and requestShow.
     */
    private static final int AD_LOAD_DELAY_TIME = 2000;

    private static InterstitialAdManager interstitialAdManager;

    private Application application;

    private InterstitialAd interstitialAd;

    /**
     * Configured ids in priority order; duplicates are kept and tried again.
     */
    private List<String> idList = new ArrayList<>();
    /**
     * Working copy that loadNext takes from the front. Each failed load moves on to the next entry
     * until the list is empty.
     */
    private List<String> preloadIdList = new ArrayList<>();
    /**
     * Set by becameForeground and used by show, which fails while this is null.
     */
    private Activity mainActivity;

    private String currentInterstitialId;

    /**
     * becameForeground turns this on, and a shown or dismissed ad turns it off. An ad reloaded
     * after a dismiss therefore waits for the next foreground.
     */
    private boolean enableShow = false;
    /**
     * Stops preload from starting a second run over the ids. It is cleared when an ad loads or
     * when the last id fails.
     */
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;

    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;

    /**
     * Start time for the whole-second duration that requestShow checks and reports.
     */
    private long startLoadTime;

    private InterstitialAdManager() {
    }

    public static synchronized InterstitialAdManager instance() {
        if (interstitialAdManager == null) {
            interstitialAdManager = new InterstitialAdManager();
        }
        return interstitialAdManager;
    }

    /**
     * Must run before any load, because loadNext and requestShow both use this application's
     * context.
     */
    public InterstitialAdManager init(Application application) {
        this.application = application;
        return this;
    }

    public InterstitialAdManager addInterstitialAd(String id) {
        idList.add(id);
        return this;
    }

    /**
     * Replaces the whole list with this single id.
     */
    public InterstitialAdManager addOneInterstitialAd(String id) {
        this.idList.clear();
        idList.add(id);
        return this;
    }

    private InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // isLoadingAd is cleared only when no id is left; otherwise loadNext below requests
            // the next id.
            if (preloadIdList.isEmpty()) {
                isLoadingAd = false;
            }
            Log.i("InterstitialAd", "onAdFailedToLoad, loadAdError = " + loadAdError);
            Log.i("InterstitialAd", "onAdFailedToLoad, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
            Log.i("InterstitialAd", "onAdFailedToLoad, isLoadingAd = " + isLoadingAd);

            LogUtils.log("admob interstitial onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.toString());
            isLoadFinish = true;
            if (isTimeOut) {
                isTimeOut = false;
                return;
            }
            AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "interstitial", currentInterstitialId, "admob");

            loadNext();
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd1) {
            Log.i("InterstitialAd", "onAdLoaded, interstitialAd = " + interstitialAd1);
            interstitialAd = interstitialAd1;
            interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            LogUtils.log("admob interstitial onAdLoaded isTimeOut=" + isTimeOut + ",currentInterstitialId=" + currentInterstitialId);
            isLoadFinish = true;
            if (isTimeOut) {
                isTimeOut = false;
                return;
            }
            isLoadingAd = false;
            requestShow(true);
        }
    };

    /**
     * Dismiss and show failure share this path: clear the flags and the ad, then preload the next
     * ad for a later foreground. enableShow is already false, so that ad is not shown right away.
     */
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            Log.i("InterstitialAd", "onAdDismissedFullScreenContent.");
            isShowingAd = false;
            enableShow = false;
            isLoadingAd = false;

            interstitialAd = null;
            preload();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            Log.i("InterstitialAd", "onAdFailedToLoad, adError = " + adError.getMessage());
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.i("InterstitialAd", "onAdFailedToLoad.");
            isShowingAd = true;
            enableShow = false;
        }
    };

    /**
     * Takes the first remaining id and requests it. With an empty list it does nothing, and
     * isLoadingAd keeps whatever value the failure callback left.
     */
    private void loadNext() {
        LogUtils.log("InterstitialAd loadNext, preloadIdList.isEmpty() = " + preloadIdList.isEmpty());
        if (!preloadIdList.isEmpty()) {
            try {
                currentInterstitialId = preloadIdList.remove(0);
                LogUtils.log("admob interstitial start load currentInterstitialId=" + currentInterstitialId);
                InterstitialAd.load(application.getApplicationContext(), currentInterstitialId, new AdRequest.Builder().build(), interstitialAdLoadCallback);
            } catch (Exception e) {
                e.printStackTrace();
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
                isTimeOut = true;
                LogUtils.log("admob interstitial timeout");
                ReporterController.getInstance().adTimeout("interstitial", currentInterstitialId, "admob");
                if (preloadIdList.isEmpty()) {
                    isLoadingAd = false;
                }
                loadNext();
            }
        }, AdConstants.AD_TIMEOUT_DELAY);

    }

    /**
     * Starts a fresh run over all ids only when no load is in progress and no ad is cached;
     * otherwise the call does nothing.
     */
    private void preload() {
        AdLogHelper.logAppendBool(new StringBuilder("InterstitialAd preload, isLoadingAd = "), isLoadingAd);
        if (!isLoadingAd) {
            LogUtils.log("InterstitialAd preload, interstitialAd = " + interstitialAd);
            if (interstitialAd == null) {
                isLoadingAd = true;
                preloadIdList.clear();
                preloadIdList.addAll(idList);
                loadNext();
            }
        }
    }

    /**
     * Timing and flags are reset even for a null activity, which then returns. A cached ad left
     * from an earlier dismiss is shown two seconds later by requestShow(false). With nothing
     * cached, preload starts loading and onAdLoaded later calls requestShow(true).
     */
    public void becameForeground(Activity activity) {
        startLoadTime = System.currentTimeMillis();
        isTimeOut = false;
        isLoadFinish = false;
        if (activity == null) {
            return;
        }
        mainActivity = activity;
        if (!enableShow) {
            enableShowAd();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                preload();
                requestShow(false);
            }
        }, AD_LOAD_DELAY_TIME);
    }

    /**
     * Drops only the cached ad; the loading and showing flags keep their values.
     */
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    public void disableShowAd() {
        enableShow = false;
    }

    public void enableShowAd() {
        enableShow = true;
    }

    /**
     * isFisrtLoad is true when called from onAdLoaded, so the duration report's second argument is
     * true only for an ad that was already cached. isShowingAd is set before the ad is on screen,
     * which keeps repeated calls from starting AdPreparingActivity twice.
     */
    public void requestShow(boolean isFisrtLoad) {
        AdLogHelper.logAppendBool(new StringBuilder("InterstitialAd requestShow, enableShow = "), enableShow);
        if (enableShow) {
            LogUtils.log("InterstitialAd requestShow, isShowingAd = " + isShowingAd);
            LogUtils.log("InterstitialAd requestShow, interstitialAd = " + interstitialAd);
            if (!isShowingAd && interstitialAd != null) {
                // Whole seconds since becameForeground. For example, 12 500 ms gives 12, and the
                // ad is shown only if the max duration is at least 12. Too late, the ad is kept
                // for the next foreground.
                int diffDuration = (int) ((System.currentTimeMillis() - startLoadTime) / 1000L);
                LogUtils.log("InterstitialAd requestShow diffDuration=" + diffDuration);
                if (AdCenterManager.getInstance().getMaxAppOpenAvailableShowDuration() >= diffDuration) {
                    isShowingAd = true;
                    ReporterController.getInstance().adShow("interstitial", currentInterstitialId, "admob");
                    AdPreparingActivity.start(application.getApplicationContext());
                    ReporterController.getInstance().adAppOpenLoadDuration(diffDuration, !isFisrtLoad, "interstitial");
                }
            }
        }
    }

    public void setShowingAd(boolean isShowingAd) {
        this.isShowingAd = isShowingAd;
    }

    /**
     * Shows the cached ad on mainActivity. The listener must be non-null because both branches
     * call it, and onShowSuccess fires as soon as show is called, before the full-screen callback
     * confirms it.
     */
    public void show(InterstitialShowListener listener) {
        LogUtils.log("InterstitialAd show, interstitialAd = " + interstitialAd);
        LogUtils.log("InterstitialAd show, mainActivity = " + mainActivity);
        if (interstitialAd != null && mainActivity != null) {
            interstitialAd.show(mainActivity);
            listener.onShowSuccess();
            LogUtils.log("admob interstitial show success");
        } else {
            listener.onShowFailed();
            LogUtils.log("admob interstitial show failed");
        }
    }
}
