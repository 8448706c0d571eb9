/*
 * Checks RateStarsUtil's two prompts. The export prompt shows once; its rate button opens the
 * store page, records the rated status and reports a RateStars event. The timed prompt waits until
 * a day has passed since the first recorded open.
 */
package com.vt.lib.reporter.RateStars

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.applog.AppLog
import com.vt.lib.reporter.R
import com.vt.lib.reporter.ReportManager
import com.vt.lib.reporter.entity.DataRangersInitParam
import com.vt.lib.reporter.enumeration.PlatformType
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R as AppR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RateStarsUtilTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .create().get().apply { setTheme(AppR.style.AppTheme) }

    @Test
    fun exportPromptShowsOnceAndRateStarsOpensTheStorePage() {
        // Reporting is started with DataRangers so the click's event reaches AppLog, where it is
        // read back below.
        ReportManager.getInstance().initReport(activity.application, DataRangersInitParam("10001", ""),
            PlatformType.PLATFORM_DATARANGERS)

        assertTrue(RateStarsUtil.openAfterExport(activity))
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // R is the reporter library's, and AppR the app's.
        assertEquals(activity.getString(R.string.rate_stars), dialog.findViewById<TextView>(R.id.del_confirm)!!.text.toString())

        dialog.findViewById<TextView>(R.id.del_confirm)!!.performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(dialog.isShowing)
        // The status constant is widened because getOpenStatus returns a long.
        assertEquals(RateStarsUtil.STATUS_RATED.toLong(), RateStarsUtil.getOpenStatus(activity))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(CommonUtils.shareURL(activity.packageName), started.dataString)
        assertEquals("RateStars", AppLog.getEvents().last().second.getString("action"))
        // After rating, a second export no longer prompts.
        assertFalse(RateStarsUtil.openAfterExport(activity))
    }

    @Test
    fun timedPromptComesOnlyAfterADay() {
        // The first call only records the first open time; the status stays 0 and no prompt is
        // expected.
        RateStarsUtil.openAfterLater(activity)
        assertEquals(0L, RateStarsUtil.getOpenStatus(activity))
        assertTrue(RateStarsUtil.getFirstOpenTime(activity) > 0)

        // Backdating by spaceDay plus one second puts the elapsed time past a full day.
        RateStarsUtil.saveFirstOpenTime(activity, System.currentTimeMillis() - RateStarsUtil.spaceDay - 1000)
        RateStarsUtil.openAfterLater(activity)

        // The status becomes 1 once the timed prompt is shown.
        assertEquals(1L, RateStarsUtil.getOpenStatus(activity))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
