/*
 * Checks that CrashUtils.recordException hands the exact exception object to FirebaseCrashlytics,
 * comparing by identity with the last recorded exception.
 */
package fakelocation.locationspoofer.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertSame
import org.junit.Test

class CrashUtilsTest {
    @Test
    fun recordExceptionGoesToCrashlytics() {
        val e = RuntimeException("Shouldn't come here, there is no next step")
        CrashUtils.recordException(e)
        assertSame(e, FirebaseCrashlytics.getInstance().recordedExceptions.last())
    }
}
