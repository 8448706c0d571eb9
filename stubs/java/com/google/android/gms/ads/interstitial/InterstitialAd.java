// Plain stand-in for the Google Mobile Ads SDK (not served): only the members the ad center calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandIn;
import com.google.android.gms.ads.StandInFullScreenAd;

/** A load answers loaded; show runs shown then dismissed. */
public class InterstitialAd extends StandInFullScreenAd {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        StandIn.post(() -> loadCallback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    public void show(Activity activity) {
        showAd();
    }
}
