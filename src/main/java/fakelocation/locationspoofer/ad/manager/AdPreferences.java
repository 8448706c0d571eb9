package fakelocation.locationspoofer.ad.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentefen.common.BaseApp;

/**
 * Lazily created holder for the "AdPreferences" SharedPreferences file.
 */
public class AdPreferences {
    private static final String ADSHARED = "AdPreferences";
    public static SharedPreferences preferences;

    public static AdPreferences instance = null;

    public static AdPreferences getInstance() {
        if (instance == null) {
            synchronized (AdPreferences.class) {
                if (instance == null) {
                    AdPreferences adPreferences = new AdPreferences();
                    // Assigned before instance is published, so any caller seeing instance also
                    // sees preferences. Needs BaseApp's context to exist already.
                    preferences = BaseApp.Companion.getAppContext().getSharedPreferences(ADSHARED, Context.MODE_PRIVATE);
                    instance = adPreferences;
                }

            }
        }
        return instance;
    }
}
