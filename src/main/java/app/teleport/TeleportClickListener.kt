/*
 * Handles every button on the teleport screen in one onClick, with action picking the button. Most
 * branches read and write state held on TeleportActivity: the frequency and intervalMinutes
 * counters, the selectedPoints route list with its pathwayList editing copy, and selectedIndex
 * before SearchCityActivity opens. Route start and pause go through shared TeleportService state,
 * and several branches check VIP status first. After changing selectedPoints, branches either call
 * updateRouteUi or reset the start and end views directly.
 */
package app.teleport

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.lxj.xpopup.XPopup
import com.vt.lib.reporter.ReportManager
import fakelocation.locationspoofer.databinding.ActivityTeleportBinding
import fakelocation.locationspoofer.server.TeleportService
import fakelocation.locationspoofer.ui.AlmostThereActivity
import fakelocation.locationspoofer.ui.SearchCityActivity
import fakelocation.locationspoofer.ui.UpgradeActivity
import fakelocation.locationspoofer.ui.route.ServiceInterruptionPop
import fakelocation.locationspoofer.ui.teleport.PathWay
import fakelocation.locationspoofer.ui.teleport.SwitchToLocationListener
import fakelocation.locationspoofer.ui.teleport.SwitchToRouteListener
import fakelocation.locationspoofer.ui.teleport.TeleportActivity
import fakelocation.locationspoofer.utils.ServiceUtils
import fakelocation.locationspoofer.utils.Utils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.json.JSONObject

