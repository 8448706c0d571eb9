/*
 * Loads one AdMob native ad for a single id and delivers it both to a caller's
 * InterstitialNativeLoadCallback and to the BaseAdLoader layout callback. loadAd replays an ad
 * that is already cached, or starts loadNativeAd unless a load is in progress. loadNativeAd resets
 * the flags, arms a timeout on the main thread and then builds and starts the AdLoader.
 * isLoadFinish and isTimeOut decide whether the timeout or the load result reports first. A result
 * that arrives after a timeout is cached and handed over by the next loadAd call.
 */
package com.vt.lib.adcenter.admob;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.base.BaseAdLoader;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.AdConstants;
import com.vt.lib.adcenter.utils.LogUtils;

public class InterstitialNativeAdLoader extends BaseAdLoader {

    /**
     * 加载状态
     */
    private AdConstants.NativeAdLoadState nativeAdLoadState;
    /**
     * Stored for callers through its getter and setter; nothing in this class reads it.
     */
    private int styleType = 0;
    /**
     * Holds the first ad delivered; once set, it is replayed by loadAd and later ads are ignored.
     */
    private NativeAd nativeAd;
    private InterstitialNativeLoadCallback mInterstitialNativeLoadCallback;
    private String nativeAdIdOne;
    /**
     * 是否超时
     */
    private boolean isTimeOut = false;
    /**
     * currentId加载是否结束，包含超时
     */
    private boolean isLoadFinish = false;

    public InterstitialNativeAdLoader(String nativeAdIdOne) {
        this.nativeAdIdOne = nativeAdIdOne;
        this.nativeAdLoadState = AdConstants.NativeAdLoadState.DEFAULT;

    }

    private void loadNativeAdOne() {
        LogUtils.log("admob interstitial native onAdLoaded loadNativeAdOne");
        AdLoader.Builder builder;
        try {
            // If the builder throws, the failure is reported and the load is marked finished, so a
            // pending timeout does nothing.
            builder = new AdLoader.Builder(AdCenterManager.getInstance().getApplication(), nativeAdIdOne);
        } catch (Exception e) {
            nativeAdLoadState = AdConstants.NativeAdLoadState.FAILURE;
            if (null != mInterstitialNativeLoadCallback) {
                mInterstitialNativeLoadCallback.onLoadedFailed();
            }
            isLoadFinish = true;
            if (isTimeOut) {
                isTimeOut = false;
            }
            return;
        }


        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                // Only the first ad is kept; any ad that arrives while one is cached is dropped
                // without a callback.
                if (InterstitialNativeAdLoader.this.nativeAd == null) {
                    String mediationClassName = nativeAd.getResponseInfo().getMediationAdapterClassName();
                    if (!TextUtils.isEmpty(mediationClassName)) {
                        LogUtils.log("admob interstitial native adapter onAdLoaded getMediationAdapterClassName = " + mediationClassName + ", id = " + nativeAdIdOne);
                    } else {
                        LogUtils.log("admob interstitial native adapter onAdLoaded getMediationAdapterClassName = null , id = " + nativeAdIdOne);
                    }
                    InterstitialNativeAdLoader.this.nativeAd = nativeAd;
                    LogUtils.log("admob interstitial native onAdLoaded isTimeOut=" + isTimeOut + ",nativeAdIdOne=" + nativeAdIdOne);
                    LogUtils.log("admob interstitial native cache, onNativeAdLoaded success");
                    // Marked finished before the timeout check, so a timeout still pending returns
                    // early.
                    isLoadFinish = true;
                    // The timeout has already reported failure, so the ad is only cached; the next
                    // loadAd call hands it over.
                    if (isTimeOut) {
                        isTimeOut = false;
                        return;
                    }
                    try {

                        if (null != mInterstitialNativeLoadCallback) {
                            mInterstitialNativeLoadCallback.onLoadedSuccess(nativeAd);
                        }
                        // The layout's background is set to the shared white colour before it is
                        // passed to the base callback.
                        if (getLayout() != null) {
                            getLayout().setBackgroundColor(AdCenterManager.getInstance().getWhiteColor());
                        }
                        if (getCallback() != null) {
                            getCallback().loadSuccess(getLayout());
                        }
                    } catch (Exception e) {
                        // An exception thrown by a callback only sets the state to FAILURE; the
                        // cached ad stays and loadAd can still replay it.
                        nativeAdLoadState = AdConstants.NativeAdLoadState.FAILURE;
                    }
                }
            }
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                ReporterController.getInstance().adClick("nativeAd", nativeAdIdOne, "admob");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                nativeAdLoadState = AdConstants.NativeAdLoadState.FAILURE;
                // Handle the failure by logging, altering the UI, and so on.
                if (null != mInterstitialNativeLoadCallback) {
                    // This callback runs even after a timeout, so in that case onLoadedFailed
                    // reaches the caller twice.
                    mInterstitialNativeLoadCallback.onLoadedFailed();
                }
                LogUtils.log("admob interstitial native adapter onAdFailedToLoad getMediationAdapterClassName = null , id=" + nativeAdIdOne + ",error = " + loadAdError.toString());

