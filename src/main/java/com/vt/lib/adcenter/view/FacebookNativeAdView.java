/*
 * Shows native ad views produced by a FacebookNativeAdLoader. setFacebookNativeAdLoader keeps the
 * loader and registers a listener that adds each delivered view as a child. loadAd asks the loader
 * to load.
 */
package com.vt.lib.adcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vt.lib.adcenter.facebook.FacebookNativeAdLoader;

public class FacebookNativeAdView extends RelativeLayout {

    private FacebookNativeAdLoader mFacebookNativeAdLoader;
    private int height;

    public FacebookNativeAdView(Context context) {
        super(context);
    }

    public FacebookNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacebookNativeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignored until a loader has been set.
     */
    public void loadAd() {
        if (mFacebookNativeAdLoader != null) {
            mFacebookNativeAdLoader.loadNativeAd();
        }
    }

    public void setFacebookNativeAdLoader(FacebookNativeAdLoader facebookNativeAdLoader) {

        mFacebookNativeAdLoader = facebookNativeAdLoader;
        facebookNativeAdLoader.registerNativeAdListener(new FacebookNativeAdLoader.NativeAdListener() {
            @Override
            public void onNativeAdLoaded(View nativeAdView) {
                // height is read on each delivery: above zero the view gets full width and that
                // height, otherwise default params. No earlier child is removed, so every delivery
                // adds another view.
                if(height>0){
                    LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    addView(nativeAdView, params);
                }else{
                    addView(nativeAdView);
                }

            }
        });
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
