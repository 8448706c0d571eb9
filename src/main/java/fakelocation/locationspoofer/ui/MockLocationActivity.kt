/*
 * Shows a map where the user picks a point, then starts or stops the mock location served by
 * GpsAndFloatingService and can add a random drift to it. onCreate registers on EventBus and loads
 * ads. initView sets the start button from whether the mock service is running. onMapReady builds
 * the info window with its copy, favorite and start buttons, then places the first marker from
 * intent extras, the last known location or a permission fallback. mockMarker is the state
 * everything shares: each placement replaces it, the info-window buttons act on it, and
 * startFakeLocation reads its position and title. Starting may first stop a running route or
 * teleport service, then posts refreshRunnable after 500 ms.
 */
package fakelocation.locationspoofer.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ClickUtils
import com.fentefen.common.BaseApp
import com.fentefen.common.base.BaseActivity
import com.fentefen.common.base.BaseViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.lxj.xpopup.XPopup
import com.vt.lib.adcenter.AdCenterManager
import com.vt.lib.reporter.ReportManager

import fakelocation.locationspoofer.ad.AdPlaceType
import fakelocation.locationspoofer.ad.AdRewardedType
import fakelocation.locationspoofer.ad.manager.AdManager
import fakelocation.locationspoofer.adaper.MapWrapperLayout
import fakelocation.locationspoofer.adaper.OnInfoWindowElemTouchListener
import fakelocation.locationspoofer.databinding.ActivityNaviBinding
import fakelocation.locationspoofer.fluctuator.LinearLatLngInterpolator
import fakelocation.locationspoofer.geocoding.GeocodingEvent
import fakelocation.locationspoofer.geocoding.bean.LocationResult
import fakelocation.locationspoofer.locationmanager.LocationManagerUtils
import fakelocation.locationspoofer.locationmanager.LocationUtilsV2
import fakelocation.locationspoofer.locationmanager.LocationWrapper
import fakelocation.locationspoofer.model.MockMessageModel
import fakelocation.locationspoofer.model.PoiInfoModel
import fakelocation.locationspoofer.server.GpsAndFloatingService
import fakelocation.locationspoofer.server.RouteService
import fakelocation.locationspoofer.server.TeleportService
import fakelocation.locationspoofer.ui.home.FragmentStateFixer
import fakelocation.locationspoofer.ui.home.HomeActivity
import fakelocation.locationspoofer.ui.home.HomeFragment
import fakelocation.locationspoofer.ui.route.ServiceInterruptionPop
import fakelocation.locationspoofer.utils.MMKVUtils
import fakelocation.locationspoofer.utils.PermissionUtils
import fakelocation.locationspoofer.utils.Preferences
import fakelocation.locationspoofer.utils.ServiceUtils
import fakelocation.locationspoofer.utils.Utils
import fakelocation.locationspoofer.utils.VIPFeatureController
import fakelocation.locationspoofer.widget.FavoriteRenamePop
import fakelocation.locationspoofer.widget.FloatingPermissionPop

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

/**
 * The activity is also its own click listener and map callback. dataBinding comes from
 * BaseActivity, and onMapReady runs once getMapAsync from initView has a map.
 */
