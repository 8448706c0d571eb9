/*
 * Prints a message to standard output, prefixed with a fixed tag.
 */
package fakelocation.locationspoofer.utils

object LogUtils {

    fun logToStdout(log: String) {
        println("[GPSFAKER_LOG]: $log")
    }

}
