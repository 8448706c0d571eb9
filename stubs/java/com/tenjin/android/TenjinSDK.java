// Plain stand-in for the Tenjin attribution SDK (com.tenjin:android-sdk, not served), written from
// this app's calls: opt-in state, connect and events are kept in memory; nothing is sent.
package com.tenjin.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TenjinSDK {
    private static TenjinSDK instance;
    private final String apiKey;
    private boolean optedIn;
    private boolean connected;
    private final List<String> events = new ArrayList<>();

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null || !String.valueOf(instance.apiKey).equals(apiKey)) {
            instance = new TenjinSDK(apiKey);
        }
        return instance;
    }

    public synchronized void optIn() {
        optedIn = true;
    }

    public synchronized void optOut() {
        optedIn = false;
    }

    public synchronized void connect() {
        connected = true;
    }

    public void eventWithName(String name) {
        track(name);
    }

    public void eventWithNameAndValue(String name, int value) {
        track(name + ":" + value);
    }

    /** An opted-out user's events are not tracked. */
    private synchronized void track(String event) {
        if (optedIn) {
            events.add(event);
        }
    }

    /** The events tracked so far, oldest first (name, or name:value). */
    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
