/*
 * Builds the stop list in selectedPoints from map taps, point clicks, search events or a saved
 * model in the intent, and updateRouteUi redraws the screen from that list. startMockRoute turns
 * the stops into the walked sequence with buildStops and packs a MockMessageModel of naviType 3
 * into the intent, with the sequence and timing. It then follows TeleportService through the
 * service's static LiveData fields. While mocking is true, showMarker ignores new picks and
 * updateRouteUi leaves the start button's running look alone. If the service is already running
 * when the map becomes ready, the stops and the manual mode come from the service rather than the
 * intent.
 */
package fakelocation.locationspoofer.ui.teleport

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import app.teleport.CameraMoveTask
import app.teleport.TeleportCallbacks
import app.teleport.TeleportClickListener
import app.teleport.TeleportFunction

import com.blankj.utilcode.util.ToastUtils
import com.fentefen.common.base.BaseActivity
import com.fentefen.common.base.BaseViewModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polyline
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.vt.lib.reporter.ReportManager

import fakelocation.locationspoofer.databinding.ActivityTeleportBinding
import fakelocation.locationspoofer.geocoding.GeocodingEvent
import fakelocation.locationspoofer.locationmanager.LocationManagerUtils
import fakelocation.locationspoofer.model.MockMessageModel
import fakelocation.locationspoofer.model.PoiInfoModel
import fakelocation.locationspoofer.server.TeleportService
import fakelocation.locationspoofer.ui.AlmostThereActivity
import fakelocation.locationspoofer.ui.route.RouteActivity
import fakelocation.locationspoofer.ui.route.RouteWayModeListener
import fakelocation.locationspoofer.utils.DispatchRunnable
import fakelocation.locationspoofer.utils.MMKVUtils
import fakelocation.locationspoofer.utils.PermissionUtils
import fakelocation.locationspoofer.utils.ServiceUtils
import fakelocation.locationspoofer.utils.VIPFeatureController
import fakelocation.locationspoofer.widget.FloatingPermissionPop

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * Teleport through up to five stops: each stop is held for a while (auto mode, minutes per km of
 * the leg to the next one) or until the next button (manual mode); TeleportService feeds the stops
 * to the test providers. Repeat and cycle (there and back) follow the route screen's rules.
 */