@Suppress("NAME_SHADOWING", "DEPRECATION")
class MockLocationActivity : BaseActivity<ActivityNaviBinding, BaseViewModel>(),
    View.OnClickListener, OnMapReadyCallback {
    /**
     * EventBus payload carrying a raw location. onEvent(RouteLocationEvent) converts it with
     * wgsToGcj and moves the marker to it. location is lateinit, so it must be assigned before the
     * event is posted or reading it throws.
     */
    class RouteLocationEvent {
        lateinit var location: Location
    }

    /**
     * Set in onCreate before super.onCreate. onMapReady reports the seconds elapsed since then as
     * "mapdisplay".
     */
    var startTime: Long = 0L
    /**
     * Both launchers are registered while the activity is constructed, as the result API requires
     * before the activity starts. This one's result goes to MockLocationMapListener with code 2
     * and is launched from the mock-disabled popup in toggleMockService.
     */
    val devSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), MockLocationMapListener(this, 2)
    )
    /**
     * The battery-optimization settings result goes to MockLocationMapListener with code 3. It is
     * launched from the popups in getPermission and toggleMockService.
     */
    val batteryOptLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), MockLocationMapListener(this, 3)
    )
    /**
     * fallbackToLastKnownLocation filters these to the ones not yet granted before it decides
     * whether to ask.
     */
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * scheduleMockStart posts this instance on mainHandler after 500 ms, once any route or
     * teleport service has been asked to stop.
     */
    val refreshRunnable = DelayedActionRunnable(this, 1)
    /**
     * Null until onMapReady. fallbackToLastKnownLocation returns early while it is null, and the
     * safe calls in showMarker skip drawing.
     */
    var googleMap: GoogleMap? = null
    /**
     * Read from the "myLocation" extra in onCreate. When true, onMapReady hides the fluctuation
     * controls, getInfoWindow hides the start button, and onCreate loads the MY_LOCATION ad
     * instead.
     */
    var myLocationMode = false
    /**
     * The info window's start button sets this to true. toggleMockService sets it back to false
     * once the VIP check lets the start go on.
     */
    @JvmField
    var mockRequested = false
    /**
     * All the lateinit views and listeners below are assigned only in onMapReady. Reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mapWrapperLayout: MapWrapperLayout
    lateinit var infoWindow: ViewGroup
    lateinit var infoTitle: TextView
    lateinit var latText: TextView
    lateinit var lonText: TextView
    lateinit var copyView: ImageButton
    lateinit var markView: ImageButton
    lateinit var changeMock: ImageButton
    /**
     * getInfoWindow points all three listeners at mockMarker each time a window is drawn, so they
     * act on the current marker.
     */
    lateinit var infoButtonListener: OnInfoWindowElemTouchListener
    lateinit var favButtonListener: OnInfoWindowElemTouchListener
    lateinit var changeMockButtonListener: OnInfoWindowElemTouchListener
    /**
     * Comes from the "source" extra in onCreate and becomes "searchpage" when a GeocodingEvent
     * arrives. It is sent with the copy, favorite and favorite-popup reports.
     */
    var source = ""
    /**
     * Asked in toggleMockService before a start. When requestVipFeature returns true, the start
     * stops there.
     */
    val vipController = VIPFeatureController()

    override val layoutId: Int = R.layout.activity_navi

    override fun initData() {
    }

    /**
     * Wires the buttons, sets the start button and label from the live mock service state, and
     * requests the map asynchronously. Map-dependent setup therefore waits for onMapReady.
     */
    override fun initView() {
        intent.extras?.getString("source", "") == "MyLocation"
        refreshRemainingCount()
        // Debounced so rapid taps deliver one onClick for the back arrow.
        ClickUtils.applySingleDebouncing(dataBinding.ivBack, this)
        dataBinding.vipFlag.setOnClickListener {
            toggleMockService()
        }
        dataBinding.imageView9.setOnClickListener {
            // Galaxy devices open AlmostThereActivity; other devices get the PermissionFixTip
            // dialog fragment.
            if (PermissionUtils.isGalaxyDevice()) {
                startActivity(Intent(this, AlmostThereActivity::class.java))
            } else
                PermissionFixTip().show(supportFragmentManager,"PermissionFixTip")
        }
        // true means the rewarded ad shows only if AdManager reports the location as stopped; see
        // showRewardedAd.
        dataBinding.imageView7.setOnClickListener { showRewardedAd(true) }
        dataBinding.enable.setOnClickListener { getPermission() }
        dataBinding.start.setOnClickListener(MockLocationClickListener(this, 4))

        // Start/stop styling mirrors the service rather than a stored flag, so it stays correct
        // when the activity is recreated while mocking.
        if (!ServiceUtils.isMockRunning(this)) {
            dataBinding.start.background = getDrawable(R.drawable.bg_mock_start)
            dataBinding.startImage.setImageResource(R.mipmap.icon_mock_start)
            dataBinding.startText.text = getString(R.string.start)
            dataBinding.fakeLayout.visibility = (View.GONE)
        } else {
            dataBinding.start.background = getDrawable(R.drawable.bg_mock_stops)
            dataBinding.startImage.setImageResource(R.mipmap.icon_mock_stop)
            dataBinding.startText.text = getString(R.string.stop)

            val model = MMKVUtils.getCurrentMockLocation(this)
            if (model != null) {
                // Uses the saved name when it is null or non-empty and is not the cannot-resolve
                // text. An empty name or that text shows coordinates instead, for example "(12.5,
                // 45.25)".
                if ((model.locationModel?.name == null || model.locationModel?.name!!.isNotEmpty()) && model.locationModel?.name != getString(
                        R.string.cannot_resolve_address
                    )
                ) {
                    model.locationModel?.name.also { text -> dataBinding.textView24.text = text }
                } else {
                    "(${model.locationModel?.latLng?.latitude}, ${model.locationModel?.latLng?.longitude})".also {
                        dataBinding.textView24.text = it
                    }
                }
            } else {
                // The service is running but no current location is saved, so there is nothing to
                // label.
                dataBinding.fakeLayout.visibility = (View.GONE)
            }

        }
        // My-location mode only views a position, so the start control, free-time text and
        // fake-location strip are hidden.
        if (intent.getBooleanExtra("myLocation", false)) {
            dataBinding.start.visibility = (View.INVISIBLE)
            dataBinding.bannerText.visibility = View.GONE
            dataBinding.fakeLayout.visibility = View.GONE
        }
        // The cast throws if R.id.mapview is not a SupportMapFragment. getMapAsync later calls
        // onMapReady on this activity.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapview) as SupportMapFragment
        mapFragment.getMapAsync(this)
        dataBinding.freeTime.setOnClickListener {
            // Consumes free time and reports a "clickWatchAd" event tagged with source "setting".
            VIPFeatureController.consumeFreeTime()
            ReportManager.getInstance().reportAllPlatform(
                "clickWatchAd",
                JSONObject().put(
                    "source",
                    "setting"
                )
            )
        }
        // Turning fluctuation on goes through the VIP-gated dialog of MockLocationClickListener.
        dataBinding.imageView10.setOnClickListener(MockLocationClickListener(this, 6))
        // A safe call, because the layout may have no R.id.textView.
        findViewById<View>(R.id.textView)?.setOnClickListener(MockLocationClickListener(this, 3))
        // The fluctuation switch lives in the "fluctuation" preferences under the key
        // "fluctuation", default off. The icon is set to match it.
        if (getSharedPreferences("fluctuation", MODE_PRIVATE).getBoolean("fluctuation", false)) {
            dataBinding.imageView10.setImageResource(R.mipmap.fluctuate_on)
        } else {
            dataBinding.imageView10.setImageResource(R.mipmap.fluctuate_off)
        }
    }

    /**
     * If battery optimization is already ignored, it goes straight to startIfAutoStartAllowed.
     * Otherwise it shows the popup, and startIfAutoStartAllowed still runs at once without waiting
     * for the user's choice.
     */
    fun getPermission() {
        if (PermissionUtils.isIgnoringBatteryOptimizations(this)) {
            startIfAutoStartAllowed(this)
        } else {
            val builder = XPopup.Builder(this).dismissOnBackPressed(false)
            val popup = FloatingPermissionPop(this,
                getString(R.string.allow_ignore_battery),
                object : FloatingPermissionPop.DialogClickListener {
                    override fun confirm() {
                        try {
                            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                                data = Uri.parse("package:$packageName")
                            }
                            // The outcome comes back through batteryOptLauncher. A failure to
                            // launch, such as no activity for the intent, is only printed.
                            batteryOptLauncher.launch(intent)
                            reportBackgroundPermission("show", false)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun cancel() {
                        reportBackgroundPermission("deny", false)
                    }
                })
            builder.asCustom(popup).show()
            startIfAutoStartAllowed(this)
        }
    }


    /**
     * The 500 ms delay gives a just-stopped route or teleport service time to finish before the
     * mock start runs.
     */
    private fun scheduleMockStart() {
        mainHandler.postDelayed(refreshRunnable, 500)
    }

    /**
     * Builds a MockMessageModel from mockMarker, starts the service when the app is the mock
     * location app, saves the location and updates the UI. Free time is consumed before the null
     * check, so it is consumed even when there is no marker.
     */
    fun startFakeLocation(source: String) {
        VIPFeatureController.consumeFreeTime()
        mockMarker?.let {
            val poiInfoModel = PoiInfoModel().apply {
                latLng = it.position
                name = it.title
                // The uid is the current time in milliseconds, so two starts at the same point
                // produce two distinct history entries.
                uid = System.currentTimeMillis().toString()
            }
            val mockMessageModel = MockMessageModel(poiInfoModel).apply {
                uid = poiInfoModel.uid
            }
            // The saving, UI updates and reports after this if/else run in both branches,
            // including when only the warning toast was shown.
            if (LocationManagerUtils.isMockLocationEnabled(this)) {
                val intent = Intent(
                    applicationContext,
                    GpsAndFloatingService::class.java
                )
                val bundle = Bundle().apply {
                    putParcelable("info", mockMessageModel)
                }
                intent.putExtras(bundle)
                ServiceUtils.startService(applicationContext, intent)
            } else {
                Toast.makeText(
                    this,
                    "将本应用设置为\"模拟位置信息应用\"，否则无法正常使用",
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Appended to the history list and stored as the current location. initView,
            // getInfoWindow and fallbackToLastKnownLocation read the current location back.
            MMKVUtils.addToLocationList(mockMessageModel, this)
            MMKVUtils.saveCurrentMockLocation(mockMessageModel, this)
            dataBinding.start.background = getDrawable(R.drawable.bg_mock_stops)
            dataBinding.startImage.setImageResource(R.mipmap.icon_mock_stop)
            dataBinding.startText.text = getString(R.string.stop)
            val title = mockMarker!!.title
            // Same label rule as in initView: the title unless it is empty or the cannot-resolve
            // text, otherwise "(lat, lng)".
            if ((title == null || title.isNotEmpty()) && mockMarker!!.title != getString(R.string.cannot_resolve_address)) {
                dataBinding.textView24.text = mockMarker!!.title
            } else {
                ("(" + mockMarker!!.position?.latitude + ", " + mockMarker!!.position?.longitude + ")").also {
                    dataBinding.textView24.text = it
                }
            }
            // MockStatusEvent(1) tells HomeFragment that a mock has started; toggleMockService
            // posts 2 on stop.
            EventBus.getDefault().post(HomeFragment.MockStatusEvent(1))
            ReportManager.getInstance().reportAllPlatform(
                "FakePosition",
                JSONObject().put("success", true).put("source", source)
            )
            MMKVUtils.saveMockStartTime(System.currentTimeMillis(), this)
            Toast.makeText(
                this,
                getString(R.string.fake_location_successful),
                Toast.LENGTH_SHORT
            ).show()
            // vibrate
            val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            // Timings are a 0 ms wait, 200 ms of vibration, then 200 ms off. Repeat index -1 plays
            // the pattern once.
            val timings = longArrayOf(0, 200, 200)
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build()
            vibrator.vibrate(timings, -1, audioAttributes)
            refreshRemainingCount()
            // The rate dialog appears only if the app is not rated, the rate timestamp has passed,
            // and the "shown" flag in the "rate" preferences is still false. So it appears at most
            // once per install.
            if (!Utils.isRated(this) && Utils.getRateTimestamp(this) <= System.currentTimeMillis()) {
                val prefs = getSharedPreferences("rate", MODE_PRIVATE)
                val alreadyShown = prefs.getBoolean("shown", false)
                if (!alreadyShown) {
                    val dialog = Dialog(this)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // Not cancelable, so back presses and outside taps leave it open. Only its two
                    // buttons, handled by MockDialogClickListener, act on it.
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.rate_stars_pop)
                    dialog.show()
                    reportRateUs("show")
                    // The flag is written right after show(), so the dialog counts as shown even
                    // if the user never taps a button.
                    prefs.edit().putBoolean("shown", true).apply()
                    val cancel = dialog.findViewById<TextView>(R.id.cancle)
                    val rate = dialog.findViewById<TextView>(R.id.rate_stars)
                    cancel?.setOnClickListener(MockDialogClickListener(dialog, this, 1))
                    rate?.setOnClickListener(MockDialogClickListener(dialog, this, 2))
                }
            }
            // restart the fluctuation when it is enabled
            if (getSharedPreferences("fluctuation", MODE_PRIVATE).getBoolean("fluctuation", false)) {
                // Restarts the timer and accuracy circle around the new marker; startFluctuation
                // cancels any previous timer first.
                startFluctuation()
            }

        }
    }

    /**
     * Asks for POST_NOTIFICATIONS only if it is not granted. Callers check for TIRAMISU first, and
     * onRequestPermissionsResult ignores notificationRequestCode results.
     */
    fun requestNotificationPermission() {
        val perm = android.Manifest.permission.POST_NOTIFICATIONS
        if (ContextCompat.checkSelfPermission(
                this,
                perm
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(perm), notificationRequestCode)
        }
    }


    override fun onBackPressed() {
        // An activity opened with action "mock" returns to HomeActivity, with CLEAR_TOP clearing
        // the activities above it, instead of going to whatever launched it.
        if (intent.action == "mock") {
            val intent = Intent(this, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        if (v == dataBinding.ivBack) {
            // With action "mock", onBackPressed already opens home and finishes. finish() below is
            // then called a second time, and it is the only exit otherwise.
            if (intent.action == "mock") {
                onBackPressed()
            }
            finish()
        }
    }

    @SuppressLint("NonConstantResourceId")
    public override fun onCreate(inStateBundle: Bundle?) {
        // Must run before super.onCreate, which restores fragments from this same bundle.
        FragmentStateFixer.fixSavedStateBundles(this, inStateBundle)
        startTime = System.currentTimeMillis()
        // Read before super.onCreate so the flag is set before the base class builds the view.
        myLocationMode = intent.getBooleanExtra("myLocation", false)
        if (intent.getBooleanExtra("clicked", false)) {
            ReportManager.getInstance().reportAllPlatform(
                "FakeLocationNotificationBar",
                JSONObject().put("action", "click")
            )
        }
        source = intent.getStringExtra("source") ?: ""
        // Lays content out behind the status bar and asks for dark status-bar icons.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        super.onCreate(inStateBundle)
        // Needed for the @Subscribe methods. With EventBus's default POSTING mode they run on the
        // poster's thread, and they touch the map and views, so events should be posted from the
        // main thread.
        EventBus.getDefault().register(this)
        // VIP users skip every ad load below, including the preloadRewardedAd call at the end.
        if (Utils.isVip(this)) {
            return
        }
        // My-location mode loads only the MY_LOCATION native ad and returns, so the rewarded
        // preloads are skipped.
        if (myLocationMode) {
            AdCenterManager.getInstance().loadNativeAdWithCallback(
                AdPlaceType.MY_LOCATION.getType(),
                dataBinding.banner,
                object : AdCenterManager.NativeAdCallback {
                    override fun loadFail(linearLayout: LinearLayout) {
                        // The banner container is hidden on failure and shown on success, so a
                        // failed load leaves no empty space.
                        dataBinding.banner.visibility = View.GONE
                    }

                    override fun loadSuccess(linearLayout: LinearLayout) {
                        dataBinding.banner.visibility = (View.VISIBLE)
                    }
                })
            return
        }
        AdCenterManager.getInstance().loadNativeAdWithCallback(
            AdPlaceType.CHANGE_GPS.getType(),
            dataBinding.banner,
            object :
                AdCenterManager.NativeAdCallback {
                override fun loadFail(linearLayout: LinearLayout) {
                    dataBinding.banner.visibility = (View.GONE)
                }

                override fun loadSuccess(linearLayout: LinearLayout) {
                    dataBinding.banner.visibility = (View.VISIBLE)
                }
            })
        // Preloads the services rewarded ad only when a full-screen ad is due and none is ready
        // yet, so toggleMockService's showRewardedAd(true) has something to show.
        if (!Utils.isVip(this) && AdManager.shouldShowFullScreenAd() &&
            !AdCenterManager.getInstance()
                .isRewardedIndependAvaliable(AdRewardedType.GROUP_B_REWARDED_INDEPEND_FOR_SERVICES.getType())
        ) {
            AdCenterManager.getInstance()
                .startLoadRewardedIndependAdList(AdRewardedType.GROUP_B_REWARDED_INDEPEND_FOR_SERVICES.getType())
            AdCenterManager.getInstance()
                .loadRewardedIndependAdPosition(AdRewardedType.GROUP_B_REWARDED_INDEPEND_FOR_SERVICES.getType())

        }

        VIPFeatureController.preloadRewardedAd()
    }

    override fun onDestroy() {
        // Pairs with register in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
        AdCenterManager.getInstance().unregisterAdCenterRewardedIndependAdListener()
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(event: GeocodingEvent) {
        source = "searchpage"
        val locationResult = event.locationResult
        val latLng = LatLng(locationResult.latitude, locationResult.longitude)
        val name = locationResult.primaryTextOfGoogleMap
        showMarker(name, latLng)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // mapdisplay is whole seconds from onCreate to map readiness; for example 2500 ms gives 2.
        // "mode" reports "Map" for map mode 0 and "Satellite" for any other value.
        ReportManager.getInstance().reportAllPlatform(
            "EnterMapPage", JSONObject()
                .put("source", if (myLocationMode) "MyLocation" else "ChangeGPSLocation")
                .put("success", true)
                .put("mode", if (MMKVUtils.getMapMode(this) == 0) "Map" else "Satellite")
                .put(
                    "mapdisplay",
                    ((System.currentTimeMillis() - startTime) / 1000)
                )
        )

        this.googleMap = googleMap

        // Map mode 1 switches to hybrid; other values keep the default type.
        if (MMKVUtils.getMapMode(this) == 1) {
            this.googleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
        }
        if (myLocationMode) {
            dataBinding.imageView10.visibility = View.GONE
            dataBinding.imageView8.visibility = View.GONE
        }
        mapWrapperLayout = findViewById<MapWrapperLayout>(R.id.map_relative_layout)!!
        val rawOffset = resources.displayMetrics.density
        // A negative offset of 10 dp, rounded toward zero. With density 3.0 it is (-30 +
        // 0.5).toInt() = -29 pixels.
        val actionBarHeight = (-10 * rawOffset + 0.5f).toInt()
        // The wrapper needs the map and this offset to route touches to the buttons inside the
        // rendered info window.
        mapWrapperLayout.map = this.googleMap
        mapWrapperLayout.bottomOffsetPixels = actionBarHeight

        val layoutInflater = layoutInflater
        // Inflated without a parent because the map adapter renders the view itself. One view is
        // reused for every marker.
        infoWindow = layoutInflater.inflate(R.layout.custom_info_window, null) as ViewGroup
        infoTitle = infoWindow.findViewById<TextView>(R.id.title)!!
        latText = infoWindow.findViewById<TextView>(R.id.lat)!!
        lonText = infoWindow.findViewById<TextView>(R.id.lon)!!
        copyView = infoWindow.findViewById<ImageButton>(R.id.imageView6)!!
        markView = infoWindow.findViewById<ImageButton>(R.id.imageView10)!!
        changeMock = infoWindow.findViewById<ImageButton>(R.id.change_mock)!!

        val defBackground = resources.getDrawable(R.drawable.bg_main_change_gps)
        val pressedBackground = resources.getDrawable(R.drawable.bg_main_change_gps)

        // Copies the marker title, latitude and longitude as plain text. If mockMarker is null,
        // the text contains "null" for each part.
        infoButtonListener = object : OnInfoWindowElemTouchListener(copyView) {
            @SuppressLint("SetTextI18n")
            override fun onInfoWindowClick(marker: Marker) {
                ReportManager.getInstance().reportAllPlatform(
                    "ClickCopylocation",
                    JSONObject().put("source", source)
                )
                val clipboard =
                    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(
                    "marker.title",
                    mockMarker?.title + " \n Latitude: " + mockMarker?.position?.latitude + " \n Longitude: " + mockMarker?.position?.longitude
                )
                clipboard.setPrimaryClip(clip)
                Toast.makeText(
                    this@MockLocationActivity,
                    getString(R.string.this_location_has_been_copied),
                    Toast.LENGTH_SHORT
                )
                    .show()
                // Each button handler ends by posting MockLocationMarkerRunnable with the current
                // marker position on the UI thread.
                this@MockLocationActivity.runOnUiThread(
                    MockLocationMarkerRunnable(
                        mockMarker?.position,
                        this@MockLocationActivity
                    )
                )
            }
        }
        copyView.setOnTouchListener(infoButtonListener)
        // The copy button also gets a click listener, RouteTeleportClickListener(0), alongside the
        // touch listener.
        copyView.setOnClickListener(RouteTeleportClickListener(0))

        favButtonListener = object : OnInfoWindowElemTouchListener(markView) {
            override fun onInfoWindowClick(marker: Marker) {
                mockMarker?.let {
                    // mark button click
                    if (MMKVUtils.isMarkerInFavorites(it, this@MockLocationActivity)) {
                        // already saved marker. Un-star (remove) marker
                        val poiInfoModel = PoiInfoModel().apply {
                            latLng = mockMarker!!.position
                            uid = System.currentTimeMillis().toString()
                        }
                        val mockMessageModel = MockMessageModel(poiInfoModel).apply {
                            uid = "${poiInfoModel.latLng!!.latitude}${poiInfoModel.latLng!!.longitude}"
                        }
                        MMKVUtils.removeFromFavorites(
                            mockMessageModel,
                            this@MockLocationActivity
                        )
                        // Showing the info window again makes the adapter redraw it, so the star
                        // icon switches to unselected.
                        mockMarker!!.showInfoWindow()
                        Toast.makeText(
                            this@MockLocationActivity,
                            getString(R.string.unfavorite_this_location),
                            Toast.LENGTH_SHORT
                        ).show()
                        ReportManager.getInstance().reportAllPlatform(
                            "CancelFavoritelocation",
                            JSONObject().put("source", source)
                        )
                    } else {
                        ReportManager.getInstance().reportAllPlatform(
                            "ClickFavoritelocation",
                            JSONObject().put("source", source)
                        )
                        // Not yet a favorite: opens the rename popup, prefilled with the marker
                        // title and capped at 50 characters, with MarkListener as its listener.
                        val builder = XPopup.Builder(this@MockLocationActivity).dismissOnBackPressed(false)
                        val title = mockMarker!!.title
                        val alertDialog = MarkListener(this@MockLocationActivity)
                        val renamePop = FavoriteRenamePop(this@MockLocationActivity)
                        renamePop.maxLength = 50
                        renamePop.activity = this@MockLocationActivity
                        renamePop.title = title
                        renamePop.listener = alertDialog
                        builder.asCustom(renamePop).show()
                        reportFavoriteLocation("show", false)
                    }
                }
                this@MockLocationActivity.runOnUiThread(
                    MockLocationMarkerRunnable(
                        mockMarker?.position,
                        this@MockLocationActivity
                    )
                )
            }
        }

        markView.setOnTouchListener(favButtonListener)


        // The start button in the info window. It reports the current mock, developer-option and
        // route state, then starts the same way toggleMockService does.
        changeMockButtonListener = object : OnInfoWindowElemTouchListener(changeMock) {
            override fun onInfoWindowClick(marker: Marker) {
                ReportManager.getInstance().reportAllPlatform(
                    "Clickstartpositioning",
                    JSONObject()
                        .put("Mock", LocationManagerUtils.isMockLocationEnabled(this@MockLocationActivity))
                        .put("mocking", true)
                        .put(
                            "developerOptions",
                            PermissionUtils.isDevelopmentSettingsEnabled(applicationContext)
                        )
                        .put("MockingRoute", ServiceUtils.isRouteRunning(this@MockLocationActivity))
                )
                mockRequested = true
                // A running route is stopped only when the user confirms. Cancel only reports, so
                // no mock start is scheduled.
                if (ServiceUtils.isRouteRunning(this@MockLocationActivity)) {
                    reportStartLocationPopUp("show")
                    val builder = XPopup.Builder(this@MockLocationActivity).dismissOnBackPressed(false)
                    val popup = ServiceInterruptionPop(
                        this@MockLocationActivity,
                        getString(R.string.detect_the_mocking_route_is_in_progress_whether_to_stop_mocking_the_route_and_start_mocking_the_location),
                        object : ServiceInterruptionPop.DialogClickListener {
                            override fun onRateClick() {
                                reportStartLocationPopUp("ok")
                                try {
                                    // The home screen is told first with RouteStatusEvent(2), then
                                    // the service is stopped. Any exception is swallowed, and
                                    // scheduleMockStart still runs.
                                    EventBus.getDefault().post(
                                        HomeFragment.RouteStatusEvent(2)
                                    )
                                    stopService(
                                        Intent(
                                            this@MockLocationActivity,
                                            RouteService::class.java
                                        )
                                    )
                                } catch (EXception: Exception) {

                                }
                                scheduleMockStart()
                            }

                            override fun onCancelClick() {
                                reportStartLocationPopUp("cancel")
                            }
                        })
                    builder.asCustom(popup).show()

                } else if (ServiceUtils.isTeleportRunning(this@MockLocationActivity)) {
                    reportStartLocationPopUp("show")
                    val builder = XPopup.Builder(this@MockLocationActivity).dismissOnBackPressed(false)
                    val popup = ServiceInterruptionPop(
                        this@MockLocationActivity,
                        getString(R.string.detect_the_jump_teleport_is_in_progress_whether_to_stop_jump_teleport_and_start_mocking_the_location),
                        object : ServiceInterruptionPop.DialogClickListener {
                            override fun onRateClick() {
                                reportStartLocationPopUp("ok")
                                try {
                                    EventBus.getDefault().post(
                                        HomeFragment.TeleportStatusEvent(2)
                                    )
                                    stopService(
                                        Intent(
                                            this@MockLocationActivity,
                                            TeleportService::class.java
                                        )
                                    )
                                } catch (EXception: Exception) {

                                }
                                scheduleMockStart()
                            }

                            override fun onCancelClick() {
                                reportStartLocationPopUp("cancel")
                            }
                        })
                    builder.asCustom(popup).show()
                } else {
                    // With no route or teleport running, the start is scheduled without asking.
                    scheduleMockStart()
                }
                this@MockLocationActivity.runOnUiThread(
                    MockLocationMarkerRunnable(
                        mockMarker?.position,
                        this@MockLocationActivity
                    )
                )
            }
        }
        changeMock.setOnTouchListener(changeMockButtonListener)

        // getInfoWindow always returns the custom view, so the map never falls back to
        // getInfoContents.
        this.googleMap?.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {

            override fun getInfoWindow(marker: Marker): View? {
                // An untitled marker, such as the one onEvent(RouteLocationEvent) draws, shows the
                // cannot-resolve text.
                if (marker.title != null && marker.title!!.isNotEmpty()) {
                    infoTitle.text = marker.title
                } else {
                    infoTitle.text = getString(R.string.cannot_resolve_address)
                }
                latText.text = marker.position.latitude.toString()
                lonText.text = marker.position.longitude.toString()
                // let the button listeners know which marker they act on
                val buttonMarker = mockMarker
                // The listeners get mockMarker, not the marker passed in. The !! below throws if
                // mockMarker is null when a window is drawn.
                infoButtonListener.marker = buttonMarker
                favButtonListener.marker = buttonMarker
                changeMockButtonListener.marker = buttonMarker

                if (MMKVUtils.isMarkerInFavorites(buttonMarker!!, this@MockLocationActivity)) {
                    markView.setImageResource(R.mipmap.icon_mock_favorite_sel)
                } else {
                    markView.setImageResource(R.mipmap.icon_mock_favorite)
                }

                // The start button appears only while a mock runs outside my-location mode and
                // this marker is not at the saved mock point. Both coordinates are compared
                // exactly as doubles, so any difference shows the button.
                if (!ServiceUtils.isMockRunning(this@MockLocationActivity) || myLocationMode) {
                    changeMock.visibility = View.INVISIBLE
                } else {
                    // While mocking, this requires a saved current location; !! throws without
                    // one.
                    val model = MMKVUtils.getCurrentMockLocation(this@MockLocationActivity)!!
                    if (model.locationModel!!.latLng!!.latitude == marker.position.latitude &&
                        model.locationModel!!.latLng!!.longitude == marker.position.longitude) {
                        changeMock.visibility = View.INVISIBLE
                    }
                    else {
                        changeMock.visibility = View.VISIBLE
                    }
                }

                // Tells the wrapper which marker and view are on screen so it can hit-test
                // touches.
                mapWrapperLayout.marker = marker
                mapWrapperLayout.infoWindow = infoWindow

                return infoWindow
            }

            override fun getInfoContents(marker: Marker): View? {
                return null // Return null to use the default window adapter
            }
        })

        // Map taps and POI taps go to MockLocationMapListener with codes 0 and 1.
        this.googleMap?.setOnMapClickListener (MockLocationMapListener(this, 0))

        this.googleMap?.setOnPoiClickListener(
            MockLocationMapListener(this, 1)
        )

        // The "history" extra decides how "place" is read: as a Parcelable MockMessageModel from
        // history, or as a Serializable LocationResult otherwise.
        val mockHistory = intent.getBooleanExtra("history", false)
        val place = if (mockHistory) {
            intent.getParcelableExtra<MockMessageModel>("place")
        } else {
            intent.getSerializableExtra("place") as LocationResult?
        }
        if (place == null) {
            Log.e("MARKER", "=============================================")
            fallbackToLastKnownLocation()
        } else {
            Log.e("MARKER", "----------------------------------------------------")
            // showMarker returns false when drawing throws, and then the last known location is
            // tried instead.
            val showedMarker = if (mockHistory) {
                place as MockMessageModel
                showMarker(
                    place.locationModel?.name ?: getString(R.string.change_gps_location),
                    place.locationModel?.latLng!!
                )
            } else {
                place as LocationResult
                showMarker(
                    place.primaryLocation(),
                    LatLng(place.latitude, place.longitude)
                )
            }
            if (!showedMarker) {
                fallbackToLastKnownLocation()
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // The fluctuation timer is cancelled only when the activity is finishing. An ordinary
        // pause keeps it ticking.
        if (isFinishing) {
            fluctuationTimer?.cancel()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // True only when every result is granted. An empty array, which a cancelled request
        // produces, also gives true.
        val deniedResult = grantResults.all { it == PackageManager.PERMISSION_GRANTED }

        if (!deniedResult) {
            // Notification denials are ignored. Any other denial drops the fixed fallback marker
            // and shows the random-location toast.
            if (requestCode != notificationRequestCode) {
                if (requestCode == locationRequestCode) {
                    reportLocationPermission("deny")
                }
                showMarker(
                    "235 Bowery, New York, NY 10002",
                    LatLng(40.72234424056524, -73.99289019157955)
                )
                Toast.makeText(this, getString(R.string.random_location), Toast.LENGTH_LONG).show()
                // Runs unless both location rationales would still be shown, meaning at least one
                // permission can no longer be asked for normally.
                if (!(shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) && shouldShowRequestPermissionRationale(
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ))
                ) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        Preferences.getInstance().markLocationGoSettingShown()
                    }
                    // Once MMKVUtils reports two requests, this opens the app's details settings
                    // page. Otherwise it only records this request.
                    if (MMKVUtils.hasRequestedLocationPermissionTwice(this)) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    } else {
                        MMKVUtils.markLocationPermissionRequested(this)
                    }
                }
                return
            }
        } else if (requestCode == locationRequestCode) {
            reportLocationPermission("allow")
            fallbackToLastKnownLocation()
            return
        } else {
            return
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Not for the "MyLocation" source. The banner first asks for developer options, then
            // for this app as mock location app, and hides once both hold.
            if (intent?.extras?.getString("source", "") != "MyLocation") {
                val permissionFlag = PermissionUtils.isDevelopmentSettingsEnabled(applicationContext)
                if (!permissionFlag) {
                    dataBinding.adLayout.visibility = View.VISIBLE
                    dataBinding.textView20.text = getString(R.string.to_use_this_app_you_need_to_enable_developer_options)
                    // Each banner is reported at most once per activity instance, not on every
                    // resume.
                    if (!devOptionsBannerShown) {
                        devOptionsBannerShown = true
                        reportChangeGpsShow("EnableDeveloperOptionsBanner")
                    }

                } else {
                    if (!LocationManagerUtils.isMockLocationEnabled(applicationContext)) {
                        dataBinding.adLayout.visibility = View.VISIBLE
                        dataBinding.textView20.text = getString(R.string.mock_locations_are_disabled_or_the_app_is_not_the_default_mock_location_app_please_enable_it_to_continue)
                        if (!mockBannerShown) {
                            mockBannerShown = true
                            reportChangeGpsShow("EnableMockLocationBanner")
                        }
                    } else {
                        dataBinding.adLayout.visibility = (View.GONE)
                    }
                }
            }
            // VIP users never see the ad banner or the free-time text.
            if (Utils.isVip(this)) {
                dataBinding.banner.visibility = (View.GONE)
                dataBinding.bannerText.visibility = (View.GONE)
            }
        } catch (e: Exception) {
        }

        try {
            refreshRemainingCount()
        } catch (e: Exception) {

        }
    }

    /**
     * EventBus signal. onSubEvent turns the fluctuation flag and icon on but does not start the
     * timer.
     */
    class MockSubEvent

    /**
     * Drawn by startFluctuation and removed when the mock stops in toggleMockService.
     */
    private var accuracyCircle: Circle? = null
    var mockMarker: Marker? = null
    /**
     * Removed on stop in toggleMockService.
     */
    var previewMarker: Marker? = null

    @Subscribe
    fun onSubEvent(subEvent: MockSubEvent) {
        Log.e("TAG", "Mock Location Sub Event ")
        // Only persists the flag. Drifting begins the next time showMarker or startFakeLocation
        // sees the flag while mocking.
        dataBinding.imageView10.setImageResource(R.mipmap.fluctuate_on)
        Utils.setFluctuationEnabled(this, true)
    }
    /**
     * Limit the developer-options and mock-location banner reports to once per activity instance.
     */
    private var devOptionsBannerShown = false
    private var mockBannerShown = false

    /**
     * Adds the current source to the report so favorite actions can be told apart by entry point.
     */
    fun reportFavoriteLocation(action: String, rename:Boolean) {
        ReportManager.getInstance().reportAllPlatform(
            "Favoritelocation",
            JSONObject().put("action", action).put("Rename", rename).put("source",source)
        )
    }

    fun reportMockLocationPermission(action:String, success:Boolean) {
        ReportManager.getInstance().reportAllPlatform("MockLocationPermission",
            JSONObject().put("action",action).put("success", success))
    }

    companion object {
        fun reportBackgroundPermission(action : String, success : Boolean) {
            ReportManager.getInstance().reportAllPlatform("RunBackgroundPermission", JSONObject().put("action", action).put("success", success))
        }

        @JvmStatic
        fun reportRateUs(action : String) {
            // A JSONException while building the payload drops the event silently.
            try {
                val json = JSONObject().put("action", action).put("source", "FakeSucceeded")
                Log.e("REPORTING", "----------------------RATE US----------------------")
                Log.e("REPORTING", json.toString())
                ReportManager.getInstance().reportAllPlatform("RateUs", json)
            } catch (e : JSONException) {

            }
        }

        /**
         * eventName is the report name itself; action and source are fixed to "show" and
         * "ChangeGPSLocation".
         */
        fun reportChangeGpsShow(eventName : String) {
            Log.e("REPORTING", "-----------------$eventName---------------------------------")
            Log.e("REPORTING", "show")
            ReportManager.getInstance().reportAllPlatform(
                eventName,
                JSONObject().put("action", "show").put("source", "ChangeGPSLocation"))
        }

        fun reportStartLocationPopUp(action: String) {
            ReportManager.getInstance().reportAllPlatform(
                "StartLocationPopUp",
                JSONObject().put("action", action)
            )
        }

        /**
         * Always reports success false. "allow", "deny" and "show" differ only in action.
         */
        fun reportLocationPermission(action: String) {
            try {
                ReportManager.getInstance().reportAllPlatform(
                    "LocationPermission",
                    JSONObject().put("action", action).put("success", false)
                )

            } catch (e: JSONException) {

            }
        }
    }

    /**
     * Holds the activity through a WeakReference, so a queued message would not keep it alive.
     */
    class MockLocationHandler (looper: Looper) : Handler(looper) {
        var activityRef: java.lang.ref.WeakReference<MockLocationActivity>? = null
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef != null && activityRef!!.get() != null) {
                // no messages are handled
            }
        }
    }
    init {
        MockLocationHandler(Looper.getMainLooper()).apply {
            activityRef = WeakReference(this@MockLocationActivity)
        }
        Handler()
    }

    /**
     * Match permission results in onRequestPermissionsResult: location results are handled,
     * notification results are ignored.
     */
    private val locationRequestCode = 2001
    private val notificationRequestCode = 2002
    private val fluctuationIntervalMs = 5000L // 5 sec

    /**
     * Set only by startFluctuation, and read as the start of every timer tick, so each drift step
     * is measured from that same center.
     */
    private var currentPosition: LatLng = LatLng(0.0, 0.0)

    /**
     * Cancelled when a new one starts, when the mock stops, and when the activity finishes.
     */
    private var fluctuationTimer: Timer? = null

    /**
     * Only showLocation reads it, and it clears it.
     */
    var cameraMovePending = false

    /**
     * Picks the first marker: the saved mock point if mocking, nothing if a route runs, else the
     * best last known fix, else a one-shot location request or a permission popup.
     */
    fun fallbackToLastKnownLocation() {
        if (googleMap == null) {
            return
        }
        if (ServiceUtils.isMockRunning(this)) {
            // Requires a saved current location with name and coordinates while mocking; any
            // missing part throws at the !!.
            MMKVUtils.getCurrentMockLocation(this)!!.let {
                showMarker(
                    it.locationModel!!.name!!,
                    it.locationModel!!.latLng!!
                )
            }
        } else if (ServiceUtils.isRouteRunning(this)) {

        } else {
            val locationManager = (getSystemService(
                Context.LOCATION_SERVICE
            ) as LocationManager)
            // Among enabled providers, keeps the fix with the smallest accuracy radius. For
            // example, gps at 12 m beats network at 40 m.
            val providers = locationManager.getProviders(true)
            var bestLocation: Location? = null
            for (provider in providers) {
                val l = locationManager.getLastKnownLocation(provider)
                if (l != null) {
                    Log.i(
                        "MOCK",
                        "$provider 精度为：" + l.accuracy
                    )
                    // 精度越小需要达到优质的地理位置
                    if (bestLocation == null || l.accuracy < bestLocation.accuracy) {
                        bestLocation = l
                    }
                }
                if (null == l) {
                    Log.i(
                        "MOCK",
                        "$provider 获取到的位置为null"
                    )
                }
            }
            if (null != bestLocation) {
                // wgsToGcj returns longitude at index 0 and latitude at index 1, as the
                // assignments show. The same order is used in the callback and in
                // onEvent(RouteLocationEvent).
                val wra = LocationWrapper.wgsToGcj(
                    bestLocation.longitude,
                    bestLocation.latitude
                )!!
                bestLocation.longitude = wra[0]
                bestLocation.latitude = wra[1]
                showLocation(bestLocation)
                Log.i(
                    "MOCK",
                    "精度最高的获取方式：" + bestLocation.provider + " 经度：" + bestLocation.longitude + "  纬度：" + bestLocation.latitude
                )
            }
            if (bestLocation == null) {
                val permissionsToRequest = locationPermissions.filter {
                    ContextCompat.checkSelfPermission(
                        this,
                        it
                    ) != PackageManager.PERMISSION_GRANTED
                }

                // With all permissions granted but no cached fix, it starts updates and removes
                // the listener in the first callback, so only one fix is used.
                if (permissionsToRequest.isEmpty()) {
                    val locationUtils = LocationUtilsV2.getInstance(this)
                    locationUtils?.start(object : LocationUtilsV2.LocationCallBack {
                        override fun onLocationChanged(location: Location?) {
                            location?.let {
                                val wra = LocationWrapper.wgsToGcj(it.longitude, it.latitude)!!
                                it.longitude = wra[0]
                                it.latitude = wra[1]
                                showLocation(it)
                            }
                            // remove the request
                            val locationManager =
                                LocationUtilsV2.getInstance(this@MockLocationActivity)
                            locationManager?.locationManager?.removeUpdates(
                                locationManager.locationListener
                            )
                        }

                        override fun onAddressResolved(address: String) {
                            // not used here
                        }

                    })
                    return
                } else {
                    val builder = XPopup.Builder(this).dismissOnBackPressed(false)
                    val popup = FloatingPermissionPop(
                        this,
                        getString(R.string.allow_location_permmission),
                        object : FloatingPermissionPop.DialogClickListener {
                            override fun confirm() {
                                // Re-filters at tap time because permissions may have changed
                                // while the popup was open. The request result arrives in
                                // onRequestPermissionsResult.
                                val permissionsList = locationPermissions.filter {
                                    ContextCompat.checkSelfPermission(
                                        this@MockLocationActivity,
                                        it
                                    ) != PackageManager.PERMISSION_GRANTED
                                }.toTypedArray()
                                if (permissionsList.isEmpty()) {
                                    return
                                }
                                requestPermissions(permissionsList, locationRequestCode)
                            }

                            override fun cancel() {
                                reportLocationPermission("deny")

                                // Declining drops the same fixed fallback marker as a denied
                                // permission request.
                                showMarker(
                                    "235 Bowery, New York, NY 10002",
                                    LatLng(40.72234424056524, -73.99289019157955)
                                )
                                Toast.makeText(
                                    this@MockLocationActivity,
                                    getString(R.string.random_location),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        })
                    builder.asCustom(popup).show()
                    reportLocationPermission("show")
                }
            }
        }
    }

    fun showRewardedAd(start: Boolean) {
        // Requires a non-VIP user and a ready ad. With start true, AdManager must also report the
        // location stopped; with start false, a full-screen ad must be due.
        if (!Utils.isVip(this) && (!(start) || AdManager.isLocationStopped()) && (start || AdManager.shouldShowFullScreenAd()) && AdCenterManager.getInstance()
                .isRewardedIndependAvaliable(
                    AdRewardedType.GROUP_B_REWARDED_INDEPEND_FOR_SERVICES.getType()
                )
        ) {
            AdCenterManager.getInstance().showRewardedIndependAdWithPlacementAndType(
                AdRewardedType.GROUP_B_REWARDED_INDEPEND_FOR_SERVICES.getType(),
                "",
                com.google.firebase.sessions.SessionMultiCallback(11)
            )
        }
    }

    fun showLocation(location: Location) {
        // Titles the marker with the generic change-GPS text, then jumps to zoom 15 without
        // animation.
        val latLng = LatLng(location.latitude, location.longitude)

        showMarker(getString(R.string.change_gps_location), latLng)

        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
        if (cameraMovePending) {
            cameraMovePending = false
        }
    }

    @SuppressLint("MissingPermission")
    fun showMarker(name: String?, latlng: LatLng?): Boolean {
        try {
            mockMarker?.remove()
            mockMarker = googleMap?.addMarker(
                MarkerOptions().position(latlng!!)
                    .title(name)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_mock_gps))
            )

            googleMap?.apply {
                // At zoom 3 or less the camera zooms to 15; otherwise it only pans and keeps the
                // user's zoom.
                if (cameraPosition.zoom <= 3) {
                    animateCamera(CameraUpdateFactory.newLatLngZoom(latlng!!, 15f)) // show normal zoom
                } else {
                    animateCamera(CameraUpdateFactory.newLatLng(latlng!!))
                }
            }
            mockMarker?.showInfoWindow()
            // check if fluctuation enabled
            if (getSharedPreferences("fluctuation", MODE_PRIVATE).getBoolean("fluctuation", false) && ServiceUtils.isMockRunning(this)) {
                startFluctuation()
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Requires mockMarker to be set; the !! throws otherwise. The circle is redrawn at the marker.
     */
    fun startFluctuation() {
        // show accuracy radius circle
        this.currentPosition = mockMarker?.position!!
        accuracyCircle?.remove()
        accuracyCircle = googleMap?.addCircle(CircleOptions()
            .center(currentPosition)
            .radius(300.0) // in meters
            .strokeWidth(1f) // in pixels
            .strokeColor(getColor(R.color.circle_stroke))
            .fillColor(getColor(R.color.circle_body)))

        var nextBearing = 90.0
        var nextDistanceKm = 3.0

        // Cancelling first keeps one timer running. The first tick fires at once, heading 3 km
        // east, and later ticks follow every fluctuationIntervalMs.
        fluctuationTimer?.cancel()
        fluctuationTimer = Timer()
        fluctuationTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // Runs on the Timer's thread, so the marker update is posted to the UI thread.
                // nextBearing and nextDistanceKm are only changed on this thread.
                val startLatLng = currentPosition
                val newLatLng = destinationLatLng(startLatLng, nextDistanceKm, nextBearing)
                val fluctuation = 0.08f

                runOnUiThread(
                    MockLocationMarkerRunnable(
                        this@MockLocationActivity,
                        LinearLatLngInterpolator.interpolate(fluctuation, startLatLng, newLatLng),
                        2
                    )
                )
                nextBearing = (-360..360).random().toDouble()
                // Distance is 0.1 to 3.0 km in 0.1 steps; for example, 17 gives 1.7 km.
                nextDistanceKm = (1..30).random() / 10.0
            }
        }, 0L, fluctuationIntervalMs)
    }

    // point reached from start after distanceKm along the given bearing (great-circle)
    private fun destinationLatLng(start: LatLng, distanceKm: Double, bearing: Double): LatLng {
        // 6371 is the mean Earth radius in km. For example, from (0,0), 3 km at bearing 90 gives
        // 3/6371 ≈ 0.000471 rad, which lands at (0, about 0.02698°).
        val angularDistance = distanceKm / 6371
        val bearingRad = Math.toRadians(bearing)
        val lat1 = Math.toRadians(start.latitude)
        val lon1 = Math.toRadians(start.longitude)
        val lat2 = Math.asin(
            Math.cos(bearingRad) * (Math.sin(angularDistance) * Math.cos(lat1)) +
                Math.cos(angularDistance) * Math.sin(lat1)
        )
        val lon2 = Math.atan2(
            Math.cos(lat1) * (Math.sin(angularDistance) * Math.sin(bearingRad)),
            Math.cos(angularDistance) - Math.sin(lat2) * Math.sin(lat1)
        ) + lon1
        return LatLng(Math.toDegrees(lat2), Math.toDegrees(lon2))
    }


    fun toggleMockService() {
        // Without developer options or the mock location app setting, it sends the user to
        // AlmostThereActivity instead of toggling.
        if (!PermissionUtils.isDevelopmentSettingsEnabled(applicationContext) ||
            !LocationManagerUtils.isMockLocationEnabled(applicationContext)) {
            startActivity(Intent(this, AlmostThereActivity::class.java).putExtra("source", "ClickStartFaking"))
            return
        }
        if (LocationManagerUtils.isMockLocationEnabled(this)) {
            // A running mock is stopped: the timer, circle and preview marker are cleared, the
            // service is stopped, the UI is reset, and the duration is reported.
            if (ServiceUtils.isMockRunning(this)) {
                fluctuationTimer?.cancel()
                accuracyCircle?.remove()
                previewMarker?.remove()
                val intent = Intent(
                    applicationContext,
                    GpsAndFloatingService::class.java
                )
                stopService(intent)
                dataBinding.start.background = getDrawable(R.drawable.bg_mock_start)
                dataBinding.startImage.setImageResource(R.mipmap.icon_mock_start)
                dataBinding.startText.text = getString(R.string.start)
                dataBinding.fakeLayout.visibility = (View.GONE)
                Toast.makeText(
                    this,
                    getString(R.string.gps_faker_has_been_stopped), Toast.LENGTH_SHORT
                ).show()
                EventBus.getDefault().post(HomeFragment.MockStatusEvent(2))
                ReportManager.getInstance().reportAllPlatform(
                    "Clickstoppositioning",
                    JSONObject()
                )
                // Seconds since "KEY_MOCK_START" in the "user_data" preferences, with 0 if the key
                // is missing. For example, 1000000 ms to 1090000 ms reports 90.
                ReportManager.getInstance().reportAllPlatform(
                    "PositioningTime",
                    JSONObject().put(
                        "time",
                        (System.currentTimeMillis() - getSharedPreferences(
                            "user_data",
                            MODE_PRIVATE
                        ).getLong("KEY_MOCK_START", 0L)) / 1000
                    )
                )
                showRewardedAd(true)
            } else {
                // When the VIP controller returns true, the start goes no further here.
                if (vipController.requestVipFeature(
                        false,
                        this,
                        com.google.firebase.sessions.SessionMultiCallback(12)
                    )
                ) {
                    return
                }
                mockRequested = false

                // With a route or teleport running, the method returns after showing the popup.
                // The start is scheduled only from the popup's confirm button, and the battery and
                // notification prompts below are skipped.
                if (ServiceUtils.isRouteRunning(this)) {
                    reportStartLocationPopUp("show")
                    val builder = XPopup.Builder(this).dismissOnBackPressed(false)
                    val popup = ServiceInterruptionPop(
                        this,
                        getString(R.string.detect_the_mocking_route_is_in_progress_whether_to_stop_mocking_the_route_and_start_mocking_the_location),
                        object : ServiceInterruptionPop.DialogClickListener {
                            override fun onRateClick() {
                                reportStartLocationPopUp("ok")
                                try {
                                    EventBus.getDefault().post(
                                        HomeFragment.RouteStatusEvent(2)
                                    )
                                    stopService(
                                        Intent(
                                            this@MockLocationActivity,
                                            RouteService::class.java
                                        )
                                    )
                                } catch (EXception: Exception) {

                                }
                                scheduleMockStart()
                            }

                            override fun onCancelClick() {
                                reportStartLocationPopUp("cancel")
                            }
                        })
                    builder.asCustom(popup).show()
                    return
                } else if (ServiceUtils.isTeleportRunning(this)) {
                    reportStartLocationPopUp("show")
                    val builder = XPopup.Builder(this).dismissOnBackPressed(false)
                    val popup = ServiceInterruptionPop(
                        this,
                        "Detect the Jump Teleport is in progress, whether to stop Jump Teleport, and start mocking the location.",
                        object : ServiceInterruptionPop.DialogClickListener {
                            override fun onRateClick() {
                                reportStartLocationPopUp("ok")
                                try {
                                    EventBus.getDefault().post(
                                        HomeFragment.TeleportStatusEvent(2)
                                    )
                                    stopService(
                                        Intent(
                                            this@MockLocationActivity,
                                            TeleportService::class.java
                                        )
                                    )
                                } catch (EXception: Exception) {

                                }
                                scheduleMockStart()
                            }

                            override fun onCancelClick() {
                                reportStartLocationPopUp("cancel")
                            }
                        })
                    builder.asCustom(popup).show()
                    return
                } else {
                    scheduleMockStart()
                }
                // Reached only when nothing else was running. The start is already scheduled, so
                // these prompts do not hold it back.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (!PermissionUtils.isIgnoringBatteryOptimizations(this)) {
                        val builder = XPopup.Builder(this).dismissOnBackPressed(false)
                        val popup = FloatingPermissionPop(
                            this,
                            getString(R.string.allow_ignore_battery),
                            object : FloatingPermissionPop.DialogClickListener {
                                override fun confirm() {
                                    try {
                                        val intent =
                                            Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                                                data = Uri.parse("package:$packageName")
                                            }
                                        batteryOptLauncher.launch(intent)
                                        reportBackgroundPermission("show", false)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                // Declining still goes on to auto-start handling and the
                                // notification request. Confirming only opens the battery
                                // settings.
                                override fun cancel() {
                                    reportBackgroundPermission("deny", false)
                                    startIfAutoStartAllowed(this@MockLocationActivity)
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                                        requestNotificationPermission()
                                    }
                                }
                            }
                        )
                        builder.asCustom(popup).show()
                    } else {
                        startIfAutoStartAllowed(this)
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                            requestNotificationPermission()
                        }
                    }
                }
            }
        } else {
            // Offers developer settings when the device has that screen, else AlmostThereActivity.
            // The result returns through devSettingsLauncher.
            val builder = XPopup.Builder(this).dismissOnBackPressed(false)
            val popup = FloatingPermissionPop(this, getString(R.string.mock_locations_are_disabled),
                object : FloatingPermissionPop.DialogClickListener {
                    @SuppressLint("QueryPermissionsNeeded")
                    override fun confirm() {
                        try {
                            val settingsIntent = Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
                            if (Utils.hasDevelopmentSettingsActivity(this@MockLocationActivity)) {
                                devSettingsLauncher.launch(settingsIntent)
                            } else {
                                startActivity(Intent(this@MockLocationActivity,
                                    AlmostThereActivity::class.java))
                            }

                        } catch (e: Exception) {

                        }
                    }

                    override fun cancel() {
                        reportMockLocationPermission("deny", false)
                    }

                })
            builder.asCustom(popup).show()
            reportMockLocationPermission("show", false)
        }
    }

    fun refreshRemainingCount() {
        val remaining = VIPFeatureController.remainingFreeCount
        // The label shows the free time that Utils reports for the app context.
        val totalSeconds = Utils.getFreeTime(BaseApp.getAppContext())
        dataBinding.bannerText.text = totalSeconds.toString()
    }

    @Subscribe
    fun onEvent(event: RouteLocationEvent) {
        // update map
        mockMarker?.remove()
        val wra = LocationWrapper.wgsToGcj(event.location.longitude, event.location.latitude)!!
        val latLng = LatLng(wra[1], wra[0])
        mockMarker = googleMap?.addMarker(
            MarkerOptions().position(latLng)

                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_mock_gps))
        )

        googleMap?.apply {
            // The threshold here is 15, not 3 as in showMarker. At zoom 12 the camera zooms to 15,
            // and at zoom 17 it only pans.
            if (cameraPosition.zoom <= 15) {
                animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f)) // show normal zoom
            } else {
                animateCamera(CameraUpdateFactory.newLatLng(latLng))
            }
        }
    }
}
