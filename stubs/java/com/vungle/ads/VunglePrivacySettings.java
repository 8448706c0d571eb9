// Plain consent-only stand-in (the SDK is not served): the app hands it consent answers, kept in memory.
package com.vungle.ads;

public class VunglePrivacySettings {
    private static Boolean ccpaStatus;

    private VunglePrivacySettings() {
    }

    public static void setCCPAStatus(boolean optedIn) {
        ccpaStatus = optedIn;
    }
}
