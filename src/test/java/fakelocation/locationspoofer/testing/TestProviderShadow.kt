package fakelocation.locationspoofer.testing

import android.location.Location
import android.location.LocationManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLocationManager

/** Robolectric doesn't shadow the test-provider calls: a fix fed to a test provider is delivered as that provider's location. */
@Implements(LocationManager::class)
class TestProviderShadow : ShadowLocationManager() {
    @Implementation
    protected fun setTestProviderLocation(provider: String, location: Location) {
        simulateLocation(provider, location)
    }
}
