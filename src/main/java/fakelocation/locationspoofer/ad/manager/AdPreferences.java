/*
 * Lazily created singleton over a private SharedPreferences file named "AdPreferences", opened
 * from BaseApp's application context on the first getInstance call. The other methods read or
 * write one key each in that file: getters fall back to fixed defaults when a key was never
 * written, and setters save through apply.
 */
package fakelocation.locationspoofer.ad.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentefen.common.BaseApp;

public class AdPreferences {
    private static final String ADSHARED = "AdPreferences";
    public static SharedPreferences preferences;

    public static AdPreferences instance = null;

    public static AdPreferences getInstance() {
        if (instance == null) {
            // The null check is repeated inside the lock so two threads racing past the first
            // check still create only one instance.
            synchronized (AdPreferences.class) {
                if (instance == null) {
                    AdPreferences adPreferences = new AdPreferences();
                    // The static preferences is set only here, so an AdPreferences built with new
                    // before any getInstance call throws NullPointerException from every accessor.
                    preferences = BaseApp.Companion.getAppContext().getSharedPreferences(ADSHARED, Context.MODE_PRIVATE);
                    instance = adPreferences;
                }

            }
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    // Remote Config values copied in by the splash screen, under the keys their readers use.
    public long getAdRemoteAdSplashActDuration() {
        // Defaults to 8 seconds when no value has been stored.
        return preferences.getLong("SP_RC_SPLASH_ACT_DURATION", 8L);
    }

    public void setAdRemoteAdSplashActDuration(long seconds) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        preferences.edit().putLong("SP_RC_SPLASH_ACT_DURATION", seconds).apply();
    }

    public void setAdMangerSplashHotInDuration(long seconds) {
        preferences.edit().putLong("AdManager_SplashHotInDuration", seconds).apply();
    }

    public void setAdManagerStopLocation(boolean show) {
        preferences.edit().putBoolean("AdManagerStopLocation", show).apply();
    }

    public void setAdManagerConfigFileBoom(long mins) {
        preferences.edit().putLong("AdManager_ConfigFile_Boom", mins).apply();
    }

    public long getAdManagerMainFuncEntranceStartShowAdMins() {
        return preferences.getLong("AdManager_MainFuncEntrance_StartShowAd_Mins", 1L);
    }

    public void setAdManagerMainFuncEntranceStartShowAdMins(long mins) {
        preferences.edit().putLong("AdManager_MainFuncEntrance_StartShowAd_Mins", mins).apply();
    }

    public long getAdManagerMainFuncStartFullScreenAdMins() {
        return preferences.getLong("AdManager_MainFuncStart_FullScreenAd_Mins", 3L);
    }

    public void setAdManagerMainFuncStartFullScreenAdMins(long mins) {
        preferences.edit().putLong("AdManager_MainFuncStart_FullScreenAd_Mins", mins).apply();
    }

    public long getAdManagerMainPageNativeAdMins() {
        return preferences.getLong("AdManager_MainPage_NativeAd_Mins", 30L);
    }

    public void setAdManagerMainPageNativeAdMins(long mins) {
        preferences.edit().putLong("AdManager_MainPage_NativeAd_Mins", mins).apply();
    }

    public long getAdManagerSplashPageNativeAdMins() {
        // Unlike the other minute getters, whose defaults are 1, 3 and 30, this one returns -1
        // until a value is stored.
        return preferences.getLong("AdManager_SplashPage_NativeAd_Mins", -1L);
    }

    public void setAdManagerSplashPageNativeAdMins(long mins) {
        preferences.edit().putLong("AdManager_SplashPage_NativeAd_Mins", mins).apply();
    }
}
