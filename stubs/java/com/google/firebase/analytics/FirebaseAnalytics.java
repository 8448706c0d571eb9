// Plain stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), written from this
// app's calls. The served 22.1.0 starts under Robolectric but collects nothing without its upload
// service, and uploading would reach Google's servers; this keeps the logged events in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<Pair<String, Bundle>> loggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (loggedEvents) {
            loggedEvents.add(new Pair<>(name, params == null ? new Bundle() : new Bundle(params)));
        }
    }

    /** The events logged so far, oldest first: what the real SDK would queue for upload. */
    public List<Pair<String, Bundle>> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }
}
