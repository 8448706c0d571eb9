/*
 * Loads an anchored adaptive banner from the Google Mobile Ads SDK and carries it as an AdData
 * entry in the native ad flow. loadAheadBannerAd() preloads a banner with no container.
 * loadBannerAd() attaches a hidden banner to a LinearLayout, shows it on success and hands the
 * container to the NativeAdCallback. Most failure paths, including an exception from loadAd(), ask
 * AdCenterManager.loadNextNativeAd() for the next ad with this object's type, a container and a
 * callback. isTimeOut and isLoadFinish are shared between the listeners and the delayed check in
 * timeOutOperate(), and release() drops the activity, view and container.
 */
package com.vt.lib.adcenter.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.entity.AdData;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.LogUtils;

public class AdaptiveNativeBannersAd extends AdData {
    private AdView adView;
    private String adId;
    private Activity context;
    private LinearLayout layoutView;
    /**
     * Set by the delayed check when loading runs past the timeout; the listeners reset it and
     * return early when the late result comes in.
     */
    private boolean isTimeOut = false;
    /**
     * Set by the listeners and by the loadAd() failure paths, so a pending delayed check does
     * nothing.
     */
    private boolean isLoadFinish = false;
    /**
     * Receives the container through loadSuccess() when a banner from loadBannerAd() loads, and is
     * passed on to the next ad on failure.
     */
    private AdCenterManager.NativeAdCallback callback;
    /**
     * Stays null when the one-argument constructor is used, and is passed unchanged to
     * loadNextNativeAd().
     */
    private String type;

    public AdaptiveNativeBannersAd(String adId,String type) {
        this.adId = adId;
        this.type = type;
    }

    public AdaptiveNativeBannersAd(String adId) {
        this.adId = adId;
    }

    /**
     * Returns null when there is no activity. With no container, as in loadAheadBannerAd(), or
     * before the container is laid out, the screen width is used; for example, 1440 px at density
     * 3.5 gives 411 dp after truncation.
     */
    private AdSize getAdSize() {
        if(context == null){
            return null;
        }

        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = 0;
        if(layoutView != null){
            adWidthPixels = layoutView.getWidth();
        }

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public LinearLayout getLayoutView() {
        return layoutView;
    }

    public AdCenterManager.NativeAdCallback getCallback() {
        return callback;
    }

    public void setCallback(AdCenterManager.NativeAdCallback callback) {
        this.callback = callback;
    }


    /**
     * Preloads a banner with no container; the work is posted to the main looper because there is
     * no view to post on, and the resulting AdView is kept in adView.
     */
    public void loadAheadBannerAd(Activity context) {
        isTimeOut = false;
        isLoadFinish = false;
        this.context = context;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LogUtils.log("AdaptiveBannersAd  loadAheadBannerAd  start");
                // context here is the method parameter, not the field, so a release() after
                // posting does not stop this run; only a null argument does.
                if (context == null) {
                    return;
                }

                adView = new AdView(context);
                adView.setAdUnitId(adId);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        // This path has no container or callback, so the fallback gets null for
                        // both.
                        AdCenterManager.getInstance().loadNextNativeAd(type,null,null);
                        LogUtils.log("AdaptiveBannersAd  loadAheadBannerAd  onAdFailedToLoad loadAdError=" + loadAdError.getMessage());
                        isLoadFinish = true;
                        if (isTimeOut) {
                            isTimeOut = false;
                            return;
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        LogUtils.log("AdaptiveBannersAd  loadAheadBannerAd  onAdLoaded");
                        isLoadFinish = true;
                        if (isTimeOut) {
                            isTimeOut = false;
                            return;
                        }

                    }
                });

                // A null size, caused by a cleared activity field, ends the preload without
                // loading and without asking for the next ad.
                AdSize adSize = getAdSize();
                if(context == null || adSize == null){
                    return;
                }

                adView.setAdSize(adSize);

