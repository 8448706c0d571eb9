// Plain stand-in for the AppLovin MAX SDK (not served): only the members the ad center and the app call.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
