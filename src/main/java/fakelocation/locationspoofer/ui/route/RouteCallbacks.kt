/*
 * Handles map taps, place-of-interest taps, activity results and the map-loaded event for the
 * route screen, and writes each outcome straight into RouteActivity fields and views. It keeps no
 * state of its own beyond the constructor's mode, so it shares all route state with the activity.
 * onMapLoaded rebuilds the screen from activity.mockMessage: the start and end markers, the path
 * decoded with Gson, the speed slider, one-way or cycle mode, the repeat count and the waypoints.
 * When the route service is already running, onMapLoaded also redraws the route and switches the
 * screen into its running look. onActivityResult branches on mode: 3 re-checks mock-location
 * readiness and then toggles the route, and any other value reports battery-optimization status
 * and moves on to the autostart and notification steps.
 */
package fakelocation.locationspoofer.ui.route

import android.content.Intent
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PointOfInterest
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vt.lib.reporter.ReportManager
import fakelocation.locationspoofer.AppInstance
import fakelocation.locationspoofer.locationmanager.LocationManagerUtils
import fakelocation.locationspoofer.server.RouteService
import fakelocation.locationspoofer.ui.AlmostThereActivity
import fakelocation.locationspoofer.ui.startIfAutoStartAllowed
import fakelocation.locationspoofer.utils.PermissionUtils
import fakelocation.locationspoofer.utils.ServiceUtils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * One instance serves as map listener and as result callback, and mode alone decides which branch
 * of onActivityResult runs, so the value passed in must match the launcher this object is
 * registered with.
 */
