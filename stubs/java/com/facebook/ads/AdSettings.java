// Plain stand-in for Meta Audience Network (not served): only the members the ad center calls.
package com.facebook.ads;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> TEST_DEVICES = new LinkedHashSet<>();
    private static boolean debugger;

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        TEST_DEVICES.add(deviceIdHash);
    }

    public static void turnOnSDKDebugger(Context context) {
        debugger = true;
    }
}
