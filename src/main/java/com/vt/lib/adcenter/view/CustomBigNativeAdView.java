/*
 * Shows a Google Mobile Ads native ad in a large layout with media, icon, headline, body and
 * call-to-action, or caches it for later. A NativeAdLoader set through setNativeAdLoader delivers
 * ads to a listener. That listener either stores each ad in AdCenterManager's cache when
 * isAheadLoad is set or passes it to populateNativeAd. loadAd starts the loader, and detaching
 * from the window unregisters the listener. Layout settings and the callback are read at populate
 * time, so set them before loading.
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
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.adcenter.R;
import com.vt.lib.adcenter.admob.NativeAdLoader;
import com.vt.lib.adcenter.utils.LogUtils;

public class CustomBigNativeAdView extends RelativeLayout {


    /**
     * Read inside the listener on every delivery, so its value at arrival time decides between
     * caching and display.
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

    public CustomBigNativeAdView(Context context) {
        super(context);
    }

    public CustomBigNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBigNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CustomBigNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Loader exceptions are printed and dropped. Without a loader, nothing happens.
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
     * Unregisters the listener that setNativeAdLoader added, ignoring any exception from the
     * loader.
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
     * A null ad is ignored and the current content stays.
     */
    public void populateNativeAd(NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }

        // Ensures a repeat call replaces the old ad view instead of adding a second one.
        removeAllViews();

        NativeAdView adView = (NativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.native_custom_big_ad, this, false);
        // Example: height 500 and margins 0,12,0,12 give a full-width child 500 pixels tall with
        // 12-pixel top and bottom insets. A height of zero or less adds the child with default
        // params, and the margins are unused.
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

        // Only the true case is handled. The close view is made visible and forwards clicks to
        // onAdClosed when a callback exists; otherwise it keeps its inflated visibility.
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


        // A missing icon or drawable hides the icon view. The casts below depend on the layout
        // giving headline and body TextViews and a Button for the call to action.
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

        // Called synchronously after setNativeAd, and not for ads the listener caches.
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

    /**
     * Assigns the field first, so a null argument leaves it null and the thrown exception is
     * swallowed. An ahead-load ad is cached under the loader's type and getNativeAdIdOne value and
     * skips display; any other ad is populated. Errors inside the listener are ignored.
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
