/*
 * Lets the user build a driving route on a Google map from a start, an end and ordered waypoints,
 * then hands the route's points to RouteService, which plays them back as mock location while this
 * screen shows its progress. onMapReady sets up the map, the shared info window and the tap
 * handlers. drawPolyline runs getRoute off the main thread, and getRoute fills routePoints and
 * reversedPoints, draws the polyline and calls startRoute on the UI thread. startRoute checks the
 * device settings, expands the route into mockPoints, then calls prepareMockRoute to observe the
 * service's LiveData and startMockService to launch the service. stopRoute undoes that UI state
 * and stops the service, and startMockService needs currentMarker, startMarker and endMarker to be
 * set first.
 */
package fakelocation.locationspoofer.ui.route

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.location.Location
import android.location.LocationManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.fentefen.common.BaseApp
import com.fentefen.common.base.BaseActivity
import com.fentefen.common.base.BaseViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.vt.lib.adcenter.AdCenterManager
import com.vt.lib.adcenter.IAdCenterCallbackProxy
import com.vt.lib.reporter.ReportManager

import fakelocation.locationspoofer.AppInstance
import fakelocation.locationspoofer.ad.AdPlaceType
import fakelocation.locationspoofer.ad.AdRewardedType
import fakelocation.locationspoofer.ad.manager.AdManager
import fakelocation.locationspoofer.adaper.MapWrapperLayout
import fakelocation.locationspoofer.adaper.OnInfoWindowElemTouchListener
import fakelocation.locationspoofer.databinding.ActivityRouteBinding
import fakelocation.locationspoofer.geocoding.GeocodingEvent
import fakelocation.locationspoofer.geocoding.bean.LocationResult
import fakelocation.locationspoofer.locationmanager.LocationManagerUtils
import fakelocation.locationspoofer.locationmanager.LocationUtilsV2
import fakelocation.locationspoofer.locationmanager.LocationWrapper
import fakelocation.locationspoofer.model.MockMessageModel
import fakelocation.locationspoofer.model.PoiInfoModel
import fakelocation.locationspoofer.server.RouteService
import fakelocation.locationspoofer.ui.AlmostThereActivity
import fakelocation.locationspoofer.ui.RouteTeleportClickListener
import fakelocation.locationspoofer.ui.startIfAutoStartAllowed
import fakelocation.locationspoofer.ui.home.HomeActivity
import fakelocation.locationspoofer.ui.home.HomeFragment
import fakelocation.locationspoofer.ui.teleport.CustomAdapter
import fakelocation.locationspoofer.ui.teleport.ItemTouchHelperCallback
import fakelocation.locationspoofer.ui.teleport.PathWay
import fakelocation.locationspoofer.ui.teleport.PathwayAdapter
import fakelocation.locationspoofer.utils.MMKVUtils
import fakelocation.locationspoofer.utils.PermissionUtils
import fakelocation.locationspoofer.utils.Preferences
import fakelocation.locationspoofer.utils.ServiceUtils
import fakelocation.locationspoofer.utils.Utils
import fakelocation.locationspoofer.utils.VIPFeatureController
import fakelocation.locationspoofer.widget.FloatingPermissionPop
import fakelocation.locationspoofer.widget.LoadingNormalDialog

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

import java.io.IOException
import java.io.Serializable
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.util.Timer

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import lazyinit.LazyInitializer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

