/*
 * Loads and caches a single AdMob native ad for one unit id and reports the outcome through an
 * AppopenNativeLoadCallback and the BaseAdLoader callback. loadAd either serves the cached ad at
 * once, leaves a load already in progress running, or calls loadNativeAd, which resets the flags,
 * arms a main-thread timeout and sends the AdLoader request. The timeout runnable and the SDK
 * callbacks share the isLoadFinish and isTimeOut flags. A result that arrives after the timeout
 * clears isTimeOut and skips the rest of its reporting. nativeAdLoadState moves through DEFAULT,
 * LOADING, SUCCESS or FAILURE along these paths.
 */
package com.vt.lib.adcenter.admob;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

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

public class AppopenNativeAdLoader extends BaseAdLoader {

    private String nativeAdIdOne;

    /**
     * Once this is set, handleNativeAdLoaded ignores further ads, and loadAd hands this same ad
     * out without a new request.
     */
    private com.google.android.gms.ads.nativead.NativeAd nativeAd;

    private AppopenNativeLoadCallback mAppopenNativeLoadCallback;

    private AdConstants.NativeAdLoadState nativeAdLoadState;

    /**
     * Kept for callers through getStyleType and setStyleType; the loading code never reads it.
     */
    private int styleType = 0;

    /**
     * The timeout runnable sets this when it fires before any result. The next SDK result sees it,
     * resets it to false and returns early.
     */
    private boolean isTimeOut = false;

    /**
     * Set when the load ends by success, SDK failure or a builder error. The timeout runnable does
     * nothing once this is true.
     */
    private boolean isLoadFinish = false;


