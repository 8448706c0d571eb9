/*
 * Dispatches clicks on the map screen's controls by action code, one listener instance per
 * control. Codes 0 and 1 zoom the map, 2 recentres on the device location, 3 opens city search, 4
 * toggles the mock service, 5 opens the developer-options guide, and any other code handles the
 * fluctuation switch. Most branches first send an analytics event through ReportManager with the
 * activity's source attached, then hand the real work to MockLocationActivity. googleMap can be
 * null, in which case the zoom calls do nothing, but the event is still sent.
 */
package fakelocation.locationspoofer.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView

import com.google.android.gms.maps.CameraUpdateFactory
import com.vt.lib.reporter.ReportManager

import fakelocation.locationspoofer.databinding.ActivityNaviBinding
import fakelocation.locationspoofer.locationmanager.LocationManagerUtils
import fakelocation.locationspoofer.utils.PermissionUtils
import fakelocation.locationspoofer.utils.ServiceUtils
import fakelocation.locationspoofer.utils.Utils

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

import org.json.JSONObject

class MockLocationClickListener(
    val activity: MockLocationActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                ReportManager.getInstance().reportAllPlatform(
                    "Zoominmap",
                    JSONObject().put("Way", "clickbutton").put("source", activity.source)
                )
                activity.googleMap?.animateCamera(CameraUpdateFactory.zoomIn())
            }
            1 -> {
                ReportManager.getInstance().reportAllPlatform(
                    "Zoomoutmap",
                    JSONObject().put("Way", "clickbutton").put("source", activity.source)
                )
                activity.googleMap?.animateCamera(CameraUpdateFactory.zoomOut())
            }
            2 -> {
                // The flag is raised before the location lookup. MockLocationMapListener reads it
                // back as the "positioning" field of its map click events.
                activity.cameraMovePending = true
                ReportManager.getInstance().reportAllPlatform(
                    "Clicklocatecurrentlocation",
                    JSONObject().put("source", activity.source)
                )
                activity.fallbackToLastKnownLocation()
            }
            3 -> {
                val isMyLocation = activity.intent.getBooleanExtra("myLocation", false)
                // The search mode depends on the launching intent's "myLocation" extra. It is 3
                // when the extra is true and 2 otherwise, including when the extra is absent.
                SearchCityActivity.start(activity, if (isMyLocation) 3 else 2)
            }
            4 -> {
                // The start event is sent only when the mock service is not running. A click while
                // it runs goes straight to the toggle without an event, which is also why
                // "mocking" is always false here.
                if (!ServiceUtils.isMockServiceRunning(activity)) {
                    ReportManager.getInstance().reportAllPlatform(
                        "Clickstartpositioning",
                        JSONObject()
                            .put("Mock", LocationManagerUtils.isMockLocationEnabled(activity))
                            .put("mocking", false)
                            .put("developerOptions",
                                PermissionUtils.isDevelopmentSettingsEnabled(activity.applicationContext))
                            .put("MockingRoute", ServiceUtils.isRouteServiceRunning(activity))
                    )
                }
                activity.toggleMockService()
            }
            5 -> {
                activity.startActivity(Intent(activity, AlmostThereActivity::class.java).apply {
                    // The guide screen is opened with the source extra "MockLocationBanner".
                    putExtra("source", "MockLocationBanner")
                })
            }
            else -> {
                // Fluctuation can only be changed while the mock service is stopped; while it
                // runs, this click does nothing.
                if (!ServiceUtils.isMockServiceRunning(activity)) {
                    val sharedPreferences = activity.getSharedPreferences("fluctuation", Context.MODE_PRIVATE)
                    // Reads the current setting from the "fluctuation" key of the "fluctuation"
                    // preferences file, which defaults to off.
                    val flag = sharedPreferences.getBoolean("fluctuation", false)
                    // Turning the setting off happens at once, with the icon swapped. Turning it
                    // on goes through a confirmation dialog instead.
                    if (flag) {
                        (activity.dataBinding as ActivityNaviBinding).imageView10.setImageResource(R.mipmap.fluctuate_off)
                        Utils.setFluctuationEnabled(activity, false)
                    } else {
                        val dialog = Dialog(activity)
                        // A transparent window background lets the dialog layout's own shape show
                        // without the default frame.
                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        // Back and outside touches cannot close the dialog, so it ends only
                        // through cancel or confirm.
                        dialog.setCancelable(false)
                        dialog.setContentView(R.layout.fluctuation_dialog)
                        dialog.show()
                        val cancelText = dialog.findViewById<TextView>(R.id.cancel)
                        cancelText?.setOnClickListener {
                            dialog.dismiss()
                        }
                        val confirmText = dialog.findViewById<TextView>(R.id.confirm)
                        // The confirm handler receives the dialog so that it can dismiss it after
                        // enabling fluctuation.
                        confirmText?.setOnClickListener(MockDialogClickListener(activity, dialog))
                    }
                }
            }
        }
    }
}
