/*
 * Checks that a reverse-geocoding lookup for a point near Lyon resolves to the expected place
 * name, with the lookup answered by the replacement server. The callback counts down a latch, and
 * the test waits on it before it asserts.
 */
package app.geocoding

import android.location.Location
import fakelocation.locationspoofer.locationmanager.LocationUtilsV2
import fakelocation.locationspoofer.testing.ReplacementServerRule
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Reverse geocoding of a point (LocationUtilsV2's Photon lookup) against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReverseGeocodingTaskTest {
    /**
     * A class rule, so one server serves all tests here; it is given the property name
     * gpsfaker.photon.url.
     */
    companion object {
        @ClassRule @JvmField
        val server = ReplacementServerRule("gpsfaker.photon.url")
    }

    @Test
    fun addressOfPointIsNearestPlace() {
        // The callback writes this; countDown before await makes the write visible to the test
        // thread.
        var address: String? = null
        val done = CountDownLatch(1)
        // Latitude comes first, then longitude.
        LocationUtilsV2.reverseGeocode(45.7485, 4.8467, object : LocationUtilsV2.LocationCallBack {
            override fun onLocationChanged(location: Location?) {}
            override fun onAddressResolved(a: String) { address = a; done.countDown() }
        })
        // The timeout result is ignored: if nothing arrives, address stays null and the assertion
        // fails rather than the test hanging.
        done.await(20, TimeUnit.SECONDS)
        // Lyon's point, not one with latitude and longitude swapped (Somalia).
        assertEquals("Lyon, Auvergne-Rhône-Alpes,  FR", address)
    }
}
