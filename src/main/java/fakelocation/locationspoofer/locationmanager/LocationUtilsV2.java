/*
 * Keeps one LocationManager behind a process-wide instance. getLastKnownLocation scans the enabled
 * providers for the newest cached fix, and start and requestLocation use that fix for an immediate
 * answer. Otherwise they register the one shared framework listener for GPS and network updates.
 * That listener forwards each fix to whichever LocationCallBack was passed last, so a later
 * requestLocationUpdates call replaces the earlier receiver. Reverse geocoding is submitted to one
 * shared background thread, so lookups start one at a time in submission order, and Geocoder
 * results reach the callback on that thread rather than the main one.
 */
package fakelocation.locationspoofer.locationmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.geocoding.ReverseGeocodingTask;

/**
 * The device's real location (last known and live fixes) and reverse geocoding: Android's Geocoder
 * first, then the Photon lookup.
 */
public final class LocationUtilsV2 {
    /**
     * Receiver of live fixes and address results; only onLocationChanged has to be implemented,
     * because the other three default to doing nothing.
     */
    public interface LocationCallBack {
        void onLocationChanged(Location location);

        default void onAddressResolved(String address) {
        }

        default void onError(String message) {
        }

        default void onStatusChanged(String provider) {
        }
    }

    /**
     * One-shot result for requestLocation. The codes used here are -1 for a null fix and -2 for a
     * permission error.
     */
    public interface LocationListener {
        void onSuccess(Location location);

        void onFailure(int code, String error);
    }

    /**
     * Created by the first getInstance call. reverseGeocode reads its context, so before that call
     * no Android Geocoder lookup is made.
     */
    private static LocationUtilsV2 instance;
    /**
     * One worker thread shared by every lookup, so lookups run one after another in order of
     * submission.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final LocationManager locationManager;
    /**
     * The receiver of the shared listener's output. Each requestLocationUpdates call replaces it,
     * and nothing here clears it.
     */
    private LocationCallBack callBack;
    /**
     * A single instance is registered for both providers, so one removeUpdates call with it stops
     * GPS and network updates together.
     */
    private final android.location.LocationListener locationListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (callBack != null) {
                callBack.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (callBack != null) {
                callBack.onStatusChanged(provider);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationUtilsV2(Context context) {
        // Keeping the application context stops the singleton from holding an activity alive.
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Synchronized so that concurrent first calls get the same instance; the context passed on any
     * later call is ignored.
     */
    public static synchronized LocationUtilsV2 getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtilsV2(context);
        }
        return instance;
    }

    public LocationManager getLocationManager() {
        return locationManager;
    }

    public android.location.LocationListener getLocationListener() {
        return locationListener;
    }

    /** The newest last-known fix of the GPS, network and passive providers, or null. */
    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation() {
        // The newest fix wins, not the most accurate one. Example: a GPS fix timed 1000 and a
        // network fix timed 2000 give the network fix.
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers, so with none enabled the result is
            // null.
            for (String provider : locationManager.getProviders(true)) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            // A missing location permission gives null, the same answer as having no fix.
            return null;
        }
        return best;
    }

    /** Gives the last known fix at once if there is one, then live fixes until the caller removes the listener. */
    public void start(LocationCallBack callBack) {
        // The cached fix is delivered synchronously, on the caller's thread, before live updates
        // begin.
        Location last = getLastKnownLocation();
        if (last != null) {
            callBack.onLocationChanged(last);
        }
        requestLocationUpdates(callBack);
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(LocationCallBack callBack) {
        // Stored before registering, so a fix that arrives during registration already has a
        // receiver.
        this.callBack = callBack;
        try {
            // Each provider is registered only if the device has it, at a 1000 ms interval with a
            // 0 m minimum distance. Callbacks run on the main looper.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, 1000L, 0f, locationListener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            // Both registrations share one try, so a permission error on GPS also skips the
            // network provider.
            callBack.onError(e.getMessage());
        }
    }

    /** One fix: the last known one, else the next live one. */
    public void requestLocation(LocationListener listener) {
        Location last = getLastKnownLocation();
        if (last != null) {
            listener.onSuccess(last);
            return;
        }
        // A temporary callback that keeps only the first live fix.
        requestLocationUpdates(new LocationCallBack() {
            @Override
            public void onLocationChanged(Location location) {
                // Removing the shared listener stops both providers' updates, which is what makes
                // this callback one-shot.
                locationManager.removeUpdates(locationListener);
                if (location != null) {
                    listener.onSuccess(location);
                } else {
                    listener.onFailure(-1, "no location");
                }
            }

            @Override
            public void onError(String message) {
                listener.onFailure(-2, message);
            }
        });
    }

    /**
     * Same as getAddressFromLocation; both delegate to reverseGeocode.
     */
    public void getAddress(double latitude, double longitude, LocationCallBack callBack) {
        reverseGeocode(latitude, longitude, callBack);
    }

    public void getAddressFromLocation(double latitude, double longitude, LocationCallBack callBack) {
        reverseGeocode(latitude, longitude, callBack);
    }

    /**
     * The default locale decides the language of the returned address.
     */
    public static Geocoder createGeocoder(Context context) {
        return new Geocoder(context, Locale.getDefault());
    }

    /** Off the main thread: Android's Geocoder, and the Photon lookup when it finds nothing. */
    public static void reverseGeocode(double latitude, double longitude, LocationCallBack callBack) {
        // Read on the caller's thread before submitting. With no instance yet, the Android
        // Geocoder step is skipped and only the fallback runs.
        Context context = instance != null ? instance.context : null;
        EXECUTOR.execute(() -> {
            // Geocoder.isPresent is false on devices without a geocoding backend.
            if (context != null && Geocoder.isPresent()) {
                try {
                    // Only the nearest result is asked for. getFromLocation blocks, so it must
                    // stay on the executor.
                    List<Address> list = createGeocoder(context).getFromLocation(latitude, longitude, 1);
                    // An address whose first line is null counts as no result and falls through to
                    // the fallback.
                    if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
                        callBack.onAddressResolved(list.get(0).getAddressLine(0));
                        return;
                    }
                } catch (Exception ignored) {
                    // falls back to Photon
                }
            }
            // Reached when there is no context, no geocoder, no usable address or an exception.
            // run() is called directly, so the fallback also runs on the executor thread.
            new ReverseGeocodingTask(latitude, longitude, callBack).run();
        });
    }
}