                LogUtils.log("admob interstitial native onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.toString());

                isLoadFinish = true;
                // After a timeout, only the error report is skipped.
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "nativeAd", nativeAdIdOne, "admob");
            }

            @Override
            public void onAdLoaded() {
                nativeAdLoadState = AdConstants.NativeAdLoadState.SUCCESS;
                // Reported through adShow as soon as the load succeeds, not when the ad is
                // displayed.
                ReporterController.getInstance().adShow("nativeAd", nativeAdIdOne, "admob");
            }
        };

        builder.withAdListener(adListener);

        LogUtils.log("admob interstitial native start load nativeAdIdOne=" + nativeAdIdOne);

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    public String getNativeAdIdOne() {
        return nativeAdIdOne;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public void clearNativeAd() {
        if (nativeAd != null) {
            LogUtils.log("admob interstitial native clearNativeAd");
        }
    }

    /**
     * Order matters: the flags and the LOADING state are reset before the timeout is armed, and
     * the timeout is armed before the request starts.
     */
    public void loadNativeAd() {
        isTimeOut = false;
        isLoadFinish = false;
        nativeAdLoadState = AdConstants.NativeAdLoadState.LOADING;
        clearNativeAd();
        timeOutOperate();
        loadNativeAdOne();
    }

    /**
     * With a cached ad, both callbacks are replayed and no request is made; without one, a load
     * starts unless the state is LOADING. A null callback does nothing, and exceptions are
     * swallowed.
     */
    public void loadAd(InterstitialNativeLoadCallback callback) {
        try {
            this.mInterstitialNativeLoadCallback = callback;
            if (null != mInterstitialNativeLoadCallback) {
                if (null != nativeAd) {
                    mInterstitialNativeLoadCallback.onLoadedSuccess(nativeAd);
                    if (getCallback() != null) {
                        getCallback().loadSuccess(getLayout());
                    }
                } else {
                    if (AdConstants.NativeAdLoadState.LOADING != nativeAdLoadState) {
                        loadNativeAd();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * onLoadedFailed can come from a builder error, a load error or the timeout.
     */
    public interface InterstitialNativeLoadCallback {

        void onLoadedSuccess(NativeAd nativeAd);

        void onLoadedFailed();
    }

    public interface NativeAdListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /**
     * After getNativeAdTimeout(), if the load has not finished, this marks a timeout, sets FAILURE
     * and reports failure to the caller; a later result is then handled as late.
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
                LogUtils.log("admob interstitial native timeout");
                ReporterController.getInstance().adTimeout("nativeAd", nativeAdIdOne, "admob");

                nativeAdLoadState = AdConstants.NativeAdLoadState.FAILURE;
                // Handle the failure by logging, altering the UI, and so on.
                if (null != mInterstitialNativeLoadCallback) {
                    mInterstitialNativeLoadCallback.onLoadedFailed();
                }
            }
        }, AdCenterManager.getInstance().getNativeAdTimeout());
    }
}
