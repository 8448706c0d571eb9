// Plain consent-only stand-in (the SDK is not served): the app hands it consent answers; nothing
// reads them back, so none is kept.
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public class InMobiConsent {
    private InMobiConsent() {
    }

    public static void updateGDPRConsent(JSONObject consentObject) {
    }
}
