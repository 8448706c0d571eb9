/*
 * Shows a Google Mobile Ads native ad in a banner layout with media, icon, headline and
 * call-to-action, or parks the ad in a shared cache instead. setNativeAdLoader registers a
 * listener on a NativeAdLoader, and loadAd starts the loader. Each delivered ad goes to
 * AdCenterManager's cache when isAheadLoad is set; otherwise it goes to populateNativeAd. Height,
 * margins, showClose and callback are read when populateNativeAd runs, so set them before loading.
 * Detaching from the window unregisters the listener.
 */
package com.vt.lib.adcenter.view;

import app.dispatch.ViewClickDispatcher;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.R;
import com.vt.lib.adcenter.admob.NativeAdLoader;
import com.vt.lib.adcenter.utils.LogUtils;

public class CustomBannerNativeAdView extends RelativeLayout {


    /**
     * Checked when each ad arrives, not when the listener is registered. Changing it between
     * loadAd and delivery therefore changes where that ad goes.
     */
    boolean isAheadLoad =false;

    public boolean isAheadLoad() {
        return isAheadLoad;
    }

    public void setAheadLoad(boolean aheadLoad) {
        isAheadLoad = aheadLoad;
    }

    private NativeAdLoader nativeAdLoader;
    private int height;
    private Callback callback;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private boolean showClose;

    public CustomBannerNativeAdView(Context context) {
        super(context);
    }

    public CustomBannerNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBannerNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CustomBannerNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Any exception from the loader is printed and dropped. With no loader set, nothing happens.
     */
    public void loadAd() {
        try {
            if (nativeAdLoader != null) {
                nativeAdLoader.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the listener that setNativeAdLoader registered. Any exception is swallowed so it
     * does not escape the detach.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        try {
            if (nativeAdLoader != null) {
                nativeAdLoader.unregisterNativeAdListener();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A null ad returns without clearing the current content.
     */
    public void populateNativeAd(NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }

        // Drops the previous ad view so each call leaves a single child.
        removeAllViews();

        NativeAdView adView = (NativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.native_custom_banner_ad, this, false);
        // With height 120 and margins 8,0,8,0 the child is full width, 120 pixels tall and inset 8
        // on each side. Height zero or less uses default params and ignores the margins.
        if (height > 0) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.leftMargin = marginLeft;
            params.topMargin = marginTop;
            params.rightMargin = marginRight;
            params.bottomMargin = marginBottom;
            addView(adView, params);
        } else {
            addView(adView);
        }

        // The close view is hidden explicitly when showClose is false. When it is shown, its click
        // goes through a ViewClickDispatcher built with this view.
        if (showClose) {
            ImageView closeButton = adView.findViewById(R.id.close_view);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new ViewClickDispatcher(this,6));
        } else {
            adView.findViewById(R.id.close_view).setVisibility(GONE);
        }

        MediaView mediaView = adView.findViewById(R.id.media_view);
        // Set the media view.
        adView.setMediaView(mediaView);
        mediaView.setMediaContent(nativeAd.getMediaContent());
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        // Set other ad assets.
        adView.setIconView(adView.findViewById(R.id.app_icon_view));
        adView.setHeadlineView(adView.findViewById(R.id.headline_view));
        adView.setCallToActionView(adView.findViewById(R.id.call_to_action_view));


        // The icon view is hidden when there is no icon or no drawable. The casts below require
        // headline_view to be a TextView and call_to_action_view a Button. This layout binds no
        // body view.
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon != null) {
            Drawable drawable = icon.getDrawable();
            if (drawable != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(drawable);
            } else {
                adView.getIconView().setVisibility(GONE);
            }
        } else {
            adView.getIconView().setVisibility(GONE);

        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);

        // Runs only on the display path, after binding. It does not run when the listener caches
        // the ad instead.
        if (callback != null) {
            callback.onAdLoaded();
        }

        setBackgroundColor(getResources().getColor(R.color.white_color));

    }

    // Entry point used by the close button's click listener.
    public static void forwardCloseClick(CustomBannerNativeAdView adView, View callerView) {
        adView.onCloseClicked(callerView);
    }

    /**
     * Reports the close through the callback if one is set at click time.
     */
    private void onCloseClicked(View callerView) {
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void showClose(boolean showClose) {
        this.showClose = showClose;
    }

    /**
     * The field is assigned before registration, so a null loader leaves it null, and the
     * exception that follows is swallowed. An ahead-load ad is stored under the loader's type and
     * getNativeAdIdOne value and returns without being shown; any other ad is populated.
     * Exceptions on either path are ignored.
     */
    public void setNativeAdLoader(NativeAdLoader nativeAdLoader) {
        try {
            this.nativeAdLoader = nativeAdLoader;
            nativeAdLoader.registerNativeAdListener(new NativeAdLoader.NativeAdListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {

                    try {
                        if(isAheadLoad()){
                            LogUtils.log("admob native cache, save success");
                            AdCenterManager.getInstance().putAdmobNativeAdCache(nativeAdLoader.getType(),nativeAdLoader.getNativeAdIdOne(),
                                    nativeAd);
                            return;
                        }

                        populateNativeAd(nativeAd);
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    public interface Callback {
        void onAdLoaded();

        void onAdClosed();
    }

}
