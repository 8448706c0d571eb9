// Plain consent-only stand-in (the SDK is not served): the app hands it consent answers, kept in memory.
package com.mbridge.msdk.out;

public class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }
}
