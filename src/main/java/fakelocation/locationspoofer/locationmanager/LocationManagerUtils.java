package fakelocation.locationspoofer.locationmanager;

import android.app.AppOpsManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.location.Criteria;
import android.os.Build;
import android.os.Process;
import android.util.Log;

/**
 * Android's test providers: whether this app may feed them, and pushing a fix to them.
 */
public final class LocationManagerUtils {
    private static final String TAG = "LocationManagerUtils";
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private LocationManagerUtils() {
    }

    /** Whether the user chose this app as the mock-location app in the developer options. */
    public static boolean isMockLocationAllowed(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), context.getPackageName())
                : appOps.checkOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** Whether this app can feed the test providers now: it is the mock-location app and they register. */
    public static boolean isMockLocationEnabled(Context context) {
        if (!isMockLocationAllowed(context)) {
            return false;
        }
        try {
            initLocation(context);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    public static boolean checkMockLocation(Context context) {
        return isMockLocationEnabled(context);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Registers and enables the GPS and network test providers; a SecurityException means the app isn't allowed. */
    public static void initLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : PROVIDERS) {
            try {
                lm.addTestProvider(provider, false, false, false, false, true, true, true,
                        Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
            } catch (IllegalArgumentException e) {
                // already registered
            }
            lm.setTestProviderEnabled(provider, true);
        }
    }

    /** Feeds the fix to the test provider it names, registering the providers first where needed. */
    public static void setMockLocation(Context context, Location location, boolean log) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            try {
                lm.setTestProviderLocation(location.getProvider(), location);
            } catch (IllegalArgumentException e) {
                initLocation(context);
                lm.setTestProviderLocation(location.getProvider(), location);
            }
            if (log) {
                Log.d(TAG, "mock " + location);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            Log.e(TAG, "setMockLocation failed", e);
        }
    }

    public static void pushLocation(Context context, Location location, boolean log) {
        setMockLocation(context, location, log);
    }
}
