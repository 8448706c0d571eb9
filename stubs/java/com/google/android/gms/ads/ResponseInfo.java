// Plain stand-in for the Google Mobile Ads SDK (not served): only the members the ad center calls.
package com.google.android.gms.ads;

public class ResponseInfo {
    /** No mediation adapter served the stand-in's ads. */
    public String getMediationAdapterClassName() {
        return null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{stand-in}";
    }
}
