/*
 * Maps each ad network and ad format to a lowercase string key, which getType returns.
 */
package com.vt.lib.adcenter.enumeration;

public enum PlatformType {
    MOPUB("mopub"),
    FACEBOOK("facebook"),
    APPLOVIN("applovin"),
    APPLOVIN_BANNER("applovinbanner"),
    APPLOVIN_MREC("applovinmrec"),
    ADMOB_BANNER("admobbanner"),
    ADMOB("admob"),
    OPENADS_NATIVE("openads_native"),
    OPENADS("openads"),
    ADMOB_INTER("admob_inter"),
    ADMOB_REWARD_INTER("admob_reward_inter"),
    APPLOVIN_INTER("applovin_inter"),
    APPLOVIN_REWARD("applovin_reward"),
    ADMOB_INTER_NATIVE("admob_inter_native");

    private String type;

    PlatformType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Enum constants are single shared objects, so this changes the key for every user of that
     * constant for the rest of the process.
     */
    public void setType(String type) {
        this.type = type;
    }
}
