// Plain stand-in for Firebase Remote Config (not served), written from this app's calls. There is
// no config server: setDefaultsAsync reads the XML defaults map (<entry><key/><value/></entry>),
// fetchAndActivate completes at once with nothing new activated, so the defaults stand.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;

    private static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** The default instance, bound to this process's Application (Firebase's init provider's context). */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            try {
                // Unlike the real SDK, which looks up the default FirebaseApp, this takes the
                // process's current Application by reflection, so no FirebaseApp setup is needed;
                // it throws when no Application is found or the lookup fails.
                Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app == null) {
                    throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
                }
                instance = new FirebaseRemoteConfig(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process", e);
            }
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are kept but nothing reads them back, so fetch timeouts and intervals
        // change nothing here.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) key = parser.getText();
                    else if (tag.equals("value")) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("entry") && key != null && value != null) {
                        parsed.put(key, value);
                    }
                    if (parser.getName().equals("entry")) key = value = null;
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (defaults) {
            defaults.putAll(parsed);
        }
        return Tasks.forResult(null);
    }

    /** No server answers, so no fetched config is activated: true would mean new values were. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        synchronized (defaults) {
            for (String key : defaults.keySet()) {
                all.put(key, getValue(key));
            }
        }
        return all;
    }

    public boolean getBoolean(String key) {
        FirebaseRemoteConfigValue value = getValue(key);
        // Any text that is not one of the true words gives false here, whereas the real SDK gives
        // false only for its false words and throws IllegalArgumentException for anything else.
        return value.getSource() != VALUE_SOURCE_STATIC && TRUE_REGEX.matcher(value.asString().trim()).matches();
    }

    public long getLong(String key) {
        FirebaseRemoteConfigValue value = getValue(key);
        if (value.getSource() == VALUE_SOURCE_STATIC) return 0L;
        try {
            return Long.parseLong(value.asString().trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[" + value.asString() + "] cannot be converted to a long.", e);
        }
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    private FirebaseRemoteConfigValue getValue(String key) {
        final String value;
        synchronized (defaults) {
            value = defaults.get(key);
        }
        final int source = value == null ? VALUE_SOURCE_STATIC : VALUE_SOURCE_DEFAULT;
        final String text = value == null ? "" : value;
        return new FirebaseRemoteConfigValue() {
            @Override
            public String asString() {
                return text;
            }

            @Override
            public int getSource() {
                return source;
            }
        };
    }
}
