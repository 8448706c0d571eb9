/*
 * Drives MockLocationActivity under Robolectric and checks four things: a tapped map point becomes
 * the location the GPS provider reports, the setup guide opens when developer options are off, the
 * my-location marker appears, and the info window's buttons work. Before each test, setUp makes
 * this app the mock location app, grants both location permissions and turns location on. Tests
 * then tap the map, click views through dataBinding and advance the paused main looper with idle,
 * since the activity posts its work instead of running it at once. runStartedService takes the
 * service intent the activity sent and runs it, and the GPS fixes the tests read come from that
 * service.
 */
package fakelocation.locationspoofer.ui

import android.app.ActivityManager
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import fakelocation.locationspoofer.server.GpsAndFloatingService
import fakelocation.locationspoofer.testing.ReplacementServerRule
import fakelocation.locationspoofer.testing.TestProviderShadow
import fakelocation.locationspoofer.testing.chooseMockLocationApp
import fakelocation.locationspoofer.testing.developerOptions
import fakelocation.locationspoofer.testing.gpsFixes
import fakelocation.locationspoofer.testing.touchInfoWindow
import fakelocation.locationspoofer.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import fakelocation.locationspoofer.vip.VipTestApp

/** The change-location screen: a tapped point faked and stopped, the setup guide, my location, the info window's buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VipTestApp::class, shadows = [TestProviderShadow::class])
class MockLocationActivityTest {
    companion object {
        @ClassRule @JvmField
        val server = ReplacementServerRule("gpsfaker.photon.url")
    }

    /**
     * Robolectric builds a fresh application for each test, so prefs and services written here do
     * not carry into the next test.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The point every test taps. Fix comparisons use a tolerance of 1e-6 degrees.
     */
    private val paris = LatLng(48.8584, 2.2945)

    @Before
    fun setUp() {
        // Runs before each test's activity is built, so the app choice, permissions and location
        // switch are already in place when onCreate runs.
        chooseMockLocationApp(context)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
    }

    /**
     * Throws at once if the activity has no map yet. Each test calls setup() first, which creates
     * it.
     */
    private fun map(activity: MockLocationActivity): GoogleMap = activity.googleMap!!

    /**
     * Advances the paused main looper by ms of virtual time and runs every task due by then. With
     * the default 0 it runs only tasks that are already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Passes the marker's current position so the helper can find where the info window is drawn.
     * A point must be tapped first, or mockMarker!! throws.
     */
    private fun touchInfoWindow(activity: MockLocationActivity, button: View) = touchInfoWindow(
        activity.mapWrapperLayout, map(activity), activity.mockMarker!!.position, activity.infoWindow, button)

    /** Runs the service that Start asked for as Android would, listed as running (Robolectric lists none by itself). */
    private fun runStartedService(): GpsAndFloatingService {
        // nextStartedService removes the intent it returns, so each call must match exactly one
        // start request from the activity.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(GpsAndFloatingService::class.java.name, started.component!!.className)
        // setServices replaces the whole running list, so calling this twice in one test still
        // lists the service only once.
        shadowOf(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { this.service = ComponentName(context, GpsAndFloatingService::class.java) }))
        // Builds the service from the very intent the activity sent, so its extras reach
        // onStartCommand. The arguments are flags 0 and start id 1.
        return Robolectric.buildService(GpsAndFloatingService::class.java, started).create().startCommand(0, 1).get()
    }

    @Test
    fun aTappedPointStartedIsWhatTheGpsProviderReportsAndStopEndsIt() {
        // With developer options on, Start goes to the service. The next test shows the setup
        // guide opening instead when they are off.
        developerOptions(context, true)
        val activity = Robolectric.buildActivity(MockLocationActivity::class.java).setup().get()
        map(activity).simulateMapClick(paris)
        // Runs what the map click posted, so the marker and point exist before Start is clicked.
        idle()
        activity.dataBinding.start.performClick()
        // The start request only appears once 600 ms of looper time have passed after the click.
        idle(600)
        val service = runStartedService()
        // Collects every fix the GPS provider reports from now on. The 1100 ms that follow let at
        // least one arrive, and only the last is compared.
        val received = gpsFixes(context)
        idle(1100)
        assertEquals(paris.latitude, received.last().latitude, 1e-6)
        assertEquals(paris.longitude, received.last().longitude, 1e-6)
        // Starting also saves the point as the current mock location and adds it to the history
        // list under LOCATION_LIST_KEY.
        val current = MMKVUtils.getCurrentMockLocation(activity)!!
        assertEquals(paris, current.locationModel!!.latLng)
        assertTrue(MMKVUtils.getDataListFromSP(activity, "LOCATION_LIST_KEY")!!.any { it.locationModel!!.latLng == paris })

        // The same button acts as Stop while faking.
        activity.dataBinding.start.performClick()
        idle()
        assertEquals(GpsAndFloatingService::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStoppedService.component!!.className)
        // The built service is not tied to stopService, so it is destroyed by hand. After that,
        // 2000 ms of looper time must add no new fix.
        service.onDestroy()
        val count = received.size
        idle(2000)
        assertEquals(count, received.size)
    }

    @Test
    fun withDeveloperOptionsOffStartOpensTheSetupGuide() {
        // With developer options off, the activity shows the banner at once, before any tap.
        developerOptions(context, false)
        val activity = Robolectric.buildActivity(MockLocationActivity::class.java).setup().get()
        // the banner tells why, in its own text and not in the search field
        assertEquals(activity.getString(R.string.to_use_this_app_you_need_to_enable_developer_options),
            activity.findViewById<TextView>(R.id.textView20)!!.text.toString())
        map(activity).simulateMapClick(paris)
        activity.dataBinding.start.performClick()
        idle(600)
        // Start opens AlmostThereActivity instead of the service. The null check proves no service
        // start was asked for.
        assertEquals(AlmostThereActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
    }

    @Test
    fun myLocationShowsTheLastKnownFix() {
        developerOptions(context, true)
        // The fix is fed to the shadowed LocationManager before the activity is built, so it is
        // the last known fix when myLocation is read.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.7128; longitude = -74.006; accuracy = 5f }
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        val intent = Intent(context, MockLocationActivity::class.java).putExtra("myLocation", true)
        val activity = Robolectric.buildActivity(MockLocationActivity::class.java, intent).setup().get()
        // single() fails if the map holds zero markers or more than one, so no extra marker may be
        // drawn.
        val marker = map(activity).markers.single()
        assertEquals(40.7128, marker.position.latitude, 1e-6)
        assertEquals(-74.006, marker.position.longitude, 1e-6)
    }

    @Test
    fun theInfoWindowsCopyAndStarButtonsWorkByTouch() {
        developerOptions(context, true)
        val activity = Robolectric.buildActivity(MockLocationActivity::class.java).setup().get()
        map(activity).simulateMapClick(paris)
        // Copy puts the tapped coordinates on the clipboard. With paris the clip must contain
        // "Latitude: 48.8584".
        touchInfoWindow(activity, activity.copyView)
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.toString().contains("Latitude: ${paris.latitude}"))

        // the star asks for a name; OK lists the point in the favourites, the star again takes it off
        touchInfoWindow(activity, activity.markView)
        // The name field and OK button of the dialog opened by the star carry the ids time_tip and
        // rate_stars.
        activity.findViewById<TextView>(R.id.time_tip)!!.text = "Tower"
        activity.findViewById<View>(R.id.rate_stars)!!.performClick()
        idle()
        // single() also checks that the favourite was saved only once.
        assertEquals("Tower", MMKVUtils.getDataListFromSP(activity, "LOCATION_FAV_LIST_KEY")!!.single().locationModel!!.name)
        touchInfoWindow(activity, activity.markView)
        assertTrue(MMKVUtils.getDataListFromSP(activity, "LOCATION_FAV_LIST_KEY").isNullOrEmpty())
    }

    @Test
    fun whileFakingATouchOnChangeMovesTheMockToTheTappedPoint() {
        developerOptions(context, true)
        // Two points far apart, so a fix left from Bangkok could not pass as Rome within 1e-6.
        val bangkok = LatLng(13.7563, 100.5018)
        val rome = LatLng(41.9028, 12.4964)
        val activity = Robolectric.buildActivity(MockLocationActivity::class.java).setup().get()
        map(activity).simulateMapClick(bangkok)
        idle()
        activity.dataBinding.start.performClick()
        idle(600)
        // Runs the service for Bangkok. The change below then sends a second start request, which
        // is run with Rome.
        runStartedService()
        map(activity).simulateMapClick(rome)
        // Rome is tapped as a new marker, and its info window's change button moves the running
        // mock there without a stop.
        touchInfoWindow(activity, activity.changeMock)
        idle(600)
        val service = runStartedService()
        val received = gpsFixes(context)
        idle(1100)
        assertEquals(rome.latitude, received.last().latitude, 1e-6)
        assertEquals(rome.longitude, received.last().longitude, 1e-6)
        service.onDestroy()
    }
}
