/*
 * Loads an anchored adaptive banner from the Google Mobile Ads SDK into a FrameLayout, sized to
 * the container's width in dp. loadBannerAd() stores the activity and container, then defers the
 * work with post() on the container. The posted run replaces any previous AdView, attaches a
 * listener, sizes the view and loads it. On failure, AdCenterManager is asked to load the next
 * adaptive banner for the same type into that container. isTimeOut and isLoadFinish are shared
 * between the listener and the delayed check in timeOutOperate(), and release() drops the
 * activity, ad view and container.
 */
package com.vt.lib.adcenter.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.LogUtils;

public class AdaptiveBannersAd {
    private AdView adView;
    private String adId;
    private Activity context;
    private FrameLayout layoutView;
    /**
     * Set by the delayed check when the load has not finished in time; the listener resets it and
     * returns early when the late result arrives.
     */
    private boolean isTimeOut = false;
    /**
     * Set when the SDK reports a load or a failure, which makes any pending delayed check return
     * without acting.
     */
    private boolean isLoadFinish = false;

    /**
     * Passed back to AdCenterManager to choose the next banner to try.
     */
    private String type;
    public AdaptiveBannersAd(String adId, String type) {
        this.adId = adId;
        this.type = type;
    }

    /**
     * Converts the container width from pixels to dp, falling back to the screen width when the
     * container has not been laid out yet; for example, a 1080 px container at density 2.75 gives
     * 392 dp after truncation. It needs both context and layoutView set, as loadBannerAd() does
     * before posting.
     */
    private AdSize getAdSize() {
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = layoutView.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public FrameLayout getLayoutView() {
        return layoutView;
    }

    public void loadBannerAd(Activity context, FrameLayout layoutView) {
        isTimeOut = false;
        isLoadFinish = false;
        this.layoutView = layoutView;
        this.context = context;

        // Posting to the container runs the load on the UI thread after pending layout work, so
        // getWidth() in getAdSize() has a chance to be non-zero.
        layoutView.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.log("AdaptiveBannersAd  loadBannerAd  start");
                // This reads the field, so a release() between post() and the run stops this load.
                if (AdaptiveBannersAd.this.context == null) {
                    return;
                }

                // Destroying the previous view before replacing it keeps a repeated loadBannerAd()
                // from leaving an old banner alive.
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
                        // here with no fallback.
                        if (AdaptiveBannersAd.this.layoutView == null) {
                            return;
                        }

                        // layoutView here is the container passed to loadBannerAd(), not the
                        // field, so the next banner goes into the same container.
                        AdCenterManager.getInstance().loadNextAdaptiveBannersAd(type,layoutView);
                        isLoadFinish = true;
                        if (isTimeOut) {
                            isTimeOut = false;
                            return;
                        }

                        LogUtils.log("AdaptiveBannersAd  loadBannerAd  onAdFailedToLoad loadAdError=" + loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        isLoadFinish = true;
                        if (isTimeOut) {
                            isTimeOut = false;
                            return;
                        }

                        LogUtils.log("AdaptiveBannersAd  loadBannerAd  onAdLoaded");
                    }
                });

                // The container ends up holding only this banner; the size is computed after the
                // view is attached and set before loadAd(), because the SDK needs a size before
                // loading.
                layoutView.removeAllViews();
                layoutView.addView(adView);

                AdSize adSize = getAdSize();
                adView.setAdSize(adSize);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        });
    }

    /**
     * Null clears and drops the current container, which makes a later failure callback skip the
     * fallback; a non-null container only replaces the reference and does not move the current
     * AdView.
     */
    public void setLayoutView(FrameLayout layoutView){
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
     * Each step has its own try, so a failure in one still lets the later references be dropped.
     */
    public void release() {
        try{
            if (context != null) {
                context = null;
            }
        }catch (Exception e){
        }

        try{
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
        }catch (Exception e){
        }

        try{
            if (layoutView != null) {
                layoutView.removeAllViews();
                layoutView = null;
            }
        }catch (Exception e){
        }
    }


    /**
     * Starts a check that runs after getNativeAdTimeout() milliseconds; if neither listener
     * callback has set isLoadFinish by then, it marks the timeout, reports it and asks
     * AdCenterManager for the next banner in the current container field.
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
                LogUtils.log("admob native timeout");
                ReporterController.getInstance().adTimeout("nativeAd",adId,"admob");
                AdCenterManager.getInstance().loadNextAdaptiveBannersAd(type,layoutView);
            }
        }, AdCenterManager.getInstance().getNativeAdTimeout());
    }
}
