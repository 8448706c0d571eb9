/*
 * Runnable that reveals the favorite icon and writes the distance traveled into textView4,
 * converting meters to miles or kilometers by region and rendering the formatted string resource
 * as legacy-mode HTML.
 */
package fakelocation.locationspoofer.ui.route

import android.view.View

import androidx.core.text.HtmlCompat

import fakelocation.locationspoofer.AppInstance

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

class DistanceTextUpdater(val activity: RouteActivity, val distanceMeters: Double) :
    Runnable {
    override fun run() {
        activity.binding.ivFavorite.visibility = View.VISIBLE
        // For example, 1609.34 m shows "1.00 miles" when inSupportedRegion is true, and "1.61 km"
        // otherwise.
        val distance =
            if (AppInstance.getInstance().inSupportedRegion) {
                "%.2f miles".format((distanceMeters / 1000) * 0.621371)
            } else {
                "%.2f km".format((distanceMeters / 1000))
            }
        activity.binding.textView4.text = HtmlCompat.fromHtml(
            (activity.getString(R.string.distance_traveled, distance)), HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }
}
