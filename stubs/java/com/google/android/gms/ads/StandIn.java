// Plain stand-in for the Google Mobile Ads SDK (not served): plumbing that the Google and AppLovin
// MAX ad stand-ins share.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** SDK callbacks run later on the main looper, as the SDK's do; one watchedToEnd switch serves both SDKs. */
public final class StandIn {
    /** Set by a test: whether the next shown rewarded ad is watched to the end (and so rewards). */
    public static boolean watchedToEnd;

    private StandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Runs the full-screen callbacks of a show in order: shown, then (if watched) reward, then dismissed. */
    public static void show(FullScreenContentCallback callback, Runnable reward) {
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (reward != null && watchedToEnd) {
                reward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
