/*
 * Runs the LimitVipTimer singleton on Robolectric's main looper and reads its liveData after
 * advancing virtual time. A start with 1200 ms reads 700 after 500 ms and stops at 0 instead of
 * going below it. A later start is cut to 0 once VIP status is set.
 */
package fakelocation.locationspoofer.ui.discount

import android.os.Looper
import fakelocation.locationspoofer.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LimitVipTimerTest {
    /**
     * A single shared instance, so the second start in the test reuses the timer the first start
     * ran.
     */
    private val timer = LimitVipTimer.INSTANCE

    /**
     * Time adds up across calls: after(500) then after(1000) means 1500 ms since the start.
     */
    private fun after(ms: Long): Long? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        return timer.liveData.value
    }

    @Test
    fun countdownStopsAtZeroAndVipEndsIt() {
        val context = RuntimeEnvironment.getApplication()
        timer.start(context, 1200L)
        assertEquals(700L, after(500))
        // 1200 − 1500 would be −300, yet the value must stay at 0.
        assertEquals(0L, after(1000))

        timer.start(context, 60_000L)
        Utils.setVipStatus(0, context, true)
        // Only 500 of the 60000 ms have passed, so the 0 comes from the VIP status and not from
        // the countdown.
        assertEquals(0L, after(500))
    }
}
