/*
 * Checks that the app's resources link and that FormatUtils.formatDuration renders hours, minutes
 * and seconds.
 */
package fakelocation.locationspoofer

import org.robolectric.RuntimeEnvironment
import fakelocation.locationspoofer.ui.discount.FormatUtils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BuildFoundationTest {
    @Test
    fun appResourcesLinkAndCountdownFormats() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("GPS Faker", context.getString(R.string.app_name))
        // 3,723,000 ms is 1 h 2 min 3 s.
        assertEquals("01:02:03", FormatUtils.formatDuration(3_723_000))
        // A negative duration gives all zeros.
        assertEquals("00:00:00", FormatUtils.formatDuration(-1))
    }
}
