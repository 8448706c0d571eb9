/*
 * Fixed string tags for ad platforms and ad types, kept in two groups by prefix, for code that
 * labels ad events.
 */
package com.vt.lib.adcenter.reporter;

public class ReporterConstants {

    /**
     * Platform names, all in lowercase.
     */
    public static final String AD_PLATFORM_ADMOB = "admob";
    public static final String AD_PLATFORM_MOPUB = "mopub";
    public static final String AD_PLATFORM_APPLOVIN = "applovin";
    public static final String AD_PLATFORM_FACEBOOK = "facebook";

    /**
     * Ad type names; nativeAd is camel-cased while the rest are lowercase, so compare against the
     * constant rather than a typed literal.
     */
    public static final String AD_TYPE_APPOPEN = "appopen";
    public static final String AD_TYPE_NATIVEAD = "nativeAd";
    public static final String AD_TYPE_REWARDED = "rewarded";
    public static final String AD_TYPE_INTERSTITIAL = "interstitial";

}
