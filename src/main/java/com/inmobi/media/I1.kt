/*
 * Runs a task tied to a weakly held owner and then moves on to that owner's next queued task on
 * the main thread. run() calls the subclass's a(), then b(), which posts the companion a() to the
 * main looper. That companion polls the finished head from the queue stored in A.b under the
 * owner's hash code and hands the new head to A.c. If the owner has been collected, its queue is
 * never advanced.
 */
package com.inmobi.media

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.Queue

abstract class I1(obj: Any?) :
    Runnable {
    @JvmField
    val a: String = "I1"

    @JvmField
    val b: WeakReference<Any?> = WeakReference(obj)

    @JvmField
    val c: Handler = Handler(Looper.getMainLooper())

    abstract fun a()
    final override fun run() {
        a()
        b()
    }

    fun b() {
        c.post { a(this) }
    }

    // Drops the queue of the owner after an OutOfMemoryError
    open fun c() {
        n7.a(
            1.toByte(),
            a,
            "Could not execute runnable due to OutOfMemory."
        )
        val obj = b.get()
        if (obj != null) {
            val hashCode = obj.hashCode()
            A.b.remove(hashCode)
            A.b.size()
        }
    }

    companion object {
        @JvmStatic
        fun a(runnable: I1) {
            // A cleared weak reference returns here, so the queue is left as it is.
            val obj = runnable.b.get() ?: return
            val hashCode = obj.hashCode()
            try {
                val queue = A.b.get(hashCode) as Queue<*>?
                if (queue != null) {
                    queue.poll() // Remove the current runnable from the queue as it has completed
                    val nextRunnable = queue.peek() as I1?
                    if (queue.size > 0 && nextRunnable != null) {
                        try {
                            A.c.execute(nextRunnable)
                        } catch (e: OutOfMemoryError) {
                            // If handing off the next task throws OutOfMemoryError, c() removes
                            // the owner's whole queue, so the tasks waiting behind it never run.
                            nextRunnable.c()
                        }
                    }
                    // Dropping an emptied queue means a later task for the same hash code finds no
                    // entry.
                    if (queue.size == 0) {
                        A.b.remove(hashCode)
                    }
                }
            } catch (e: Exception) {
                Y5.d.a(C5.a(e, "event"))
            }
        }
    }
}