                AdRequest adRequest = new AdRequest.Builder().build();
                if(adRequest == null){
                    LogUtils.log("AdaptiveBannersAd  loadAheadBannerAd  adRequest is null");
                    isLoadFinish = true;
                    AdCenterManager.getInstance().loadNextNativeAd(type,layoutView,null);
                    return;
                }
                // A throwing loadAd() counts as a failure: the load is marked finished, and the
                // next ad is requested with whatever container the field holds and no callback.
                try {
                    adView.loadAd(adRequest);
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtils.log("AdaptiveBannersAd  loadAheadBannerAd  loadAd exception = " + e.getLocalizedMessage());
                    isLoadFinish = true;
                    AdCenterManager.getInstance().loadNextNativeAd(type,layoutView,null);
                }
            }
        });
    }

    /**
     * Posting to the container runs the load on the UI thread after layout work, so getAdSize()
     * can read a real width.
     */
    public void loadBannerAd(Activity context, LinearLayout layoutView) {
        isTimeOut = false;
        isLoadFinish = false;
        this.layoutView = layoutView;
        this.context = context;

        layoutView.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.log("AdaptiveBannersAd  loadBannerAd  start");
                // This checks the parameter, so only a null argument stops the run.
                if (context == null) {
                    return;
                }

                // Destroying the earlier view before replacing it keeps a repeated load from
                // leaving an old banner alive.
                if (adView != null) {
                    adView.destroy();
                }
                adView = new AdView(context);
                adView.setAdUnitId(adId);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A container cleared by setLayoutView(null) or release() ends the chain
                        // here, with no fallback and no callback.
                        if (AdaptiveNativeBannersAd.this.layoutView == null) {
                            return;
                        }

                        // This passes the field container and the current callback, so values set
                        // after the load started are carried on.
                        AdCenterManager.getInstance().loadNextNativeAd(type,AdaptiveNativeBannersAd.this.layoutView,getCallback());
                        LogUtils.log("AdaptiveBannersAd  loadBannerAd  onAdFailedToLoad loadAdError=" + loadAdError.getMessage());
                        isLoadFinish = true;
                        if (isTimeOut) {
                            isTimeOut = false;
                            return;
                        }

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        LogUtils.log("AdaptiveBannersAd  loadBannerAd  onAdLoaded");
                        // The catch swallows anything the callback throws; in that case
                        // isLoadFinish stays false, because it is set after the callback.
                        try {
                            if(adView != null){
                                adView.setVisibility(View.VISIBLE);
                            }

                            if(getCallback() != null){
                                // The callback receives the container that was passed to this
                                // call.
                                getCallback().loadSuccess(layoutView);
                            }
                            isLoadFinish = true;
                            if (isTimeOut) {
                                isTimeOut = false;
                                return;
                            }
                        }catch (Exception e){
                        }

                    }
                });

                // The AdView is attached before sizing so the container holds only this banner,
                // and its size is set before loadAd(), which needs it.
                layoutView.removeAllViews();
                layoutView.addView(adView);

                AdSize adSize = getAdSize();
                adView.setAdSize(adSize);

                // Kept GONE so an unfilled banner takes no space until onAdLoaded() makes it
                // visible.
                adView.setVisibility(View.GONE);

                AdRequest adRequest = new AdRequest.Builder().build();
                if(adRequest == null){
                    LogUtils.log("AdaptiveBannersAd  loadBannerAd  adRequest is null");
                    isLoadFinish = true;
                    AdCenterManager.getInstance().loadNextNativeAd(type,layoutView,getCallback());
                    return;
                }
                // A throwing loadAd() counts as a failure and goes straight to the next ad with
                // the passed container and the current callback.
                try {
                    adView.loadAd(adRequest);
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtils.log("AdaptiveBannersAd  loadBannerAd  loadAd exception = " + e.getLocalizedMessage());
                    isLoadFinish = true;
                    AdCenterManager.getInstance().loadNextNativeAd(type,layoutView,getCallback());
                }
            }
        });
    }

    /**
     * Null clears and drops the current container, which makes a later loadBannerAd() failure skip
     * its fallback; a non-null container only replaces the reference and does not move the AdView.
     */
    public void setLayoutView(LinearLayout layoutView){
        if(layoutView == null){
            if(this.layoutView != null){
                this.layoutView.removeAllViews();
                this.layoutView = null;
            }

            return;
        }

        this.layoutView = layoutView;
    }

    /**
     * All steps share one try, so an exception from destroy() skips clearing the container; the
     * exception message is logged.
     */
    public void release() {
        LogUtils.log("AdaptiveBannersAd  release");
        try{
            if (context != null) {
                context = null;
            }
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
            if (layoutView != null) {
                layoutView.removeAllViews();
                layoutView = null;
            }
        }catch (Exception e){
            LogUtils.log("AdaptiveBannersAd  release  e = " + e.getLocalizedMessage());
        }
    }

    /**
     * Check that runs after getNativeAdTimeout() milliseconds: if no listener has set isLoadFinish
     * by then, it marks the timeout, reports it under the "nativeAd" label and asks for the next
     * native ad with the current container and callback. The listener later sees isTimeOut and
     * returns early.
     */
    private void timeOutOperate() {
        isTimeOut = false;

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
              if(isLoadFinish){
                  return;
              }

                isTimeOut = true;
                LogUtils.log("AdaptiveBannersAd  timeOutOperate");
                ReporterController.getInstance().adTimeout("nativeAd",adId,"admob");
                AdCenterManager.getInstance().loadNextNativeAd(type,layoutView,callback);
            }
        }, AdCenterManager.getInstance().getNativeAdTimeout());
    }
}
