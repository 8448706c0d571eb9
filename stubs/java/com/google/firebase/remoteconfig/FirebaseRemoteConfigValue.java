// Plain stand-in for Firebase Remote Config's value (not served), written from this app's calls.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();

    int getSource();
}
