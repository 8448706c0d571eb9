/*
 * Shows a Google Mobile Ads NativeAd in the main-screen layout, loaded through a NativeAdLoader.
 * setNativeAdLoader registers a listener whose callback either stores each loaded ad in the
 * AdCenterManager native cache, when isAheadLoad is true, or renders it immediately via
 * populateNativeAd. loadAd starts the loader, and onDetachedFromWindow unregisters the listener.
 * Rendering reads the stored height, margins, showClose flag and callback at that moment, so those
 * must be set before the ad arrives. The rendered view includes an optional close button and an
 * icon that is hidden when absent.
 */
package com.vt.lib.adcenter.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

public class MVMMainNativeAdView extends RelativeLayout {

    private int height;
    private boolean showClose;
    private Callback callback;

    private NativeAdLoader nativeAdLoader;
    private int marginLeft, marginTop, marginRight, marginBottom;

    /**
     * Read by the listener as each ad loads: true routes the ad to the shared cache instead of
     * this view.
     */
    boolean isAheadLoad = false;

    public boolean isAheadLoad() {
        return isAheadLoad;
    }

    public void setAheadLoad(boolean aheadLoad) {
        isAheadLoad = aheadLoad;
    }

    public MVMMainNativeAdView(Context context) {
        super(context);
    }

    public MVMMainNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MVMMainNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MVMMainNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void showClose(boolean showClose) {
        this.showClose = showClose;
    }

    /**
     * Exceptions are swallowed; a null loader throws at registration, leaving no listener and no
     * report of it.
     */
    public void setNativeAdLoader(NativeAdLoader nativeAdLoader) {
        try {
            this.nativeAdLoader = nativeAdLoader;
            this.nativeAdLoader.registerNativeAdListener(new NativeAdLoader.NativeAdListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    try {
                        if (isAheadLoad()) {
                            LogUtils.log("admob native cache, save success");
                            // Cache key comes from the type and getNativeAdIdOne of the loader
                            // given to this call, captured by the anonymous listener through the
                            // parameter.
                            AdCenterManager.getInstance().putAdmobNativeAdCache(nativeAdLoader.getType(), nativeAdLoader.getNativeAdIdOne(), nativeAd);
                        } else {
                            populateNativeAd(nativeAd);
                        }
                    } catch (Exception e) {

                    }

                }
            });
        } catch (Exception e) {

        }

    }

    public void setHeight(int height) {
        this.height = height;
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

    public interface Callback {
        void onAdLoaded();

        void onAdClosed();
    }

    /**
     * A no-op until a loader has been set; any loaded ad arrives later through the listener.
     */
    public void loadAd() {
        try {
            if (nativeAdLoader != null) nativeAdLoader.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Removes the listener registered in setNativeAdLoader; failures are ignored.
            if (nativeAdLoader != null) nativeAdLoader.unregisterNativeAdListener();
        } catch (Exception ignored) {

        }
    }

    public void populateNativeAd(NativeAd nativeAd) {
        // Null input leaves the existing content untouched, because the check runs before
        // removeAllViews.
        if (nativeAd == null) return;

        // Show content
        removeAllViews();
        // Inflated without attaching so the child can be added with the height-based params or its
        // own. removeAllViews above ensures only one ad view is present.
        NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.native_custom_mvm_main_ad, this, false);
        if (height > 0) {
            // For example, height 200 and marginRight 12 produce a full-width child 200 px tall,
            // ending 12 px before the right edge.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            layoutParams.leftMargin = marginLeft;
            layoutParams.topMargin = marginTop;
            layoutParams.rightMargin = marginRight;
            layoutParams.bottomMargin = marginBottom;
            addView(nativeAdView, layoutParams);
        } else {
            addView(nativeAdView);
        }

        // With showClose false, the close view keeps the visibility set in the layout file.
        if (showClose) {
            ImageView closeView = nativeAdView.findViewById(R.id.close_view);
            closeView.setVisibility(VISIBLE);
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) callback.onAdClosed();
                }
            });
        }

        // Registers the media view with the ad view before filling it. CENTER_CROP fills the view
        // and crops overflowing image edges.
        MediaView mediaView = nativeAdView.findViewById(R.id.media_view);
        nativeAdView.setMediaView(mediaView);
        mediaView.setMediaContent(nativeAd.getMediaContent());
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        nativeAdView.setIconView(nativeAdView.findViewById(R.id.app_icon_view));

        TextView headlineView = nativeAdView.findViewById(R.id.headline_view);
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.call_to_action_view));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.body_view));

        // Hides the icon view when the ad has no icon or the icon has no drawable.
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon != null) {
            Drawable drawableCenter = icon.getDrawable();
            if (drawableCenter != null) {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(drawableCenter);
            } else {
                nativeAdView.getIconView().setVisibility(GONE);
            }
        } else {
            nativeAdView.getIconView().setVisibility(GONE);
        }

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A marquee scrolls only while the TextView is focused or selected, hence the focus
        // request.
        headlineView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        headlineView.requestFocus();

        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        nativeAdView.setNativeAd(nativeAd);
        // Fires after setNativeAd has bound the ad. The white background is set only after a
        // successful render.
        if (callback != null) callback.onAdLoaded();
        setBackgroundColor(getResources().getColor(R.color.white_color));
    }

}
