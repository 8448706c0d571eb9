/*
 * Shows one already-loaded Google Mobile Ads native ad in a large layout, with an optional fixed
 * height, margins and close button. The caller sets height, margins, showClose and callback first,
 * because populateNativeAd reads them only when it runs. The caller then hands over a NativeAd.
 * loadAd fetches nothing, so the ad has to come from elsewhere. populateNativeAd replaces any
 * earlier content, binds the media, icon, headline, body and call-to-action views, and registers
 * the ad with the SDK before reporting onAdLoaded.
 */
package com.vt.lib.adcenter.view;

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
import com.vt.lib.adcenter.R;
import com.vt.lib.adcenter.utils.ListUtil;

public class AppOpenBigNativeAdView extends RelativeLayout {


    boolean isAheadLoad =false;

    public boolean isAheadLoad() {
        return isAheadLoad;
    }

    public void setAheadLoad(boolean aheadLoad) {
        isAheadLoad = aheadLoad;
    }


    /**
     * Child height in pixels. Zero or less means the inflated ad is added with default layout
     * params, and the four margins are then ignored.
     */
    private int height;
    private Callback callback;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private boolean showClose;

    public AppOpenBigNativeAdView(Context context) {
        super(context);
    }

    public AppOpenBigNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppOpenBigNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public AppOpenBigNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Empty here, so ads reach this view only through populateNativeAd.
     */
    public void loadAd() {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * A null ad returns at once and leaves whatever ad is already shown in place.
     */
    public void populateNativeAd(NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }

        // Clears the previous ad view, so repeated calls show a single ad instead of stacking
        // them.
        removeAllViews();

        // Inflated with attachToRoot false so the child can be added below with its own sized
        // layout params.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.native_custom_big_ad, this, false);
        // For example, height 400 with margins 16,8,16,8 gives a full-width child 400 pixels tall,
        // inset by those margins.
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

        // When showClose is false the close view is left as the layout inflates it. When it is
        // true, the view is made visible and a click calls onAdClosed if a callback is set at
        // click time.
        if (showClose) {
            ImageView closeButton = adView.findViewById(R.id.close_view);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                }
            });
        }


        // The ad badge is hidden when the AdChoices info has at least one image. It is shown when
        // that info is null or its image list is null or empty.
        ImageView mPrivacyView = adView.findViewById(R.id.ic_ad);
        if (nativeAd.getAdChoicesInfo() != null && !ListUtil.isNullOrEmpty(nativeAd.getAdChoicesInfo().getImages())) {
            mPrivacyView.setVisibility(GONE);
        } else {
            mPrivacyView.setVisibility(VISIBLE);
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
        adView.setBodyView(adView.findViewById(R.id.body_view));


        // The icon view is hidden when there is no icon or the icon has no drawable. The casts
        // below require the headline and body ids to be TextViews and the call-to-action id to be
        // a Button.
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
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);

        // Fired synchronously, and only after setNativeAd, so the listener sees a view already
        // bound to the ad.
        if (callback != null) {
            callback.onAdLoaded();
        }

        setBackgroundColor(getResources().getColor(R.color.white_color));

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


    public interface Callback {
        void onAdLoaded();

        void onAdClosed();
    }

}
