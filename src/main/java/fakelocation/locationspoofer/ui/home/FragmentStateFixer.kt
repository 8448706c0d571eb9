/*
 * HomeActivity.onCreate calls this before super.onCreate, so restored state carries the activity's
 * class loader, along with each nested bundle under the lifecycle saved-state key. A null state or
 * any other API level changes nothing.
 */
package fakelocation.locationspoofer.ui.home

import android.os.Build
import android.os.Bundle

import com.fentefen.common.base.BaseActivity

object FragmentStateFixer {

    fun fixSavedStateBundles(activity: BaseActivity<*, *>, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return

        // On Android 9 and 10 the saved state bundles need the activity's class loader
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {

            savedInstanceState.classLoader = activity.javaClass.classLoader

            val savedStateBundle =
                savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")

            // A missing registry bundle makes this a no-op, and entries that are not Bundles are
            // skipped.
            savedStateBundle?.keySet()?.forEach { key ->
                val childBundle = savedStateBundle.get(key)
                if (childBundle is Bundle) {
                    childBundle.classLoader = activity.javaClass.classLoader
                }
            }
        }
    }
}
