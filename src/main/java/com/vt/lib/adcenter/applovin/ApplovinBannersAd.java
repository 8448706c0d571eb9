/*
 * Wraps one AppLovin MAX banner ad unit so the ad center can either preload it or load it straight
 * into a caller's LinearLayout. loadAheadBannerAd builds a MaxAdView on the main thread with an
 * inline listener that only records completion. loadBannerAd instead attaches the view, hidden, to
 * the given layout and registers this object as the listener, so onAdLoaded reports to the stored
 * callback and onAdDisplayed reveals the view. On a load failure control usually passes to
 * AdCenterManager.loadNextNativeAd with the same type, so the next source can be tried.
 * isLoadFinish and isTimeOut are shared by the load callbacks and the delayed timeout task, and
 * release tears down the view and empties the layout.
 */
package com.vt.lib.adcenter.applovin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.R;
import com.vt.lib.adcenter.entity.AdData;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.LogUtils;

/**
 * Acts as its own MaxAdViewAdListener only for views created by loadBannerAd; the preload path
 * installs a separate anonymous listener, so the overrides below never fire for preloaded views.
 */
public class ApplovinBannersAd extends AdData implements MaxAdViewAdListener {
    private AdCenterManager.NativeAdCallback callback;
    private MaxAdView adView;
    private LinearLayout layoutView;
    private Activity context;
    private String adId, type, placement;
    /**
     * Set only by the timeout task when it fires before any completion; every completion path
     * clears it again.
     */
    private boolean isTimeOut = false;
    /**
     * Set by each completion path (loaded, failed, or an exception from loadAd) so that a pending
     * timeout task returns without doing anything.
     */
    private boolean isLoadFinish = false;

    public ApplovinBannersAd(String adId, String type) {
        this.adId = adId;
        this.type = type;
    }

