/*
 * Hosts a native ad produced by an ApplovinNativeAdLoader. setFacebookNativeAdLoader stores the
 * loader and registers a listener, and loadAd then asks that loader to load with the given
 * Activity. The listener only sets layout params on the delivered view.
 */
package com.vt.lib.adcenter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vt.lib.adcenter.applovin.ApplovinNativeAdLoader;

public class ApplovinNativeAdView extends RelativeLayout {

    private ApplovinNativeAdLoader mApplovinNativeAdLoader;
    private int height;

    public ApplovinNativeAdView(Context context) {
        super(context);
    }

    public ApplovinNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ApplovinNativeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until a loader has been set.
     */
    public void loadAd(Activity activity) {
        if (mApplovinNativeAdLoader != null) {
            mApplovinNativeAdLoader.loadNativeAd(activity);
        }
    }

    public void setFacebookNativeAdLoader(ApplovinNativeAdLoader facebookNativeAdLoader) {
        mApplovinNativeAdLoader = facebookNativeAdLoader;
        // height is read when the ad arrives, so setHeight may come after this call as long as it
        // precedes delivery. A null argument throws here after the field has already been
        // assigned.
        facebookNativeAdLoader.registerNativeAdListener(new ApplovinNativeAdLoader.NativeAdListener() {
            @Override
            public void onNativeAdLoaded(View nativeAdView) {
                nativeAdView.setLayoutParams(new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        });
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
