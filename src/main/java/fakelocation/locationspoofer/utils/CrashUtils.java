package fakelocation.locationspoofer.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Sends caught exceptions to Crashlytics as non-fatal reports.
 */
public class CrashUtils {
    public static void recordException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