    /**
     * Schedules a check after the manager's native-ad timeout. If nothing has set isLoadFinish by
     * then, it marks the timeout, reports it and hands the current layout and callback to the next
     * source. Example: with a 5000 ms timeout and onAdLoaded arriving at 3000 ms, the task finds
     * isLoadFinish true and returns.
     */
    private void timeOutOperate() {
        // Cleared first so a true value left by an earlier timeout does not leak into the new
        // window.
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadFinish){
                    return;
                }
                isTimeOut = true;
                LogUtils.log("ApplovinBannersAd timeOutOperate timeout adId = " + adId);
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
     * Preloads without a container: both flags are reset and the view is built inside a Runnable
     * posted to the main looper, because the view is created and configured there.
     */
    public void loadAheadBannerAd(Activity context) {
        isTimeOut = false;
        isLoadFinish = false;
        this.context = context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LogUtils.log("ApplovinBannersAd  loadAheadBannerAd  start");
                // This checks the context parameter captured by the Runnable, not the field.
                if (context == null) {
                    return;
                }
                adView = new MaxAdView(adId, context);
                adView.setListener(new MaxAdViewAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        String networkName = ad.getNetworkName();
                        if (!TextUtils.isEmpty(networkName)) {
                            LogUtils.log("ApplovinBannersAd adapter onAdLoaded getNetworkName = " + networkName + ", id = " + adId);
                        } else {
                            LogUtils.log("ApplovinBannersAd adapter onAdLoaded getNetworkName = null , id = " + adId);
                        }
                        LogUtils.log("ApplovinBannersAd  loadAheadBannerAd  onAdLoaded");
                        // Completion only; the loaded view is kept in adView and is not added to
                        // any layout here.
                        isLoadFinish = true;
                        if (isTimeOut) {
                            isTimeOut = false;
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError loadAdError) {
                        LogUtils.log("ApplovinBannersAd  loadAheadBannerAd  onAdFailedToLoad loadAdError  code=" + loadAdError.getCode() + ", msg = " + loadAdError.getMessage() + ",isTimeOut=" + isTimeOut);
                        LogUtils.log("ApplovinBannersAd adapter onAdLoadFailed id=" + adId + ",error = " + loadAdError.toString());
                        // There is no layout or callback on this path, so the next source is
                        // requested with nulls.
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
                // Width fills the parent and height comes from a dimension resource, so the banner
                // height can be changed without touching this code.
                int hei = context.getResources().getDimensionPixelSize(R.dimen.applovin_banner_height);
                adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hei));
                try {
                    // The placement is optional: a null or empty value leaves the view without a
                    // placement instead of setting an empty one.
                    if (!TextUtils.isEmpty(getPlacement())) {
                        adView.setPlacement(getPlacement());
                        LogUtils.log("ApplovinBannersAd loadBannerAd setPlacement = " + getPlacement());
                    } else {
                        LogUtils.log("ApplovinBannersAd loadBannerAd setPlacement is null");
                    }
                    adView.loadAd();
                } catch (Exception e) {
                    LogUtils.log("ApplovinBannersAd loadAheadBannerAd loaded exception = " + e.getLocalizedMessage());
                    // Marking the load as finished keeps a pending timeout task from forwarding to
                    // the next source a second time.
                    isLoadFinish = true;
                    AdCenterManager.getInstance().loadNextNativeAd(type, null, null);
                }
            }
        });

    }

    /**
     * Stores the layout and context before posting, because the listener callbacks below read the
     * fields. View.post runs the Runnable on the UI thread.
     */
    public void loadBannerAd(Activity context, LinearLayout layoutView) {
        isTimeOut = false;
        isLoadFinish = false;
        this.layoutView = layoutView;
        this.context = context;
        layoutView.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.log("ApplovinBannersAd  loadBannerAd  start");
                if (context == null) {
                    return;
                }
                adView = new MaxAdView(adId, context);
                adView.setListener(ApplovinBannersAd.this);
                int hei = context.getResources().getDimensionPixelSize(R.dimen.applovin_banner_height);
                adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hei));
                // Kept GONE until onAdDisplayed makes it visible, and removeAllViews leaves this
                // banner as the container's only child.
                adView.setVisibility(View.GONE);
                layoutView.removeAllViews();
                layoutView.addView(adView);
                try{
                    if (!TextUtils.isEmpty(getPlacement())) {
                        adView.setPlacement(getPlacement());
                        LogUtils.log("ApplovinBannersAd loadBannerAd setPlacement = " + getPlacement());
                    } else {
                        LogUtils.log("ApplovinBannersAd loadBannerAd setPlacement is null");
                    }
                    adView.loadAd();
                }catch (Exception e){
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
     * Reports success with the container view; visibility is left to onAdDisplayed. Any exception
     * thrown by the callback is swallowed here.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        AdLogHelper.logAppend(new StringBuilder("ApplovinBannersAd  onAdLoaded  adId = "), adId);
        try{
            if (getCallback() != null) {
                getCallback().loadSuccess(layoutView);
            }
            isLoadFinish = true;
            if (isTimeOut) {
                isTimeOut = false;
            }
        }catch (Exception exception){

        }

    }

    @Override
    public void onAdLoadFailed(String s, MaxError loadAdError) {
        LogUtils.log("ApplovinBannersAd  onAdFailedToLoad loadAdError  code=" + loadAdError.getCode() + ", msg = " + loadAdError.getMessage());
        // If the layout was cleared by release or by setLayoutView(null) before the failure
        // arrives, the method returns without forwarding and leaves isLoadFinish unchanged.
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
        // Reveals the view that loadBannerAd added with visibility GONE.
        AdLogHelper.logAppend(new StringBuilder("ApplovinBannersAd  onAdDisplayed adId = "), adId);
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

    }

    /**
     * Destroys the MAX view and empties the container. Afterwards getLayoutView returns null, so a
     * later onAdLoadFailed stops forwarding. Exceptions are logged, not thrown.
     */
    public void release() {
        try{
            LogUtils.log("ApplovinBannersAd release start  adId = " + adId);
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
            LogUtils.log("ApplovinBannersAd release e = " + exception.getLocalizedMessage());
        }

    }

    public void setCallback(AdCenterManager.NativeAdCallback callback) {
        this.callback = callback;
    }

    public void setLayoutView(LinearLayout layoutView) {
        // A null argument also removes the children of the old container before dropping it; a
        // non-null one just replaces the reference.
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
}
