/*
 * Checks the stop order built by TeleportActivity.buildStops for three stops A, B and C by joining
 * the stops' names. Mode 0 repeats the list once per lap. Mode 1 goes out and back, and the stop
 * where one lap meets the next is listed only once.
 */
package fakelocation.locationspoofer.ui.teleport

import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test

class TeleportStopsTest {
    private val a = PathWay("A", LatLng(1.0, 1.0))
    private val b = PathWay("B", LatLng(2.0, 2.0))
    private val c = PathWay("C", LatLng(3.0, 3.0))

    private fun names(mode: Int, repeat: Int) =
        TeleportActivity.buildStops(listOf(a, b, c), mode, repeat).joinToString("") { it.name!! }

    @Test
    fun oneWayRepeatsFromTheFirstStop() {
        // Each lap starts again from A, so two laps give ABC twice with nothing between them.
        assertEquals("ABC", names(0, 1))
        assertEquals("ABCABC", names(0, 2))
    }

    @Test
    fun cycleGoesBackAndMeetingStopsCountOnce() {
        assertEquals("ABCBA", names(1, 1))
        // The first lap gives ABCBA. The second adds BCBA, since the A ending the first lap also
        // begins the second: 9 names, not 10.
        assertEquals("ABCBABCBA", names(1, 2))
    }
}
