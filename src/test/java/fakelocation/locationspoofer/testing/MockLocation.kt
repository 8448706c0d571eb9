package fakelocation.locationspoofer.testing

import android.app.AppOpsManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.Process
import android.provider.Settings
import org.robolectric.Shadows.shadowOf

/** Sets this app's mock-location app-op: MODE_ALLOWED makes it the chosen mock location app. */
fun chooseMockLocationApp(context: Context, mode: Int = AppOpsManager.MODE_ALLOWED) {
    val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    shadowOf(appOps).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), context.packageName, mode)
}

/** PermissionUtils reads the key through Settings.Secure, which a device redirects to Global. */
fun developerOptions(context: Context, on: Boolean) =
    Settings.Secure.putInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, if (on) 1 else 0)

/** The GPS provider's fixes from now on, received on the main looper. */
fun gpsFixes(context: Context): List<Location> {
    val fixes = mutableListOf<Location>()
    (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).requestLocationUpdates(
        LocationManager.GPS_PROVIDER, 0L, 0f, { l: Location -> fixes.add(l) }, Looper.getMainLooper())
    return fixes
}
