/*
 * Checks that ReportManager sends events to both Firebase Analytics and DataRangers after
 * initReport, and that reports made before it are dropped. Before each test the three singletons
 * are reset through reflection, so every test starts uninitialised.
 */
package com.vt.lib.reporter

import com.bytedance.applog.AppLog
import com.google.firebase.analytics.FirebaseAnalytics
import com.vt.lib.reporter.entity.DataRangersInitParam
import com.vt.lib.reporter.enumeration.PlatformType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReportManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read sees the events logged so far.
     */
    private val analytics get() = FirebaseAnalytics.getInstance(app).loggedEvents

    @Before
    fun freshSingletons() {
        // The singletons outlive a test in Robolectric's sandbox: start each test uninitialised.
        for (c in listOf(ReportManager::class.java, FirebaseController::class.java, DataRangersController::class.java)) {
            // Clears the first static field whose type is the class itself; a class without such a
            // field makes first throw.
            c.declaredFields.first { it.type == c }.apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun initReportThenReportAllPlatformReachesFirebaseAndDataRangers() {
        ReportManager.getInstance().initReport(app, DataRangersInitParam("10001", "locationspoofer"),
            PlatformType.PLATFORM_FIREBASE, PlatformType.PLATFORM_DATARANGERS)

        ReportManager.getInstance().reportAllPlatform("Click5stars", JSONObject().put("action", "show").put("count", 3))

        val (name, params) = analytics.last().let { it.first to it.second }
        assertEquals("Click5stars", name)
        assertEquals("show", params.getString("action"))
        // Firebase receives the count as the string "3", while AppLog keeps the integer 3.
        assertEquals("3", params.getString("count"))
        assertEquals("Click5stars", AppLog.getEvents().last().first)
        assertEquals(3, AppLog.getEvents().last().second.getInt("count"))
    }

    @Test
    fun reportsBeforeInitAreDroppedAndAMissingDataRangersParamStillInitsFirebase() {
        val before = analytics.size
        // Neither call may reach Firebase before initReport; reportToFirebase says so by returning
        // false.
        ReportManager.getInstance().reportAllPlatform("early", JSONObject())
        assertFalse(ReportManager.getInstance().reportToFirebase("early", JSONObject()))

        // A null DataRangers parameter must not stop Firebase from starting, whatever the order of
        // platforms.
        ReportManager.getInstance().initReport(app, null, PlatformType.PLATFORM_DATARANGERS, PlatformType.PLATFORM_FIREBASE)
        ReportManager.getInstance().reportAllPlatform("after", JSONObject())

        // Dropping the earlier entries leaves only events from this test, so "early" must be
        // absent.
        assertEquals(listOf("after"), analytics.drop(before).map { it.first })
    }
}
