/*
 * Wraps one AppLovin MAX MREC ad unit (a fixed 300×250 dp view) with the same two paths as the
 * banner wrapper: loadAheadMRECAd preloads with an inline listener, and loadMRECAd attaches a
 * hidden view to the caller's layout with this object as listener. Unlike the banner, both paths
 * make the view visible in onAdLoaded unless the timeout already fired. The timeout task releases
 * the view before forwarding to the next source. isLoadFinish and isTimeOut link the load
 * callbacks to that task. startAutoRefresh and stopAutoRefresh control refresh on whichever view
 * was built last.
 */
package com.vt.lib.adcenter.applovin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.entity.AdData;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.LogUtils;

/**
 * Acts as the MaxAdViewAdListener only for views built by loadMRECAd; preloaded views get their
 * own anonymous listener.
 */
public class ApplovinMRECsAd extends AdData implements MaxAdViewAdListener {
    private AdCenterManager.NativeAdCallback callback;
    private MaxAdView adView;
    private Activity context;
    private LinearLayout layoutView;
    private String adId, type, placement;
    private boolean isTimeOut = false;
    private boolean isLoadFinish = false;

    public ApplovinMRECsAd(String adId, String type) {
        this.adId = adId;
        this.type = type;
    }

    /**
     * Schedules a check after the manager's native-ad timeout. If no completion has set
     * isLoadFinish by then, the task sets isTimeOut, calls release (which destroys the view and
     * empties the container), reports the timeout and asks the manager for the next source.
     * Example: with a 5000 ms timeout and no callback by then, the view is destroyed at 5000 ms.
     */
    private void timeOutOperate() {
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish){
                    return;
                }
                isTimeOut = true;
                LogUtils.log("ApplovinMRECAd timeout" );
                release();
                ReporterController.getInstance().adTimeout("nativeAd", adId, "applovin");
                AdCenterManager.getInstance().loadNextNativeAd(type, layoutView, callback);
            }
        }, AdCenterManager.getInstance().getNativeAdTimeout());
    }

    public AdCenterManager.NativeAdCallback getCallback() {
        return callback;
    }

    public LinearLayout getLayoutView() {
        return layoutView;
    }

    public String getPlacement() {
        return placement;
    }

    /**
     * Preloads without a container: both flags are reset, and view creation is posted to the main
     * looper.
     */
    public void loadAheadMRECAd(Activity context) {
        isTimeOut = false;
        isLoadFinish = false;
        this.context = context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LogUtils.log("ApplovinMRECAd  loadAheadMRECAd  start  adId = " + adId);
                if (context == null) {
                    return;
                }
                // The MREC format is passed explicitly, so MAX builds a 300×250 view instead of
                // the default banner.
                adView = new MaxAdView(adId, MaxAdFormat.MREC, context);
                adView.setListener(new MaxAdViewAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        // Reading the network name is wrapped on its own, so a failure there
                        // cannot stop the completion flags below from being set.
                        try {
                            String networkName = ad.getNetworkName();
                            if (!TextUtils.isEmpty(networkName)) {
                                LogUtils.log("ApplovinMRECAd adapter onAdLoaded getNetworkName = " + networkName + ", id = " + adId);
                            } else {
                                LogUtils.log("ApplovinMRECAd adapter onAdLoaded getNetworkName = null , id = " + adId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtils.log("ApplovinMRECAd  loadAheadMRECAd  onAdLoaded  adId = " + adId);
                        try{
                            isLoadFinish = true;
                            // If the timeout already fired, the view is left as it is and the flag
                            // is cleared for the next load; otherwise the view is shown.
                            if (isTimeOut) {
                                isTimeOut = false;
                            } else {
                                if (adView != null) {
                                    adView.setVisibility(View.VISIBLE);
                                }
                            }
                        }catch (Exception exception){

                        }

                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError loadAdError) {
                        LogUtils.log("ApplovinMRECAd adapter onNativeAdLoadFailed id=" + adId + ",error = " + loadAdError.toString());
                        LogUtils.log("ApplovinMRECAd  loadAheadMRECAd  onAdFailedToLoad loadAdError  code=" + loadAdError.getCode() + ", msg = " + loadAdError.getMessage());
                        // The preload path has no layout or callback to forward, so the next
                        // source is requested with nulls.
                        AdCenterManager.getInstance().loadNextNativeAd(type, null, null);
                        isLoadFinish = true;
                        if (isTimeOut) {
                            isTimeOut = false;
                        }
                    }

                    @Override
                    public void onAdClicked(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdExpanded(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdCollapsed(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdHidden(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

                    }
                });
                // Size is fixed in dp and converted to pixels; on a device with density 2.0 this
                // gives 600×500 px.
                int widthPx = AppLovinSdkUtils.dpToPx(context, 300);
                int heightPx = AppLovinSdkUtils.dpToPx(context, 250);
                adView.setLayoutParams(new LinearLayout.LayoutParams(widthPx, heightPx));
                try {
                    if (!TextUtils.isEmpty(getPlacement())) {
                        adView.setPlacement(getPlacement());
                        LogUtils.log("ApplovinMRECAd loadAheadMRECAd setPlacement = " + getPlacement());
                    } else {
                        LogUtils.log("ApplovinMRECAd loadAheadMRECAd setPlacement is null");
                    }
                    adView.loadAd();
                } catch (Exception e) {
                    // Marks completion so a pending timeout does not forward to the next source a
                    // second time.
                    isLoadFinish = true;
                    AdCenterManager.getInstance().loadNextNativeAd(type, null, null);
                }
            }
        });

    }

    /**
     * Stores the layout and context before posting, because the listener callbacks read the
     * fields; View.post runs the body on the UI thread.
     */
    public void loadMRECAd(Activity context, LinearLayout layoutView) {
        isTimeOut = false;
        isLoadFinish = false;
        this.layoutView = layoutView;
        this.context = context;
        layoutView.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.log("ApplovinMRECAd  loadMRECAd  start  adId = " + adId);
                if (context == null) {
                    return;
                }
                adView = new MaxAdView(adId, MaxAdFormat.MREC, context);
                adView.setListener(ApplovinMRECsAd.this);
                int widthPx = AppLovinSdkUtils.dpToPx(context, 300);
                int heightPx = AppLovinSdkUtils.dpToPx(context, 250);
                adView.setLayoutParams(new LinearLayout.LayoutParams(widthPx, heightPx));
                // Hidden until onAdLoaded shows it, and removeAllViews leaves the container
                // holding only this MREC.
                adView.setVisibility(View.GONE);
                layoutView.removeAllViews();
                layoutView.addView(adView);
                try {
                    if (!TextUtils.isEmpty(getPlacement())) {
                        adView.setPlacement(getPlacement());
                        LogUtils.log("ApplovinMRECAd loadMRECAd setPlacement = " + getPlacement());
                    } else {
                        LogUtils.log("ApplovinMRECAd loadMRECAd setPlacement is null");
                    }
                    adView.loadAd();
                } catch (Exception e) {
                    LogUtils.log("ApplovinMRECAd loadMRECAd Exception is " + e.getLocalizedMessage());
                    isLoadFinish = true;
                    if (layoutView == null) {
                        return;
                    }
                    AdCenterManager.getInstance().loadNextNativeAd(type, layoutView, getCallback());
                }


            }
        });

    }

    /**
     * Logs the serving network, then reports success to the callback, and only after that updates
     * the flags and visibility. Exceptions from the callback are swallowed.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        try {
            String networkName = ad.getNetworkName();
            if (!TextUtils.isEmpty(networkName)) {
                LogUtils.log("ApplovinMRECAd adapter onAdLoaded getNetworkName = " + networkName + ", id = " + adId);
            } else {
                LogUtils.log("ApplovinMRECAd adapter onAdLoaded getNetworkName = null , id = " + adId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdLogHelper.logAppend(new StringBuilder("ApplovinMRECAd  loadMRECAd  onAdLoaded  adId = "), adId);
        try{
            if (getCallback() != null) {
                getCallback().loadSuccess(layoutView);
            }
            isLoadFinish = true;
            if (isTimeOut) {
                isTimeOut = false;
            } else {
                // Made visible here, not in onAdDisplayed, which does nothing for this class.
                if (adView != null) {
                    adView.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception exception){

        }

    }

    @Override
    public void onAdLoadFailed(String s, MaxError loadAdError) {
        LogUtils.log("ApplovinMRECAd adapter onNativeAdLoadFailed id=" + adId + ",error = " + loadAdError.toString());
        LogUtils.log("ApplovinMRECAd  loadMRECAd  onAdLoadFailed loadAdError  code=" + loadAdError.getCode() + ", msg = " + loadAdError.getMessage());
        // If the layout was cleared first, nothing is forwarded and isLoadFinish stays unchanged.
        if (layoutView == null) {
            return;
        }
        AdCenterManager.getInstance().loadNextNativeAd(type, layoutView, getCallback());
        isLoadFinish = true;
        if (isTimeOut) {
            isTimeOut = false;
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

    }

    /**
     * Destroys the MAX view and empties and drops the container, so later callbacks see null
     * layoutView and adView. Exceptions are logged only.
     */
    public void release() {
        try{
            LogUtils.log("ApplovinMRECAd release adId = " + adId);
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
        }catch (Exception exception){
            LogUtils.log("ApplovinMRECAd e = " + exception.getLocalizedMessage());
        }

    }

    public void setCallback(AdCenterManager.NativeAdCallback callback) {
        this.callback = callback;
    }

    /**
     * A null argument empties the old container before dropping the reference; a non-null one
     * replaces it.
     */
    public void setLayoutView(LinearLayout layoutView) {
        if (layoutView == null) {
            if (this.layoutView != null) {
                this.layoutView.removeAllViews();
            }
            this.layoutView = null;
        } else {
            this.layoutView = layoutView;
        }
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /**
     * Does nothing before a load has created adView or after release. The log line is written only
     * when adId is non-empty.
     */
    public void startAutoRefresh() {
        if (adView != null) {
            if (!TextUtils.isEmpty(adId)) {
                AdLogHelper.logAppend(new StringBuilder("ApplovinMRECAd  startAutoRefresh  adId = "), adId);
            }
            adView.startAutoRefresh();
        }
    }

    /**
     * Same guards as startAutoRefresh; it stops refresh on the current view only.
     */
    public void stopAutoRefresh() {
        if (adView != null) {
            if (!TextUtils.isEmpty(adId)) {
                AdLogHelper.logAppend(new StringBuilder("ApplovinMRECAd  stopAutoRefresh  adId = "), adId);
            }
            adView.stopAutoRefresh();
        }
    }
}
