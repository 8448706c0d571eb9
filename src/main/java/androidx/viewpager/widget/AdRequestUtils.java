package androidx.viewpager.widget;

import com.google.android.gms.ads.AdRequest;

/**
 * The ad center's own helpers (despite the package): a plain ad request and the clock the ad
 * managers age their cached ads by.
 */
public final class AdRequestUtils {
    private AdRequestUtils() {
    }

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
