// Plain stand-in for the Google Mobile Ads SDK (not served): only the members the ad center calls.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.ResponseInfo;

import java.util.Collections;
import java.util.List;

/** A plain native ad: fixed texts, a plain icon, no AdChoices images. */
public class NativeAd {
    private final String adUnitId;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * This stub builds the headline from the unit id and gives fixed body and call-to-action
     * texts, unlike the SDK, where these come from the served ad.
     */
    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public String getBody() {
        return "Ad body";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return new Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(0xFF888888);
            }

            @Override
            public Uri getUri() {
                return null;
            }
        };
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    public AdChoicesInfo getAdChoicesInfo() {
        return null;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }

    public abstract static class AdChoicesInfo {
        public abstract List<Image> getImages();
    }
}
