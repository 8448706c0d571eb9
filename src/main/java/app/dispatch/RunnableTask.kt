package app.dispatch

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.sidesheet.SideSheetBehavior
import com.inmobi.media.B6
import com.inmobi.media.I1
import com.inmobi.media.T1
import com.inmobi.media.s6
import fakelocation.locationspoofer.databinding.ActivityRouteBinding
import fakelocation.locationspoofer.ui.route.RouteActivity
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

/** Runnable that passes an int value to one of several targets selected by [kind]. */
class RunnableTask(val target: Any, val value: Int, val kind: Int) : Runnable {
    /**
     * This is a shortcut for kind 0, with value given before target.
     */
    constructor(value: Int, target: I1) : this(target, value, 0)
    override fun run() {
        when (kind) {
            0 -> com.inmobi.media.A_2.b(value, target as I1)
            1 -> B6.a(target as B6, value)
            2 -> T1.y(target as T1, value)
            3 -> s6.a(target as s6, value)
            4 -> com.applovin.impl.adview.a_2.r(target as com.applovin.impl.adview.a_2, value)
            5 -> com.applovin.impl.sdk.i_2.b(target as com.applovin.impl.sdk.i_2.a_2, value)
            6 -> MaxAdPlacer.a(target as MaxAdPlacer, value)
            7 -> {
                // For example, a value of 3725 prints as 01:02:05. Hours have no upper cap, so
                // 360000 prints as 100:00:00.
                val binding = (target as RouteActivity).binding as ActivityRouteBinding
                // Elapsed seconds shown as hh:mm:ss
                binding.textView14.text = HtmlCompat.fromHtml(target.getString(
                    R.string.time_used, String.format("%02d:%02d:%02d", value / 3600, value % 3600 / 60, value % 60)), HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            8 -> (target as ResourcesCompat.FontCallback).b(value)
            else -> {
                // Every kind above 8 treats target as a SideSheetBehavior.
                @Suppress("UNCHECKED_CAST")
                val behavior = target as SideSheetBehavior<View>
                // The referenced view may already be gone, and then the run does nothing.
                val view: View? = behavior.p.get()
                if (view != null) {
                    behavior.t(view, value, false)
                }
            }
        }
    }
}
