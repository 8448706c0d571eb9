/*
 * Runnable that forwards one AppEvent for an application ID to one of two handlers, chosen by
 * type: 0 sends it through RemoteServiceWrapper, and any other value hands it to
 * GpsAraTriggersManager. Before each call the code checks CrashShieldHandler for that class and
 * skips the work when the check is true. Any Throwable from the call is caught and passed back to
 * CrashShieldHandler with the same class.
 */
package app.events

import com.facebook.appevents.AppEvent
import com.facebook.appevents.gps.ara.GpsAraTriggersManager
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class AppEventTask(
    val applicationId: String,
    val event: AppEvent,
    val type: Int
) : Runnable {

    override fun run() {
        // Only 0 takes the first branch; 1, -1 or any other value takes the else branch.
        when (type) {
            0 -> {
                // Sends the single event as custom app events, each step guarded by the crash shield.
                if (!CrashShieldHandler.b(OnDeviceProcessingManager::class.java)) {
                    try {
                        // The call takes a list, so the single event is wrapped in a one-element
                        // list.
                        val events = listOf(event)
                        if (!CrashShieldHandler.b(RemoteServiceWrapper::class.java)) {
                            try {
                                RemoteServiceWrapper.a.b(
                                    RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS,
                                    applicationId,
                                    events
                                )
                            } catch (e: Throwable) {
                                CrashShieldHandler.a(RemoteServiceWrapper::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.a(OnDeviceProcessingManager::class.java, e)
                    }
                }
            }

            else -> {
                if (!CrashShieldHandler.b(GpsAraTriggersManager::class.java)) {
                    try {
                        GpsAraTriggersManager.a.c(applicationId, event)
                    } catch (e: Throwable) {
                        CrashShieldHandler.a(GpsAraTriggersManager::class.java, e)
                    }
                }
            }
        }
    }
}
