package fakelocation.locationspoofer.ui.route

import fakelocation.locationspoofer.testing.ReplacementServerRule
import kotlinx.coroutines.runBlocking
import lazyinit.LazyInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test

/** Directions as RouteActivity.getRoute asks them, through its GoogleMapClient service, from the replacement server. */
class DirectionsTest {
    companion object {
        @ClassRule @JvmField
        val server = ReplacementServerRule("gpsfaker.directions.url")
    }

    private fun route(query: String) = runBlocking {
        (LazyInitializer(3).invoke() as GoogleMapService)
            .getDirection("maps/api/directions/json?$query&mode=driving&key=YOUR_GOOGLE_MAPS_API_KEY")
    }

    @Test
    fun routeThroughWaypointHasGooglesPolyline() {
        val response = route("origin=38.5,-120.2&destination=43.252,-126.453&waypoints=40.7,-120.95")
        assertTrue(response.isSuccessful)
        // Google's documented example of the encoded polyline format.
        assertEquals("_p~iF~ps|U_ulLnnqC_mqNvxq`@", response.body()!!.directionRouteModels!![0].polylineModel!!.points)
    }

    @Test
    fun waypointWithoutPointGivesNoRoute() {
        // getRoute writes "null,null" for a stop whose point is unset; the activity then keeps its old route.
        val response = route("origin=38.5,-120.2&destination=43.252,-126.453&waypoints=null,null")
        assertTrue(response.isSuccessful)
        assertTrue(response.body()!!.directionRouteModels!!.isEmpty())
    }
}
