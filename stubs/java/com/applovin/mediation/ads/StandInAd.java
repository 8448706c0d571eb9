// Plain stand-in for the AppLovin MAX SDK (not served): only the members the ad center and the app call.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

/** The plain ad a stand-in load answers with. */
final class StandInAd implements MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    String placement;

    StandInAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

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
        return format;
    }

    @Override
    public double getRevenue() {
        return 0;
    }

    @Override
    public String toString() {
        return "MaxAd{" + format + ", " + adUnitId + "}";
    }
}
