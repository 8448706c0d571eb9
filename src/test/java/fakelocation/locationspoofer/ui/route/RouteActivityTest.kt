/*
 * Drives RouteActivity as a user would, against a class-wide replacement server for directions,
 * Photon and geocoding. Taps on the map place a marker, and the begin, end or waypoint buttons of
 * its info window set startLatLng, endLatLng or a waypoint. A click on rootView asks for the route
 * and starts RouteService once the polyline is drawn. The mode listener and slider callback are
 * called directly to check the VIP lock and the speed conversion. Each test destroys its
 * controller at the end.
 */
package fakelocation.locationspoofer.ui.route

import android.content.Context
import android.os.Looper
import android.view.View
import com.google.android.gms.maps.model.LatLng
import fakelocation.locationspoofer.AppInstance
import fakelocation.locationspoofer.server.RouteService
import fakelocation.locationspoofer.testing.ReplacementServerRule
import fakelocation.locationspoofer.testing.awaitMain
import fakelocation.locationspoofer.testing.chooseMockLocationApp
import fakelocation.locationspoofer.testing.developerOptions
import fakelocation.locationspoofer.testing.searchFor
import fakelocation.locationspoofer.testing.tapResult
import fakelocation.locationspoofer.testing.touchInfoWindow
import fakelocation.locationspoofer.ui.SearchCityActivity
import fakelocation.locationspoofer.ui.UpgradeActivity
import fakelocation.locationspoofer.vip.VipTestApp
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

/** The route screen as a user drives it: start and end from two map taps, the drawn route, Start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VipTestApp::class)
class RouteActivityTest {
    companion object {
        @ClassRule @JvmField
        val server = ReplacementServerRule("gpsfaker.directions.url", "gpsfaker.photon.url", "gpsfaker.geocoding.url", dalvik = true)
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun mockLocationApp() {
        // Runs before every test, so Start reaches RouteService instead of a setup screen.
        chooseMockLocationApp(context)
        developerOptions(context, true)
    }

    @Test
    fun twoTapsDrawTheServersRouteAndStartRunsTheRouteService() {
        val controller = Robolectric.buildActivity(RouteActivity::class.java).setup()
        val activity = controller.get()
        val map = activity.googleMap!!
        val a = LatLng(48.8584, 2.2945)
        val b = LatLng(48.8738, 2.2950)
        // each tap puts a marker up; a finger on its info window's begin / end button takes it
        map.simulateMapClick(a)
        touchInfoWindow(activity, activity.beginView)
        map.simulateMapClick(b)
        touchInfoWindow(activity, activity.endView)
        // The button taken decides the role: a becomes the start and b the end, and the start
        // marker sits on a.
        assertEquals(a, activity.startLatLng)
        assertEquals(b, activity.endLatLng)
        assertEquals(activity.startMarker!!.position, a)
        // The start field is filled with text for the tapped start point.
        assertTrue(activity.binding.favoriteText.text.isNotBlank())

        // The click asks the server for directions. awaitMain waits for the polyline, and then
        // idle lets the RouteService start go out.
        activity.binding.rootView.performClick()
        awaitMain { activity.routePolyline != null }
        // A drawn route needs at least two points.
        assertTrue(activity.routePolyline!!.points.size >= 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RouteService::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService.component!!.className)
        // Destroying the activity ends anything it still has running before the next test.
        controller.destroy()
    }

    @Test
    fun aWaypointTouchTakesTheUnpaidUserToVip() {
        val controller = Robolectric.buildActivity(RouteActivity::class.java).setup()
        val activity = controller.get()
        activity.googleMap!!.simulateMapClick(LatLng(48.8584, 2.2945))
        // Without VIP, the waypoint button opens UpgradeActivity and adds no stop.
        touchInfoWindow(activity, activity.waypointView)
        assertEquals(UpgradeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.pathways.isEmpty())
        controller.destroy()
    }

    /**
     * Uses currentMarker, the marker last placed by a tap, to find the info window.
     */
    private fun touchInfoWindow(activity: RouteActivity, button: View) = touchInfoWindow(
        activity.mapWrapperLayout, activity.googleMap!!, activity.currentMarker!!.position, activity.infoWindow, button)

    @Test
    fun cycleModeStaysLockedWithoutVipAndTheSliderSetsSpeedInItsUnit() {
        val controller = Robolectric.buildActivity(RouteActivity::class.java).setup()
        val activity = controller.get()
        // cycle (position 1) is VIP-only: without VIP it sends to Upgrade and stays one-way
        RouteWayModeListener(activity, 0).onItemClick(null, null, 1, 0)
        assertEquals(UpgradeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // routeMode stays at 0, the one-way position, after the refused choice.
        assertEquals(0, activity.routeMode)
        // the slider's top step is 50 m/s, kept as km/h outside the mph regions
        AppInstance.getInstance().inSupportedRegion = false
        // Position 100 is the top step, 50 m/s. Outside the mph regions speed is kept as 50 × 3.6
        // = 180 km/h, while the label still shows m/s.
        RouteSliderCallback(activity, 3).invoke(100)
        assertEquals(180.0, activity.speed, 1e-9)
        assertTrue(activity.binding.textView11.text.toString().contains("50.0 m/s"))
        controller.destroy()
    }

    @Test
    fun aPlaceChosenFromTheStartFieldsSearchBecomesTheStart() {
        val controller = Robolectric.buildActivity(RouteActivity::class.java).setup()
        val activity = controller.get()
        // The start field opens SearchCityActivity. Its intent is used to build that screen, so
        // the chosen result returns to this activity.
        activity.binding.favoriteText.performClick()
        Robolectric.buildActivity(SearchCityActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            .searchFor("Lyon, France").tapResult("Lyon")
        // startLatLng reads latitude 0.0 until a place is chosen, so the wait ends only once
        // Lyon's point has arrived.
        awaitMain { activity.startLatLng.latitude != 0.0 }
        assertEquals(45.748, activity.startLatLng.latitude, 0.01)
        controller.destroy()
    }
}
