// Plain stand-in for the AppLovin MAX SDK (not served): only the members the ad center and the app call.
package com.applovin.sdk;

public class AppLovinSdkInitializationConfiguration {
    private final String sdkKey;

    private AppLovinSdkInitializationConfiguration(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public static Builder builder(String sdkKey) {
        return new Builder(sdkKey);
    }

    public static class Builder {
        private final String sdkKey;

        private Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(sdkKey);
        }
    }
}
