package fakelocation.locationspoofer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Registered by the mock services for the action "fakelocation.locationspoofer" while they run.
 * Nothing in the app sends that action; a received one is logged.
 */
class MockReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("MockReceiver", "received ${intent?.action}")
    }
}
