/*
 * Answers whether one of the app's mock-location services is running, and starts those services in
 * the foreground. Each is...Running method ends in isRunning, passing one fully qualified service
 * class name or all three, so the aliases under one heading give the same answer. isRunning scans
 * ActivityManager's running-service list afresh on every call, and no state is kept between calls.
 */
package fakelocation.locationspoofer.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Which of the app's three mock services runs: GpsAndFloatingService (one point), RouteService (a
 * route) and TeleportService (jumps between stops). Several names ask the same question.
 */
public final class ServiceUtils {
    /**
     * isRunning compares these strings with the running service's class name exactly, so they must
     * stay equal to the services' fully qualified class names; a renamed or moved service would
     * never be reported running.
     */
    public static final String MOCK_SERVICE = "fakelocation.locationspoofer.server.GpsAndFloatingService";
    public static final String ROUTE_SERVICE = "fakelocation.locationspoofer.server.RouteService";
    public static final String TELEPORT_SERVICE = "fakelocation.locationspoofer.server.TeleportService";

    private ServiceUtils() {
    }

    /** Whether a service of this app with one of the given class names runs. */
    public static boolean isRunning(Context context, String... classNames) {
        // A missing ActivityManager is treated as nothing running rather than as an error.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE sets no cap on the list; for an ordinary app the platform only lists
        // the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Entries without a component, or from another package, are skipped, so a service of
            // the same class name in another app never counts.
            if (info.service == null || !context.getPackageName().equals(info.service.getPackageName())) {
                continue;
            }
            // Any one matching name is enough; with no names passed the loop never matches and the
            // result is false.
            for (String name : classNames) {
                if (name.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- the single-point mock ----

    public static boolean isMockServiceRunning(Context context) {
        return isRunning(context, MOCK_SERVICE);
    }

    public static boolean isMockRunning(Context context) {
        return isMockServiceRunning(context);
    }

    public static boolean isMockingServiceRunning(Context context) {
        return isMockServiceRunning(context);
    }

    public static boolean isLocationMocking(Context context) {
        return isMockServiceRunning(context);
    }

    // ---- the route ----

    public static boolean isRouteServiceRunning(Context context) {
        return isRunning(context, ROUTE_SERVICE);
    }

    public static boolean isRouteRunning(Context context) {
        return isRouteServiceRunning(context);
    }

    public static boolean isRouteMocking(Context context) {
        return isRouteServiceRunning(context);
    }

    // ---- the multi-stop jump ----

    public static boolean isTeleportRunning(Context context) {
        return isRunning(context, TELEPORT_SERVICE);
    }

    public static boolean isJumpServiceRunning(Context context) {
        return isTeleportRunning(context);
    }

    // ---- any of them ----

    public static boolean isServiceRunning(Context context) {
        // True if any of the three services runs, for example while only a route is being played.
        return isRunning(context, MOCK_SERVICE, ROUTE_SERVICE, TELEPORT_SERVICE);
    }

    public static boolean isAnyMockRunning(Context context) {
        return isServiceRunning(context);
    }

    public static boolean isMocking(Context context) {
        return isServiceRunning(context);
    }

    public static boolean isMockingEnabled(Context context) {
        return isServiceRunning(context);
    }

    /** Starts a mock service as a foreground service, as Android 8+ asks of a background start. */
    public static void startService(Context context, Intent intent) {
        // On newer platforms this goes through startForegroundService, so the started service has
        // to call startForeground soon after or the system stops it.
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * The intent alone chooses which service starts; nothing here is specific to routes.
     */
    public static void startRouteService(Context context, Intent intent) {
        startService(context, intent);
    }
}
