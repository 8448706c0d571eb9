/*
 * Runs one deferred task chosen by kind, using two stored objects and a millisecond timestamp
 * captured when the task was made. Kinds 0 and 1 and the default branch forward to SDK helpers,
 * with the objects cast to the types those helpers take. The secondary constructors fix the
 * argument order and kind for kinds 3 and 2. Kind 2 maintains the shared session in
 * ActivityLifecycleTracker.g and always stamps it with the latest time.
 */
package app.dispatch

import android.content.Context
import com.applovin.impl.w4
import com.facebook.FacebookSdk
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.internal.SessionInfo
import com.facebook.appevents.internal.SessionLogger
import com.facebook.internal.FetchedAppSettingsManager
import com.inmobi.media.F5
import com.ironsource.cb
import com.unity3d.mediation.LevelPlayAdError

/** Runnable carrying two objects and a timestamp, dispatched by [kind]. */
class SessionRunnable(val first: Any, val second: Any, val time: Long, val kind: Int) : Runnable {
    /**
     * The ad goes first and the error second, matching the casts in the default branch; run lists
     * no kind 3, so it reaches that branch.
     */
    constructor(ad: cb, time: Long, error: LevelPlayAdError) : this(ad, error, time, 3)
    /**
     * The name is stored first and the context second, the order that kind 2 casts them in.
     */
    constructor(context: Context, name: String, time: Long) : this(name, context, time, 2)
    override fun run() {
        when (kind) {
            0 -> com.inmobi.media.r.a(first as F5, second as Context, time)
            1 -> w4.a(first as w4, second as Thread, time)
            2 -> {
                val name = first as String
                val context = second as Context
                val intervalSec = 1000L
                val session = ActivityLifecycleTracker.g
                // If a session exists but its b is null, neither branch below runs and only the
                // timestamp update applies.
                val last = session?.b
                if (ActivityLifecycleTracker.g == null) {
                    ActivityLifecycleTracker.g = SessionInfo(time, null)
                    SessionLogger.a(context, name, ActivityLifecycleTracker.i)
                } else if (last != null) {
                    // With the default 60 second timeout, a gap of 90000 ms exceeds 60000 and
                    // starts a new session, 5000 ms only exceeds 1000 and increments d, and 1000
                    // ms or less changes nothing.
                    val gap = time - last
                    // Session timeout defaults to 60 seconds when no app settings are available
                    if (gap > (FetchedAppSettingsManager.b(FacebookSdk.b())?.b ?: 60) * intervalSec) {
                        // Receives the old session object, so it must run before g is replaced
                        // below.
                        SessionLogger.c(name, ActivityLifecycleTracker.g, ActivityLifecycleTracker.i)
                        SessionLogger.a(context, name, ActivityLifecycleTracker.i)
                        ActivityLifecycleTracker.g = SessionInfo(time, null)
                    } else if (gap > intervalSec) {
                        ActivityLifecycleTracker.g?.let { it.d++ }
                    }
                }
                // Runs on every path, so the next call measures its gap from this time.
                ActivityLifecycleTracker.g?.b = time
                ActivityLifecycleTracker.g?.a()
            }
            else -> cb.r(first as cb, time, second as LevelPlayAdError)
        }
    }
}
