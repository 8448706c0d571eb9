// Plain stand-in for the Google Mobile Ads SDK (not served): only the members the ad center calls.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
