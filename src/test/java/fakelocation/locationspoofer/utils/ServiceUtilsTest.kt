/*
 * Checks how ServiceUtils reads the running-service list from ActivityManager, with Robolectric's
 * shadow filling that list. Only the route service runs under the app's own package. So
 * isRouteRunning, isMocking and isServiceRunning must report true, and isMockRunning and
 * isTeleportRunning must report false, even though a service with the mock class name runs in
 * another package.
 */
package fakelocation.locationspoofer.utils

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServiceUtilsTest {
    @Test
    fun aRunningRouteCountsAsMockingButNotAsThePointOrTheJump() {
        val app = RuntimeEnvironment.getApplication()
        // Each fake entry sets only the service's component, a package plus a class name, so the
        // checks can tell services apart by those two values alone.
        val running = { pkg: String, cls: String -> ActivityManager.RunningServiceInfo().apply { service = ComponentName(pkg, cls) } }
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setServices(listOf(
            running(app.packageName, ServiceUtils.ROUTE_SERVICE),
            // The same class name in another app is not ours.
            running("other.app", ServiceUtils.MOCK_SERVICE)
        ))

        val states = listOf(ServiceUtils.isRouteRunning(app), ServiceUtils.isMocking(app), ServiceUtils.isServiceRunning(app),
            ServiceUtils.isMockRunning(app), ServiceUtils.isTeleportRunning(app))
        // The expected values follow the order of the calls in the list above.
        assertEquals(listOf(true, true, true, false, false), states)
    }
}
