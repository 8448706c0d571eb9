// Plain stand-in for the AppLovin MAX SDK (not served): only the members the ad center and the app call.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/** Stand-in plumbing: SDK callbacks run later on the main looper. */
public final class StandIn {
    /** Set by a test: whether the next shown rewarded ad is watched to the end (and so rewards). */
    public static boolean watchedToEnd;

    private StandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