// Click handler for the teleport screen's buttons; action selects the button.
class TeleportClickListener(
    val activity: TeleportActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Only VIP users may raise the count. Others go to the upgrade screen with
                // frequency unchanged.
                if (!Utils.isVip(activity)) {
                    activity.startActivity(Intent(activity, UpgradeActivity::class.java))
                    return
                }
                // No upper limit is applied here.
                activity.frequency = activity.frequency + 1
                (activity.binding as ActivityTeleportBinding).imageView11.setImageResource(R.mipmap.minus_active)
                (activity.binding as ActivityTeleportBinding).textView7.setText(activity.frequency.toString())
            }
            1 -> {
                // The count stops at 1. For example, 2 becomes 1, and a press at 1 keeps it at 1
                // and disables the minus icon again.
                if (activity.frequency > 1) {
                    activity.frequency = activity.frequency - 1
                }
                (activity.binding as ActivityTeleportBinding).textView7.setText(activity.frequency.toString())
                if (activity.frequency == 1) {
                    (activity.binding as ActivityTeleportBinding).imageView11.setImageResource(R.mipmap.minus_disabled)
                }
            }
            2 -> {
                // Grows in 0.5 steps with no VIP check and no upper limit. textView11 shows the
                // Double, for example 1.5.
                activity.intervalMinutes += 0.5
                (activity.binding as ActivityTeleportBinding).imageView9.setImageResource(R.mipmap.minus_active)
                (activity.binding as ActivityTeleportBinding).textView11.setText(activity.intervalMinutes.toString())
            }
            3 -> {
                // The floor is 0.5, so 1.0 becomes 0.5. Multiples of 0.5 are exact in Double, so
                // the == 0.5 test below matches after stepping down from any such value.
                if (activity.intervalMinutes > 0.5) {
                    activity.intervalMinutes -= 0.5
                }
                (activity.binding as ActivityTeleportBinding).textView11.setText(activity.intervalMinutes.toString())
                if (activity.intervalMinutes == 0.5) {
                    (activity.binding as ActivityTeleportBinding).imageView9.setImageResource(R.mipmap.minus_disabled)
                }
            }
            4 -> activity.switchToAutoMode()
            5 -> activity.switchToManualMode()
            // Opens the editor card with pathwayList as a fresh copy of selectedPoints.
            // selectedPoints is replaced from that copy only in action 10.
            6, 8 -> {
                activity.pathwayList.clear()
                activity.pathwayList.addAll(activity.selectedPoints)
                (activity.binding as ActivityTeleportBinding).cardView2.setVisibility(View.VISIBLE)
            }
            7 -> {
                ReportManager.getInstance().reportAllPlatform("Zoomoutmap", JSONObject().put("Way", "clickbutton").put("source", "Teleport"))
                activity.googleMap?.animateCamera(CameraUpdateFactory.zoomOut())
            }
            // Closes the editor by resetting the adapter to selectedPoints. pathwayList is left as
            // it is.
            9 -> {
                activity.pathwayAdapter.setPathways(activity.selectedPoints)
                (activity.binding as ActivityTeleportBinding).cardView2.setVisibility(View.GONE)
            }
            // Commits the edit by making selectedPoints take pathwayList's contents. The adapter
            // and route UI are then refreshed from it.
            10 -> {
                activity.selectedPoints.clear()
                activity.selectedPoints.addAll(activity.pathwayList)
                activity.pathwayAdapter.setPathways(activity.selectedPoints)
                activity.updateRouteUi()
                (activity.binding as ActivityTeleportBinding).cardView2.setVisibility(View.GONE)
            }
            11 -> {
                // Adding stops when exactly five points are selected.
                if (activity.selectedPoints.size == 5) {
                    ToastUtils.showShort(activity.getString(R.string.maximum_location_selection_is_reached))
                    return
                }
                // selectedIndex and the SearchCityActivity request code go in pairs: 2 with 6
                // here, 0 with 4 in action 16, and 1 with 5 in action 17.
                activity.selectedIndex = 2
                SearchCityActivity.start(activity, 6)
            }
            12 -> {
                // Same as action 11 but without the five-point check.
                activity.selectedIndex = 2
                SearchCityActivity.start(activity, 6)
            }
            13 -> {
                // Ignored while a route mock runs. Otherwise needsCameraMove is set before
                // locateCurrentPosition is called.
                if (activity.mocking) {
                    return
                }
                activity.needsCameraMove = true
                ReportManager.getInstance().reportAllPlatform("Clicklocatecurrentlocation", JSONObject().put("source", "Teleport"))
                activity.locateCurrentPosition()
            }
            14 -> {
                // Throws IndexOutOfBoundsException if no point is selected.
                activity.selectedPoints.removeAt(0)
                // With two or more points left, the start label shows the new first point. With
                // fewer, the label is cleared, imageView2 is hidden and the start background shows
                // as disabled, without updateRouteUi.
                if (activity.selectedPoints.size >= 2) {
                    (activity.binding as ActivityTeleportBinding).textView4.setText((activity.selectedPoints[0] as PathWay).name)
                    activity.updateRouteUi()
                    return
                }
                (activity.binding as ActivityTeleportBinding).textView4.setText("")
                (activity.binding as ActivityTeleportBinding).imageView2.setVisibility(View.GONE)
                (activity.binding as ActivityTeleportBinding).linearLayout4.setBackground(activity.getDrawable(R.drawable.bg_start_disabled))
            }
            15 -> {
                // Mirrors action 14 for the last point, using the end label and imageView3.
                activity.selectedPoints.removeAt(activity.selectedPoints.size - 1)
                if (activity.selectedPoints.size >= 2) {
                    (activity.binding as ActivityTeleportBinding).textView9.setText((activity.selectedPoints[activity.selectedPoints.size - 1] as PathWay).name)
                    activity.updateRouteUi()
                    return
                }
                (activity.binding as ActivityTeleportBinding).textView9.setText("")
                (activity.binding as ActivityTeleportBinding).imageView3.setVisibility(View.GONE)
                (activity.binding as ActivityTeleportBinding).linearLayout4.setBackground(activity.getDrawable(R.drawable.bg_start_disabled))
            }
            16 -> {
                activity.selectedIndex = 0
                SearchCityActivity.start(activity, 4)
            }
            17 -> {
                activity.selectedIndex = 1
                SearchCityActivity.start(activity, 5)
            }
            18 -> {
                // While mocking, this button stops the route instead of starting one.
                if (activity.mocking) {
                    activity.stopMockRoute()
                    return
                }
                // A true result ends the click here, so the route continues only on false.
                // vipController must be non-null or the !! throws.
                if (activity.vipController!!.requestVipFeature(false, activity, com.google.firebase.sessions.SessionMultiCallback(22))) {
                    return
                }
                // Location mocking is checked before route mocking. Either one shows a popup that
                // tapping outside cannot dismiss, and the route is not started.
                if (ServiceUtils.isLocationMocking(activity)) {
                    val servicePop = ServiceInterruptionPop(activity, activity.getString(R.string.detect_the_mocking_location_is_in_progress_whether_to_stop_mocking_the_location_and_start_mocking_the_route), SwitchToRouteListener(activity))
                    XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(servicePop).show()
                    return
                }
                if (ServiceUtils.isRouteMocking(activity)) {
                    val servicePop = ServiceInterruptionPop(activity, activity.getString(R.string.detect_the_mocking_route_is_in_progress_whether_to_stop_mocking_the_route_and_start_mocking_the_location), SwitchToLocationListener(activity))
                    XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(servicePop).show()
                    return
                }
                activity.startMockRoute()
            }
            19 -> {
                // In manual mode the button advances to the next point, with no VIP check.
                if (activity.manualMode) {
                    TeleportService.moveToNextPoint()
                    return
                }
                if (!Utils.isVip(activity)) {
                    activity.startActivity(Intent(activity, UpgradeActivity::class.java))
                    return
                }
                val started = TeleportService.started
                // A true started flag goes with a cancelled timer and the resume label. Pressing
                // then sets it false, shows pause and restarts the timer. A false or null flag
                // takes the path below.
                if (started.value == true) {
                    started.value = false
                    (activity.binding as ActivityTeleportBinding).textView16.setText(activity.getString(R.string.pause))
                    (activity.binding as ActivityTeleportBinding).imageView13.setImageResource(R.drawable.pause)
                    TeleportService.startTimer()
                    return
                }
                started.value = true
                (activity.binding as ActivityTeleportBinding).textView16.setText(activity.getString(R.string.resume))
                (activity.binding as ActivityTeleportBinding).imageView13.setImageResource(R.mipmap.continue_)
                // If countDownTimer is null, only the flag and labels change.
                TeleportService.countDownTimer?.cancel()
            }
            20 -> {
                activity.startActivity(Intent(activity, AlmostThereActivity::class.java).putExtra("source", "TeleportBanner"))
            }
            else -> {
                // Any action not listed, including values above 20, zooms in.
                ReportManager.getInstance().reportAllPlatform("Zoominmap", JSONObject().put("Way", "clickbutton").put("source", "Teleport"))
                activity.googleMap?.animateCamera(CameraUpdateFactory.zoomIn())
            }
        }
    }
}
