/*
 * Routes a click on a list row to the behaviour chosen by kind, fixed at construction with an
 * owner and an argument whose runtime types must match that kind, or the casts throw
 * ClassCastException. Kind 2 opens a location, route or teleport screen from HistoryActivity for a
 * saved MockMessageModel. Kind 3 and every other kind hand a LocationResult to the owning
 * adapter's optional item listener.
 */
package app.dispatch

import android.content.Intent
import android.view.View
import com.google.android.libraries.places.api.model.Place
import com.vt.lib.reporter.ReportManager
import fakelocation.locationspoofer.adaper.HistoryAdapter
import fakelocation.locationspoofer.adaper.LocationHistoryAdapter
import fakelocation.locationspoofer.adaper.LocationResultAdapter
import fakelocation.locationspoofer.geocoding.bean.LocationResult
import fakelocation.locationspoofer.model.MockMessageModel
import fakelocation.locationspoofer.ui.HistoryActivity
import fakelocation.locationspoofer.ui.MockLocationActivity
import fakelocation.locationspoofer.ui.route.RouteActivity
import fakelocation.locationspoofer.ui.teleport.TeleportActivity
import org.json.JSONObject

/** Click listener that forwards to one of several handlers selected by [kind]. */
class ClickDispatcher(val kind: Int, val owner: Any, val argument: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                // The owner must be a HistoryActivity.InitView2, because the cast two lines below
                // needs that class to reach the activity used for starting screens.
                val listener = owner as HistoryAdapter.OnItemClickListener
                val model = argument as MockMessageModel
                val historyActivity = (listener as HistoryActivity.InitView2).activity
                // Value 0 opens MockLocationActivity, 1 RouteActivity and 3 TeleportActivity; any
                // other value, including 2, starts nothing and reports nothing.
                when (model.naviType) {
                    0 -> {
                        val builder = Place.builder()
                        builder.setLatLng(model.locationModel!!.latLng)
                        builder.setName(model.locationModel!!.name)
                        // The source extra reflects favoriteMode, and the history extra is true on
                        // every branch.
                        historyActivity.startActivity(Intent(historyActivity, MockLocationActivity::class.java).putExtra("place", model).putExtra("source", if (historyActivity.favoriteMode) "MyFavorite" else "SettingsMyFavorite").putExtra("history", true))
                        // The event name follows favoriteMode, so one tap counts as a favorite or
                        // a history click, tagged FakeLocation.
                        ReportManager.getInstance().reportAllPlatform(if (historyActivity.favoriteMode) "ClickFavoriteLocation" else "ClickHistoricalLocation", JSONObject().put("type", "FakeLocation"))
                    }
                    1 -> {
                        historyActivity.startActivity(Intent(historyActivity, RouteActivity::class.java).putExtra("model", model).putExtra("history", true))
                        ReportManager.getInstance().reportAllPlatform(if (historyActivity.favoriteMode) "ClickFavoriteLocation" else "ClickHistoricalLocation", JSONObject().put("type", "MockRoute"))
                    }
                    // Teleport entries open their screen without a report event.
                    3 -> historyActivity.startActivity(Intent(historyActivity, TeleportActivity::class.java).putExtra("model", model).putExtra("history", true))
                }
            }
            3 -> {
                // Kind 3 differs from the default only in casting the owner to
                // LocationHistoryAdapter instead of LocationResultAdapter.
                val result = argument as LocationResult
                (owner as LocationHistoryAdapter).itemClickListener?.handleResult(result)
            }
            else -> {
                // Kind 4 and every kind other than 2 and 3 pass the result to an optional listener,
                // so a null listener makes the click do nothing.
                val result = argument as LocationResult
                (owner as LocationResultAdapter).itemClickListener?.handleResult(result)
            }
        }
    }
}