class TeleportActivity : BaseActivity<ActivityTeleportBinding, BaseViewModel>(),
    OnMapReadyCallback, PathwayAdapter.CallBack {

    /**
     * Null until onMapReady, so marker calls made before then do nothing.
     */
    var googleMap: GoogleMap? = null
    /**
     * The latest pick's marker, added hidden; each new pick replaces it.
     */
    var currentMarker: Marker? = null
    /**
     * The stops in order, at most five (showMarker caps additions). Index 0 is the begin stop and
     * the last index is the end stop; startMockRoute needs at least two.
     */
    val selectedPoints: ArrayList<PathWay> = ArrayList()
    /** 0 replaces the first stop, 1 the last one, 2 adds a stop (the search result's target). */
    var selectedIndex = 2
    /**
     * Kept apart from selectedPoints: onRemove and onItemMoved change only this list.
     */
    val pathwayList: ArrayList<PathWay> = ArrayList()
    lateinit var pathwayAdapter: PathwayAdapter

    @JvmField
    val routeMarkers: ArrayList<Marker?> = ArrayList()

    @JvmField
    var routePolyline: Polyline? = null
    val dashPattern: List<PatternItem> = listOf(Dash(20f), Gap(10f))
    /**
     * The repeat count; buildStops treats any value below 1 as 1.
     */
    var frequency = 1
    /**
     * Minutes per km in auto mode, sent to the service as "mins".
     */
    var intervalMinutes = 0.5
    /**
     * True means the next-button mode. The model and the intent encode it the other way round:
     * "manual" is 0 when this is true and 1 when it is false.
     */
    var manualMode = false
    /**
     * Set by startMockRoute or by a restored running session, and cleared by stopMockRoute.
     */
    var mocking = false

    /** 1 is cycle mode (there and back each round), 0 one way. */
    @JvmField
    var mode = 0
    /**
     * When true, the next locateCurrentPosition fix is added as a stop instead of only moving the
     * camera.
     */
    var needsCameraMove = false
    var vipController: VIPFeatureController? = null
    /**
     * Epoch milliseconds at the start; stopMockRoute reports the seconds elapsed since then.
     */
    var mockStartTime = 0L

    /**
     * Both launchers are created during construction, because registerForActivityResult must be
     * called before the activity starts. TeleportCallbacks handles the results under codes 0 and
     * 2.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), TeleportCallbacks(this, 0)
    )
    val batteryLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), TeleportCallbacks(this, 2)
    )

    override val layoutId: Int
        get() = R.layout.activity_teleport

    /**
     * The screen's binding (the base keeps it as dataBinding). ActivityTeleportBinding names its
     * views by type and layout-id order: cardView1 calculated_card, cardView2 pathway_card,
     * cardView3 setting_card, constraintLayout pause, linearLayout4 start, textView4 begin_text,
     * textView9 end_text, textView7 counter, textView11 jump_counter, textView16 pause_text.
     */
    val binding: ActivityTeleportBinding
        get() = dataBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reported before super.onCreate, once per creation of the activity, when the intent
        // carries the flag.
        if (intent.getBooleanExtra("clicked", false)) {
            ReportManager.getInstance().reportAllPlatform("TeleportNotificationBar", JSONObject().put("action", "click"))
        }
        super.onCreate(savedInstanceState)
        // From here until onDestroy, GeocodingEvent posts reach onEvent.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initData() {
    }

    override fun initView() {
        vipController = VIPFeatureController()
        // One TeleportClickListener per view; the number tells it which view was tapped.
        binding.imageView14.setOnClickListener(TeleportClickListener(this, 0))
        binding.imageView11.setOnClickListener(TeleportClickListener(this, 1))
        binding.imageView10.setOnClickListener(TeleportClickListener(this, 2))
        binding.imageView9.setOnClickListener(TeleportClickListener(this, 3))
        binding.textView2.setOnClickListener(TeleportClickListener(this, 4))
        binding.textView12.setOnClickListener(TeleportClickListener(this, 5))
        binding.textView14.setOnClickListener(TeleportClickListener(this, 6))
        binding.imageView5.setOnClickListener(TeleportClickListener(this, 7))
        binding.textView15.setOnClickListener(TeleportClickListener(this, 8))
        binding.imageView12.setOnClickListener(TeleportClickListener(this, 9))
        binding.textView5.setOnClickListener(TeleportClickListener(this, 10))
        binding.textView1.setOnClickListener(TeleportClickListener(this, 11))
        binding.imageView1.setOnClickListener(TeleportClickListener(this, 12))
        binding.imageView6.setOnClickListener(TeleportClickListener(this, 13))
        binding.imageView2.setOnClickListener(TeleportClickListener(this, 14))
        binding.imageView3.setOnClickListener(TeleportClickListener(this, 15))
        binding.textView4.setOnClickListener(TeleportClickListener(this, 16))
        binding.textView9.setOnClickListener(TeleportClickListener(this, 17))
        binding.linearLayout4.setOnClickListener(TeleportClickListener(this, 18))
        binding.constraintLayout.setOnClickListener(TeleportClickListener(this, 19))
        binding.linearLayout2.setOnClickListener(TeleportClickListener(this, 20))
        binding.imageView4.setOnClickListener(TeleportClickListener(this, 21))
        // Finishing does not stop TeleportService; onMapReady restores the running session when
        // the screen opens again.
        binding.imageView8.setOnClickListener { finish() }

        binding.autoCompleteTextView.setAdapter(
            CustomAdapter(this, listOf(getString(R.string.one_way_mode), getString(R.string.cycle_mode)))
        )
        binding.autoCompleteTextView.setOnItemClickListener(RouteWayModeListener(this, 1))

        pathwayAdapter = PathwayAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = pathwayAdapter
        // Drags and swipes on the rows reach the adapter through this helper.
        ItemTouchHelper(ItemTouchHelperCallback(pathwayAdapter)).attachToRecyclerView(binding.recyclerView)

        // The counters start from the field defaults, 1 and 0.5.
        binding.textView7.text = frequency.toString()
        binding.textView11.text = intervalMinutes.toString()
        // Auto mode is the starting mode; onMapReady switches to manual for a running manual
        // session.
        switchToAutoMode()
        updateRouteUi()

        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapview) as SupportMapFragment
        // All map work waits for onMapReady.
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // Map taps and point-of-interest clicks both go to the same TeleportCallbacks handler.
        googleMap.setOnMapClickListener(TeleportCallbacks(this, 0))
        googleMap.setOnPoiClickListener(TeleportCallbacks(this, 0))
        // A running teleport is shown again when the screen is reopened (notification, history).
        if (ServiceUtils.isTeleportRunning(this) && TeleportService.isRunning) {
            selectedPoints.clear()
            // distinct drops the repeats that rounds and cycles put into the walked sequence,
            // leaving each stop once in first-appearance order.
            selectedPoints.addAll(TeleportService.pathWays.distinct())
            mocking = true
            // The model's uid is the start time that startMockRoute gave it.
            mockStartTime = TeleportService.currentModel?.uid?.toLongOrNull() ?: mockStartTime
            // The service holds 0 for the next-button mode, the same encoding startMockRoute
            // sends.
            if (TeleportService.manualMode == 0) switchToManualMode()
            observeService()
            showRunningUi()
            updateRouteUi()
            // Returning here keeps a saved model from being mixed into a running session.
            return
        }
        // Opened from a saved entry: its markers JSON becomes the stops, and its repeat count and
        // mode come with it.
        val model: MockMessageModel? = intent.getParcelableExtra("model")
        val markers = model?.markers
        if (markers != null) {
            try {
                selectedPoints.addAll(Gson().fromJson<List<PathWay>>(markers, fakelocation.locationspoofer.ui.route.PathWayListType().type))
                frequency = model.frequency
                mode = model.mode
                binding.textView7.text = frequency.toString()
            } catch (e: Exception) {
                // A parse failure, including a null list from Gson, leaves the stops empty and the
                // frequency and mode at their defaults.
                e.printStackTrace()
            }
            updateRouteUi()
        } else {
            // Without a saved model the camera moves to the device's last known position.
            locateCurrentPosition()
        }
    }

    /** The edited stop list (pathway card) drops a stop. */
    override fun onRemove(pathway: PathWay?) {
        // Removes by equality. A null or absent stop changes nothing, but the adapter is still
        // reset from the list.
        pathwayList.remove(pathway)
        pathwayAdapter.setPathways(pathwayList)
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // A remove-and-insert move: moving 0 to 2 turns A, B, C into B, C, A.
        val item = pathwayList.removeAt(fromPosition)
        pathwayList.add(toPosition, item)
    }

    /**
     * A picked point (map tap, point of interest, search): a new stop at the end, or the first or
     * last stop replaced when the begin or end search asked for it.
     */
    fun showMarker(name: String, latLng: LatLng) {
        // Picks are ignored while a teleport runs, so the stops cannot change under the service.
        if (mocking) {
            return
        }
        val pathWay = PathWay(name, latLng)
        // Replacing the first stop needs at least one stop; replacing the last needs two. Example:
        // with [A] and selectedIndex 1, a pick of B is appended, giving [A, B].
        if (selectedIndex == 0 && selectedPoints.isNotEmpty()) {
            selectedPoints[0] = pathWay
        } else if (selectedIndex == 1 && selectedPoints.size >= 2) {
            selectedPoints[selectedPoints.size - 1] = pathWay
        } else if (selectedPoints.size >= 5) {
            ToastUtils.showShort(getString(R.string.maximum_location_selection_is_reached))
            return
        } else {
            selectedPoints.add(pathWay)
        }
        // The target goes back to adding after each pick, so the begin or end search affects one
        // pick only.
        selectedIndex = 2
        currentMarker?.remove()
        currentMarker = googleMap?.addMarker(
            MarkerOptions().position(latLng).title(name)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_mock_gps))
        )
        // Hidden; it only keeps the position until the next pick removes it.
        currentMarker?.isVisible = false
        runOnUiThread(CameraMoveTask(latLng, this))
        updateRouteUi()
    }

    /** Stops, names, counters, markers and the dashed line drawn from selectedPoints. */
    fun updateRouteUi() {
        val points = selectedPoints
        // The begin field shows the first stop. The end field shows the last stop only from two
        // stops on, so a single stop never appears as both.
        binding.textView4.text = if (points.isNotEmpty()) points[0].name else ""
        binding.imageView2.visibility = if (points.isNotEmpty()) View.VISIBLE else View.GONE
        binding.textView9.text = if (points.size >= 2) points[points.size - 1].name else ""
        binding.imageView3.visibility = if (points.size >= 2) View.VISIBLE else View.GONE
        binding.textView14.text = points.size.toString()
        pathwayAdapter.setPathways(points)
        // While mocking, showRunningUi owns the start button's background.
        if (!mocking) {
            binding.linearLayout4.background =
                getDrawable(if (points.size >= 2) R.drawable.bg_mock_start else R.drawable.bg_start_disabled)
        }
        // Not mocking, no stop is the current one: NaN equals no coordinate.
        val current = if (mocking) TeleportService.currentLocationLive.value else null
        // NaN stands in for a missing position because a LatLng cannot be null here.
        TeleportFunction(this, 2).invoke(current ?: LatLng(Double.NaN, Double.NaN))
    }

    @SuppressLint("MissingPermission")
    fun locateCurrentPosition() {
        // Without fine location it asks for permission under request code 2001 and returns without
        // locating.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 2001)
            return
        }
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        var best: Location? = null
        for (provider in locationManager.getProviders(true)) {
            val last = locationManager.getLastKnownLocation(provider) ?: continue
            // The most accurate fix wins (the smallest accuracy radius). Example: fixes with 30 m
            // and 10 m accuracy give the 10 m one.
            if (best == null || last.accuracy < best.accuracy) best = last
        }
        if (best != null) {
            val latLng = LatLng(best.latitude, best.longitude)
            // A one-shot flag, cleared before showMarker so later fixes only move the camera.
            if (needsCameraMove) {
                needsCameraMove = false
                showMarker(getString(R.string.jump_teleport), latLng)
            } else {
                runOnUiThread(CameraMoveTask(latLng, this))
            }
        }
    }

    /** After the permission screens: a second tap on the running screen stops, otherwise it starts. */
    fun toggleRoute() {
        if (mocking) stopMockRoute() else startMockRoute()
    }

    fun startMockRoute() {
        // Without developer options or mock location permission the user is sent to
        // AlmostThereActivity, and nothing starts.
        if (!PermissionUtils.isDevelopmentSettingsEnabled(applicationContext) || !LocationManagerUtils.isMockLocationEnabled(applicationContext)) {
            startActivity(Intent(this, AlmostThereActivity::class.java).putExtra("source", "ClickTeleportStart"))
            return
        }
        if (selectedPoints.size < 2) {
            ToastUtils.showShort(getString(R.string.something_is_wrong_please_try_again))
            return
        }
        // The walked sequence, with repeats and the cycle return already expanded; see buildStops.
        val stops = buildStops(selectedPoints, mode, frequency)
        val first = selectedPoints[0]
        val poi = PoiInfoModel()
        poi.latLng = first.latLng
        poi.name = first.name
        // The start time in milliseconds is also the entry's uid, and onMapReady parses it back to
        // restore mockStartTime.
        poi.uid = System.currentTimeMillis().toString()
        // The first stop becomes the entry's location.
        val model = MockMessageModel(poi)
        model.uid = poi.uid
        model.naviType = 3
        model.mode = mode
        model.frequency = frequency
        // The picked points are saved, not the walked sequence, so reopening from history rebuilds
        // the sequence from them.
        model.markers = Gson().toJson(selectedPoints)
        model.manual = if (manualMode) 0 else 1

        val intent = Intent(applicationContext, TeleportService::class.java)
        intent.putExtra("info", model)
        // The cast selects the Serializable overload of putExtra for the ArrayList.
        intent.putExtra("list", stops as Serializable)
        intent.putExtra("mode", mode)
        // The service counts legs only when "manual" is 1 (timed legs), at "mins" minutes per km.
        intent.putExtra("mins", if (manualMode) 0.0 else intervalMinutes)
        intent.putExtra("manual", if (manualMode) 0 else 1)
        // Reset before the start so the observers attached below begin from false rather than a
        // previous run's values.
        TeleportService.started.value = false
        TeleportService.finished.value = false
        ServiceUtils.startService(applicationContext, intent)
        vipController?.activeFreeTime()
        mocking = true
        mockStartTime = System.currentTimeMillis()
        // The entry goes into history with the other saved mocks.
        MMKVUtils.addToLocationList(model, this)
        observeService()
        showRunningUi()
        ReportManager.getInstance().reportAllPlatform("MockTeleport", JSONObject().put("success", true))
    }

    fun stopMockRoute() {
        ReportManager.getInstance().reportAllPlatform(
            "MockTeleportTime", JSONObject().put("Time", (System.currentTimeMillis() - mockStartTime) / 1000)
        )
        // The timer is a static field of TeleportService, so it is cancelled here before the
        // service is stopped.
        TeleportService.countDownTimer?.cancel()
        stopService(Intent(this, TeleportService::class.java))
        // Cleared before updateRouteUi, so the redraw marks no stop as current and restores the
        // start button.
        mocking = false
        binding.cardView1.visibility = View.GONE
        binding.constraintLayout.visibility = View.GONE
        runOnUiThread(DispatchRunnable(this, 3))
        updateRouteUi()
    }

    fun switchToAutoMode() {
        // Auto mode shows the interval row and labels the running button "pause".
        manualMode = false
        binding.textView2.isSelected = true
        binding.textView12.isSelected = false
        binding.linearLayout3.visibility = View.VISIBLE
        binding.textView16.text = getString(R.string.pause)
    }

    fun switchToManualMode() {
        // Manual mode hides the interval row and labels the running button "next".
        manualMode = true
        binding.textView2.isSelected = false
        binding.textView12.isSelected = true
        binding.linearLayout3.visibility = View.GONE
        binding.textView16.text = getString(R.string.next)
    }

    fun reportMockLocationPermission(action: String, success: Boolean) {
        ReportManager.getInstance().reportAllPlatform(
            "MockLocationPermission", JSONObject().put("action", action).put("success", success).put("source", "Teleport")
        )
    }

    fun requestIgnoreBatteryOptimizations(activity: Activity) {
        val pop = FloatingPermissionPop(activity, getString(R.string.allow_ignore_battery),
            object : FloatingPermissionPop.DialogClickListener {
                override fun confirm() {
                    reportRunBackgroundPermission("allow", true)
                    // Saves the day of the request in the "batteryRequest" preferences before
                    // opening the system screen.
                    getSharedPreferences("batteryRequest", 0).edit()
                        .putString("date", java.text.SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())).apply()
                    batteryLauncher.launch(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                }

                override fun cancel() {
                    reportRunBackgroundPermission("cancel", false)
                }
            })
        // Touching outside does not close it, so the user must pick a button.
        XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(pop).show()
    }

    fun requestNotificationPermission() {
        // Asks only when the permission is missing, under request code 2002.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 2002)
        }
    }

    /** A search result lands on the stop chosen by selectedIndex. */
    @Subscribe
    fun onEvent(event: GeocodingEvent) {
        // Events without a result are dropped.
        val result = event.locationResult ?: return
        // Posted to the UI thread because showMarker touches views and the map.
        runOnUiThread { showMarker(result.primaryLocation(), LatLng(result.latitude, result.longitude)) }
    }

    private fun observeService() {
        // Removing first keeps a single observer per LiveData when observeService runs again, for
        // example on a start after a restore.
        TeleportService.arrivedCount.removeObservers(this)
        TeleportService.remainingSeconds.removeObservers(this)
        TeleportService.currentLocationLive.removeObservers(this)
        TeleportService.finished.removeObservers(this)
        TeleportService.arrivedCount.observe(this, Observer(TeleportFunction(this, 0)))
        TeleportService.remainingSeconds.observe(this, Observer(TeleportFunction(this, 1)))
        TeleportService.currentLocationLive.observe(this, Observer(TeleportFunction(this, 2)))
        TeleportService.finished.observe(this, Observer(TeleportFunction(this, 3)))
    }

    private fun showRunningUi() {
        binding.linearLayout4.background = getDrawable(R.drawable.bg_mock_stops)
        binding.imageView15.setImageResource(R.mipmap.icon_mock_stop)
        binding.textView18.text = getString(R.string.stop)
        binding.cardView3.visibility = View.GONE
        binding.constraintLayout.visibility = View.VISIBLE
        // The running button's label follows the current mode.
        binding.textView16.text = getString(if (manualMode) R.string.next else R.string.pause)
    }

    companion object {
        /**
         * The stops the service walks: the picked points once per repeat, and in cycle mode back
         * again to the first. A stop equal to the one before it (where two rounds meet) is kept once.
         */
        @JvmStatic
        fun buildStops(points: List<PathWay>, mode: Int, frequency: Int): ArrayList<PathWay> {
            // Example with stops A, B, C: mode 1 makes the round A, B, C, B, A, while mode 0 keeps
            // A, B, C.
            val round = ArrayList(points)
            if (mode == 1) round.addAll(points.reversed().drop(1))
            val stops = ArrayList<PathWay>()
            // A frequency of 0 or less still gives one round.
            for (i in 0 until maxOf(frequency, 1)) {
                for (p in round) {
                    // Coordinates are compared, not names. Example: with mode 1 and frequency 2,
                    // the second round's A meets the first round's final A and is dropped, giving
                    // A, B, C, B, A, B, C, B, A.
                    if (stops.isEmpty() || stops[stops.size - 1].latLng != p.latLng) stops.add(p)
                }
            }
            return stops
        }

        /** Seconds as m:ss, or h:mm:ss from an hour on. */
        @JvmStatic
        fun formatDuration(seconds: Long): String {
            // Example: 3725 s gives 1:02:05, and 65 s gives 1:05.
            val h = seconds / 3600
            val m = seconds % 3600 / 60
            val s = seconds % 60
            return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%d:%02d", m, s)
        }

        @JvmStatic
        fun reportRunBackgroundPermission(action: String, success: Boolean) {
            ReportManager.getInstance().reportAllPlatform(
                "RunBackgroundPermission", JSONObject().put("action", action).put("success", success).put("source", "Teleport")
            )
        }

        @JvmStatic
        fun viewToBitmap(view: View): Bitmap = RouteActivity.viewToBitmap(view)
    }
}
