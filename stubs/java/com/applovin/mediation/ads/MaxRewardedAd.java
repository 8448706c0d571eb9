// Plain stand-in for the AppLovin MAX SDK (not served): only the members the ad center and the app call.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.google.android.gms.ads.StandIn;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per ad unit. A load answers loaded; showAd runs displayed, the reward only when a
 * test set StandIn.watchedToEnd, then hidden.
 */
public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private StandInAd ad;
    private boolean destroyed;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd instance = INSTANCES.get(adUnitId);
        if (instance == null || instance.destroyed) {
            instance = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, instance);
        }
        return instance;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Every load succeeds here and no load failure is ever reported, unlike the real SDK,
        // which reports failures to the listener.
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            ad = new StandInAd(adUnitId, MaxAdFormat.REWARDED);
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ad != null && !destroyed;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        StandInAd shown = ad;
        ad = null;
        StandIn.post(() -> {
            if (shown == null || listener == null) {
                return;
            }
            shown.placement = placement;
            listener.onAdDisplayed(shown);
            if (StandIn.watchedToEnd) {
                // The reward here is always label "reward" and amount 1, while the real SDK
                // reports the reward set for the ad unit.
                listener.onUserRewarded(shown, new MaxReward() {
                    @Override
                    public String getLabel() {
                        return "reward";
                    }

                    @Override
                    public int getAmount() {
                        return 1;
                    }
                });
            }
            listener.onAdHidden(shown);
        });
    }

    public void destroy() {
        destroyed = true;
        ad = null;
    }
}
