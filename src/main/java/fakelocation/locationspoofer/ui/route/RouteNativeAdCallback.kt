package fakelocation.locationspoofer.ui.route

import android.view.View
import android.widget.LinearLayout
import com.vt.lib.adcenter.AdCenterManager

/**
 * Native ad callback that shows or hides the ad container of [RouteActivity].
 */
class RouteNativeAdCallback(
    /**
     * The active [RouteActivity] instance whose ad container visibility is changed.
     */
    val activity: RouteActivity
) :
    AdCenterManager.NativeAdCallback {

    /**
     * Called when the native ad fails to load.
     * Action: Hides `routeHeader`.
     */
    override fun loadFail(linearLayout: LinearLayout) {
        // The whole routeHeader is toggled, not the passed layout, so a failed load leaves no
        // empty header space.
        activity.binding.adLayout.visibility = View.GONE
    }

    /**
     * Called when the native ad loads successfully.
     * Action: Shows `routeHeader`.
     */
    override fun loadSuccess(linearLayout: LinearLayout) {
        // Restores the header, since an earlier loadFail may have set it to GONE.
        activity.binding.adLayout.visibility = View.VISIBLE
    }

}
