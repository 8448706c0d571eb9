/*
 * Holds one shared AdManager, reached through InstanceHelper.instance, whose inBackground flag
 * lifecycle code writes, plus static checks that read ad settings from AdPreferences.
 */
package fakelocation.locationspoofer.ad.manager

class AdManager {


    var inBackground = false

    companion object {

        fun shouldShowFullScreenAd(): Boolean {
            // The interval defaults to 3 minutes when unset, and a stored -1 makes the result
            // false.
            return hasPassedSinceFirstOpen(
                AdPreferences.getInstance().preferences.getLong(
                    "AdManager_MainFuncStart_FullScreenAd_Mins",
                    3
                )
            )
        }

        fun isLocationStopped(): Boolean {
            return AdPreferences.getInstance().preferences.getBoolean(
                "AdManagerStopLocation",
                false
            )
        }

        fun hasPassedSinceFirstOpen(intervalMins: Long): Boolean {
            if (intervalMins == -1L) return false
            val now = System.currentTimeMillis()
            val firstOpenTime = AdPreferences.getInstance().preferences.getLong(
                "FirstOpenTime",
                -1
            )
            // A 3-minute interval needs a gap of at least 180000 ms; an unset FirstOpenTime reads
            // as -1, so the gap is now plus 1 and the check passes.
            return (now - firstOpenTime) >= intervalMins * 60 * 1000
        }
    }

    abstract class InstanceHelper {
        companion object {
            val instance = AdManager()
        }
    }

}
