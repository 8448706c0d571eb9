/*
 * Keeps the shared AdManager instance's inBackground flag in step with the lifecycle of the owner
 * it is registered on: ON_START clears it, ON_PAUSE and ON_STOP set it, and other events change
 * nothing.
 */
package fakelocation.locationspoofer.ad.manager

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class AdCenterLifecycleObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // ON_RESUME falls into the empty branch, so after a pause the flag stays true until
            // the next ON_START.
            Lifecycle.Event.ON_START -> {
                Log.e("lifecycle", "on start")
                AdManager.InstanceHelper.instance.inBackground = false
            }
            Lifecycle.Event.ON_PAUSE -> {
                Log.e("lifecycle", "on pause")
                AdManager.InstanceHelper.instance.inBackground = true

            }
            Lifecycle.Event.ON_STOP -> {
                Log.e("lifecycle", "on stop")
                AdManager.InstanceHelper.instance.inBackground = true
            }
            else -> {

            }
        }
    }
}
