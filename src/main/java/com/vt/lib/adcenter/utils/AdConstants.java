/*
 * Shared integer codes and a few other values for ads. The codes cover interstitial-native types,
 * specific show types and native layout styles. There is also a load-state enum for native ads and
 * the interstitial timeout. The int codes are compile-time constants copied into their use sites,
 * so reading them does not initialize this class. Reading AD_TIMEOUT_DELAY does initialize it, and
 * fixes the timeout from AdCenterManager at that moment; later changes in the manager do not reach
 * it.
 */
package com.vt.lib.adcenter.utils;

import com.vt.lib.adcenter.AdCenterManager;

public class AdConstants {

    /**
     * Values are not in declaration order (4, 9, 5, 6, 8, 7), so compare by constant, never by
     * position.
     */
    public static final int INTER_NATIVE_TYPE_SPECIFIC = 4;
    public static final int INTER_NATIVE_TYPE_SPFOUR = 9;
    public static final int INTER_NATIVE_TYPE_SPONE = 5;
    public static final int INTER_NATIVE_TYPE_SPTHREE = 6;
    public static final int INTER_NATIVE_TYPE_SPTWO = 8;
    public static final int INTER_NATIVE_TYPE_STANDARAD = 7;

    public static final int INTER_SPECIFIC_SHOWTYPE_INTERSTITIAL = 2;
    public static final int INTER_SPECIFIC_SHOWTYPE_NATIVEAD = 4;
    public static final int INTER_SPECIFIC_SHOWTYPE_REWARDED = 1;
    public static final int INTER_SPECIFIC_SHOWTYPE_REWARDEDINTERSTITIAL = 3;

    public static final int NATIVE_STYLE_BANNER = 2;
    public static final int NATIVE_STYLE_BIG = 1;
    public static final int NATIVE_STYLE_DEFAULT = 0;
    public static final int NATIVE_STYLE_MVM_BIG = 4;
    public static final int NATIVE_STYLE_MVM_MAIN = 3;
    public static final int NATIVE_STYLE_MVM_SMALL = 5;
    public static final int NATIVE_STYLE_MVM_TEMP = 6;
    public static final int NATIVE_STYLE_VE_APPOPEN = 7;

    // Read once from AdCenterManager when this class is first loaded
    public static final long AD_TIMEOUT_DELAY = AdCenterManager.getInstance().getInterstitialAdTimeout();


    /**
     * As a nested enum it loads separately, so using it does not initialize AdConstants or read
     * the timeout.
     */
    public enum NativeAdLoadState {
        DEFAULT,
        LOADING,
        SUCCESS,
        FAILURE
    }

}
