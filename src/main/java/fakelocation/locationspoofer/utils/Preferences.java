package fakelocation.locationspoofer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The app's own settings in one SharedPreferences file: first start, VIP state, the startup guide,
 * the location-permission "go to settings" mark and the new-design switch. The file is opened by
 * the first getInstance(), which also sets the static sharedPreferences that some callers read.
 */
public class Preferences {
    public static final String NAME = "preferences";
    public static final String KEY_FIRST_START_TIME = "PREFERENCES_FIRST_START_TIME";
    public static final String KEY_FIRST_START = "PREFERENCES_FIRST_START";
    public static final String KEY_VIP = "PREFERENCES_VIP";
    public static final String KEY_VIP_PURCHASE = "PREFERENCES_VIP_PURCHASE";
    public static final String KEY_STARTUP_SETTING = "PREFERENCES_STARTUP_SETTING";
    public static final String KEY_LOCATION_GO_SETTING = "PREFERENCES_LOCATION_GO_SETTING";
    public static final String KEY_NEW_VERSION = "preferences_new_version";

    private static volatile Preferences instance;
    public static SharedPreferences sharedPreferences;
    private final Context app;

    private Preferences(Context app) {
        this.app = app;
        sharedPreferences = app.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The one instance, opened anew only when the running application is another one. */
    public static Preferences getInstance() {
        Context app = currentApplication();
        synchronized (Preferences.class) {
            if (instance == null || instance.app != app) {
                instance = new Preferences(app);
            }
        }
        return instance;
    }

    /** The running application, as ActivityThread knows it; else the one utilcode keeps. */
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (Exception ignored) {
        }
        return Utils.getApp();
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public SharedPreferences getPreferences() {
        return sharedPreferences;
    }

    /** -1 until the first start has been recorded. */
    public long getFirstStartTime() {
        return sharedPreferences.getLong(KEY_FIRST_START_TIME, -1L);
    }

    public void setFirstStartTime(long time) {
        sharedPreferences.edit().putLong(KEY_FIRST_START_TIME, time).apply();
    }

    /** True until the first start has been reported. */
    public boolean isFirstStart() {
        return sharedPreferences.getBoolean(KEY_FIRST_START, true);
    }

    public void setFirstStart(boolean firstStart) {
        sharedPreferences.edit().putBoolean(KEY_FIRST_START, firstStart).apply();
    }

    public void setVip(boolean vip) {
        sharedPreferences.edit().putBoolean(KEY_VIP, vip).remove(KEY_VIP_PURCHASE).apply();
    }

    /** Keeps the purchase's JSON with the VIP state. */
    public void setVip(boolean vip, String purchaseJson) {
        sharedPreferences.edit().putBoolean(KEY_VIP, vip).putString(KEY_VIP_PURCHASE, purchaseJson).apply();
    }


    public void setStartupSetting(boolean done) {
        sharedPreferences.edit().putBoolean(KEY_STARTUP_SETTING, done).apply();
    }

    public boolean getStartupSetting() {
        return sharedPreferences.getBoolean(KEY_STARTUP_SETTING, false);
    }

    /** The location permission can no longer be asked for, so the settings page is the way. */
    public void markLocationGoSettingShown() {
        sharedPreferences.edit().putBoolean(KEY_LOCATION_GO_SETTING, true).apply();
    }

    public boolean isNeverAskAgainChecked() {
        return sharedPreferences.getBoolean(KEY_LOCATION_GO_SETTING, false);
    }

    public void setNewDesign(boolean newDesign) {
        sharedPreferences.edit().putBoolean(KEY_NEW_VERSION, newDesign).apply();
    }
}
