// Plain stand-in for the Facebook core SDK's logging behaviours (facebook-core 17.0.0 is served,
// but it starts only with the app's Facebook app id and then calls graph.facebook.com itself,
// which runs here must not reach), written from this app's calls.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
