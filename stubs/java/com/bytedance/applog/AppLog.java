// Plain stand-in for DataRangers' AppLog (com.bytedance.applog, not served), written from this
// app's calls: init keeps the config, and once started, onEventV3 keeps each event in memory
// instead of sending it.
package com.bytedance.applog;

import android.content.Context;
import android.util.Pair;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class AppLog {
    private static InitConfig initConfig;
    private static boolean started;
    private static final List<Pair<String, JSONObject>> events = new ArrayList<>();

    private AppLog() {
    }

    public static synchronized void init(Context context, InitConfig config) {
        initConfig = config;
        started = config.isAutoStart();
    }

    /** Events before init or before the log has started are dropped. */
    public static synchronized void onEventV3(String event, JSONObject params) {
        if (initConfig == null || !started) {
            return;
        }
        events.add(new Pair<>(event, params));
    }

    /** The events taken so far, oldest first: what the real SDK would send. */
    public static synchronized List<Pair<String, JSONObject>> getEvents() {
        return new ArrayList<>(events);
    }
}
