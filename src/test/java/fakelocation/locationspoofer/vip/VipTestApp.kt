package fakelocation.locationspoofer.vip

import com.fentefen.common.AppManager
import com.fentefen.common.BaseApp

/**
 * The app's base application for tests that don't need all of MyApp's start. BaseApp registers once
 * per process and Robolectric makes one application per test, so the last test's is let go first.
 */
class VipTestApp : BaseApp() {
    override fun onCreate() {
        AppManager.instance.app = null
        super.onCreate()
    }
}
