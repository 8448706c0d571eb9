/*
 * Wraps one lazily created FirebaseAnalytics handle: init obtains it from a context, and report
 * copies a JSON object into a Bundle and logs it as a named event.
 */
package com.vt.lib.reporter;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONObject;

class FirebaseController {
    private static volatile FirebaseController firebaseController;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static FirebaseController getInstance() {
        if (firebaseController == null) {
            synchronized (FirebaseController.class) {
                if (firebaseController == null) {
                    firebaseController = new FirebaseController();
                }
            }
        }
        return firebaseController;
    }

    public void init(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void report(String eventName, JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        Iterator<String> iter = jsonObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            // optString turns every value into text, so 5 arrives as "5" and a nested object
            // arrives as its JSON text.
            bundle.putString(key, jsonObject.optString(key));
        }
        // mFirebaseAnalytics is only set in init, so init must be called before the first report.
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }
}
