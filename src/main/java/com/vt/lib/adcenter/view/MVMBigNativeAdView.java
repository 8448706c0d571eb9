/*
 * Shows a Google Mobile Ads NativeAd in a large layout, with the ad fetched through a
 * NativeAdLoader. setNativeAdLoader registers a listener and loadAd starts the loader. Each loaded
 * ad is either stored in the AdCenterManager native cache, when isAheadLoad is true, or rendered
 * at once by populateNativeAd. Height, margins and callback are read at render time, so they
 * should be set before an ad arrives. Detaching from the window unregisters the listener from the
 * loader.
 */
package com.vt.lib.adcenter.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

public class MVMBigNativeAdView extends RelativeLayout {

    private int height;
    private boolean showClose;
    private Callback callback;

    private NativeAdLoader nativeAdLoader;
    private int marginLeft, marginTop, marginRight, marginBottom;

    /**
     * Picks the listener's branch when each ad arrives: true caches the ad instead of rendering
     * it. It is read at load time, not at registration, so it can be changed between loads.
     */
    boolean isAheadLoad = false;

    public boolean isAheadLoad() {
        return isAheadLoad;
    }

    public void setAheadLoad(boolean aheadLoad) {
        isAheadLoad = aheadLoad;
    }

    public MVMBigNativeAdView(Context context) {
        super(context);
    }

    public MVMBigNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MVMBigNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MVMBigNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void showClose(boolean showClose) {
        this.showClose = showClose;
    }

    /**
     * Any failure is swallowed here, including a null loader, which throws at registration. In
     * that case no listener is registered and nothing is reported.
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
                            // Keyed by the type and getNativeAdIdOne of the loader passed to this
                            // setNativeAdLoader call, which the anonymous listener captures
                            // through the parameter rather than the field.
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
     * Does nothing until setNativeAdLoader has stored a loader. Results come back through the
     * registered listener, not through a return value.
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
            // Undoes the registration made in setNativeAdLoader; any exception is ignored so
            // detaching always completes.
            if (nativeAdLoader != null) nativeAdLoader.unregisterNativeAdListener();
        } catch (Exception ignored) {

        }
    }

    public void populateNativeAd(NativeAd nativeAd) {
        // A null ad returns before anything is removed, so the current content stays visible.
        if (nativeAd == null) return;

        // Show content
        removeAllViews();
        // attachToRoot is false so the child can be added below with chosen params. The preceding
        // removeAllViews keeps at most one ad view in this container.
        NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.native_custom_mvm_big_ad, this, false);
        if (height > 0) {
            // For example, height 480 with marginTop 8 and marginBottom 8 yields a full-width
            // child 480 px tall with 8 px above and below.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            layoutParams.leftMargin = marginLeft;
            layoutParams.topMargin = marginTop;
            layoutParams.rightMargin = marginRight;
            layoutParams.bottomMargin = marginBottom;
            addView(nativeAdView, layoutParams);
        } else {
            addView(nativeAdView);
        }

        MediaView mediaView = nativeAdView.findViewById(R.id.media_view);
        nativeAdView.setMediaView(mediaView);
        mediaView.setMediaContent(nativeAd.getMediaContent());
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        nativeAdView.setIconView(nativeAdView.findViewById(R.id.app_icon_view));

        // Kept as a TextView local so the marquee settings below need no second cast.
        TextView headlineView = nativeAdView.findViewById(R.id.headline_view);
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.call_to_action_view));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.body_view));

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A TextView marquee only scrolls while the view has focus or is selected, which is why
        // focus is requested right after setting it.
        headlineView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        headlineView.requestFocus();

        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        nativeAdView.setNativeAd(nativeAd);
        // Notified after setNativeAd, so the view is complete. The white background appears only
        // once an ad is rendered.
        if (callback != null) callback.onAdLoaded();
        setBackgroundColor(getResources().getColor(R.color.white_color));
    }

}
