/*
 * Runnable that applies one route-screen action to the RouteActivity it is given, chosen by an
 * integer code. Code 0 shows a shared loading dialog and code 1 removes the drawn route line. Code
 * 2 turns the current marker into the active mock location and switches the bottom panel to its
 * stop state. Any other value restores the start state. Every branch reads and writes the
 * activity's fields and view binding directly. Because it touches views and dialogs, Android
 * requires it to run on the main thread.
 */
package fakelocation.locationspoofer.ui.route

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import com.vt.lib.reporter.ReportManager

import fakelocation.locationspoofer.ad.manager.InterAdController
import fakelocation.locationspoofer.model.MockMessageModel
import fakelocation.locationspoofer.model.PoiInfoModel
import fakelocation.locationspoofer.ui.home.HomeFragment
import fakelocation.locationspoofer.utils.MMKVUtils
import fakelocation.locationspoofer.utils.Utils
import fakelocation.locationspoofer.widget.LoadingNormalDialog

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The activity supplies the map, marker, dialog and binding state, and action is the code matched
 * in run().
 */
class RouteActionTask(val activity: RouteActivity, val action: Int) :
    Runnable {
    override fun run() {
        when (action) {
            // Code 0: the loading dialog is created once and stored on the activity, so later runs
            // reuse the same instance.
            0 -> {

                if (activity.loadingDialog2 == null) {
                    activity.loadingDialog2 = LoadingNormalDialog(activity)
                }
                // An empty cancel listener is installed, so cancelling only dismisses the dialog
                // and triggers nothing else.
                activity.loadingDialog2?.setOnCancelListener { }
                activity.loadingDialog2?.show()
            }
            // Code 1: the route line is removed from the map only when one exists.
            1 -> {
                activity.routePolyline?.let {
                    it.remove()
                }
            }
            // Code 2: the VIP check picks a branch, but both branches run the same sequence, and
            // nothing happens when no marker is selected.
            2 -> {
                if (Utils.isVip(activity)) {
                    if (activity.currentMarker != null) {
                        // The marker's position and title become a PoiInfoModel, which is wrapped
                        // in a MockMessageModel that is given the same uid.
                        val selectedLocation = PoiInfoModel()
                        selectedLocation.latLng = activity.currentMarker!!.position
                        selectedLocation.name = activity.currentMarker!!.title
                        // The uid is the current time in milliseconds as decimal text, and both
                        // models share it so they refer to the same entry.
                        selectedLocation.uid = System.currentTimeMillis().toString()
                        val mockLocation = MockMessageModel(selectedLocation).apply {
                            uid = selectedLocation.uid
                        }
                        // The location is both appended to the saved list and stored as the
                        // current mock location through MMKVUtils.
                        MMKVUtils.addToLocationList(mockLocation, activity)
                        MMKVUtils.saveCurrentMockLocation(mockLocation, activity)
                        // The panel flips to its stop state: it gets the stop background, icon and
                        // label, and the add-favorite button is shown.
                        activity.binding.constraintLayout.visibility = View.VISIBLE
                        activity.binding.rootView.background =
                            activity.getDrawable(R.drawable.bg_mock_stops)
                        activity.binding.imageView14.setImageResource(R.mipmap.icon_mock_stop)
                        activity.binding.textView12.text = activity.getString(R.string.stop)
                        activity.binding.ivAddFavorite.visibility = View.VISIBLE
                        // An empty title or the cannot-resolve-address text falls back to raw
                        // coordinates, such as "(48.8584, 2.2945)". Any other title, including
                        // null, goes to the else branch.
                        if (activity.currentMarker!!.title?.isEmpty() == true || activity.currentMarker!!.title == activity.getString(
                                R.string.cannot_resolve_address
                            )
                        ) {
                            activity.binding.textView13.text =
                                "(" + activity.currentMarker!!.position.latitude + ", " + activity.currentMarker!!.position.longitude + ")"
                        } else
                            activity.binding.textView13.text =
                                activity.currentMarker!!.title
                        // Subscribers of HomeFragment.RouteStatusEvent receive status 1. A
                        // FakePosition event with success=true and source=start is then sent
                        // through ReportManager.reportAllPlatform.
                        EventBus.getDefault().post(HomeFragment.RouteStatusEvent(1))
                        ReportManager.getInstance().reportAllPlatform(
                            "FakePosition",
                            JSONObject().put("success", true).put("source", "start")
                        )
                        // The start time is saved first, and then a toast and a call to vibrate2
                        // with 200L confirm the change.
                        MMKVUtils.saveMockStartTime(System.currentTimeMillis(), activity)
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.fake_location_successful),
                            Toast.LENGTH_SHORT
                        ).show()
                        activity.vibrate2(200L)

                        // The rating dialog appears only when the app is not rated, the stored
                        // rate timestamp is not in the future, and the "shown" flag in the "rate"
                        // preferences is still false.
                        if (!Utils.isRated(activity) && (Utils.getRateTimestamp(activity) <= System.currentTimeMillis()) && !activity.getSharedPreferences(
                                "rate",
                                Context.MODE_PRIVATE
                            ).getBoolean("shown", false)
                        ) {
                            val dialog = Dialog(activity)
                            dialog.window?.setBackgroundDrawable(
                                ColorDrawable(
                                    Color.TRANSPARENT
                                )
                            )
                            // requestWindowFeature must come before setContentView or Android
                            // throws. The transparent window background means only the layout's
                            // own drawing shows.
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            // The dialog is not cancelable, so back presses and outside taps
                            // cannot close it, and only the two buttons dismiss it.
                            dialog.setCancelable(false)
                            dialog.setContentView(R.layout.rate_stars_pop)

                            dialog.show()
                            RouteActivity.reportRateUs("show")
                            // The flag is written right after the dialog shows, so it appears at
                            // most once while the flag stays set, whichever button is pressed.
                            activity.getSharedPreferences(
                                "rate",
                                Context.MODE_PRIVATE
                            ).edit().putBoolean("shown", true).apply()
                            // Both views are force-unwrapped, so rate_stars_pop must contain the
                            // ids cancle and rate_stars or this line throws.
                            val cancle: TextView = dialog.findViewById<TextView>(R.id.cancle)!!
                            val rate_stars: TextView =
                                dialog.findViewById<TextView>(R.id.rate_stars)!!
                            cancle.setOnClickListener {
                                RouteActivity.reportRateUs("cancel")
                                dialog.dismiss()
                            }
                            rate_stars.setOnClickListener {
                                // The rate button passes a time one day ahead: now + 24*60*60*1000
                                // = now + 86,400,000 ms.
                                rateUsWithActivity(
                                    activity,
                                    (System.currentTimeMillis()) + (24 * 60 * 60 * 1000)
                                )
                                dialog.dismiss()
                                RouteActivity.reportRateUs("rate")
                            }
                        }
                    }
                } else {
                    InterAdController.instance
                    // The steps here are the same as in the VIP branch above.
                    if (activity.currentMarker != null) {
                        val selectedLocation = PoiInfoModel()
                        selectedLocation.latLng =
                            activity.currentMarker!!.position
                        selectedLocation.name =
                            activity.currentMarker!!.title
                        selectedLocation.uid =
                            System.currentTimeMillis().toString()
                        val mockLocation =
                            MockMessageModel(selectedLocation).apply {
                                uid = selectedLocation.uid
                            }
                        MMKVUtils.addToLocationList(mockLocation, activity)
                        MMKVUtils.saveCurrentMockLocation(mockLocation, activity)
                        activity.binding.constraintLayout.visibility = View.VISIBLE
                        activity.binding.rootView.background =
                            activity.getDrawable(R.drawable.bg_mock_stops)
                        activity.binding.imageView14.setImageResource(R.mipmap.icon_mock_stop)
                        activity.binding.textView12.text =
                            activity.getString(R.string.stop)
                        activity.binding.ivAddFavorite.visibility = View.VISIBLE
                        if (activity.currentMarker!!.title?.isEmpty() == true || activity.currentMarker!!.title == activity.getString(
                                R.string.cannot_resolve_address
                            )
                        ) {
                            activity.binding.textView13.text =
                                "(" + activity.currentMarker!!.position.latitude + ", " + activity.currentMarker!!.position.longitude + ")"
                        } else
                            activity.binding.textView13.text =
                                activity.currentMarker!!.title
                        EventBus.getDefault().post(HomeFragment.RouteStatusEvent(1))
                        ReportManager.getInstance().reportAllPlatform(
                            "FakePosition",
                            JSONObject().put("success", true)
                                .put("source", "start")
                        )
                        MMKVUtils.saveMockStartTime(System.currentTimeMillis(), activity)
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.fake_location_successful),
                            Toast.LENGTH_SHORT
                        ).show()

                        activity.vibrate2(200L)

                        if (!Utils.isRated(activity) && (Utils.getRateTimestamp(activity) <= System.currentTimeMillis()) && !activity.getSharedPreferences(
                                "rate",
                                Context.MODE_PRIVATE
                            ).getBoolean("shown", false)
                        ) {
                            val dialog = Dialog(activity)
                            dialog.window?.setBackgroundDrawable(
                                ColorDrawable(
                                    Color.TRANSPARENT
                                )
                            )
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialog.setCancelable(false)
                            dialog.setContentView(R.layout.rate_stars_pop)

                            dialog.show()
                            RouteActivity.reportRateUs("show")
                            activity.getSharedPreferences(
                                "rate",
                                Context.MODE_PRIVATE
                            ).edit().putBoolean("shown", true).apply()
                            val cancle: TextView =
                                dialog.findViewById<TextView>(R.id.cancle)!!
                            val rate_stars: TextView =
                                dialog.findViewById<TextView>(R.id.rate_stars)!!
                            cancle.setOnClickListener {
                                RouteActivity.reportRateUs("cancel")
                                dialog.dismiss()
                            }
                            rate_stars.setOnClickListener {
                                rateUsWithActivity(
                                    activity,
                                    (System.currentTimeMillis()) + (24 * 60 * 60 * 1000)
                                )
                                dialog.dismiss()
                                RouteActivity.reportRateUs("rate")
                            }
                        }
                    }
                }
            }
            else -> {
                // Any other code returns the screen to its start state. The info window views come
                // back and the moving marker is removed and cleared. The start background, icon
                // and label are set, cardView2 is shown, the panel is hidden and isMocking becomes
                // false.
                activity.showInfoWindowViews()
                activity.movingMarker?.remove()
                activity.movingMarker = null
                activity.binding.rootView.background =
                    activity.getDrawable(R.drawable.bg_mock_start)
                activity.binding.imageView14.setImageResource(R.mipmap.icon_mock_start)
                activity.binding.textView12.text = activity.getString(R.string.start)
                activity.binding.cardView2.visibility = View.VISIBLE
                activity.binding.constraintLayout.visibility = View.GONE
                activity.isMocking = false
                activity.movingMarker?.remove()
                activity.movingMarker = null
            }
        }
    }
}