class RouteActivity : BaseActivity<ActivityRouteBinding, BaseViewModel>(),
    View.OnClickListener, OnMapReadyCallback, PathwayAdapter.CallBack {

    /**
     * Runs during construction. The handler reaches the activity only through a WeakReference, so
     * it never keeps a finished activity alive.
     */
    init {
        MockLocationHandler(Looper.getMainLooper()).myActivity = WeakReference(this)
    }

    /**
     * Filled from the "model" extra in onCreate and replaced by RouteService.mockModel in
     * onMapReady while the route service runs. When it is non-null and no usable "place" extra
     * came in, onMapReady skips locateCurrentPosition.
     */
    var mockMessage: MockMessageModel? = null
    /**
     * This flag and mockBannerShown let onResume, which runs on every return to the screen, report
     * each banner's show event at most once per activity instance.
     */
    var developerBannerShown = false
    var mockBannerShown = false
    /**
     * The one free marker from a tap, a search or a location fix. placeMarker removes the old one
     * before adding, so at most one exists. startRoute moves it to routePoints[0], and
     * startMockService reads its position and title with !!.
     */
    var currentMarker: Marker? = null
    /**
     * startMockService dereferences this and endMarker with !!, so both must be set before a route
     * can start. A null one throws inside startRoute's try and rolls the start back.
     */
    var startMarker: Marker? = null
    var endMarker: Marker? = null
    /**
     * stopRoute removes this from the map and clears it.
     */
    var movingMarker: Marker? = null
    /**
     * Null until onMapReady. Most calls go through ?. and do nothing before then, but getRoute's
     * UI block and refreshWaypointMarkers use !!.
     */
    var googleMap: GoogleMap? = null
    /**
     * getRoute dismisses this both when the route is drawn and when the request fails.
     */
    var loadingDialog2: LoadingNormalDialog? = null
    /**
     * Guards getRoute against overlapping requests. It is set just before the network call and
     * cleared as soon as a response or an exception arrives.
     */
    var isKeepRouting = false
    var routePolyline: Polyline? = null
    /**
     * True from a successful startRoute until stopRoute, or until startRoute's catch block rolls
     * the start back.
     */
    var isMocking = false
    /**
     * Cleared when a route request begins and set only after the polyline has been added on the UI
     * thread.
     */
    var routeCalculated = false
    /**
     * Set at the top of onCreate. onMapReady reports the whole seconds since then as "mapdisplay",
     * so 2 300 ms is reported as 2.
     */
    var createTime: Long = 0
    var mockStartTime: Long = 0
    /**
     * moveToLocation only clears this flag.
     */
    var pendingLocate = false
    /**
     * 1 is cycle mode, where startRoute sends each round there and back. Any other value plays the
     * route one way. It is also passed to the service as "mode".
     */
    @JvmField
    var routeMode = 0

    /**
     * This and the views below are inflated once in onMapReady. Touching them earlier throws
     * UninitializedPropertyAccessException, which is why showInfoWindowViews and prepareMockRoute
     * wrap their visibility changes in try/catch.
     */
    lateinit var infoWindow: ViewGroup
    lateinit var infoTitle: TextView
    lateinit var latText: TextView
    lateinit var lonText: TextView
    lateinit var beginView: TextView
    lateinit var vipFlagView: ImageView
    lateinit var waypointView: TextView
    lateinit var endView: TextView
    /**
     * Initialised in onMapReady with the map and a negative pixel offset for the info window.
     */
    lateinit var mapWrapperLayout: MapWrapperLayout
    /**
     * Empty until onMapReady builds the three button listeners.
     */
    var infoWindowListeners = listOf<OnInfoWindowElemTouchListener>()
    /**
     * Created in initView, and both onRemove and updatePathwayViews push lists into it.
     */
    lateinit var pathwayAdapter: PathwayAdapter

    /**
     * onRequestPermissionsResult tells the location request apart from the notification request by
     * these codes.
     */
    val locationRequestCode = 2001
    val notificationRequestCode = 2002
    /**
     * routePoints is rebuilt by getRoute and read by startRoute to build mockPoints.
     */
    val routePoints: ArrayList<LatLng> = ArrayList()
    /**
     * Holds only the decoded path points, newest first, without the start or end. For a path
     * A,B,C, routePoints is start,A,B,C,end and this list is C,B,A.
     */
    val reversedPoints: ArrayList<LatLng> = ArrayList()
    /**
     * Rebuilt on each startRoute from routePoints, reversedPoints and repeatCount, then sent to
     * the service.
     */
    val mockPoints: ArrayList<LatLng> = ArrayList()
    /**
     * Cancelled in both stopRoute and onDestroy. A cancelled java.util.Timer accepts no new tasks.
     */
    val mockTimer: Timer = Timer()
    val vipFeatureController = VIPFeatureController()

    init {
        Handler()
    }

    /**
     * The user's chosen speed. startMockService converts it to the stored speed, multiplying by
     * 1.609 in supported regions.
     */
    @JvmField
    var speed = 1.0
    /**
     * The number of rounds startRoute adds to mockPoints. A value of 0 leaves mockPoints empty.
     */
    var repeatCount = 1
    @JvmField
    val walkingSpeed = 7.0
    @JvmField
    val cyclingSpeed = 19.0
    @JvmField
    val drivingSpeed = 30.0
    val highwaySpeed = 50.0
    /**
     * Records which role a search result should take: 0 is start, 1 is end, 2 is waypoint.
     * showSearchResult resets it to -1, and a result that arrives at -1 is only placed as a
     * marker.
     */
    var selectedPosition = -1
    /**
     * Holds one entry per waypoint, in pathways order. An entry is null when the map was not
     * ready, which keeps the indexes aligned.
     */
    val waypointMarkers: ArrayList<Marker?> = ArrayList()
    /**
     * The waypoints in route order. getRoute's waypoints parameter, the numbered markers and the
     * saved model all follow this order.
     */
    val pathways: ArrayList<PathWay> = ArrayList()
    /**
     * The working copy that the drag and swipe callbacks edit. Changes here do not touch pathways.
     */
    val editPathways: ArrayList<PathWay> = ArrayList()
    /**
     * getRoute always uses startLatLng and endLatLng as the first and last points of the drawn
     * line and of routePoints, whatever the decoded path holds.
     */
    var startLatLng: LatLng = LatLng(0.0, 0.0)
    var endLatLng: LatLng = LatLng(0.0, 0.0)
    /**
     * Keeps at most two decimals and drops trailing zeros, so 3.14159 formats as "3.14" and 2.0 as
     * "2".
     */
    val distanceFormat: DecimalFormat = DecimalFormat("#.##")
    /**
     * Both launchers are registered in property initialisers, which run during construction. That
     * satisfies the rule that registerForActivityResult must be called before the activity is
     * started.
     */
    val startLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        RouteCallbacks(this, 3)
    )
    val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        RouteCallbacks(this, 4)
    )
    /**
     * Fine and coarse location are requested together in one system dialog.
     */
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val routeRunnable: Runnable = RouteActionTask(this, 2)

    /**
     * Brings back the info-window buttons that prepareMockRoute hid. The catch covers calls made
     * before onMapReady has inflated the views.
     */
    fun showInfoWindowViews() {
        try {
            beginView.visibility = View.VISIBLE
            endView.visibility = View.VISIBLE
            waypointView.visibility = View.VISIBLE
            vipFlagView.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }

    /**
     * Places the marker, then centres the camera at zoom 15 on a point 0.0065 degrees of latitude
     * north of the fix. That puts the marker below the centre of the screen.
     */
    fun moveToLocation(location: Location) {
        val myLocation = LatLng(location.latitude, location.longitude)

        val simulationTitle: String = getString(R.string.route)
        placeMarker(simulationTitle, myLocation)

        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(myLocation.latitude + 0.0065, myLocation.longitude),
                15.0f
            )
        )

        if (pendingLocate) {
            pendingLocate = false
        }
    }

    /**
     * Replaces the single current marker and then opens its info window. At zoom 3 or less the
     * camera jumps to zoom 15, and otherwise it keeps its zoom. So a zoom of 2 becomes 15, while a
     * zoom of 10 stays 10.
     */
    fun placeMarker(title: String, latLng: LatLng) {
        currentMarker?.remove()
        currentMarker = googleMap?.addMarker(
            MarkerOptions().position(latLng).title(title)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_mock_gps))
        )
        val map = googleMap
        if (map != null) {
            // Uses the same 0.0065 degree northward shift as moveToLocation, so the marker and its
            // info window sit below the centre.
            val target = LatLng(latLng.latitude + 0.0065, latLng.longitude)
            if (map.cameraPosition.zoom <= 3.0f) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 15.0f))
            } else {
                map.animateCamera(CameraUpdateFactory.newLatLng(target))
            }
        }
        currentMarker?.showInfoWindow()
    }

    /**
     * Hides the free marker and the info-window buttons while a route plays. It then subscribes
     * this screen to the service's distance, elapsed-time, position and stopped LiveData.
     */
    fun prepareMockRoute() {
        currentMarker?.hideInfoWindow()
        currentMarker?.remove()
        try {
            beginView.visibility = View.GONE
            endView.visibility = View.GONE
            waypointView.visibility = View.GONE
            vipFlagView.visibility = View.GONE
        } catch (e: Exception) {
        }

        // The inflated Lottie view is handed to the position callback, and its animation is
        // started before it is handed over.
        val view: View = LayoutInflater.from(this).inflate(R.layout.lottie_marker_layout, null)
        view.findViewById<LottieAnimationView>(R.id.lottieAnimationView)!!.playAnimation()

        // Removing the old observers first matters because each observe call adds a new observer.
        // Without it, starting a second route on the same screen would run every callback twice.
        RouteService.totalDistances.removeObservers(this)
        RouteService.elapsedSeconds.removeObservers(this)
        RouteService.targetLiveData.removeObservers(this)
        RouteService.serviceStopped.removeObservers(this)
        RouteService.totalDistances.observe(this, ObserverFunctionAdapter<Double?> { RouteSliderCallback(this, 0).invoke(it) })
        RouteService.elapsedSeconds.observe(this, ObserverFunctionAdapter<Int?> { RouteSliderCallback(this, 1).invoke(it) })
        RouteService.targetLiveData.observe(this, ObserverFunctionAdapter<LatLng?> { RouteLocationCallback(0, this, view).invoke(it) })
        RouteService.serviceStopped.observe(this, ObserverFunctionAdapter<Boolean?> { RouteSliderCallback(this, 2).invoke(it) })
    }

    /**
     * Starts playback only when developer options and mock location are both on. Otherwise it
     * opens AlmostThereActivity. It needs getRoute to have filled routePoints, because
     * routePoints[0] is read outside the try block.
     */
    fun startRoute() {
        if (PermissionUtils.isDevelopmentSettingsEnabled(applicationContext)) {
            if (LocationManagerUtils.isMockLocationEnabled(applicationContext)) {
                // Mock location was checked just above, so this call returns true here and never
                // shows its popup.
                if (!checkMockPermission()) {
                    return
                }
                val sdkInt = Build.VERSION.SDK_INT
                // If the app is not exempt from battery optimisation, a popup offers the settings
                // screen, and the route still starts without waiting for the answer.
                if (!PermissionUtils.isIgnoringBatteryOptimizations(this)) {
                    requestIgnoreBatteryOptimizations(this)
                } else {
                    startIfAutoStartAllowed(this)
                    // API 33 is the first level with the POST_NOTIFICATIONS runtime permission.
                    if (sdkInt >= 33) {
                        requestNotificationPermission()
                    }
                }
                if (sdkInt >= 33) {
                    requestNotificationPermission()
                }
                // Resets the stopped flag before the service starts, so the observer that
                // prepareMockRoute attaches does not see a stale true.
                RouteService.serviceStopped.value = false
                Utils.setRouteRunning(this, true)
                val marker = currentMarker
                if (marker != null) {
                    marker.position = routePoints[0]
                }
                isMocking = true
                // The button switches to its stop state before the service starts. The catch block
                // below restores every one of these views.
                binding!!.rootView.background = getDrawable(R.drawable.bg_mock_stops)
                binding!!.imageView14.setImageResource(R.mipmap.icon_mock_stop)
                binding!!.textView12.text = getString(R.string.stop)
                binding!!.cardView2.visibility = View.GONE
                binding!!.constraintLayout.visibility = View.VISIBLE
                // For example, with routePoints of 5 points, reversedPoints of 3 and repeatCount
                // of 2, one-way mode yields 10 points and cycle mode yields 16.
                mockPoints.clear()
                // In cycle mode every round goes along the route and back
                for (i in 0 until repeatCount) {
                    if (routeMode == 1) {
                        mockPoints.addAll(routePoints)
                        mockPoints.addAll(reversedPoints)
                    } else {
                        mockPoints.addAll(routePoints)
                    }
                }
                // Any exception from prepareMockRoute or startMockService lands here, including a
                // null startMarker or endMarker. Everything is then rolled back to the idle state.
                try {
                    mockStartTime = System.currentTimeMillis()
                    prepareMockRoute()
                    startMockService(mockPoints)
                    ToastUtils.showShort(getString(R.string.mock_route_successful))
                    ReportManager.getInstance()
                        .reportAllPlatform("MockRoute", JSONObject().put("success", true))
                } catch (e: Exception) {
                    ReportManager.getInstance()
                        .reportAllPlatform("MockRoute", JSONObject().put("success", false))
                    isMocking = false
                    Utils.setRouteRunning(this, false)
                    binding!!.rootView.background = getDrawable(R.drawable.bg_mock_start)
                    binding!!.imageView14.setImageResource(R.mipmap.icon_mock_start)
                    binding!!.textView12.text = getString(R.string.start)
                    binding!!.cardView2.visibility = View.VISIBLE
                    binding!!.constraintLayout.visibility = View.GONE
                    showInfoWindowViews()
                }
                // Runs whether the start succeeded or failed, so the waypoint markers are redrawn
                // either way.
                refreshWaypointMarkers()
                showRewardedAd(false)
                return
            }
        }
        // Reached when developer options or mock location is off.
        startActivity(
            Intent(this, AlmostThereActivity::class.java).putExtra("source", "ClickRouteStart")
        )
    }

    /**
     * Shows a popup that cannot be dismissed by tapping outside. Confirm opens a battery settings
     * screen: on API 23 and later, the optimisation list if the app is not yet exempt and the
     * battery saver screen if it is, and before API 23 the app details screen.
     */
    private fun requestIgnoreBatteryOptimizations(activity: Activity) {
        val builder = XPopup.Builder(activity)
        val popupInfo: PopupInfo = builder.popupInfo
        popupInfo.isDismissOnTouchOutside = false
        val popupView: BasePopupView =
            FloatingPermissionPop(
                activity,
                getString(R.string.allow_ignore_battery),
                object : FloatingPermissionPop.DialogClickListener {
                    override fun confirm() {
                        reportBackgroundPermission("allow", true)

                        Toast.makeText(
                            this@RouteActivity,
                            getString(R.string.click_more),
                            Toast.LENGTH_LONG
                        ).show()

                        val intent: Intent
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!PermissionUtils.isIgnoringBatteryOptimizations(activity)) {
                                intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                            } else {
                                intent = Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)
                            }
                        } else {
                            intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        }
                        activity.startActivity(intent)
                    }

                    override fun cancel() {
                        reportBackgroundPermission("cancel", false)
                    }
                })
        popupView.popupInfo = popupInfo
        popupView.show()
    }

    /**
     * Reports the tap and the run time, returns the button to its start state, stops RouteService
     * and posts RouteStatusEvent(2), the counterpart of the 1 posted by startMockService.
     * Resetting elapsedSeconds and totalDistances makes any observers show zero.
     */
    fun stopRoute() {
        ReportManager.getInstance().reportAllPlatform("ClickStopRoute", JSONObject())
        // Whole seconds since startRoute. 95 400 ms is reported as 95.
        val data = JSONObject().put("Time", (System.currentTimeMillis() - mockStartTime) / 1000)
        ReportManager.getInstance().reportAllPlatform("MockRouteTime", data)
        // After cancel the timer cannot be scheduled again, and this activity never replaces it.
        mockTimer.cancel()
        movingMarker?.remove()
        movingMarker = null
        binding!!.rootView.background = getDrawable(R.drawable.bg_mock_start)
        binding!!.imageView14.setImageResource(R.mipmap.icon_mock_start)
        binding!!.textView12.text = getString(R.string.start)
        binding!!.cardView2.visibility = View.VISIBLE
        binding!!.constraintLayout.visibility = View.GONE
        isMocking = false
        stopService(Intent(this, RouteService::class.java))
        EventBus.getDefault().post(HomeFragment.RouteStatusEvent(2))
        ToastUtils.showShort(getString(R.string.stop_mock_route_successful))
        movingMarker?.remove()
        movingMarker = null
        RouteService.elapsedSeconds.value = 0
        RouteService.totalDistances.value = 0.0
        // Only removes the waypoint markers from the map. The list itself is emptied by
        // refreshWaypointMarkers on the next start.
        for (marker in waypointMarkers) {
            marker?.remove()
        }
        showInfoWindowViews()
        showRewardedAd(true)
    }

    /**
     * The pattern is no delay, vibrate for duration ms, then stay still for duration ms. A repeat
     * index of -1 plays it once. The alarm usage attributes describe the vibration to the system.
     */
    fun vibrate2(duration: Long) {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(
            longArrayOf(0L, duration, duration),
            -1,
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build()
        )
    }

    /**
     * Edits the working copy only and refreshes the list with it. pathways is unchanged.
     */
    override fun onRemove(pathway: PathWay?) {
        editPathways.remove(pathway)
        pathwayAdapter.setPathways(editPathways)
    }

    /**
     * Removes the item and then inserts it at toPosition in the shortened list. Moving index 0 to
     * 2 in A,B,C gives B,C,A. The adapter is not notified here.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        val item: PathWay = editPathways[fromPosition]
        editPathways.removeAt(fromPosition)
        editPathways.add(toPosition, item)
    }

    override val layoutId: Int
        get() = R.layout.activity_route

    /** The screen's binding, kept by the base as dataBinding. */
    val binding: ActivityRouteBinding
        get() = dataBinding

    /**
     * Nothing to prepare: all setup happens in initView and onMapReady.
     */
    override fun initData() {
    }

    /**
     * Wires every control, mostly to RouteActionClickListener with a code per view. It starts the
     * asynchronous map load, which ends in onMapReady, and sets up the mode drop-down, the speed
     * seek bar and the draggable waypoint list.
     */
    override fun initView() {
        val isMyLocation: Boolean = intent.extras?.getString("source", "") == "MyLocation"
        val freeTime: Int = Utils.getFreeTime(BaseApp.getInstance())
        // Shows the free-time count, which startMockService refreshes after spending free time.
        binding!!.ivStartText.text = freeTime.toString()
        ClickUtils.applySingleDebouncing(binding!!.imageView5, this)
        ClickUtils.applySingleDebouncing(binding!!.imageView6, this)
        binding!!.ivStartFIcon.setOnClickListener(RouteActionClickListener(this, 10))
        binding!!.imageView3.setOnClickListener(RouteActionClickListener(this, 2))
        binding!!.imageView4.setOnClickListener(RouteActionClickListener(this, 12))
        binding!!.favoriteicon.setOnClickListener(RouteActionClickListener(this, 13))
        binding!!.ivHomeIcon.setOnClickListener(RouteActionClickListener(this, 14))
        binding!!.imageView12.setOnClickListener(RouteActionClickListener(this, 15))
        binding!!.imageView13.setOnClickListener(RouteActionClickListener(this, 16))
        binding!!.favoriteText.setOnClickListener(RouteActionClickListener(this, 17))
        binding!!.textView5.setOnClickListener(RouteActionClickListener(this, 18))
        binding!!.rootView.setOnClickListener(RouteActionClickListener(this, 19))
        binding!!.constraintLayout.setOnClickListener(RouteActionClickListener(this, 20))
        // If a route is already playing in the service, hides the same card that startRoute hides,
        // so the screen matches the running state.
        if (ServiceUtils.isRouteServiceRunning(this) && RouteService.isRouteRunning) {
            binding!!.cardView2.visibility = View.GONE
        }
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapview) as SupportMapFragment
        mapFragment.getMapAsync(this)
        binding!!.inputContainer.setOnClickListener(RouteActionClickListener(this, 21))

        KeyboardUtils.registerSoftInputChangedListener(this, com.google.firebase.sessions.SessionMultiCallback(16))

        // The drop-down lists one-way mode first and cycle mode second.
        val parkingTypes: List<String> =
            listOf(getString(R.string.one_way_mode), getString(R.string.cycle_mode))
        val adapter = CustomAdapter(this, parkingTypes)
        binding!!.etAddress.setAdapter(adapter)
        binding!!.cardView1.setOnClickListener(RouteTeleportClickListener(1))
        binding!!.etAddress.setOnItemClickListener(RouteWayModeListener(this, 0))
        binding!!.etAddress.setDropDownBackgroundDrawable(getDrawable(R.drawable.bg_way_mode))
        binding!!.imageView10.setOnClickListener(RouteActionClickListener(this, 22))
        binding!!.imageView7.setOnClickListener(RouteActionClickListener(this, 23))

        val viewModel = RouteViewModel()
        // The seek bar writes its progress into viewModel.counter, and this observer reacts to
        // each new value.
        viewModel.counter.observe(this, ObserverFunctionAdapter<Int?> { RouteSliderCallback(this, 3).invoke(it) })

        binding!!.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                viewModel.counter.value = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        binding!!.seekBar.setPadding(10, 0, 10, 0)

        binding!!.imageView15.setOnClickListener(RouteActionClickListener(this, 0))
        binding!!.imageView1.setOnClickListener(RouteActionClickListener(this, 1))
        binding!!.imageView11.setOnClickListener(RouteActionClickListener(this, 3))
        binding!!.imageView2.setOnClickListener(RouteActionClickListener(this, 4))
        binding!!.relativeLayout.setOnClickListener(RouteActionClickListener(this, 5))
        binding!!.textView1.setOnClickListener(RouteActionClickListener(this, 6))
        binding!!.textView6.setOnClickListener(RouteActionClickListener(this, 7))
        binding!!.textView7.setOnClickListener(RouteActionClickListener(this, 8))
        binding!!.imageView8.setOnClickListener(RouteActionClickListener(this, 9))
        binding!!.freeTime.setOnClickListener(RouteActionClickListener(this, 11))
        binding!!.recView.setHasFixedSize(true)
        binding!!.recView.layoutManager = LinearLayoutManager(this)
        pathwayAdapter = PathwayAdapter(this)
        binding!!.recView.adapter = pathwayAdapter
        // Drag gestures on the list go through ItemTouchHelperCallback to the adapter, and the
        // adapter's callbacks reach onItemMoved and onRemove.
        val helper = ItemTouchHelper(ItemTouchHelperCallback(pathwayAdapter))
        helper.attachToRecyclerView(binding!!.recView)
        pathwayAdapter.callBack = this
        binding!!.textView9.setOnClickListener(RouteTeleportClickListener(1))
        binding!!.textView10.setOnClickListener(RouteTeleportClickListener(1))
    }

    /**
     * Returns true only when mock location is already enabled. Otherwise it shows a popup and
     * returns false, so the caller stops and the user must try again after changing settings.
     */
    fun checkMockPermission(): Boolean {
        if (LocationManagerUtils.isMockLocationEnabled(this)) {
            return true
        }
        val builder = XPopup.Builder(this)
        val popupInfo: PopupInfo = builder.popupInfo
        popupInfo.isDismissOnTouchOutside = false
        val popupView: BasePopupView =
            FloatingPermissionPop(
                this,
                getString(R.string.mock_locations_are_disabled),
                object : FloatingPermissionPop.DialogClickListener {
                    override fun confirm() {
                        // With developer options on, it opens the general settings through
                        // settingsLauncher, whose result is handled. With them off, it opens
                        // developer settings without waiting for a result.
                        if (PermissionUtils.isDevelopmentSettingsEnabled(applicationContext)) {
                            reportMockLocationPermission("allow", true)
                            Toast.makeText(
                                this@RouteActivity,
                                getString(R.string.click_more),
                                Toast.LENGTH_SHORT
                            ).show()
                            settingsLauncher.launch(
                                Intent(Settings.ACTION_SETTINGS)
                            )
                        } else {
                            startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS
                                )
                            )
                        }
                    }

                    override fun cancel() {
                        reportMockLocationPermission("cancel", false)
                    }
                })
        popupView.popupInfo = popupInfo
        popupView.show()
        // The "show" event is reported every time the popup appears, before the user answers.
        reportMockLocationPermission("show", false)
        return false
    }

    /**
     * Fills the waypoint summary and the list from pathways. The start counts as stop 1, so 1, 2
     * or 3 waypoints show "2", "2-3" or "2-4", each with the last waypoint's name. Larger sizes
     * leave the text unchanged.
     */
    fun updatePathwayViews() {
        if (pathways.size > 0) {
            binding!!.textView6.visibility = View.VISIBLE
            binding!!.textView7.visibility = View.VISIBLE
            when (pathways.size) {
                1 -> {
                    binding!!.textView6.text = "2"
                    binding!!.textView7.text = pathways[0].name
                }

                2 -> {
                    binding!!.textView6.text = "2-3"
                    binding!!.textView7.text = pathways[1].name
                }

                3 -> {
                    binding!!.textView6.text = "2-4"
                    binding!!.textView7.text = pathways[2].name
                }
            }
        } else {
            binding!!.textView6.visibility = View.GONE
            binding!!.textView7.visibility = View.GONE
        }
        // The adapter is attached again before it receives pathways.
        binding!!.recView.adapter = pathwayAdapter
        pathwayAdapter.setPathways(pathways)

        // At exactly three waypoints relativeLayout is hidden. Any other size shows it.
        if (pathways.size == 3) {
            binding!!.relativeLayout.visibility = View.GONE
            return
        }
        binding!!.relativeLayout.visibility = View.VISIBLE
    }

    /**
     * Clears the free marker, then runs getRoute on the IO dispatcher. The handler only logs
     * exceptions that escape getRoute's own catch.
     */
    fun drawPolyline() {
        currentMarker?.hideInfoWindow()
        currentMarker?.remove()

        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            Log.e("GetRoute", "caught original $exception")
        }

        lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
            getRoute(startLatLng, endLatLng)
        }
    }

    /**
     * The first call in flight wins: while isKeepRouting is true, any other call returns at once.
     * The request always asks for driving mode and adds the waypoints in their list order.
     */
    suspend fun getRoute(origin: LatLng, destination: LatLng) {
        if (isKeepRouting) {
            return
        }
        runOnUiThread(RouteActionTask(this, 0))
        routeCalculated = false
        isKeepRouting = true
        // Coordinates are written with Double.toString as "lat,lng".
        val start: String = "origin=" + origin.latitude + "," + origin.longitude
        val end: String = "destination=" + destination.latitude + "," + destination.longitude
        // Each waypoint adds "lat,lng|", and the last character is then cut off. One waypoint at
        // 1.5, 2.5 gives "waypoints=1.5,2.5". With none, the cut removes the "=" and leaves just
        // "waypoints".
        var waypoints: String = "waypoints="
        for (wayPoint in pathways) {
            Log.e("TAG", "${wayPoint.latLng?.latitude},${wayPoint.latLng?.longitude}")
            waypoints = "$waypoints${wayPoint.latLng?.latitude},${wayPoint.latLng?.longitude}|"
        }
        Log.e("TAG", "-------------------------------------------")
        waypoints = waypoints.substring(0, waypoints.length - 1)
        val stringUrl: String =
            "maps/api/directions/json?" + start + "&" + end + "&" + waypoints + "&mode=driving&key=YOUR_GOOGLE_MAPS_API_KEY"
        try {
            // The service comes from a Kotlin lazy, whose default mode is synchronized, so its
            // first use on an IO thread is thread-safe.
            val service = GoogleMapClient.service.value as GoogleMapService
            val response = service.getDirection(stringUrl)
            // The flag is cleared as soon as a response arrives, before its content is checked, so
            // an empty answer still allows a new request.
            isKeepRouting = false
            if (!response.isSuccessful) {
                Log.e("TAG", response.message())
                // An HTTP error (a refused key, a spent quota) fails like any other request.
                throw IOException(response.message())
            }
            // A missing body or an empty route list ends the call without drawing anything or
            // starting a route.
            val dirResponse = response.body() ?: return
            val routes = dirResponse.directionRouteModels
            if (routes == null || routes.isEmpty()) {
                return
            }
            // The report's source is "firstdrawing" when no polyline has been drawn yet on this
            // screen and "changedrawing" otherwise.
            ReportManager.getInstance().reportAllPlatform(
                "DrawRoute", JSONObject().put("success", true).put(
                    "source", if (routePolyline == null) "firstdrawing" else "changedrawing"
                )
            )
            runOnUiThread(RouteActionTask(this, 1))

            // Only the first returned route is used, and its overview polyline is decoded into
            // points.
            val encodedPoints = response.body()?.directionRouteModels?.get(0)?.polylineModel?.points
            val path: ArrayList<LatLng>? =
                if (encodedPoints != null) convertStringToPath(encodedPoints) else null
            val polylineOptions = PolylineOptions()
            val builder = LatLngBounds.Builder()

            // Both lists are rebuilt from scratch. routePoints becomes start, the decoded points,
            // then end, and the bounds builder takes in every one of them.
            routePoints.clear()
            reversedPoints.clear()
            polylineOptions.add(startLatLng)
            routePoints.add(startLatLng)
            builder.include(startLatLng)

            if (path != null) {
                for (pathLatLng in path) {
                    Log.e("TAG", pathLatLng.toString())
                    polylineOptions.add(pathLatLng)
                    routePoints.add(pathLatLng)
                    reversedPoints.add(0, pathLatLng)
                    builder.include(pathLatLng)
                }
            }
            polylineOptions.add(endLatLng)
            routePoints.add(endLatLng)
            builder.include(endLatLng)

            polylineOptions.width(20f)
            polylineOptions.color(resources.getColor(R.color.route_color))

            // Map objects must be changed on the UI thread. The previous polyline is replaced
            // here, and startRoute then begins playback at once.
            runOnUiThread {
                if (!isFinishing && routePolyline != null) {
                    routePolyline!!.remove()
                    routePolyline = null
                }
                routePolyline = googleMap!!.addPolyline(polylineOptions)
                routeCalculated = true
                loadingDialog2?.dismiss()
                // Drawn on Start's tap (or after an interruption popup), so the route starts now.
                startRoute()
                // Fits every route point on screen with 150 px of padding.
                googleMap!!.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        builder.build(), 150
                    )
                )
            }
        } catch (e: Exception) {
            // Any failure, including the IOException for an HTTP error, clears the guard and shows
            // a toast on the UI thread.
            isKeepRouting = false
            Log.e("GetRoute", "route request failed $e")
            runOnUiThread {
                loadingDialog2?.dismiss()
                Toast.makeText(
                    this@RouteActivity,
                    "Failed to get the route, please try again",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * When opened with the "mock" action, back always goes to HomeActivity with CLEAR_TOP.
     * Otherwise an open cardView1 is closed first, and only then does back act as usual.
     */
    override fun onBackPressed() {
        if (intent.action == "mock") {
            val intent = Intent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
            return
        }
        if (binding!!.cardView1.visibility == View.VISIBLE) {
            binding!!.cardView1.visibility = View.GONE
            return
        }
        super.onBackPressed()
    }

    /**
     * Both buttons close the screen. In the "mock" case onBackPressed has already opened
     * HomeActivity and finished, before the finish call that follows.
     */
    override fun onClick(view: View?) {
        if (view == binding!!.imageView5) {
            if (intent.action == "mock") {
                onBackPressed()
            }
            finish()
            return
        }
        if (view == binding!!.imageView6) {
            if (intent.action == "mock") {
                onBackPressed()
            }
            finish()
        }
    }

    /**
     * createTime is taken before super.onCreate so that the map load timing includes the layout
     * setup. The EventBus registration is what lets onEvent receive search results, and onDestroy
     * undoes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        this.createTime = System.currentTimeMillis()
        val fromMyLocation: Boolean = intent.getBooleanExtra("myLocation", false)
        if (intent.getBooleanExtra("clicked", false)) {
            ReportManager.getInstance()
                .reportAllPlatform("MockRouteNotificationBar", JSONObject().put("action", "click"))
        }
        val source: String? = intent.getStringExtra("source")

        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)

        mockMessage = intent.getParcelableExtra("model")
        // VIP users return here, so no native ad, rewarded ad or VIPFeatureController preload is
        // started.
        if (Utils.isVipSub(this)) {
            return
        }
        AdCenterManager.getInstance().loadNativeAdWithCallback(
            AdPlaceType.CHANGE_GPS.type, binding!!.adLayout,
            object : IAdCenterCallbackProxy() {
                override fun onNativeInLoaded() {
                    super.onNativeInLoaded()
                    binding!!.adLayout.visibility = View.VISIBLE
                }
            })
        // A rewarded ad is preloaded only when none is available yet, so that showRewardedAd can
        // show it later.
        if (!Utils.isVipSub(this) && AdManager.shouldShowFullScreenAd()) {
            val type = AdRewardedType.GROUP_B_REWARDED_INDEPEND_FOR_SERVICES
            if (!AdCenterManager.getInstance().isRewardedIndependAvaliable(type.type)) {
                AdCenterManager.getInstance().startLoadRewardedIndependAdList(type.type)
                AdCenterManager.getInstance().loadRewardedIndependAdPosition(type.type)
            }
        }
        VIPFeatureController.preloadRewardedAd()
    }

    /**
     * Cancels the timer and drops the EventBus and ad listeners before the base class tears down.
     */
    override fun onDestroy() {
        mockTimer.cancel()
        EventBus.getDefault().unregister(this)
        AdCenterManager.getInstance().unregisterAdCenterRewardedIndependAdListener()
        super.onDestroy()
    }

    /**
     * EventBus delivers on the posting thread by default, so the result is moved onto the UI
     * thread before any map work.
     */
    @Subscribe
    fun onEvent(event: GeocodingEvent) {
        runOnUiThread { showSearchResult(event) }
    }

    /**
     * A searched place lands like a tapped point, then becomes the start, the end or a waypoint as
     * selectedPosition (set when the search was opened) asks.
     */
    fun showSearchResult(event: GeocodingEvent) {
        // A result without a location is ignored. The marker can still be null if the map is not
        // ready, and then nothing more happens.
        val result = event.locationResult ?: return
        placeMarker(result.primaryLocation(), LatLng(result.latitude, result.longitude))
        val marker = currentMarker ?: return
        when (selectedPosition) {
            0 -> StartPointInfoWindowListener(this, beginView).onInfoWindowClick(marker)
            1 -> EndPointInfoWindowListener(this, endView).onInfoWindowClick(marker)
            2 -> WaypointInfoWindowListener(this, waypointView).onInfoWindowClick(marker)
        }
        selectedPosition = -1
    }

    /**
     * Stores the map, applies the saved map mode, builds the shared info window and its button
     * listeners, and installs the tap handlers. It then restores a running route's model or places
     * the requested "place", and looks for the device location only when it has neither.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        ReportManager.getInstance()
            .reportAllPlatform(
                "EnterMapPage",
                JSONObject().put("source", "Route").put("success", true)
                    .put(
                        "mode",
                        if (MMKVUtils.getMapMode(this) == 0) "Map" else "Satellite"
                    )
                    .put("mapdisplay", (System.currentTimeMillis() - createTime) / 1000)
            )

        this.googleMap = googleMap

        // Map mode 1 shows the hybrid layer, and any other value keeps the default map type.
        if (MMKVUtils.getMapMode(this) == 1) {
            this.googleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
        }

        // The offset converts -10 dp to pixels and then truncates. At a density of 2.625 that
        // gives -26.25 + 0.5 = -25.75, which becomes -25.
        mapWrapperLayout = findViewById<MapWrapperLayout>(R.id.map_relative_layout)!!
        // Info window offset: -10dp converted to pixels
        mapWrapperLayout.init(
            this.googleMap,
            (-10.0f * resources.displayMetrics.density + 0.5f).toInt()
        )

        // We want to reuse the info window for all the markers,
        // so let's create only one class member instance
        infoWindow = layoutInflater.inflate(R.layout.custom_info_window_route, null) as ViewGroup

        infoTitle = infoWindow.findViewById<TextView>(R.id.title)!!
        latText = infoWindow.findViewById<TextView>(R.id.lat)!!
        lonText = infoWindow.findViewById<TextView>(R.id.lon)!!
        vipFlagView = infoWindow.findViewById<ImageView>(R.id.vip_flag)!!
        beginView = infoWindow.findViewById<TextView>(R.id.begin)!!
        endView = infoWindow.findViewById<TextView>(R.id.end)!!
        waypointView = infoWindow.findViewById<TextView>(R.id.waypoint)!!

        // The info window's begin, end and waypoint buttons set the route's points.
        // RouteInfoWindowAdapter hands them the marker whose window is shown.
        infoWindowListeners = listOf(EndPointInfoWindowListener(this, endView),
            StartPointInfoWindowListener(this, beginView), WaypointInfoWindowListener(this, waypointView))
        // Each listener is attached as a touch listener on its own button, so taps on the info
        // window's buttons reach the listeners.
        infoWindowListeners.forEach { it.view.setOnTouchListener(it) }

        beginView.setOnClickListener(RouteTeleportClickListener(1))
        endView.setOnClickListener(RouteTeleportClickListener(1))
        waypointView.setOnClickListener(RouteTeleportClickListener(1))

        this.googleMap?.setInfoWindowAdapter(RouteInfoWindowAdapter(this))

        this.googleMap?.setOnMapClickListener(RouteCallbacks(this, 0))
        this.googleMap?.setOnPoiClickListener(RouteCallbacks(this, 1))

        if (ServiceUtils.isRouteServiceRunning(this)) {
            mockMessage = RouteService.mockModel
        }

        // When there is no usable place but mockMessage is set, no marker is placed here and the
        // current location is not looked up.
        val place = intent.getSerializableExtra("place") as LocationResult?
        if (place != null && place.available() || mockMessage != null) {
            if (place != null && place.available()) {
                val location = LatLng(place.latitude, place.longitude)
                placeMarker(place.primaryLocation(), location)
            }
        } else {
            locateCurrentPosition()
        }

        this.googleMap?.setOnMapLoadedCallback(RouteCallbacks(this, 2))
    }

    override fun onPause() {
        super.onPause()
        isFinishing
    }

    /**
     * Handles both request codes. An empty grantResults array, which Android returns for an
     * interrupted request, counts as granted because all() is true on an empty array.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            // A notification grant needs no follow-up, so only the location request moves the map.
            if (requestCode == locationRequestCode) {
                reportLocationPermission("allow")
                locateCurrentPosition()
            }
            return
        }
        // A denied notification request is ignored. Any other denial places a fixed fallback
        // marker and shows a toast.
        if (requestCode != notificationRequestCode) {
            if (requestCode == locationRequestCode) {
                reportLocationPermission("deny")
            }
            placeMarker("235 Bowery, New York, NY 10002", LatLng(40.72234424056524, -73.99289019157955))
            Toast.makeText(this, getString(R.string.random_location), Toast.LENGTH_LONG).show()

            // When either rationale check is false, the first such denial only records that
            // location was requested. A later one opens the app's details settings screen.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                || !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
            ) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    Preferences.getInstance().markLocationGoSettingShown()
                }
                if (!MMKVUtils.hasRequestedLocationPermissionTwice(this)) {
                    MMKVUtils.markLocationPermissionRequested(this)
                    return
                }
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
                return
            }
        }
    }

    /**
     * The banner shows the first missing requirement: developer options first, then mock location.
     * It is hidden when both are on. VIP users never see the ad layout or the free-time label.
     */
    override fun onResume() {
        super.onResume()

        if (!PermissionUtils.isDevelopmentSettingsEnabled(applicationContext)) {
            binding!!.inputContainer.visibility = View.VISIBLE
            binding!!.textView2.text = getString(R.string.to_use_this_app_you_need_to_enable_developer_options)
            if (!developerBannerShown) {
                developerBannerShown = true
                reportShowEvent("EnableDeveloperOptionsBanner")
            }
        } else if (!LocationManagerUtils.isMockLocationEnabled(applicationContext)) {
            binding!!.inputContainer.visibility = View.VISIBLE
            binding!!.textView2.text =
                getString(R.string.mock_locations_are_disabled_or_the_app_is_not_the_default_mock_location_app_please_enable_it_to_continue)
            if (!mockBannerShown) {
                mockBannerShown = true
                reportShowEvent("EnableMockLocationBanner")
            }
        } else {
            binding!!.inputContainer.visibility = View.GONE
        }

        if (Utils.isVipSub(this)) {
            binding!!.adLayout.visibility = View.GONE
            binding!!.ivStartText.visibility = View.GONE
        }
    }

    /**
     * Builds a MockMessageModel from the markers, speed, path, mode and rounds, and starts
     * RouteService with it when mock location is on. In every case it saves the model to the
     * location list, posts RouteStatusEvent(1) and records the start time.
     */
    fun startMockService(points: ArrayList<LatLng>) {
        vipFeatureController.activeFreeTime()

        val markerInfo = PoiInfoModel()
        markerInfo.latLng = currentMarker!!.position
        markerInfo.name = currentMarker!!.title
        // The current time in ms serves as a uid shared by the marker info and the model.
        markerInfo.uid = System.currentTimeMillis().toString()

        val mockModel = MockMessageModel(markerInfo)
        mockModel.uid = markerInfo.uid
        mockModel.naviType = 1
        // Stored in km/h: in supported regions speed is shown in mph and is multiplied by 1.609
        // before truncation. 30.0 mph gives 48.27, stored as 48. Elsewhere it is 30.
        mockModel.speed =
            (if (AppInstance.getInstance().inSupportedRegion) speed * 1.609 else speed).toInt()

        val startInfo = PoiInfoModel()
        startInfo.latLng = startMarker!!.position
        startInfo.name = startMarker!!.title

        val endInfo = PoiInfoModel()
        endInfo.latLng = endMarker!!.position
        endInfo.name = endMarker!!.title

        mockModel.endNavi = endInfo
        mockModel.startNavi = startInfo

        mockModel.path = Gson().toJson(points)
        mockModel.mode = routeMode
        mockModel.frequency = repeatCount

        // The waypoints-only JSON is taken now. markers is first set to start, waypoints and end
        // for the intent, then reset to this JSON before the model is saved.
        val json: String = Gson().toJson(pathways)
        val markers: ArrayList<PathWay> = ArrayList()
        markers.add(PathWay(startMarker?.title, startMarker?.position))
        markers.addAll(pathways)
        markers.add(PathWay(endMarker?.title, endMarker?.position))
        mockModel.markers = Gson().toJson(markers)

        // When mock location is off, only a toast is shown. The service is not started, yet the
        // model is still saved and the start event is still posted.
        if (!LocationManagerUtils.isMockLocationEnabled(this)) {
            Toast.makeText(
                this,
                "将本应用设置为\"模拟位置信息应用\"，否则无法正常使用",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val intent = Intent(applicationContext, RouteService::class.java)
            val bundle = Bundle()
            bundle.putParcelable("info", mockModel)
            intent.putExtras(bundle)

            try {
                // ArrayList is Serializable, so the points travel as one extra alongside the
                // parcelable model.
                intent.putExtra("list", points as Serializable)
                intent.putExtra("start", startMarker?.title ?: "")
                intent.putExtra("end", endMarker?.title ?: "")
                intent.putExtra("mode", routeMode)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            ServiceUtils.startRouteService(applicationContext, intent)
        }

        mockModel.markers = json
        MMKVUtils.addToLocationList(mockModel, this)
        EventBus.getDefault().post(HomeFragment.RouteStatusEvent(1))

        MMKVUtils.saveMockStartTime(System.currentTimeMillis(), this)

        vibrate2(200)

        // Shows the new free-time count after activeFreeTime ran at the top of this method.
        val freeTime: Int = Utils.getFreeTime(BaseApp.getInstance())
        binding!!.ivStartText.text = freeTime.toString()
    }

    /**
     * Asks for POST_NOTIFICATIONS only when it is not already granted. The answer arrives in
     * onRequestPermissionsResult under notificationRequestCode, where a denial is ignored.
     */
    fun requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            == PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), notificationRequestCode)
    }

    fun reportMockLocationPermission(action: String?, success: Boolean) {
        ReportManager.getInstance()
            .reportAllPlatform(
                "MockLocationPermission",
                JSONObject().put("action", action).put("success", success)
            )
    }

    /**
     * Positions 1 to 4 map to imageView15, imageView1, imageView11 and imageView2. The chosen one
     * gets the main colour tint and the selector background, the others black with no background.
     * Any other position changes nothing.
     */
    fun updateSpeedSelection(position: Int) {
        val color1: Int = ContextCompat.getColor(this, R.color.mainColor)
        val color2: Int = ContextCompat.getColor(this, R.color.black)

        when (position) {
            1 -> {
                binding!!.imageView15.setColorFilter(color1, PorterDuff.Mode.SRC_IN)
                binding!!.imageView1.setColorFilter(color2, PorterDuff.Mode.SRC_IN)
                binding!!.imageView11.setColorFilter(color2, PorterDuff.Mode.SRC_IN)
                binding!!.imageView2.setColorFilter(color2, PorterDuff.Mode.SRC_IN)

                binding!!.imageView15.setBackground(getDrawable(R.drawable.bg_speed_selector))
                binding!!.imageView1.setBackground(null)
                binding!!.imageView11.setBackground(null)
                binding!!.imageView2.setBackground(null)
            }

            2 -> {
                binding!!.imageView15.setColorFilter(color2, PorterDuff.Mode.SRC_IN)
                binding!!.imageView1.setColorFilter(color1, PorterDuff.Mode.SRC_IN)
                binding!!.imageView11.setColorFilter(color2, PorterDuff.Mode.SRC_IN)
                binding!!.imageView2.setColorFilter(color2, PorterDuff.Mode.SRC_IN)

                binding!!.imageView15.setBackground(null)
                binding!!.imageView1.setBackground(getDrawable(R.drawable.bg_speed_selector))
                binding!!.imageView11.setBackground(null)
                binding!!.imageView2.setBackground(null)
            }

            3 -> {
                binding!!.imageView15.setColorFilter(color2, PorterDuff.Mode.SRC_IN)
                binding!!.imageView1.setColorFilter(color2, PorterDuff.Mode.SRC_IN)
                binding!!.imageView11.setColorFilter(color1, PorterDuff.Mode.SRC_IN)
                binding!!.imageView2.setColorFilter(color2, PorterDuff.Mode.SRC_IN)

                binding!!.imageView15.setBackground(null)
                binding!!.imageView1.setBackground(null)
                binding!!.imageView11.setBackground(getDrawable(R.drawable.bg_speed_selector))
                binding!!.imageView2.setBackground(null)
            }

            4 -> {
                binding!!.imageView15.setColorFilter(color2, PorterDuff.Mode.SRC_IN)
                binding!!.imageView1.setColorFilter(color2, PorterDuff.Mode.SRC_IN)
                binding!!.imageView11.setColorFilter(color2, PorterDuff.Mode.SRC_IN)
                binding!!.imageView2.setColorFilter(color1, PorterDuff.Mode.SRC_IN)

                binding!!.imageView15.setBackground(null)
                binding!!.imageView1.setBackground(null)
                binding!!.imageView11.setBackground(null)
                binding!!.imageView2.setBackground(getDrawable(R.drawable.bg_speed_selector))
            }
        }
    }

    /**
     * Redraws one numbered marker per waypoint. The single inflated view is relabelled with the
     * waypoint string plus its number and snapshotted before each marker, so every bitmap carries
     * its own label.
     */
    fun refreshWaypointMarkers() {
        for (marker in waypointMarkers) {
            marker?.remove()
        }
        waypointMarkers.clear()

        val waypointMarkerView: View =
            LayoutInflater.from(this).inflate(R.layout.waypoint_marker_layout, null)
        val order: TextView = waypointMarkerView.findViewById<TextView>(R.id.order)!!

        pathways.forEachIndexed { i, item ->
            order.text = getString(R.string.waypoint) + " " + (i + 1)
            var marker: Marker? = null
            if (googleMap != null) {
                marker = googleMap!!.addMarker(
                    MarkerOptions().title(item.name).position(checkNotNull(item.latLng))
                        .icon(BitmapDescriptorFactory.fromBitmap(viewToBitmap(waypointMarkerView)))
                )
            }
            waypointMarkers.add(marker)
        }
    }

    /**
     * Does nothing before the map is ready. While a mock or route service runs, it shows the saved
     * model's location. Otherwise it uses the most accurate cached fix, asks for a fresh one, or
     * asks for permission.
     */
    @SuppressLint("MissingPermission")
    fun locateCurrentPosition() {
        if (googleMap != null) {
            if (ServiceUtils.isMockServiceRunning(this) || ServiceUtils.isRouteServiceRunning(this)) {
                val model: MockMessageModel? = MMKVUtils.mockMessage(this)
                if (model != null) {
                    val locationModel = model.locationModel!!
                    val latLng: LatLng = locationModel.latLng!!
                    val name: String = model.locationModel!!.name!!
                    placeMarker(name, latLng)
                    return
                }
            }

            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            val providers: List<String> = locationManager.getProviders(true)

            var bestLocation: Location? = null
            for (provider in providers) {
                val lastKnownLocation: Location? = locationManager.getLastKnownLocation(provider)
                if (lastKnownLocation != null) {
                    Log.i("MOCK", provider + " 精度为：" + lastKnownLocation.accuracy)
                    // Keep the most accurate cached location
                    if (bestLocation == null || lastKnownLocation.accuracy < bestLocation.accuracy) {
                        bestLocation = lastKnownLocation
                    }
                }
                if (lastKnownLocation == null) {
                    Log.i("MOCK", provider + " 获取到的位置为null")
                }
            }

            if (bestLocation != null) {
                // Longitude goes in first, and the result is read back as index 0 for longitude
                // and index 1 for latitude.
                val converted: DoubleArray =
                    LocationWrapper.wgsToGcj(bestLocation.longitude, bestLocation.latitude)
                bestLocation.longitude = converted[0]
                bestLocation.latitude = converted[1]
                moveToLocation(bestLocation)
                Log.i(
                    "MOCK", "精度最高的获取方式：" + bestLocation.provider +
                            " 经度：" + bestLocation.longitude + "  纬度：" + bestLocation.latitude
                )
            }

            if (bestLocation == null) {
                val needRequestPermissionList: ArrayList<String> = ArrayList()
                for (permission in locationPermissions) {
                    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        needRequestPermissionList.add(permission)
                    }
                }

                // All permissions are granted but nothing is cached, so a single fresh fix is
                // requested. A failure, or a null LocationUtilsV2 instance, leaves the map where
                // it is.
                if (needRequestPermissionList.size == 0) {
                    // No cached location but permissions are granted: request a fresh one
                    val locationUtils: LocationUtilsV2? = LocationUtilsV2.getInstance(this)
                    if (locationUtils != null) {
                        locationUtils.requestLocation(object : LocationUtilsV2.LocationListener {
                            override fun onSuccess(location: Location) {
                                moveToLocation(location)
                            }

                            override fun onFailure(code: Int, error: String?) {
                            }
                        })
                        return
                    }
                } else {
                    // A confirm opens the system permission dialog, and its answer comes back
                    // through onRequestPermissionsResult with locationRequestCode.
                    val builder = XPopup.Builder(this)
                    val popupInfo: PopupInfo = builder.popupInfo
                    popupInfo.isDismissOnTouchOutside = false
                    val popupView: BasePopupView =
                        FloatingPermissionPop(
                            this,
                            getString(R.string.allow_location_permmission),
                            object : FloatingPermissionPop.DialogClickListener {
                                override fun confirm() {
                                    reportLocationPermission("allow")
                                    ActivityCompat.requestPermissions(
                                        this@RouteActivity,
                                        locationPermissions,
                                        locationRequestCode
                                    )
                                }

                                override fun cancel() {
                                    reportLocationPermission("cancel")
                                    Toast.makeText(
                                        this@RouteActivity,
                                        "Location permissions not acquired. Please try again and enable permissions",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            })
                    popupView.popupInfo = popupInfo
                    popupView.show()
                    reportLocationPermission("show")
                }
            }
        }
    }

    /**
     * Not for VIPs. Stopping checks isLocationStopped and starting checks shouldShowFullScreenAd.
     * The ad is shown only if it is already loaded. Nothing is loaded here.
     */
    fun showRewardedAd(isStop: Boolean) {
        if (!Utils.isVipSub(this) && (!isStop || AdManager.isLocationStopped())
            && (isStop || AdManager.shouldShowFullScreenAd())
        ) {
            val type = AdRewardedType.GROUP_B_REWARDED_INDEPEND_FOR_SERVICES
            if (AdCenterManager.getInstance().isRewardedIndependAvaliable(type.type)) {
                AdCenterManager.getInstance().showRewardedIndependAdWithPlacementAndType(
                    type.type, "", com.google.firebase.sessions.SessionMultiCallback(14)
                )
            }
        }
    }

    /**
     * Both clients are created lazily on first use. getRoute casts service to GoogleMapService.
     */
    abstract class GoogleMapClient {
        companion object {
            @JvmField
            val retrofit: Lazy<Any> = lazy(LazyInitializer(2))

            @JvmField
            val service: Lazy<Any> = lazy(LazyInitializer(3))
        }
    }

    /**
     * Checks that the activity behind the weak reference still exists before handling a message.
     */
    class MockLocationHandler(looper: Looper) : Handler(looper) {
        var myActivity: WeakReference<RouteActivity>? = null

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val reference = myActivity
            if (reference != null && reference.get() != null) {
                val mode = defaultValue
            }
        }
    }

    companion object {
        @JvmField
        val defaultValue: Int = 0

        @JvmStatic
        fun reportRoutePopupAction(action: String?) {
            ReportManager.getInstance()
                .reportAllPlatform("StartRoutePopUp", JSONObject().put("action", action))
        }

        @JvmStatic
        fun reportSourceEvent(eventName: String, source: String?) {
            val data = JSONObject().put("source", source)
            ReportManager.getInstance().reportAllPlatform(eventName, data)
        }

        @JvmStatic
        fun viewToBitmap(view: View): Bitmap {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            val bitmap: Bitmap = Bitmap.createBitmap(
                view.measuredWidth,
                view.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            view.draw(Canvas(bitmap))
            return bitmap
        }

        @JvmStatic
        fun reportShowEvent(eventName: String) {
            val data: JSONObject = JSONObject().put("action", "show").put("source", "Route")
            Log.e("Tag", data.toString())
            ReportManager.getInstance().reportAllPlatform(eventName, data)
        }

        @JvmStatic
        fun reportBackgroundPermission(action: String, success: Boolean) {
            ReportManager.getInstance()
                .reportAllPlatform(
                    "RunBackgroundPermission",
                    JSONObject().put("action", action).put("success", success)
                )
        }

        /**
         * The "success" field is always false here. A JSONException is swallowed, so the report is
         * simply skipped.
         */
        @JvmStatic
        fun reportLocationPermission(action: String) {
            try {
                ReportManager.getInstance()
                    .reportAllPlatform(
                        "LocationPermission",
                        JSONObject().put("action", action).put("success", false)
                    )
            } catch (e: JSONException) {
            }
        }

        /**
         * A JSONException is swallowed, so a failed build sends no report.
         */
        @JvmStatic
        fun reportRateUs(action: String) {
            try {
                val data = JSONObject().put("action", action).put("source", "FakeSucceeded")
                ReportManager.getInstance().reportAllPlatform("RateUs", data)
            } catch (e: JSONException) {
            }
        }

        // Decodes an encoded polyline string into its points
        private fun convertStringToPath(pathPoints: String): ArrayList<LatLng> {
            val len: Int = pathPoints.length
            // For speed we preallocate to an upper bound on the final length.
            val path: ArrayList<LatLng> = ArrayList(len / 2)
            var index = 0
            var lat = 0
            var lng = 0

            while (index < len) {
                // Each character minus 64 adds a 5-bit group, and a group of 31 or more means more
                // follow. Starting result at 1 balances the -1 offset. For "?" the group is -1, so
                // the result is 0, which means no change.
                var result = 1
                var shift = 0
                var b: Int
                do {
                    b = pathPoints[index++].code - 63 - 1
                    result += b shl shift
                    shift += 5
                } while (b >= 0x1f)
                // The lowest bit holds the sign. An odd result is inverted, so "@" gives a result
                // of 1, which becomes -1, or -0.00001 degrees.
                lat += if ((result and 1) != 0) (result shr 1).inv() else (result shr 1)

                result = 1
                shift = 0
                do {
                    b = pathPoints[index++].code - 63 - 1
                    result += b shl shift
                    shift += 5
                } while (b >= 0x1f)
                lng += if ((result and 1) != 0) (result shr 1).inv() else (result shr 1)

                // Values are stored as cumulative deltas in units of 1e-5 degrees, so a running
                // total of 3850000 becomes 38.5.
                path.add(LatLng(lat * 1e-5, lng * 1e-5))
            }

            return path
        }
    }
}
