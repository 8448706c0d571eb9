/*
 * Shows one AdMob native ad inside a RelativeLayout by inflating native_custom_mvm_temp_ad and
 * filling its media, icon, headline and call-to-action views. setNativeAdLoader stores a
 * NativeAdLoader and registers a listener on it, and loadAd then asks that loader to fetch. When
 * an ad arrives, the listener does one of two things. In ahead-load mode it stores the ad in the
 * AdCenterManager cache, and otherwise it renders the ad through populateNativeAd. Height, margins
 * and the callback are read only at render time, so they must be set before an ad is delivered.
 */
package com.vt.lib.adcenter.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.R;
import com.vt.lib.adcenter.admob.NativeAdLoader;
import com.vt.lib.adcenter.utils.LogUtils;

public class MVMTempNativeAdView extends RelativeLayout {
    private int marginLeft, marginTop, marginRight, marginBottom;
    private NativeAdLoader nativeAdLoader;
    /**
     * Zero or negative keeps the inflated layout's own size and ignores all four margins. The
     * margins apply only when this value is positive.
     */
    private int height;
    private boolean showClose;
    /**
     * Read when an ad arrives, not when loading starts. If true, the delivered ad goes to the
     * shared cache instead of being rendered here.
     */
    boolean isAheadLoad = false;
    private Callback callback;

    public MVMTempNativeAdView(Context context) {
        super(context);
    }

    public MVMTempNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MVMTempNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MVMTempNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public boolean isAheadLoad() {
        return isAheadLoad;
    }

    /**
     * Does nothing until setNativeAdLoader has stored a loader. Any exception from the loader is
     * printed and swallowed, so the caller gets no failure signal.
     */
    public void loadAd() {
        try {
            if (nativeAdLoader != null) nativeAdLoader.loadAd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is registered only in setNativeAdLoader, so after detaching, a re-attached
        // view gets no further ads until that method is called again.
        try {
            if (nativeAdLoader != null) nativeAdLoader.unregisterNativeAdListener();
        } catch (Exception ignore) {
        }
    }

    public void populateNativeAd(NativeAd nativeAd) {
        if (nativeAd == null) return;
        // Clears any previously rendered ad, so a second delivery replaces the first instead of
        // stacking under it.
        removeAllViews();

        // Inflated with attachToRoot false so the root params resolve against this parent, while
        // the view is added explicitly below, where custom params can be chosen.
        com.google.android.gms.ads.nativead.NativeAdView adView = (com.google.android.gms.ads.nativead.NativeAdView) LayoutInflater.from(getContext()).inflate
                (R.layout.native_custom_mvm_temp_ad, this, false);
        // Example: height 300 with marginTop 16 gives a full-width ad 300 pixels tall, offset 16
        // from the top. Height 0 falls back to addView with the inflated params.
        if (height > 0) {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            layoutParams.leftMargin = marginLeft;
            layoutParams.topMargin = marginTop;
            layoutParams.rightMargin = marginRight;
            layoutParams.bottomMargin = marginBottom;
            addView(adView, layoutParams);
        } else addView(adView);

        MediaView mediaView = adView.findViewById(R.id.media_view);
        adView.setMediaView(mediaView);
        mediaView.setMediaContent(nativeAd.getMediaContent());
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        adView.setIconView(adView.findViewById(R.id.app_icon_view));
        TextView headline = adView.findViewById(R.id.headline_view);
        adView.setHeadlineView(headline);
        adView.setCallToActionView(adView.findViewById(R.id.call_to_action_view));

        // A missing icon, or one without a drawable, hides the icon view instead of leaving an
        // empty slot.
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon != null) {
            Drawable icDrawable = icon.getDrawable();
            if (icDrawable != null) ((ImageView) adView.getIconView()).setImageDrawable(icDrawable);
            else adView.getIconView().setVisibility(GONE);
        } else adView.getIconView().setVisibility(GONE);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A MARQUEE ellipsis only scrolls while the TextView is focused or selected, hence the
        // focus request.
        headline.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        headline.requestFocus();
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Comes after every asset view is registered and filled, because the SDK binds the ad to
        // the views registered at this point.
        adView.setNativeAd(nativeAd);

        // Fired only after rendering finishes, and only if a callback was set before the ad
        // arrived.
        if (callback != null) callback.onAdLoaded();

        this.setBackgroundColor(getResources().getColor(R.color.white_color));
    }

    //-----------
    //Set
    //-----------
    public void setAheadLoad(boolean aheadLoad) {
        isAheadLoad = aheadLoad;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setNativeAdLoader(NativeAdLoader nativeAdLoader) {
        try {
            this.nativeAdLoader = nativeAdLoader;
            // Exceptions thrown while registering, or while caching or rendering a delivered ad,
            // are swallowed silently.
            nativeAdLoader.registerNativeAdListener(new NativeAdLoader.NativeAdListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    try {
                        if (isAheadLoad()) {
                            LogUtils.log("admob native cache, save success");
                            // The cache entry is keyed by the loader's type and its
                            // getNativeAdIdOne value. The ad is not displayed in this branch.
                            AdCenterManager.getInstance().putAdmobNativeAdCache(nativeAdLoader.getType(),
                                    nativeAdLoader.getNativeAdIdOne(),
                                    nativeAd);
                        } else MVMTempNativeAdView.this.populateNativeAd(nativeAd);
                    } catch (Exception ignore) {
                    }
                }
            });
        } catch (Exception ignore) {
        }
    }

    public void showClose(boolean showClose) {
        this.showClose = showClose;
    }

    public interface Callback {
        void onAdLoaded();

        void onAdClosed();
    }
}
