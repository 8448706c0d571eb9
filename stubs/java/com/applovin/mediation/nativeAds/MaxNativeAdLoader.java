// Plain stand-in for the AppLovin MAX SDK (not served): only the members the ad center and the app call.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.google.android.gms.ads.StandIn;

/** A load answers loaded with a plain rendered view. */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private String placement;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void loadAd() {
        // Loads never fail in this stub, while the real loader can call onNativeAdLoadFailed.
        StandIn.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            listener.onNativeAdLoaded(new MaxNativeAdView(context), new MaxAd() {
                @Override
                public String getAdUnitId() {
                    return adUnitId;
                }

                @Override
                public String getNetworkName() {
                    return "AppLovin";
                }

                @Override
                public String getNetworkPlacement() {
                    return null;
                }

                @Override
                public String getPlacement() {
                    return placement;
                }

                @Override
                public MaxAdFormat getFormat() {
                    return MaxAdFormat.NATIVE;
                }

                @Override
                public double getRevenue() {
                    return 0;
                }
            });
        });
    }

    /**
     * Empty here, while the real SDK frees the given native ad.
     */
    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
    }
}
