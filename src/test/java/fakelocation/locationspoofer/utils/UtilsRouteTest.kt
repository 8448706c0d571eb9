/*
 * Checks that latLngToSpeedLatLng cuts a 1000 m eastward leg into points spaced by the speed
 * value, after the distance and bearing helpers confirm the leg.
 */
package fakelocation.locationspoofer.utils

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class UtilsRouteTest {
    @Test
    fun routeIsCutIntoStepsOfTheGivenLength() {
        val start = LatLng(10.0, 10.0)
        val end = CalculationLogLatDistance.destinationPoint(start, 90.0, 1000.0)
        assertEquals(1000.0, CalculationLogLatDistance.distanceBetween(start, end), 0.01)
        assertEquals(90.0, CalculationLogLatDistance.bearingBetween(start, end), 0.1)

        val steps = runBlocking { Utils.latLngToSpeedLatLng(arrayListOf(start, end), speed = 300.0) }

        // The points fall at 0, 300, 600 and 900 m, then at the 1000 m end: five in all, with the
        // start kept, so steps[2] lies 600 m out.
        assertEquals(5, steps.size)
        assertEquals(end, steps.last())
        assertEquals(600.0, CalculationLogLatDistance.distanceBetween(start, steps[2]), 0.5)
    }
}