class RouteCallbacks(val activity: RouteActivity, private val mode: Int) :
    GoogleMap.OnMapClickListener,
    GoogleMap.OnPoiClickListener,
    GoogleMap.OnMapLoadedCallback,
    ActivityResultCallback<ActivityResult?> {
    override fun onMapClick(latLng: LatLng) {
        // Taps are dropped while isMocking is true, which onMapLoaded sets when it finds a route
        // already running.
        if (activity.isMocking) return
        // Map click callbacks arrive on the main thread, so runOnUiThread runs the task at once
        // rather than queuing it, and the report below follows it.
        activity.runOnUiThread(RouteCameraTask(activity, latLng))
        ReportManager.getInstance().reportAllPlatform("Clickmap", JSONObject().put("source", "Route").put("positioning", activity.pendingLocate))
    }

    override fun onPoiClick(pointOfInterest: PointOfInterest) {
        if (activity.isMocking) return
        // Sends the same "Clickmap" event as a plain map tap, tagged with the current
        // pendingLocate value.
        ReportManager.getInstance().reportAllPlatform("Clickmap", JSONObject().put("source", "Route").put("positioning", activity.pendingLocate))
        val latLng = pointOfInterest.latLng
        val name = pointOfInterest.name
        // Unlike a plain map tap, the place's own name becomes the marker title.
        activity.placeMarker(name, latLng)
    }

    /**
     * The result object is not read; every branch re-queries system state, because the user may
     * have changed settings while away.
     */
    override fun onActivityResult(result: ActivityResult?) {
        when (mode) {
            // route start request
            3 -> {
                val isAllow = LocationManagerUtils.isMockLocationAllowed(activity)
                // isAllow is only reported; the check below asks again through applicationContext.
                activity.reportMockLocationPermission("allow", isAllow)
                // If either developer settings or mock location is off, the user is sent to
                // AlmostThereActivity, tagged with source "ClickRouteStart", and the route is not
                // touched.
                if (!PermissionUtils.isDevelopmentSettingsEnabled(
                        activity.applicationContext
                    ) || !LocationManagerUtils.isMockLocationAllowed(
                        activity.applicationContext
                    )
                ) {
                    activity.startActivity(
                        Intent(
                            activity,
                            AlmostThereActivity::class.java
                        ).putExtra("source", "ClickRouteStart")
                    )
                } else {
                    // A false result from checkMockPermission ends the flow without starting or
                    // stopping anything.
                    if (!activity.checkMockPermission()) return
                    // Works as a toggle: a running service means the route is stopped, otherwise
                    // it is started.
                    if (ServiceUtils.isServiceRunning(activity)) {
                        activity.stopRoute()
                    } else {
                        activity.startRoute()
                    }
                }
            }
            else -> {
                val isIgnoringBatteryOptimizations = PermissionUtils.isIgnoringBatteryOptimizations(
                    activity
                )
                // Reports "allow" or "deny" along with the raw flag, then continues regardless of
                // the answer.
                val result = if (isIgnoringBatteryOptimizations) "allow" else "deny"
                RouteActivity.reportBackgroundPermission(result, isIgnoringBatteryOptimizations)
                startIfAutoStartAllowed(activity)
                // Notification permission is only requested on Android 13 (TIRAMISU) and above,
                // where posting notifications needs a runtime grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.requestNotificationPermission()
                }
            }
        }
    }

    /**
     * Runs once the map has loaded, which newLatLngBounds camera moves require, because they throw
     * if the map has not been laid out yet. Each section re-checks mockMessage, so a null message
     * skips the marker and path work and leaves only the background change.
     */
    override fun onMapLoaded() {
        val path = activity.pathways
        val routePoints = activity.routePoints
        if (activity.mockMessage != null) {
            val startNavi = activity.mockMessage!!.startNavi
            // The start point is applied only when its position and name are both present; a
            // partial entry is ignored without touching the views.
            if (startNavi != null && startNavi.latLng != null && startNavi.name != null) {
                activity.binding.favoriteText.text = startNavi.name
                activity.binding.textView9.text = startNavi.name
                activity.binding.favoriteicon.visibility = View.VISIBLE
                activity.startLatLng = startNavi.latLng!!
                // Both old markers are removed, then two new begin_marker markers are added at the
                // same spot: one kept as startMarker and one as currentMarker.
                if (activity.currentMarker != null) {
                    activity.currentMarker!!.remove()
                }
                if (activity.startMarker != null) {
                    activity.startMarker!!.remove()
                }
                activity.startMarker = activity.googleMap?.addMarker(
                    MarkerOptions()
                        .position(startNavi.latLng!!)
                        .title(startNavi.name)
                        .icon(
                            BitmapDescriptorFactory.fromResource(R.mipmap.begin_marker)
                        )
                )
                activity.currentMarker = activity.googleMap?.addMarker(
                    MarkerOptions()
                        .position(startNavi.latLng!!)
                        .title(startNavi.name)
                        .icon(
                            BitmapDescriptorFactory.fromResource(R.mipmap.begin_marker)
                        )
                )
            }
        }
        if (activity.mockMessage != null) {
            val endNavi = activity.mockMessage!!.endNavi
            // The end point follows the same rule as the start, but it has a single marker and no
            // current-position marker.
            if (endNavi != null && endNavi.latLng != null && endNavi.name != null) {
                activity.binding.textView5.text = endNavi.name
                activity.binding.textView10.text = endNavi.name
                activity.binding.ivHomeIcon.visibility = View.VISIBLE
                activity.endLatLng = endNavi.latLng!!
                if (activity.endMarker != null) {
                    activity.endMarker!!.remove()
                }
                activity.endMarker = activity.googleMap?.addMarker(
                    MarkerOptions()
                        .position(endNavi.latLng!!)
                        .title(endNavi.name)
                        .icon(
                            BitmapDescriptorFactory.fromResource(R.mipmap.end_marker)
                        )
                )
            }
        }
        if (activity.mockMessage != null) {
            if (activity.mockMessage!!.path != null) {
                // A TypeToken is needed because a plain List class would lose the LatLng element
                // type to erasure, and Gson would not build LatLng objects.
                val listType: Type = object : TypeToken<List<LatLng?>?>() {}.type
                routePoints.clear()
                val latLngs: List<LatLng> = Gson().fromJson(activity.mockMessage!!.path, listType)
                routePoints.add(latLngs[0])
                var isEqual = false
                var index = 0
                for (latLng in latLngs) {
                    // The first element is skipped here because it was already added above.
                    if (index++ == 0) continue
                    // isEqual latches once any later point equals the first point, and every point
                    // after that is dropped. For example, A,B,C,A,D becomes A,B,C.
                    isEqual = routePoints[0].latitude == latLng.latitude && routePoints[0].longitude == latLng.longitude || isEqual
                    if (!isEqual) {
                        routePoints.add(latLng)
                    }
                }
                val polylineOptions = PolylineOptions()
                val latLngBoundsBuilder = LatLngBounds.Builder()
                for (point in routePoints) {
                    polylineOptions.add(point)
                    latLngBoundsBuilder.include(point)
                }
                // Width is in pixels; the running-route block below uses the same width and
                // colour.
                polylineOptions.width(20f)
                polylineOptions.color(activity.resources.getColor(R.color.route_color))
                val b = activity.intent.extras
                val isHistory = b?.getBoolean("history") ?: false
                // The polyline is drawn here only when the "history" extra is true. Otherwise
                // routePoints are still kept and the running-route block below draws them.
                if (isHistory) {
                    activity.routePolyline = activity.googleMap?.addPolyline(polylineOptions)
                }
                activity.isKeepRouting = false
                // The 100-pixel padding keeps the whole route inside the visible area.
                activity.googleMap?.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        latLngBoundsBuilder.build(),
                        100
                    )
                )
                // routeCalculated is set even when no polyline was drawn, because the points
                // themselves are now known.
                activity.routeCalculated = true
            }
        }
        // This is the idle background; the running-route block swaps it for bg_mock_stops.
        activity.binding.rootView.background =
            activity.getDrawable(R.drawable.bg_mock_start)
        // Everything from here on, including mode, repeat count, waypoints and running-route
        // restore, happens only when the stored speed is non-null.
        val mockSpeed = activity.mockMessage?.speed
        if (mockSpeed != null) {
            var speed = mockSpeed.toDouble()
            speed =
                if (!AppInstance.getInstance().inSupportedRegion) speed / 3.6 else speed
            val progress: Int
            // Maps speed onto four quarter bands of the slider: 1–7 gives 0–25, 8–19 gives 25–50,
            // 20–30 gives 50–75, and above 30 gives 75 and up. For example, 13 gives 25 + 5/11*25
            // ≈ 36, and 7.5 falls into the second band's formula, giving 23.
            progress = if (speed <= 1) {
                0
            } else if (speed <= 7) {
                ((speed - 1) / 6 * 25).toInt()
            } else if (speed <= 19) {
                (25 + (speed - 8) / 11 * 25).toInt()
            } else if (speed <= 30) {
                (50 + (speed - 20) / 10 * 25).toInt()
            } else {
                (75 + (speed - 30) / 20 * 25).toInt()
            }
            activity.binding.seekBar.progress = progress
            if (activity.mockMessage != null) {
                // 0 means one-way; any other value is handled as cycle mode.
                activity.routeMode = activity.mockMessage!!.mode
                if (activity.routeMode == 0) {
                    Log.e("waymode", "one way mode")
                    activity.binding.etAddress.setSelection(0)
                } else {
                    Log.e("waymode", "cycle mode")
                    // The false argument is AutoCompleteTextView's filter flag, so no suggestion
                    // dropdown opens. This plain text is replaced by the spanned version below.
                    activity.binding.etAddress.setText(
                        activity.getString(
                            R.string.cycle_mode
                        ), false
                    )
                    activity.binding.imageView16.setImageResource(R.mipmap.way_mode_cycle)
                    val drawable = activity.resources.getDrawable(R.mipmap.vip_flag)
                    val spanString =
                        SpannableStringBuilder(activity.getString(R.string.cycle_mode) + "  ")
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        val imageSpan = CustomImageSpan(drawable)
                        spanString.setSpan(
                            imageSpan,
                            spanString.length - 1,
                            spanString.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    activity.binding.etAddress.setText(spanString, false)
                }
            }
            if (activity.mockMessage != null) {
                activity.repeatCount = activity.mockMessage!!.frequency
                // The minus button is switched to its active image only for counts above 1;
                // otherwise its current image is left as it is.
                if (activity.repeatCount > 1) {
                    activity.binding.imageView7.setImageResource(R.mipmap.minus_active)
                }
                activity.binding.textView3.text = activity.repeatCount.toString()
            }
            if (activity.mockMessage != null) {
                if (activity.mockMessage!!.markers != null) {
                    try {
                        val listType: Type = object : TypeToken<List<LatLng?>?>() {}.type
                        path.clear()
                        // The stored marker JSON refills the activity's pathways list in place, so
                        // other holders of that list see the new waypoints.
                        path.addAll(Gson().fromJson(activity.mockMessage!!.markers, listType))
                        // While the service runs, the first and last decoded entries are dropped;
                        // each removal is guarded, so lists of zero or one entry do not throw.
                        if (ServiceUtils.isServiceRunning(activity)) {
                            if (path.isNotEmpty()) {
                                path.removeAt(0)
                            }
                            if (path.isNotEmpty()) {
                                path.removeAt(path.size - 1)
                            }
                        }
                        // The waypoint views and markers are refreshed only after the list is
                        // final.
                        activity.updatePathwayViews()
                        activity.refreshWaypointMarkers()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            try {
                // Both the service and RouteService.isRouteRunning must be active; otherwise the
                // screen stays in its idle state.
                if (ServiceUtils.isServiceRunning(activity) && RouteService.isRouteRunning) {
                    val polylineOptions = PolylineOptions()
                    val latLngBoundsBuilder = LatLngBounds.Builder()
                    // Uses the points filtered above. If routePoints is empty,
                    // LatLngBounds.Builder.build throws, the catch below absorbs it, and the views
                    // below this point are not updated.
                    polylineOptions.addAll(routePoints)
                    for (point in routePoints) {
                        latLngBoundsBuilder.include(point)
                    }
                    polylineOptions.width(20f)
                    polylineOptions.color(activity.resources.getColor(R.color.route_color))
                    activity.routePolyline = activity.googleMap?.addPolyline(polylineOptions)
                    activity.isKeepRouting = false
                    activity.googleMap?.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            latLngBoundsBuilder.build(),
                            100
                        )
                    )
                    activity.routeCalculated = true
                    // Setting isMocking makes onMapClick and onPoiClick ignore taps from now on.
                    activity.isMocking = true
                    activity.binding.constraintLayout.visibility = View.VISIBLE
                    activity.binding.rootView.background =
                        activity.getDrawable(R.drawable.bg_mock_stops)
                    activity.binding.imageView14.setImageResource(R.mipmap.icon_mock_stop)
                    activity.binding.textView12.text = activity.getString(R.string.stop)
                    activity.binding.cardView2.visibility = View.GONE
                    // When RouteService.isFinished is true, the button offers resume; otherwise it
                    // offers pause.
                    if (RouteService.isFinished.value == true) {
                        activity.binding.textView8.text =
                            activity.getString(R.string.resume)
                        activity.binding.imageView9.setImageResource(R.mipmap.icon_mock_start)
                    } else {
                        activity.binding.textView8.text =
                            activity.getString(R.string.pause)
                        activity.binding.imageView9.setImageResource(R.drawable.pause)
                    }
                    val restRoutePoints = ArrayList<LatLng>()
                    if (routePoints.size - 1 >= RouteService.currentIndex) {
                        // 遍历原始数据列表，从指定索引开始复制数据项到新的列表中
                        for (i in routePoints.subList(
                            RouteService.currentIndex,
                            routePoints.size - 1
                        )) {
                            restRoutePoints.add(i)
                        }
                    }
                    // RouteService.speed is in m/s, and the bands follow the activity's walking,
                    // cycling, driving and highway speeds. This replaces the progress set from the
                    // stored message. For example, with a walking speed of 7, a speed of 3.5 gives 12.
                    val seekbarSpeed = RouteService.speed.toDouble()
                    val progress: Double =
                        if (seekbarSpeed <= activity.walkingSpeed) {
                            (seekbarSpeed / activity.walkingSpeed * 25)
                        } else if (seekbarSpeed <= activity.cyclingSpeed) {
                            25 + (seekbarSpeed - activity.walkingSpeed) / (activity.cyclingSpeed - activity.walkingSpeed) * 25
                        } else if (seekbarSpeed <= activity.drivingSpeed) {
                            50 + (seekbarSpeed - activity.cyclingSpeed) / (activity.drivingSpeed - activity.cyclingSpeed) * 25
                        } else {
                            75 + (seekbarSpeed - activity.drivingSpeed) / (activity.highwaySpeed - activity.drivingSpeed) * 25
                        }
                    activity.binding.seekBar.progress = progress.toInt()
                    // Called last, after the seek bar, buttons and polyline reflect the running
                    // route.
                    activity.prepareMockRoute()
                }
            } catch (e: Exception) {
                // A failure only prints its stack trace, so the screen may be left partly switched
                // to the running look.
                e.printStackTrace()
            }
        }
    }
}
