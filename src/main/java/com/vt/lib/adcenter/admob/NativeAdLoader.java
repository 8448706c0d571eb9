/*
 * Loads an AdMob native ad from a primary unit, falling back to an optional second unit and then
 * to the next source chosen by AdCenterManager. loadAd either replays a cached ad to the
 * registered listener and callback or, unless a load is already running, calls loadNativeAd, which
 * resets the flags, arms a main-thread timeout and requests the first unit. The timer, the first
 * unit's callbacks and a builder failure share isTimeOut and isLoadFinish; whichever finishes
 * first decides whether the fallback runs and whether the result is reported. The second unit's ad
 * returns through dispatchNativeAdTwoLoaded and is kept only if no ad is stored yet.
 */
package com.vt.lib.adcenter.admob;

import app.callback.DispatchingCallback;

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

public class NativeAdLoader extends BaseAdLoader{

    /**
     * Receives the loaded ad; loadAd does nothing while no listener is registered, so registration
     * has to come before loading.
     */
    public interface NativeAdListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    private String nativeAdIdOne;
    private String nativeAdIdTwo;
    /**
     * Set when the timer fires before the first unit answers; a late answer then clears it and
     * skips reporting, because the fallback has already taken over the request.
     */
    private boolean isTimeOut;
    /**
     * Set once the first unit answers or its builder throws, so the pending timer returns without
     * starting a second fallback.
     */
    private boolean isLoadFinish;
    /**
     * Only stored and returned; nothing in this class reads it while loading.
     */
    private int styleType;
    /**
     * LOADING keeps loadAd from starting a duplicate request; callbacks and the timer move it to
     * SUCCESS or FAILURE.
     */
    private AdConstants.NativeAdLoadState nativeAdLoadState;
    private NativeAdListener nativeAdListener;
    /**
     * Cached ad; once set, later results from either unit are not stored, and loadAd replays this
     * ad instead of loading.
     */
    private NativeAd nativeAd;

    public NativeAdLoader(String nativeAdIdOne) {
        styleType = 0;
        isTimeOut = false;
        isLoadFinish = false;
        this.nativeAdIdOne = nativeAdIdOne;
        nativeAdLoadState = AdConstants.NativeAdLoadState.DEFAULT;
    }

    public NativeAdLoader(String nativeAdIdOne, String nativeAdIdTwo) {
        styleType = 0;
        isTimeOut = false;
        isLoadFinish = false;
        this.nativeAdIdOne = nativeAdIdOne;
        this.nativeAdIdTwo = nativeAdIdTwo;
        nativeAdLoadState = AdConstants.NativeAdLoadState.DEFAULT;
    }

    // Entry point for the delayed timeout task
    public static void runTimeOutOperate(NativeAdLoader loader) {
        loader.invokeTimeOutOperate();
    }

    // Entry point for the second ad unit's load callback
    public static void dispatchNativeAdTwoLoaded(NativeAdLoader loader, NativeAd ad) {
        loader.onNativeAdTwoLoaded(ad);
    }

