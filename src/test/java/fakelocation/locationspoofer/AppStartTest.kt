/*
 * Starts SplashActivity for real, waits for the intent it launches and builds HomeActivity from
 * that intent. The Home tests then check the visible text, the VIP tab's fragment and the history
 * button. The registered application is cleared before the class and after each test, so each
 * start registers anew.
 */
package fakelocation.locationspoofer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fentefen.common.AppManager
import fakelocation.locationspoofer.ad.manager.AdPreferences
import fakelocation.locationspoofer.ui.HistoryActivity
import fakelocation.locationspoofer.ui.SplashActivity
import fakelocation.locationspoofer.ui.home.HomeActivity
import fakelocation.locationspoofer.ui.upgrade.UpgradeFragment
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start as Android runs it: MyApp from the manifest, the launcher SplashActivity until it moves
 * on to Home, and Home's own controls. With -Dgpsfaker.start.report=true (tools/start.sh) the cold
 * start prints the screen and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class AppStartTest {
    companion object {
        /** A test class before this one may have left its application registered. */
        @BeforeClass @JvmStatic
        fun releaseEarlierApp() {
            AppManager.instance.app = null
        }
    }

    /** BaseApp registers once per AppManager; the next test's application registers again. */
    @After
    fun releaseApp() {
        AppManager.instance.app = null
    }

    /**
     * Advances the main looper's clock by ms, running what falls due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun startHome(): HomeActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // Up to 40 rounds: each idles 500 ms of looper time and then sleeps 100 ms of real time,
        // so work off the main thread can also finish; at most 20 s of looper time.
        for (i in 0 until 40) {
            idle(500)
            next = shadowOf(splash).nextStartedActivity
            if (next != null) break
            Thread.sleep(100)
        }
        // If the splash never moved on, next is null and the !! fails the test.
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        // Home is built from the splash's own intent, so its extras carry over.
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        idle(1000)
        return home
    }

    @Test
    fun coldStartLandsOnHome() {
        val home = startHome()
        val texts = visibleTexts(home.window.decorView)
        // The list of texts is the failure message, showing what was on screen instead.
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.change_gps_location)))
        // the splash's Remote Config step copied the defaults into the ad preferences the code reads
        assertEquals(30L, AdPreferences.getInstance().preferences.getLong("AdManager_MainPage_NativeAd_Mins", -9L))
        // The report only runs when the property is exactly "true".
        if (System.getProperty("gpsfaker.start.report") == "true") report(home, texts)
    }

    @Test
    fun vipTabShowsTheUpgradePlans() {
        val home = startHome()
        home.findViewById<View>(R.id.activity_main_vip_tab)!!.performClick()
        idle(500)
        // The !! fails if the tab never added the fragment.
        val upgrade = home.supportFragmentManager.findFragmentByTag(UpgradeFragment.TAG)!!
        assertTrue(upgrade.isVisible)
    }

    @Test
    fun historyMenuOpensHistory() {
        val home = startHome()
        home.findViewById<View>(R.id.history_button)!!.performClick()
        assertEquals(HistoryActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    /**
     * Collects non-blank TextView texts depth-first; a view that is not VISIBLE is skipped with
     * its whole subtree.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun report(activity: Activity, texts: List<String>) {
        val root = activity.window.decorView
        // Each side is at least 1, since a bitmap cannot be created with zero width or height
        // before layout.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The default path is relative to the working directory.
        val png = File(System.getProperty("gpsfaker.start.png", "target/start.png"))
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("On screen: " + activity.javaClass.name)
        texts.forEach { println("  " + it) }
        println("Screenshot: " + png.absolutePath)
    }
}
