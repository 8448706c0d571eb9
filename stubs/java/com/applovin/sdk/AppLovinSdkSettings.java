// Plain stand-in for the AppLovin MAX SDK (not served): only the members the ad center and the app call.
package com.applovin.sdk;

/** Nothing reads the settings back, so none is kept. */
public class AppLovinSdkSettings {
    public void setVerboseLogging(boolean verboseLogging) {
    }
}