    /**
     * Keeps the second unit's ad only if nothing is cached; if the first unit answered after the
     * timeout, its ad is already stored and this one is not used. Exceptions from the listener or
     * callback are swallowed.
     */
    private void onNativeAdTwoLoaded(NativeAd nativeAd) {
        if (this.nativeAd == null) {
            this.nativeAd = nativeAd;
            try {
                if (nativeAdListener != null) {
                    nativeAdListener.onNativeAdLoaded(nativeAd);
                }
                if (getCallback() != null) {
                    getCallback().loadSuccess(getLayout());
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Runs after the delay armed in timeOutOperate. If the first unit already finished it does
     * nothing; otherwise it records the timeout, hands over to the second unit or the next source,
     * and marks FAILURE, which lets a later loadAd start again.
     */
    private void invokeTimeOutOperate() {
        if (isLoadFinish) {
            return;
        }
        isTimeOut = true;
        LogUtils.log("admob native timeout");

        ReporterController.getInstance().adTimeout("nativeAd", nativeAdIdOne, "admob");
        if (!TextUtils.isEmpty(nativeAdIdTwo)) {
            loadNativeAdTwo();
        } else {
            AdCenterManager.getInstance().loadNextNativeAd(getType(), getLayout(), getCallback());
        }
        nativeAdLoadState = AdConstants.NativeAdLoadState.FAILURE;
    }

    private void loadNativeAdOne() {
        LogUtils.log("admob native onAdLoaded loadNativeAdOne");
        AdLoader.Builder builder;
        // Building the loader can throw; the catch treats that like a load failure and sets
        // isLoadFinish so the timer already scheduled becomes a no-op.
        try {
            builder = new AdLoader.Builder(AdCenterManager.getInstance().getApplication(), nativeAdIdOne);
        } catch (Exception e) {
            nativeAdLoadState = AdConstants.NativeAdLoadState.FAILURE;
            if (!TextUtils.isEmpty(nativeAdIdTwo)) {
                loadNativeAdTwo();
            } else {
                AdCenterManager.getInstance().loadNextNativeAd(getType(), getLayout(), getCallback());
            }
            isLoadFinish = true;
            if (isTimeOut) {
                isTimeOut = false;
                return;
            }
            return;
        }

        // Video in the ad starts muted; the second unit uses the same options.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build());

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                // Only the first ad to arrive is stored.
                if (NativeAdLoader.this.nativeAd == null) {
                    String adapterName = nativeAd.getResponseInfo().getMediationAdapterClassName();
                    if (!TextUtils.isEmpty(adapterName)) {
                        LogUtils.log("admob native adapter onAdLoaded getMediationAdapterClassName = " + adapterName + ", id = " + nativeAdIdOne);
                    } else {
                        LogUtils.log("admob native adapter onAdLoaded getMediationAdapterClassName = null , id = " + nativeAdIdOne);
                    }

                    NativeAdLoader.this.nativeAd = nativeAd;
                    LogUtils.log("admob native onAdLoaded isTimeOut=" + isTimeOut + ",nativeAdIdOne=" + nativeAdIdOne);
                    LogUtils.log("admob native cache, onNativeAdLoaded success");
                    // Marking finish stops the pending timer from acting; if the timer already
                    // fired, the ad stays cached for the next loadAd, but nobody is notified now.
                    isLoadFinish = true;
                    if (isTimeOut) {
                        isTimeOut = false;
                        return;
                    }
                    try {
                        if (nativeAdListener != null) {
                            nativeAdListener.onNativeAdLoaded(NativeAdLoader.this.nativeAd);
                        }

                        // Paints the host layout with the manager's white colour before the
                        // callback is told of success.
                        if (getLayout() != null) {
                            getLayout().setBackgroundColor(AdCenterManager.getInstance().getWhiteColor());
                        }
                        if (getCallback() != null) {
                            getCallback().loadSuccess(getLayout());
                        }
                    } catch (Exception e) {
                        // A throwing listener or callback marks FAILURE, yet the ad remains
                        // cached, so a later loadAd replays it.
                        nativeAdLoadState = AdConstants.NativeAdLoadState.FAILURE;
                    }
                }
            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                ReporterController.getInstance().adClick("nativeAd", nativeAdIdOne,
                        "admob");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Goes to the second unit when its id is non-empty, else straight to the next
                // source.
                nativeAdLoadState = AdConstants.NativeAdLoadState.FAILURE;
                if (!TextUtils.isEmpty(nativeAdIdTwo)) {
                    loadNativeAdTwo();
                } else {
                    AdCenterManager.getInstance().loadNextNativeAd(getType(), getLayout(), getCallback());
                }
                LogUtils.log("admob native adapter onAdFailedToLoad getMediationAdapterClassName = null , id=" + nativeAdIdOne + ",error = " + loadAdError.toString());
                LogUtils.log("admob native onAdFailedToLoad isTimeOut=" + isTimeOut + ",loadAdError=" + loadAdError.toString());
                isLoadFinish = true;
                // After a timeout the error is not passed to AdLogHelper.
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                AdLogHelper.logLoadError(loadAdError, ReporterController.getInstance(), "nativeAd", nativeAdIdOne,
                        "admob"
                );
            }

            @Override
            public void onAdLoaded() {
                // The show event is reported as soon as the ad loads, not when it is displayed.
                nativeAdLoadState = AdConstants.NativeAdLoadState.SUCCESS;
                ReporterController.getInstance().adShow("nativeAd", nativeAdIdOne,
                        "admob"
                );
            }
        });
        LogUtils.log("admob native start load nativeAdIdOne=" + nativeAdIdOne);
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    private void loadNativeAdTwo() {
        LogUtils.log("admob native onAdLoaded loadNativeAdTwo");
        // Unlike the first unit, building here is not guarded and no timer is armed for this
        // request.
        AdLoader.Builder builder = new AdLoader.Builder(AdCenterManager.getInstance().getApplication(), nativeAdIdTwo);
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build());
        // Ad two's listener reports, and a failure here passes on to the next ad source.
        builder.forNativeAd(new DispatchingCallback(this, 14));
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                try {
                    ReporterController.getInstance().adClick("nativeAd", nativeAdIdTwo,
                            "admob"
                    );
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Failure of the second unit always passes to the next source; the error code is
                // reported as a string.
                nativeAdLoadState = AdConstants.NativeAdLoadState.FAILURE;
                try {
                    ReporterController.getInstance().adLoadFailed("nativeAd", nativeAdIdTwo,
                            String.valueOf(loadAdError.getCode()),
                            "admob"
                    );
                } catch (Exception e) {

                }
                AdCenterManager.getInstance().loadNextNativeAd(getType(), getLayout(), getCallback());
            }

            @Override
            public void onAdLoaded() {
                nativeAdLoadState = AdConstants.NativeAdLoadState.SUCCESS;
                try {
                    ReporterController.getInstance().adShow("nativeAd", nativeAdIdTwo,
                            "admob"
                    );
                } catch (Exception e) {

                }
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    private void timeOutOperate() {
        this.isTimeOut = false;
        // Posted on the main looper; postDelayed counts milliseconds, so a timeout value of 5000
        // runs invokeTimeOutOperate after five seconds unless isLoadFinish is set by then.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(
                () -> runTimeOutOperate(this),
                AdCenterManager.getInstance().getNativeAdTimeout()
        );
    }

    /**
     * Only logs and leaves nativeAd set, so while an ad is cached both units' load callbacks skip
     * storing and reporting their results.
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
     * Any exception here is swallowed, so callers get no signal when starting a load fails.
     */
    public void loadAd() {
        try {
            if (nativeAdListener != null) {
                // A cached ad is delivered to the listener, and the layout to the callback, with
                // no network request.
                if (nativeAd != null) {
                    nativeAdListener.onNativeAdLoaded(nativeAd);
                    if (getCallback() != null) {
                        getCallback().loadSuccess(getLayout());
                        return;
                    }
                    return;
                }
                // Any state but LOADING, including DEFAULT, SUCCESS and FAILURE, starts a new
                // request.
                if (AdConstants.NativeAdLoadState.LOADING != nativeAdLoadState) {
                    loadNativeAd();
                    return;
                }
            }
        }catch ( Exception e){

        }
    }

    /**
     * Flags are reset before the timer is armed and the timer before the request, so an immediate
     * builder failure can set isLoadFinish before the timeout runs.
     */
    public void loadNativeAd() {
        isTimeOut = false;
        isLoadFinish = false;
        nativeAdLoadState = AdConstants.NativeAdLoadState.LOADING;
        clearNativeAd();
        timeOutOperate();
        loadNativeAdOne();
    }

    public void registerNativeAdListener(NativeAdListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    public void setStyleType(int i) {
        styleType = i;
    }

    /**
     * Afterwards loadAd does nothing, and a loaded ad is cached without notifying a listener,
     * though the callback is still told of success.
     */
    public void unregisterNativeAdListener() {
        this.nativeAdListener = null;
    }
}
