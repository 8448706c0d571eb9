/*
 * Renders a Google Mobile Ads NativeAd into an interstitial layout inside this RelativeLayout. The
 * setters for callback, close button, height and margins only store values, which populateNativeAd
 * reads when it runs, so they must be set before that call. loadAd has an empty body, so the
 * caller must obtain an ad elsewhere and pass it in. populateNativeAd then inflates a fresh
 * NativeAdView, binds its asset views, hands the ad to the SDK and notifies the Callback.
 */
package com.vt.lib.adcenter.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.vt.lib.adcenter.R;

public class InterstitialNativeAdView extends RelativeLayout {

    /**
     * Pixel height given to the inflated ad view. Zero or a negative value keeps the layout file's
     * own params and drops the four margins.
     */
    private int height;
    private boolean showClose;
    private Callback callback;

    private int marginLeft, marginTop, marginRight, marginBottom;

    boolean isAheadLoad = false;

    public boolean isAheadLoad() {
        return isAheadLoad;
    }

    public void setAheadLoad(boolean aheadLoad) {
        isAheadLoad = aheadLoad;
    }

    public InterstitialNativeAdView(Context context) {
        super(context);
    }

    public InterstitialNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InterstitialNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void showClose(boolean showClose) {
        this.showClose = showClose;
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

    /**
     * onAdLoaded fires once per populateNativeAd call that gets past the null check. onAdClosed
     * fires on each tap of the close view. Both calls are skipped while no callback is set.
     */
    public interface Callback {
        void onAdLoaded();

        void onAdClosed();
    }

    /**
     * Has an empty body, so content reaches this view through populateNativeAd alone.
     */
    public void loadAd() {
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void populateNativeAd(NativeAd nativeAd) {
        // A null ad returns before removeAllViews, so an ad already on screen stays in place.
        if (nativeAd == null) return;

        // Show content
        removeAllViews();
        // Inflated with attachToRoot false so the view can be added below with either params
        // choice. The removeAllViews above makes a repeated call replace the shown ad instead of
        // stacking a second one.
        NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.native_interstitial_ad, this, false);
        if (height > 0) {
            // For example, height 300 with marginLeft 16 gives a full-width child 300 px tall,
            // inset 16 px from the left edge.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            layoutParams.leftMargin = marginLeft;
            layoutParams.topMargin = marginTop;
            layoutParams.rightMargin = marginRight;
            layoutParams.bottomMargin = marginBottom;
            addView(nativeAdView, layoutParams);
        } else {
            addView(nativeAdView);
        }

        // When showClose is false, the close view keeps whatever visibility the layout file gives
        // it.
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

        // Registers the media view with the ad view and fills it with the ad's media. CENTER_CROP
        // scales images to fill the view and crops the overflow.
        MediaView mediaView = nativeAdView.findViewById(R.id.media_view);
        nativeAdView.setMediaView(mediaView);
        mediaView.setMediaContent(nativeAd.getMediaContent());
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        nativeAdView.setIconView(nativeAdView.findViewById(R.id.app_icon_view));

        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.headline_view));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.call_to_action_view));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.body_view));

        // The icon view is hidden both when the ad has no icon and when the icon carries no
        // drawable, so the layout never shows an empty image.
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
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        nativeAdView.setNativeAd(nativeAd);
        // Runs after setNativeAd, so a listener sees a fully bound view. The white background is
        // applied last, and only once an ad has actually been rendered.
        if (callback != null) callback.onAdLoaded();
        setBackgroundColor(getResources().getColor(R.color.white_color));
    }

}
