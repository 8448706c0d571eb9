package app.dispatch

import androidx.core.text.HtmlCompat
import fakelocation.locationspoofer.databinding.ActivityRouteBinding
import fakelocation.locationspoofer.ui.route.RouteActivity
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

/** Runnable that passes an int value to one of several targets selected by [kind]. */
class RunnableTask(val target: Any, val value: Int, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            7 -> {
                // For example, a value of 3725 prints as 01:02:05. Hours have no upper cap, so
                // 360000 prints as 100:00:00.
                val binding = (target as RouteActivity).binding as ActivityRouteBinding
                // Elapsed seconds shown as hh:mm:ss
                binding.textView14.text = HtmlCompat.fromHtml(target.getString(
                    R.string.time_used, String.format("%02d:%02d:%02d", value / 3600, value % 3600 / 60, value % 60)), HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
    }
}
