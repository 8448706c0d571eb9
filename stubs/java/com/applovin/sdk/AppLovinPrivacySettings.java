// Plain stand-in for the AppLovin MAX SDK (not served): only the members the ad center and the app call.
package com.applovin.sdk;

import android.content.Context;

/** The app's consent answers, kept in memory. */
public class AppLovinPrivacySettings {
    private static Boolean hasUserConsent;
    private static Boolean doNotSell;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean consent) {
        hasUserConsent = consent;
    }

    public static boolean hasUserConsent(Context context) {
        return Boolean.TRUE.equals(hasUserConsent);
    }

    public static void setDoNotSell(boolean value) {
        doNotSell = value;
    }

    public static boolean isDoNotSell(Context context) {
        return Boolean.TRUE.equals(doNotSell);
    }
}
