/*
 * Loads a Facebook native ad for one loader by trying its IDs in order. It inflates
 * facebook_common_ad_item and binds the title, call-to-action, sponsored label, media and icon.
 * The constructor's IDs fill both the full list and the queue. initNativeAd takes the next ID,
 * arms a timeout and starts the request. On error or timeout it tries the next ID, and once the
 * queue is empty it hands over to AdCenterManager.loadNextNativeAd with this loader's type, layout
 * and callback. On success, the view goes to the registered NativeAdListener and the layout goes
 * to the callback's loadSuccess.
 */
package com.vt.lib.adcenter.facebook;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.AdLogHelper;
import com.vt.lib.adcenter.R;
import com.vt.lib.adcenter.base.BaseAdLoader;
import com.vt.lib.adcenter.reporter.ReporterController;
import com.vt.lib.adcenter.utils.ListUtil;
import com.vt.lib.adcenter.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FacebookNativeAdLoader extends BaseAdLoader {
    private NativeAd mFacebookNative;
    private NativeAdListener localNativeAdListener;
    private List<String> mIdList = new ArrayList<>();
    /**
     * This queue is filled only in the constructor, so each loader tries each ID at most once.
     */
    private List<String> mLoadIdList = new ArrayList<>();
    /**
     * Set when the timer fires first, so the late callback for that load is dropped.
     */
    private boolean isTimeOut = false;
    /**
     * Set by either callback, so the timer does nothing afterwards.
     */
    private boolean isLoadFinish = false;
    private String currentAdId;

    /**
     * With no IDs, both lists stay empty and initNativeAd returns without loading or notifying
     * anyone.
     */
    public FacebookNativeAdLoader(String... adIds) {
        mIdList.addAll(Arrays.asList(adIds));
        mLoadIdList.addAll(mIdList);
    }

    /**
     * Receives the inflated ad view, which the callback does not get.
     */
    public interface NativeAdListener {
        void onNativeAdLoaded(View adView);
    }

    private void inflateAd(NativeAd nativeAd) {
        // Clears any earlier view registration before binding a new one.
        nativeAd.unregisterView();

        // Inflate the ad view without attaching it to the container.
        RelativeLayout adView = (RelativeLayout) LayoutInflater.from(AdCenterManager.getInstance().getApplication())
                .inflate(R.layout.facebook_common_ad_item, getLayout(), false);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        // INVISIBLE, unlike GONE, keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdMedia);
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon,clickableViews);

        if (localNativeAdListener != null)
            localNativeAdListener.onNativeAdLoaded(adView);
        // loadSuccess receives the container, not adView, so the view reaches the caller only
        // through localNativeAdListener.
        if (getCallback() != null)
            getCallback().loadSuccess(getLayout());
    }

    private void timeOutOperate() {
        isTimeOut = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The load has already finished, so the timer has nothing to do.
                if (isLoadFinish) return;
                isTimeOut = true;
                LogUtils.log("facebook native timeout");
                ReporterController.getInstance().adTimeout("nativeAd", currentAdId,"facebook");
                // When the queue is empty, this loader gives up and hands over to AdCenterManager;
                // otherwise it tries the next ID.
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextNativeAd(getType(), getLayout(), getCallback());
                } else {
                    initNativeAd();
                }
            }
        }, AdCenterManager.getInstance().getNativeAdTimeout());
    }

    public void clearNativeAd() {
        if (null != mFacebookNative) {
            // The field is set to null, so a second call does nothing.
            LogUtils.log("facebook native clearNativeAd");
            mFacebookNative.destroy();
            mFacebookNative = null;
        }
    }

    public void initNativeAd() {
        // Both flags are reset for the new attempt, even when the queue is empty.
        isTimeOut = false;
        isLoadFinish = false;
        if (ListUtil.isNullOrEmpty(mLoadIdList)) return;

        // Removing the ID means that a retry moves on rather than repeating it.
        currentAdId = mLoadIdList.remove(0);

        // Built with the application context, so the load does not depend on an activity.
        mFacebookNative = new NativeAd(AdCenterManager.getInstance().getApplication().getApplicationContext(), currentAdId);
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener(){

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError nativeErrorCode) {
                LogUtils.log("facebook native onAdFailedToLoad isTimeOut=" + isTimeOut + ",nativeErrorCode=" + nativeErrorCode.getErrorMessage());
                isLoadFinish = true;
                // The timer has already moved on. Returning here avoids a second hand-off or retry
                // for the same step.
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                ReporterController.getInstance().adLoadFailed("nativeAd", currentAdId, String.valueOf(nativeErrorCode.getErrorCode()),"facebook");
                if (ListUtil.isNullOrEmpty(mLoadIdList)) {
                    AdCenterManager.getInstance().loadNextNativeAd(getType(), getLayout(), getCallback());
                } else {
                    initNativeAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtils.log("facebook native onAdLoaded isTimeOut=" + isTimeOut + ",currentAdId=" + currentAdId);
                isLoadFinish = true;
                // An ad that loads after its timeout is dropped: it is neither inflated nor
                // reported as shown.
                if (isTimeOut) {
                    isTimeOut = false;
                    return;
                }
                //inflate native ad view
                inflateAd(mFacebookNative);

                // The show is reported after the view is bound and both receivers have been
                // notified.
                ReporterController.getInstance().adShow("nativeAd", currentAdId,"facebook");
            }

            @Override
            public void onAdClicked(Ad ad) {
                ReporterController.getInstance().adClick("nativeAd", currentAdId,"facebook");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        AdLogHelper.logAppend(new StringBuilder("facebook native start load currentAdId="), currentAdId);
        // The timer is started before loadAd, so a callback can set isLoadFinish and cancel the
        // timer's effect.
        timeOutOperate();

        mFacebookNative.loadAd(mFacebookNative.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    public void loadNativeAd() {
        initNativeAd();
    }

    public void registerNativeAdListener(NativeAdListener adListener) {
        // Only one listener is kept; a new one replaces the previous.
        this.localNativeAdListener = adListener;
    }

    public void unregisterNativeAdListener() {
        this.localNativeAdListener = null;
    }
}
