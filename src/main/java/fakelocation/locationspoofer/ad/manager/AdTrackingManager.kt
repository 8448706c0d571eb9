/*
 * Forwards named events to an optional static TenjinSDK; while tenjinSdk is null trackEvent does
 * nothing, and SDK exceptions are printed and swallowed.
 */
package fakelocation.locationspoofer.ad.manager

import com.tenjin.android.TenjinSDK

abstract class AdTrackingManager {
    companion object {
        fun trackEvent(name: String) {
            try {
                tenjinSdk?.eventWithName(name)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        var tenjinSdk: TenjinSDK? = null
    }
}
