/*
 * Tracks whether the app has a resumed activity and tells listeners when it comes to the
 * foreground, goes to the background, or an activity is destroyed. A single instance is registered
 * with the Application for activity lifecycle events. A resume sets foreground at once. A pause
 * only schedules a check 600 ms later on the main thread, and the next resume cancels it, so
 * switching between activities produces no background/foreground pair. An exception from one
 * listener is logged without stopping the others.
 */
package com.vt.lib.adcenter.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Foreground
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks{

    /**
     * Grace period in milliseconds between a pause and declaring the app backgrounded.
     */
    private static final long CHECK_DELAY = 600L;
    private boolean foreground = false;
    /**
     * Starts true so nothing counts as resumed before the first onActivityResumed.
     */
    private boolean paused = true;
    /**
     * Pending background check, kept so a later resume or pause can cancel it.
     */
    private Runnable check;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets listeners be added or removed while an event loop walks a snapshot.
     */
    private List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set by init; get() returns null until then.
     */
    private static ForegroundCallbacks instance;

    public interface Listener {

        void onBecameForeground(Activity activity);

        void onBecameBackground(Activity activity);

        void onActivityDestroy(Activity activity);
    }

    public static ForegroundCallbacks get(Application application) {
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    /**
     * Uses the application context so an activity or service context also works; throws if that
     * context is not an Application.
     */
    public static ForegroundCallbacks get(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                init((Application) appContext);
            } else {
                throw new IllegalStateException(
                        "Foreground is not initialised and cannot obtain the Application object");
            }
        }
        return instance;
    }

    public static ForegroundCallbacks get() {
        return instance;
    }

    /**
     * Registers for lifecycle events only when no instance exists yet; repeated calls return the
     * same instance without registering again.
     */
    public static ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isBackground() {
        return !foreground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Only a resume after a completed background transition notifies listeners. Example: a
        // pause at 0 ms followed by the next activity's resume at 200 ms removes the check while
        // foreground is still true, so nothing fires.
        boolean wasBackground = !foreground;
        foreground = true;
        if (check != null){
            handler.removeCallbacks(check);
        }
        if (wasBackground) {
            for (Listener l : listeners) {
                try {
                    l.onBecameForeground(activity);
                } catch (Exception e) {
                    Log.i("ForegroundCallbacks", String.valueOf(e.getMessage()));
                }
            }
        }
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        paused = true;
        if (check != null){
            handler.removeCallbacks(check);
        }
        // The runnable captures the paused activity, and that is the activity listeners receive on
        // background.
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                // Both flags are rechecked because a resume may have come after posting; paused
                // being false, or an already-background state, means no event.
                if (foreground && paused) {
                    foreground = false;
                    for (Listener l : listeners) {
                        try {
                            l.onBecameBackground(activity);
                        } catch (Exception e) {
                            Log.i("ForegroundCallbacks", String.valueOf(e.getMessage()));
                        }
                    }
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Relayed for every destroyed activity, whatever the foreground state.
        for (Listener l : listeners) {
            try {
                l.onActivityDestroy(activity);
            } catch (Exception e) {
                Log.i("ForegroundCallbacks", String.valueOf(e.getMessage()));
            }
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