    public interface NativeAdListener {
        public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd);
    }

    public interface AppopenNativeLoadCallback {
        public void onLoadedSuccess(com.google.android.gms.ads.nativead.NativeAd nativeAd);

        public void onLoadedFailed();
    }

    public AppopenNativeAdLoader(String nativeAdIdOne) {
        super();
        this.nativeAdIdOne = nativeAdIdOne;
        nativeAdLoadState = AdConstants.NativeAdLoadState.DEFAULT;
    }

    /**
     * The ad is cached before the timeout check. A result that arrives after the timeout is
     * therefore still kept and served by the next loadAd, even though its success is not reported
     * now.
     */
    private void handleNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        if (this.nativeAd == null) {
            String mediationAdapterClassName = nativeAd.getResponseInfo().getMediationAdapterClassName();
            if (!TextUtils.isEmpty(mediationAdapterClassName)) {
                AdLogHelper.logAppend(new StringBuilder("admob native adapter onAdLoaded getMediationAdapterClassName = " + mediationAdapterClassName + ", id = "), nativeAdIdOne);
            } else {
                AdLogHelper.logAppend(new StringBuilder("admob native adapter onAdLoaded getMediationAdapterClassName = null , id = "), nativeAdIdOne);
            }

            this.nativeAd = nativeAd;
            LogUtils.log("admob native onAdLoaded isTimeOut=" + isTimeOut + ",nativeAdIdOne=" + nativeAdIdOne);
            LogUtils.log("admob native cache, onNativeAdLoaded success");
            isLoadFinish = true;
            if (isTimeOut) {
                isTimeOut = false;
                return;
            }
            // If a callback throws, the state becomes FAILURE but the ad stays cached in nativeAd.
            try {
                if (mAppopenNativeLoadCallback != null) {
                    mAppopenNativeLoadCallback.onLoadedSuccess(nativeAd);
                }
                if (getLayout() != null) {
                    getLayout().setBackgroundColor(AdCenterManager.getInstance().getWhiteColor());
                }
                if (getCallback() != null) {
                    getCallback().loadSuccess(getLayout());
                }
            } catch (Exception ee) {
                nativeAdLoadState = AdConstants.NativeAdLoadState.FAILURE;
            }
        }
    }

    /**
     * Builds the request with the application context, video started muted, ad delivery to
     * handleNativeAdLoaded, and an AdListener for failures, impressions and clicks.
     */
    private void loadNativeAdOne() {
        LogUtils.log("admob native onAdLoaded loadNativeAdOne");
        AdLoader.Builder builder;
        try {
            builder = new AdLoader.Builder(AdCenterManager.getInstance().getApplication(), nativeAdIdOne);
        } catch (Exception ee) {
            // Creating the builder failed. Failure is reported, and isLoadFinish is set so the
            // pending timeout runnable stays silent. Both branches below return.
            nativeAdLoadState = AdConstants.NativeAdLoadState.FAILURE;
            if (mAppopenNativeLoadCallback != null) {
                mAppopenNativeLoadCallback.onLoadedFailed();
            }
            isLoadFinish = true;
            if (isTimeOut) {
                isTimeOut = false;
                return;
            }
            return;
        }

        VideoOptions videoOptions =
                new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        builder.forNativeAd(this::handleNativeAdLoaded);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // onLoadedFailed runs before the timeout check, so after a timeout only the error
                // report below is skipped.
                nativeAdLoadState = AdConstants.NativeAdLoadState.FAILURE;
                if (mAppopenNativeLoadCallback != null) {
                    mAppopenNativeLoadCallback.onLoadedFailed();
                }
                LogUtils.log("admob native adapter onAdFailedToLoad getMediationAdapterClassName = null , id=" + nativeAdIdOne + ",error = " + loadAdError.toString());
                LogUtils.log("admob native onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.toString());
                isLoadFinish = true;
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "nativeAd", nativeAdIdOne, "admob");
            }

            @Override
            public void onAdLoaded() {
                // Only the state change and the adShow report happen here; the ad object itself
                // arrives through handleNativeAdLoaded.
                nativeAdLoadState = AdConstants.NativeAdLoadState.SUCCESS;
                ReporterController.getInstance().adShow("nativeAd", nativeAdIdOne, "admob");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                ReporterController.getInstance().adClick("nativeAd", nativeAdIdOne, "admob");
            }
        };
        builder.withAdListener(adListener);
        LogUtils.log("admob native start load nativeAdIdOne=" + nativeAdIdOne);
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Posts a one-shot check on the main thread after getNativeAdTimeout milliseconds. If no
     * result has arrived by then, it reports a timeout, calls onLoadedFailed and sets FAILURE; the
     * later SDK result then meets isTimeOut.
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
                LogUtils.log("admob native timeout");
                ReporterController.getInstance().adTimeout("nativeAd", nativeAdIdOne, "admob");
                if (mAppopenNativeLoadCallback != null) {
                    mAppopenNativeLoadCallback.onLoadedFailed();
                }
                nativeAdLoadState = AdConstants.NativeAdLoadState.FAILURE;
            }
        }, AdCenterManager.getInstance().getNativeAdTimeout());
    }

    /**
     * Only logs when an ad is cached; the nativeAd reference itself is left in place.
     */
    public void clearNativeAd() {
        if (nativeAd != null) {
            LogUtils.log("admob native clearNativeAd");
        }
    }

    public String getNativeAdIdOne() {
        return nativeAdIdOne;
    }

    public int getStyleType() {
        return styleType;
    }

    /**
     * The callback is stored even when null, so a null call replaces the callback of any load in
     * flight and then returns. With a cached ad, both callbacks get success at once. While
     * LOADING, no new request starts and the running load reports to this newest callback.
     * Exceptions are swallowed.
     */
    public void loadAd(AppopenNativeLoadCallback callback) {
        try {
            this.mAppopenNativeLoadCallback = callback;
            if (callback == null) {
                return;
            }
            if (nativeAd != null) {
                callback.onLoadedSuccess(nativeAd);
                if (getCallback() != null) {
                    getCallback().loadSuccess(getLayout());
                }
            } else {
                if (AdConstants.NativeAdLoadState.LOADING == nativeAdLoadState) {
                } else {
                    loadNativeAd();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Flags and LOADING are set before the timeout is armed and the request starts, so neither of
     * them sees values left over from an earlier load.
     */
    public void loadNativeAd() {
        isTimeOut = false;
        isLoadFinish = false;
        nativeAdLoadState = AdConstants.NativeAdLoadState.LOADING;
        clearNativeAd();
        timeOutOperate();
        loadNativeAdOne();
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }
}
