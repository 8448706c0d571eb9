/*
 * Turns a tap on one of the route screen's controls into an action on the owning RouteActivity,
 * choosing the action from the fixed actionId given when the listener is built rather than from
 * the clicked view. Most branches read or write state that the activity owns: the speed level and
 * seek bar, the start and end points, the pathway list and its editable copy, the repeat count and
 * the calculated-route flag. Start and end points use LatLng(0.0, 0.0) to mean "not set". The
 * clear branches write that value, and the start-route branch checks for it. The pathway editor
 * works on a copy of the list, which is only written back when the edit is confirmed.
 */
package fakelocation.locationspoofer.ui.route

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.vt.lib.reporter.ReportManager
import fakelocation.locationspoofer.locationmanager.LocationManagerUtils
import fakelocation.locationspoofer.server.RouteService
import fakelocation.locationspoofer.ui.AlmostThereActivity
import fakelocation.locationspoofer.ui.SearchCityActivity
import fakelocation.locationspoofer.ui.UpgradeActivity
import fakelocation.locationspoofer.utils.ServiceUtils
import fakelocation.locationspoofer.utils.Utils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.json.JSONObject

/**
 * Each listener instance serves exactly one control, so the same class is attached many times with
 * different actionId values.
 */
class RouteActionClickListener(val activity: RouteActivity, val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                // Speed levels 1 to 4 match seek bar positions 1, 26, 51 and 76, a step of 25
                // between levels, so the bar and the selected level stay in step.
                activity.updateSpeedSelection(1)
                activity.binding.seekBar.progress = 1
            }
            1 -> {
                activity.updateSpeedSelection(2)
                activity.binding.seekBar.progress = 26
            }
            2 -> {
                ReportManager.getInstance()
                    .reportAllPlatform(
                        "Zoomoutmap",
                        JSONObject().put("Way", "clickbutton").put(
                            "source",
                            "Route"
                        )
                    )
                // The safe call skips the zoom while the map is not ready, but the analytics event
                // above is still sent.
                activity.googleMap?.animateCamera(CameraUpdateFactory.zoomOut())
            }
            3 -> {
                activity.updateSpeedSelection(3)
                activity.binding.seekBar.progress = 51
            }
            4 -> {
                activity.updateSpeedSelection(4)
                activity.binding.seekBar.progress = 76
            }
            5 -> {
                // Adding a pathway point is a VIP feature. Other users are sent to the upgrade
                // screen instead.
                if (!Utils.isVip(activity)) {
                    activity.startActivity(
                        Intent(
                            activity,
                            UpgradeActivity::class.java
                        )
                    )
                } else {
                    // selectedPosition tells the activity which slot the search result fills: 0
                    // for start, 1 for end, 2 for a pathway. The request value passed here is 6.
                    activity.selectedPosition = 2
                    SearchCityActivity.start(activity, 5 + 1)
                }
            }
            6 -> {
                // Only a list of exactly three entries shows the limit message. Any other size
                // opens the search.
                if (activity.pathways.size == 3) {
                    ToastUtils.showShort(
                        activity.getString(R.string.maximum_location_selection_is_reached)
                    )
                } else {
                    activity.selectedPosition = 2
                    SearchCityActivity.start(activity, 5 + 1)
                }
            }
            7 -> {
                // Editing works on a copy in editPathways, so closing the panel without confirming
                // leaves pathways untouched.
                activity.editPathways.clear()
                activity.editPathways.addAll(activity.pathways)
                activity.binding.cardView1.visibility = View.VISIBLE
            }
            8 -> {
                activity.editPathways.clear()
                activity.editPathways.addAll(activity.pathways)
                activity.binding.cardView1.visibility = View.VISIBLE
            }
            9 -> {
                // Closing without confirming reloads the adapter from the unchanged pathways,
                // which drops any edits shown in the panel.
                activity.pathwayAdapter.setPathways(activity.pathways)
                activity.binding.cardView1.visibility = View.GONE
            }
            10 -> {
                ReportManager.getInstance()
                    .reportAllPlatform(
                        "Zoominmap",
                        JSONObject().put("Way", "clickbutton").put(
                            "source",
                            "Route"
                        )
                    )
                activity.googleMap?.animateCamera(CameraUpdateFactory.zoomIn())
            }
            11 -> {
                // Confirming copies the edited list back into pathways. The adapter and the
                // pathway views are then refreshed before the panel is hidden.
                activity.pathways.clear()
                activity.pathways.addAll(activity.editPathways)
                activity.pathwayAdapter.setPathways(activity.pathways)
                activity.updatePathwayViews()
                activity.binding.cardView1.visibility = View.GONE
            }
            12 -> {
                // The flag is set before either branch, so it is also set when the camera moves
                // straight to the marker.
                activity.pendingLocate = true
                ReportManager.getInstance()
                    .reportAllPlatform("Clicklocatecurrentlocation", JSONObject().put("source", "Route"))
                // If the moving marker already has a position, the camera jumps to it at zoom 15.
                // Otherwise the activity asks for a new location fix.
                if (activity.movingMarker?.position != null) {
                    activity.googleMap?.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            activity.movingMarker?.position!!,
                            15f
                        )
                    )
                } else {
                    activity.locateCurrentPosition()
                }
            }
            13 -> {
                // Clearing the start removes its marker and the drawn route, and resets the point
                // to the (0.0, 0.0) "unset" value. It also clears routeCalculated, so the next
                // start tap draws the route again instead of starting it.
                activity.binding.favoriteText.text = ""
                activity.startMarker?.remove()
                activity.routePolyline?.remove()
                activity.binding.favoriteicon.visibility = View.GONE
                activity.startLatLng = LatLng(0.0, 0.0)
                activity.routeCalculated = false
                activity.binding.rootView.background = activity.getDrawable(R.drawable.bg_start_disabled)
                activity.binding.textView9.text = ""
            }
            14 -> {
                // Same as clearing the start, but for the end point, its marker, icon and text
                // fields.
                activity.binding.textView5.text = ""
                activity.endMarker?.remove()
                activity.routePolyline?.remove()
                activity.binding.ivHomeIcon.visibility = View.GONE
                activity.endLatLng = LatLng(0.0, 0.0)
                activity.routeCalculated = false
                activity.binding.rootView.background = activity.getDrawable(R.drawable.bg_start_disabled)
                activity.binding.textView10.text = ""
            }
            15 -> {
                // Identical to the start-clearing branch above. A second control leads to the same
                // reset.
                activity.binding.favoriteText.text = ""
                activity.startMarker?.remove()
                activity.routePolyline?.remove()
                activity.binding.favoriteicon.visibility = View.GONE
                activity.startLatLng = LatLng(0.0, 0.0)
                activity.routeCalculated = false
                activity.binding.rootView.background = activity.getDrawable(R.drawable.bg_start_disabled)
                activity.binding.textView9.text = ""
            }
            16 -> {
                // Identical to the end-clearing branch above.
                activity.binding.textView5.text = ""
                activity.endMarker?.remove()
                activity.routePolyline?.remove()
                activity.binding.ivHomeIcon.visibility = View.GONE
                activity.endLatLng = LatLng(0.0, 0.0)
                activity.routeCalculated = false
                activity.binding.rootView.background = activity.getDrawable(R.drawable.bg_start_disabled)
                activity.binding.textView10.text = ""
            }
            17 -> {
                // Selecting the start slot sends request value 4, and selecting the end slot sends
                // 5. The activity can tell the results apart this way.
                activity.selectedPosition = 0
                SearchCityActivity.start(activity, 3 + 1)
            }
            18 -> {
                activity.selectedPosition = 1
                SearchCityActivity.start(activity, 4 + 1)
            }
            19 -> {
                // Nothing happens unless both points are set. A point counts as set when its
                // latitude is not 0.0.
                if (activity.startLatLng.latitude != 0.0 && activity.endLatLng.latitude != 0.0) {
                    // While a route is being mocked, the same button stops it.
                    if (activity.isMocking) {
                        activity.stopRoute()
                    } else {
                        // The route continues only when requestVipFeature returns false. When it
                        // returns true, nothing more happens in this branch.
                        if (!activity.vipFeatureController!!.requestVipFeature(
                                false,
                                activity,
                                com.google.firebase.sessions.SessionMultiCallback(15)
                            )
                        ) {
                            // Failures while building or sending the analytics event are
                            // swallowed, so they never stop the route from starting.
                            try {
                                ReportManager.getInstance()
                                    .reportAllPlatform(
                                        "ClickStartRoute", JSONObject().put("Mock",
                                            LocationManagerUtils.checkMockLocation(activity.applicationContext))
                                            .put(
                                                "Mocking",
                                                ServiceUtils.isMockingServiceRunning(activity)
                                            )
                                            .put(
                                                "same",
                                                activity.startLatLng.latitude == activity.endLatLng.latitude && activity.startLatLng.longitude == activity.endLatLng.longitude
                                            )
                                            .put("speed", activity.speed.toString())
                                    )
                            } catch (ignored: Exception) {
                            }
                            // If a plain location mock is already running, a popup asks whether to
                            // replace it, and the route is not started here. Outside taps cannot
                            // dismiss the popup, so the user must pick an option.
                            if (ServiceUtils.isMockingServiceRunning(activity)) {
                                RouteActivity.reportRoutePopupAction("show")
                                val builder = XPopup.Builder(activity)
                                val popupInfo = builder.popupInfo
                                popupInfo.isDismissOnTouchOutside = false
                                val serviceInterruptionPop: BasePopupView =
                                    ServiceInterruptionPop(
                                        activity,
                                        activity.getString(
                                            R.string.detect_the_mocking_location_is_in_progress_whether_to_stop_mocking_the_location_and_start_mocking_the_route
                                        ),
                                        RouteGpsInterruptionListener(activity)
                                    )
                                serviceInterruptionPop.popupInfo = popupInfo
                                serviceInterruptionPop.show()
                                return
                            } else if (ServiceUtils.isJumpServiceRunning(activity)) {
                                RouteActivity.reportRoutePopupAction("show")
                                val builder = XPopup.Builder(activity)
                                val popupInfo = builder.popupInfo
                                popupInfo.isDismissOnTouchOutside = false
                                val serviceInterruptionPop: BasePopupView =
                                    ServiceInterruptionPop(
                                        activity,
                                        activity.getString(
                                            R.string.detect_the_jump_teleport_is_in_progress_whether_to_stop_jump_teleport_and_start_mocking_the_route
                                        ),
                                        RouteTeleportInterruptionListener(activity)
                                    )
                                serviceInterruptionPop.popupInfo = popupInfo
                                serviceInterruptionPop.show()
                                return
                            } else if (activity.routeCalculated) {
                                activity.startRoute()
                                return
                            } else {
                                activity.drawPolyline()
                                return
                            }
                        }
                    }
                }
            }
            20 -> {
                if (!Utils.isVip(activity)) {
                    activity.startActivity(Intent(activity, UpgradeActivity::class.java))
                } else {
                    // The shared isFinished flag is flipped. When it was true it becomes false and
                    // the button offers Pause. Any other value, including null, sets it to true
                    // and the button offers Resume.
                    var serviceData = RouteService.isFinished
                    if (serviceData.value == true) {
                        serviceData.value = false
                        activity.binding.textView8.text =
                            activity.getString(R.string.pause)
                        activity.binding.imageView9.setImageResource(R.drawable.pause)
                    } else {
                        serviceData.value = true
                        activity.binding.textView8.text =
                            activity.getString(R.string.resume)
                        activity.binding.imageView9.setImageResource(R.mipmap.icon_mock_start)
                    }
                }
            }
            21 -> {
                activity.startActivity(
                    Intent(activity, AlmostThereActivity::class.java).putExtra(
                        "source",
                        "RouteBanner"
                    )
                )
            }
            22 -> {
                // Any increase leaves the count above 1, so the minus button is shown as active.
                activity.repeatCount++
                activity.binding.imageView7.setImageResource(R.mipmap.minus_active)
                activity.binding.textView3.text = activity.repeatCount.toString()
            }
            else -> {
                // Every actionId not matched above decreases the repeat count. The count never
                // drops below 1, and at 1 the minus button is shown as disabled. For example, a
                // count of 2 becomes 1 and greys out the button, and a further tap leaves it at 1.
                if (activity.repeatCount > 1) {
                    activity.repeatCount--
                }
                activity.binding.textView3.text = activity.repeatCount.toString()
                if (activity.repeatCount == 1) {
                    activity.binding.imageView7.setImageResource(R.mipmap.minus_disabled)
                }
            }
        }
    }
}
