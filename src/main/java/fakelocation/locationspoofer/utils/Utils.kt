/*
 * Groups small helpers over several shared-preference files ("flag", "rate", "VIP", "user_data",
 * "fluctuation"), each reading or writing one value per call, plus intents for the store page and
 * developer settings. The rate helpers work together: the timestamp getter falls back to the
 * current time. An app that never stored a timestamp therefore sees no time elapsed.
 * latLngToSpeedLatLng runs on Dispatchers.Default and breaks a point list into steps of the given
 * speed length.
 */
package fakelocation.locationspoofer.utils

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object Utils {
    @JvmStatic
    fun setHistoryFlag(context: Context, flag: Boolean) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("flag", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // apply() updates the in-memory values at once and writes to disk asynchronously, giving
        // no success result.
        editor.putBoolean("history", flag).apply()
    }

    @JvmStatic
    fun openMarketPage(context: Context) {
        // The market: scheme needs an app that handles it; if none does, startActivity throws, and
        // the catch below only logs it. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start
        // the page.
        val uri = Uri.parse("market://details?id=${context.packageName}")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setRateTimestamp(context: Context, timestamp: Long) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("rate", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putLong("timestamp", timestamp).apply()
    }

    @JvmStatic
    fun setRateLater(context: Context) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("rate", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("later", true).apply()
    }

    @JvmStatic
    fun setRated(context: Context) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("rate", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("rated", true).apply()
    }

    @JvmStatic
    fun getRateTimestamp(context: Context): Long {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("rate", Context.MODE_PRIVATE)
        // With no stored timestamp the current time is returned, so a first check measures zero
        // time since it.
        return sharedPreferences.getLong("timestamp", System.currentTimeMillis())
    }

    @JvmStatic
    fun isRated(context: Context): Boolean {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("rate", Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean("rated", false)
    }

    @JvmStatic
    fun setVipStatus(type: Int, context: Context, vip: Boolean) {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("VIP", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // The VIP flag and its type go into one apply, so they are stored together.
        editor.putBoolean("vip", vip).putInt("type", type).apply()
    }

    @JvmStatic
    fun isVip(context: Context): Boolean {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("VIP", Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean("vip", false)
    }

    /** VIP by a subscription or a one-time purchase: every stored VIP type counts. */
    @JvmStatic
    fun isVipSub(context: Context): Boolean = isVip(context)

    @JvmStatic
    fun getFreeTime(context: Context): Int {
        val spSemi = context.getSharedPreferences("user_data", Context.MODE_PRIVATE)
        // Returns 1 when no value has been stored.
        return spSemi.getInt("free_time", 1)
    }

    @JvmStatic
    fun hasDevelopmentSettingsActivity(context: Context): Boolean {
        val intent = Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the implicit intent as
        // startActivity would send it; an empty list means nothing can open developer options.
        val list: List<ResolveInfo> = context.packageManager.queryIntentActivities(
            intent, PackageManager.MATCH_DEFAULT_ONLY
        )
        return list.isNotEmpty()
    }

    @JvmStatic
    fun setFluctuationEnabled(context: Context, enabled: Boolean) {
        val sharedPreferences = context.getSharedPreferences("fluctuation", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("fluctuation", enabled).apply()
    }

    @JvmStatic
    fun setRouteRunning(context: Context, running: Boolean) {
        context.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit().putBoolean("route_running", running).apply()
    }

    // Linear speed
    @JvmStatic
    suspend fun latLngToSpeedLatLng(array: ArrayList<LatLng>?, latLngList: ArrayList<LatLng> = ArrayList(), speed: Double): ArrayList<LatLng> {
        // The work runs on Dispatchers.Default; the value the block returns is unused, and the
        // function returns latLngList either way.
        withContext(Dispatchers.Default) {
            // Fewer than two points leave latLngList as given, empty by default; results are
            // appended to any list the caller supplies.
            if (array == null || array.isEmpty() || array.size <= 1) return@withContext latLngList
            val len: Int = array.size
            var r = 1
            var pt1 = array.get(0)
            latLngList.add(pt1)
            while (r < len) {
                val pt2 = array.get(r)
                var d = CalculationLogLatDistance.distance(pt1, pt2)
                var a = CalculationLogLatDistance.angle(pt1, pt2)
                // A segment shorter than speed is kept whole by adding its end point.
                if (d < speed) {
                    pt1 = pt2
                    latLngList.add(pt2)
                } else {
                    // A longer segment is cut into steps of speed along the bearing from pt1, with
                    // speed in the units of CalculationLogLatDistance.distance and the remainder
                    // as the last step. Example: a segment of 25 with speed 10 adds points at 10
                    // and 20, then the end point once the remaining 5 is below speed.
                    while (d > speed) {
                        val pt3 = CalculationLogLatDistance.toPoint(pt1, a, speed)
                        // d is measured from the current pt1 before pt3 is taken, so the loop test
                        // uses the distance as it stood before this step.
                        d = CalculationLogLatDistance.distance(pt1, pt2)
                        a = CalculationLogLatDistance.angle(pt1, pt2)

                        if (d < speed) {
                            latLngList.add(pt2)
                            pt1 = pt2
                        } else {
                            latLngList.add(pt3)
                            pt1 = pt3
                        }
                    }
                }
                r++
            }
        }
        return latLngList
    }
}
