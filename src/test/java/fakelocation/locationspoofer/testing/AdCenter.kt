package fakelocation.locationspoofer.testing

import android.app.Activity
import com.vt.lib.adcenter.AdCenterManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Named like the app's home screen, which the ad center takes as its main activity. */
class TestHomeActivity : Activity()

/** Starts the ad center as MyApp does (lifecycle, AdMob, the config asset, the native slots) and opens a home screen. */
fun startAdCenter(): TestHomeActivity {
    val app = RuntimeEnvironment.getApplication()
    val center = AdCenterManager.getInstance()
    center.initLifecycle(app, null)
    center.initAdMob(app)
    center.initAdCenterData(app.assets.open("adcenter.json").bufferedReader().readText())
    center.initNativeListData()
    return Robolectric.buildActivity(TestHomeActivity::class.java).setup().get()
}
