// Plain consent-only stand-in (the SDK is not served): the app hands it consent answers, kept in memory.
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public class InMobiConsent {
    private static JSONObject consent;

    private InMobiConsent() {
    }

    public static void updateGDPRConsent(JSONObject consentObject) {
        consent = consentObject;
    }

    public static JSONObject getConsentObj() {
        return consent;
    }
}
