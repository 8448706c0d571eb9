// Plain consent-only stand-in (the SDK is not served): the app hands it consent answers, kept in memory.
package com.inmobi.sdk;

import org.json.JSONObject;

public class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";

    private static boolean initialized;
    private static JSONObject gdprConsent;

    private InMobiSdk() {
    }

    /** The stand-in SDK is never started here. */
    public static boolean isSDKInitialized() {
        return initialized;
    }

    public static void updateGDPRConsent(JSONObject consent) {
        gdprConsent = consent;
    }
}
