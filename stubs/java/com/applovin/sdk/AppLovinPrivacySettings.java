// Plain stand-in for the AppLovin MAX SDK (not served): only the members the ad center and the app call.
package com.applovin.sdk;

/** Takes the app's consent answers; nothing reads them back, so none is kept. */
public class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean consent) {
    }

    public static void setDoNotSell(boolean value) {
    }
}
