/*
 * Builds the app's home screen: a map that shows the current mock location, menu and drawer
 * buttons, a countdown banner, ads for non-VIP users, and prompts for rating and new versions.
 * initViews wires the click listeners, picks the first map or no-location state, and starts ad
 * loading. It registers the fragment on EventBus, so the onEvent handlers can switch that state
 * later. The map is fetched asynchronously, and onMapReady stores it in googleMap before
 * showCurrentLocation uses it. onRequestPermissionsResult turns a location-permission answer into
 * navigation or a denial prompt, and reports each outcome through the companion helpers.
 */
package fakelocation.locationspoofer.ui.home

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations

import com.facebook.appevents.internal.b
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.lxj.xpopup.XPopup
import com.vt.lib.adcenter.AdCenterManager
import com.vt.lib.adcenter.AdCenterManager.NativeAdCallback
import com.vt.lib.reporter.ReportManager

import app.home.click.HomeDialogClickListener
import app.home.click.HomeMenuClickListener
import app.home.click.HomeViewStateRunnable
import app.update.NewVersionClickListener

import fakelocation.locationspoofer.ad.AdPlaceType
import fakelocation.locationspoofer.ad.AdRewardedType
import fakelocation.locationspoofer.ad.manager.AdManager
import fakelocation.locationspoofer.ad.manager.AdPreferences
import fakelocation.locationspoofer.databinding.FragmentHomeBinding
import fakelocation.locationspoofer.locationmanager.LocationManagerUtils
import fakelocation.locationspoofer.locationmanager.LocationUtilsV2
import fakelocation.locationspoofer.locationmanager.LocationUtilsV2.LocationCallBack
import fakelocation.locationspoofer.ui.HelpActivity
import fakelocation.locationspoofer.ui.MockLocationActivity
import fakelocation.locationspoofer.ui.dialog.NewVersionDialog
import fakelocation.locationspoofer.ui.discount.CountdownState
import fakelocation.locationspoofer.ui.discount.LimitVipTimer
import fakelocation.locationspoofer.ui.route.RouteActivity
import fakelocation.locationspoofer.utils.MMKVUtils
import fakelocation.locationspoofer.utils.PermissionUtils
import fakelocation.locationspoofer.utils.Preferences
import fakelocation.locationspoofer.utils.ServiceUtils
import fakelocation.locationspoofer.utils.Utils
import fakelocation.locationspoofer.utils.VIPFeatureController
import fakelocation.locationspoofer.widget.FloatingPermissionPop
import fakelocation.locationspoofer.widget.FloatingPermissionPop.DialogClickListener

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

import java.util.Arrays

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

class HomeFragment : BaseFragment<FragmentHomeBinding>(), View.OnClickListener, OnMapReadyCallback {
    /**
     * Kept on the fragment so its own methods and the listeners built here can reach it.
     */
    val vipFeatureController = VIPFeatureController()

    override fun inflateBinding(): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(layoutInflater)
    }

    /**
     * Set true when the countdown ticks or is started below, and false when it finishes or goes
     * idle, so it tracks what the countdown banner is doing.
     */
    var isVipCountdownRunning = false

    override fun onClick(v: View?) {

    }


    override fun initViews() {
        activity?.actionBar?.hide()
        // Paired with the unregister in onDestroyView; the @Subscribe onEvent methods only receive
        // events between the two calls.
        EventBus.getDefault().register(this)

        val context = requireContext()
        val sharedPreferences = context.getSharedPreferences("user_data", Context.MODE_PRIVATE)
        // The default of true means only the first run ever sees true, because the value is
        // written as false right away.
        val firstOpen = sharedPreferences.getBoolean("KEY_FIRST_OPEN", true)
        if (firstOpen) {
            sharedPreferences.edit().putBoolean("KEY_FIRST_OPEN", false).apply()
        }

        binding.apply {
            // Sets the colour laid over the content while the drawer is open.
            drawerLayout.setScrimColor(Color.WHITE)

            layoutMain2.apply {

                // Each HomeMenuClickListener gets the fragment and an integer code, and views that
                // share a code share an action: feedback uses 3 in both places, my location 9,
                // route 15, settings 1, rate 2 and share 4.
                routeButton.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 15))


                historyButton.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 11))

                favoriteButton.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 12))

                settingsButton.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 1))

                rateButton.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 2))

                shareButton.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 4))

                feedbackButton.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 3))

                layoutMainDrawer.drawerFeedbackItem.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 3))

                layoutMainDrawer.drawerVipItem.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 14))

                teleportButton.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 17))

                mapModeButton.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 13))

                vipCountdownBanner.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 18))

                if (!Utils.isVip(context)) {
                    // The observer maps each countdown state to the banner: Ticking shows the time
                    // left, Finished hides the banner and label, and Idle or null only clears the
                    // running flag.
                    val countdownListener = Observer<CountdownState?> { state ->
                        when (state) {
                            is CountdownState.Ticking ->
                            {
                                isVipCountdownRunning = true

                                // Pads each field to two digits, so 5 h 3 min 9 s shows as
                                // "05:03:09".
                                vipCountdownUnitText.text = String.format(
                                    "%02d:%02d:%02d",
                                    state.remainHour,
                                    state.remainMin,
                                    state.remainSec
                                )
                            }

                            CountdownState.Finished -> {
                                isVipCountdownRunning = false
                                vipCountdownBanner.visibility = View.GONE
                                vipCountdownLabel.visibility = View.GONE
                            }

                            CountdownState.Idle, null -> {
                                isVipCountdownRunning = false
                            }
                        }
                    }

                    // Converts each raw timer value into a CountdownState and observes it for the
                    // view's lifetime, so updates stop once the view is destroyed.
                    Transformations.map(LimitVipTimer.INSTANCE.liveData) { CountdownState.of(it) }
                        .observe(viewLifecycleOwner, countdownListener)

                    //默认打开页面的时候开始执行倒计时
                    val now = System.currentTimeMillis()
                    val firstStartTime = Preferences.getInstance().getFirstStartTime()
                    // Time since first start, in milliseconds; 172800000 ms is 48 h.
                    val timer = now - firstStartTime
                    // 48 hours
                    if (timer < 172800000L) {
                        // Example: first start 10 h ago gives timer 36000000, so remainTime is
                        // 136800000 ms (38 h). Once 48 h have passed, nothing starts and the
                        // banner keeps its layout visibility.
                        val remainTime = 172800000L - timer
                        LimitVipTimer.INSTANCE.start(context, remainTime)
                        isVipCountdownRunning = true
                        vipCountdownBanner.visibility = View.VISIBLE
                        vipCountdownLabel.visibility = View.VISIBLE
                    }

                }

                changeLocationButton.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 6))


                myLocationButton.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 9))

                layoutMainDrawer.drawerMyLocationItem.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 9))

                layoutMainDrawer.drawerRouteItem.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 15))

                layoutMainDrawer.drawerSettingsItem.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 1))

                layoutMainDrawer.helpLayout.setOnClickListener { startActivity(Intent(requireContext(), HelpActivity::class.java)) }

                layoutMainDrawer.drawerRateItem.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 2))

                layoutMainDrawer.drawerShareItem.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 4))

                // While the service is running, the developer-options banner is shown and the mock
                // banner is hidden. INVISIBLE keeps the mock banner's space in the layout.
                if (ServiceUtils.isServiceRunning(context)) {
                    devOptionsBanner.visibility = View.VISIBLE
                    mockBanner.visibility = View.INVISIBLE
                }

                // When mocking, the location is drawn straight away if the map is already held;
                // otherwise the map fragment is asked for it, and onMapReady draws it. When not
                // mocking, the no-location views are shown.
                if (ServiceUtils.isMocking(context)) {
                    if (googleMap == null) {
                        (childFragmentManager.findFragmentById(R.id.mapview) as SupportMapFragment?)!!.getMapAsync(
                            this@HomeFragment
                        )
                    } else {
                        showCurrentLocation()
                    }
                } else {
                    showNoLocationState()
                }

                if (!Utils.isVip(context)) {
                    AdCenterManager.getInstance().setAppLovinInterActivity(requireActivity())
                    // Reads a threshold stored under this key (default 30) and asks AdManager
                    // whether that much has passed since first open. Only then is the home native
                    // ad requested; otherwise its container is hidden.
                    val bShowAd = AdManager.hasPassedSinceFirstOpen(
                        AdPreferences.getInstance().getPreferences().getLong(
                            "AdManager_MainPage_NativeAd_Mins",
                            30
                        )
                    )
                    if (bShowAd) {
                        AdCenterManager.getInstance().loadNativeAdWithCallback(
                            AdPlaceType.HOME.getType(),
                            layoutMain2.nativeAdContainer,
                            object : NativeAdCallback {
                                override fun loadSuccess(linearLayout: LinearLayout) {
                                    // The ad callback can arrive after the fragment's view is
                                    // gone. Returning early keeps requireContext and the binding
                                    // from being used then.
                                    if (view == null) return
                                    val context = requireContext()
                                    // VIP status is checked again because it can change while the
                                    // ad is loading.
                                    if (!Utils.isVip(context)) {
                                        layoutMain2.nativeAdContainer.setVisibility(View.VISIBLE)
                                    }
                                }

                                override fun loadFail(linearLayout: LinearLayout) {
                                    layoutMain2.nativeAdContainer.setVisibility(View.GONE)
                                }
                            })
                    } else {
                        layoutMain2.nativeAdContainer.visibility = View.GONE
                    }
                    if (!Utils.isVip(context)) {
                        // Same gate as above with its own key (default 1). When it passes and no
                        // rewarded-solid ad for the main function is ready, one is requested, so
                        // maybeShowMainFuncAd can later find it available.
                        val bStartShowAd = AdManager.hasPassedSinceFirstOpen(
                            AdPreferences.getInstance().getPreferences().getLong(
                                "AdManager_MainFuncEntrance_StartShowAd_Mins",
                                1
                            )
                        )
                        if (bStartShowAd) {
                            if (!AdCenterManager.getInstance().isRewardedSolidAvaliable(
                                    AdRewardedType.GROUP_D_rewardSolid_FOR_MAIN_FUNC.getType()
                                )
                            ) {
                                AdCenterManager.getInstance().startLoadRewardedSolidAdList(
                                    AdRewardedType.GROUP_D_rewardSolid_FOR_MAIN_FUNC.getType()
                                )
                                AdCenterManager.getInstance().loadRewardedSolidAdPosition(
                                    AdRewardedType.GROUP_D_rewardSolid_FOR_MAIN_FUNC.getType()
                                )
                            }
                        }
                    }
                    VIPFeatureController.preloadRewardedAd()
                }

                // The location manager is set up only when developer settings are enabled.
                if (PermissionUtils.isDevelopmentSettingsEnabled(context)) {
                    LocationManagerUtils.initLocation(context)
                }

                // The rate dialog appears only if the user has not rated, the stored rate
                // timestamp has been reached, and the "later" flag in the "rate" preferences is
                // set.
                if (!Utils.isRated(context)) {
                    val timer = Utils.getRateTimestamp(context)
                    if (timer <= System.currentTimeMillis()) {
                        if (context.getSharedPreferences("rate", Context.MODE_PRIVATE)
                                .getBoolean("later", false)
                        ) {
                            val dialog = Dialog(requireContext())
                            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            // The dialog cannot be dismissed by back or an outside tap. It closes
                            // only through the two HomeDialogClickListener buttons, codes 0 for
                            // cancel and 1 for rate.
                            dialog.setCancelable(false)
                            dialog.setContentView(R.layout.rate_stars_pop)
                            dialog.show()
                            // Reported once the dialog is on screen, with source "3days" added by
                            // reportRateUs.
                            reportRateUs("show")
                            val cancel = dialog.findViewById<TextView>(R.id.cancle)!!
                            val rating = dialog.findViewById<TextView>(R.id.rate_stars)!!

                            cancel.setOnClickListener(HomeDialogClickListener(dialog, this@HomeFragment, 0))

                            rating.setOnClickListener(HomeDialogClickListener(dialog, this@HomeFragment, 1))
                        }
                    }
                }
                // Runs after the ad code, so a VIP user still ends with the ad container and
                // countdown hidden.
                if (Utils.isVip(context)) {
                    applyVipState()
                }

                // Shown only when the new-version flag is set, and only while the activity exists
                // and is not finishing, since the dialog needs a live window.
                if (Preferences.getInstance().getPreferences()
                        .getBoolean("preferences_new_version", false)
                ) {
                    if (activity != null && !requireActivity().isFinishing()) {
                        val updateDlg = NewVersionDialog(
                            requireContext(),
                            R.style.transparentDialog
                        )
                        updateDlg.setCancelable(false)
                        updateDlg.setContentView(R.layout.dialog_new_version)
                        // Both buttons of the update dialog share NewVersionClickListener and
                        // differ only by code: 0 for cancel, 1 for confirm.
                        updateDlg.findViewById<View>(R.id.cancel)!!.setOnClickListener(NewVersionClickListener(updateDlg, 0))

                        updateDlg.findViewById<View>(R.id.confirm)!!.setOnClickListener(NewVersionClickListener(updateDlg, 1))
                        updateDlg.show()
                    }
                }

                searchButton.setOnClickListener(HomeMenuClickListener(this@HomeFragment, 10))

            }
        }

    }

    /**
     * Null until onMapReady runs. showCurrentLocation unwraps it, so every path to that method
     * checks for null or comes from onMapReady.
     */
    var googleMap: GoogleMap? = null
    /**
     * Holds the single marker on the map. Each showCurrentLocation call removes it and sets a new
     * one.
     */
    var locationMarker: Marker? = null

    /**
     * Hides ads, the countdown views and the discount badge, and retitles the drawer's VIP item.
     * It is called from initViews for a user who is already VIP.
     */
    fun applyVipState() {
        binding.apply {
            layoutMain2.nativeAdContainer.setVisibility(View.GONE)
            layoutMainDrawer.vipTitleText.text = getString(R.string.vip)

            layoutMain2.vipCountdownLabel.visibility = View.GONE
            layoutMain2.vipCountdownBanner.visibility = View.GONE
            layoutMain2.discountBadge.visibility = View.GONE
        }
    }

    /**
     * The reverse of showCurrentLocation: the no-location view is shown and the location info and
     * mock-status views are hidden.
     */
    fun showNoLocationState() {
        binding.layoutMain2.noLocationView.visibility = View.VISIBLE
        binding.layoutMain2.locationInfoView.visibility = View.GONE
        binding.layoutMain2.mockStatusView.visibility = View.GONE
    }

    override fun onMapReady(map: GoogleMap) {
        // Stored before showCurrentLocation is called, because that method reads googleMap.
        // Gestures are turned off, so the user cannot pan or zoom the map.
        googleMap = map
        googleMap!!.uiSettings.setAllGesturesEnabled(false)
        showCurrentLocation()
    }

    /**
     * Uses the same threshold key and default as initViews. When an ad is already available, it
     * posts b(7) to run 100 ms later on a Handler bound to the calling thread's looper.
     */
    fun maybeShowMainFuncAd() {
        val context = requireContext()
        if (!Utils.isVip(context)) {
            val bStartShowAd = AdManager.hasPassedSinceFirstOpen(
                AdPreferences.getInstance().getPreferences().getLong(
                    "AdManager_MainFuncEntrance_StartShowAd_Mins",
                    1
                )
            )
            if (bStartShowAd) {
                if (AdCenterManager.getInstance().isRewardedSolidAvaliable(
                        AdRewardedType.GROUP_D_rewardSolid_FOR_MAIN_FUNC.getType()
                    )
                ) {
                    Handler().postDelayed(
                        b(7),
                        100
                    )
                }
            }
        }
    }


    /**
     * Takes the current mock location from MMKVUtils, shows its name or coordinates, and moves the
     * single marker and the camera to it at zoom 15.
     */
    fun showCurrentLocation() {
        binding.layoutMain2.noLocationView.visibility = View.GONE
        binding.layoutMain2.mockStatusView.visibility = View.VISIBLE
        // Remove existing marker if any
        if (locationMarker != null) {
            locationMarker!!.remove()
        }

        // Get current mock location from MMKVUtils
        val currentMockLocationModel =
            MMKVUtils.getCurrentMockLocation(requireContext())
        if (currentMockLocationModel != null) {
            binding.layoutMain2.locationInfoView.visibility = View.VISIBLE
            // An empty name or the "cannot resolve address" text falls back to coordinates. For
            // example, 40.7 and -74.0 show as "(40.7" on one line and "-74.0)" on the next.
            if (currentMockLocationModel.locationModel?.name?.isEmpty() == true ||
                currentMockLocationModel.locationModel?.name == getString(
                    R.string.cannot_resolve_address
                )
            ) {
                binding.layoutMain2.addressText.text =
                    "(" + currentMockLocationModel.locationModel?.latLng?.latitude + "\n" + currentMockLocationModel.locationModel?.latLng?.longitude + ")"
            } else {
                binding.layoutMain2.addressText.text =
                    currentMockLocationModel.locationModel?.name
            }
        }

        // Add a new marker for current mock location
        val markerOptions = MarkerOptions()

        // The marker uses the app's GPS icon at the stored LatLng, and animateCamera then moves
        // the camera to the same point.
        locationMarker = googleMap!!.addMarker(
            markerOptions.position(
                currentMockLocationModel!!.locationModel!!.latLng!!
            ).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_main_gps))
        )
        googleMap!!.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                currentMockLocationModel.locationModel!!.latLng!!,
                15f
            )
        )
    }

    override fun onDestroyView() {
        // Unregisters before the view is torn down, so no event handler runs against a destroyed
        // binding.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the rewarded-solid listener. The in-main flag and interstitial index are reset
        // only for non-VIP users, matching the ad setup in initViews.
        AdCenterManager.getInstance().unregisterAdCenterRewardedSolidAdListener()
        val context = requireContext()
        if (!Utils.isVip(context)) {
            AdCenterManager.getInstance().setInMain(false)
            AdCenterManager.getInstance().resetInterstitialIndex()
        }
    }

    override fun onStart() {
        super.onStart()
        // Location updates are requested only when both coarse and fine location are already
        // granted. The callback ignores every update it receives.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            LocationUtilsV2.getInstance(requireContext())
                ?.requestLocationUpdates(object : LocationCallBack {
                    override fun onLocationChanged(location: Location?) {
                    }

                    override fun onStatusChanged(provider: String?) {
                    }
                })
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result (the request was interrupted) is ignored.
        if (grantResults.isEmpty()) return
        val isGranted = ArrayList<Any>()
        // Counts the granted entries. Only when all are granted does the success path run; for
        // example, [GRANTED, DENIED] gives 1 of 2 and goes to the denial branch.
        Arrays.stream(grantResults).forEach { result: Int ->
            if (result == PackageManager.PERMISSION_GRANTED) {
                isGranted.add(Object())
            }
        }

        if (isGranted.size == grantResults.size) {
            reportLocationPermission("allow", getRequestSourceName(requestCode), true)

            // Each request code opens its own screen and returns early, so at most one branch
            // runs. Both route codes open RouteActivity.
            if (requestCode == requestChangeGpsLocation) {
                startActivity(
                    Intent(requireContext(), MockLocationActivity::class.java).putExtra(
                        "source",
                        "ChangeGPSLocation"
                    )
                )

                // Reports the click together with the current mocking and developer-options state.
                ReportManager.getInstance().reportAllPlatform(
                    "ClickChangeGPSLocation",
                    JSONObject()
                        .put("mocking", ServiceUtils.isMocking(requireContext()))
                        .put(
                            "developerOptions",
                            PermissionUtils.isDevelopmentSettingsEnabled(requireContext())
                        )
                )

                return
            }

            if (requestCode == requestMyLocation) {
                startActivity(
                    Intent(requireContext(), MockLocationActivity::class.java).putExtra(
                        "myLocation",
                        true
                    ).putExtra("source", "MyLocation")
                )

                return
            }

            if (requestCode == requestHomeRoute) {
                val intent = Intent(requireContext(), RouteActivity::class.java)
                startActivity(intent)
                return
            }

            if (requestCode == requestSettingsRoute) {
                val intent = Intent(requireContext(), RouteActivity::class.java)
                startActivity(intent)
                return
            }
        } else {
            // Only the first permission is checked for a rationale.
            val shouldShowRationale =
                shouldShowRequestPermissionRationale(permissions[0])
            if (!shouldShowRationale) {
                val sharedPreferences = requireContext().getSharedPreferences(
                    "show",
                    Context.MODE_PRIVATE
                )
                // The "show" flag is written at the end of this branch, so the first denial
                // without a rationale shows a toast and sets the flag. Later denials of that kind
                // open the popup that leads to app settings.
                if (sharedPreferences.getBoolean("show", false)) {
                    XPopup.Builder(requireContext()).dismissOnBackPressed(false)
                        .asCustom(
                            FloatingPermissionPop(
                                requireContext(),
                                getString(R.string.allow_location_permission_to_access_current_location),
                                object : DialogClickListener {
                                    // Opens this app's system details page, where the permission
                                    // can be granted by hand. It is reported as "allow" with
                                    // success false.
                                    override fun confirm() {
                                        reportLocationPermission(
                                            "allow",
                                            getRequestSourceName(requestCode),
                                            false
                                        )

                                        val intent = Intent()
                                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                        intent.data =
                                            Uri.fromParts("package", activity?.packageName, null)
                                        startActivity(intent)
                                    }

                                    override fun cancel() {
                                        reportLocationPermission(
                                            "deny",
                                            getRequestSourceName(requestCode),
                                            false
                                        )
                                    }
                                })
                        )
                        .show()
                } else {
                    reportLocationPermission("deny", getRequestSourceName(requestCode), false)
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.authorization_is_required_to_use),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            } else {
                reportLocationPermission("deny", getRequestSourceName(requestCode), false)
                Toast.makeText(
                    requireContext(),
                    getString(R.string.authorization_is_required_to_use),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            // Recorded only when the system will no longer show a rationale, which arms the
            // settings popup for the next denial.
            if (!shouldShowRationale) {
                val sp = requireContext().getSharedPreferences("show", Context.MODE_PRIVATE)
                sp.edit().putBoolean("show", true).apply()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // The badges are re-read from the "flag" preferences on every resume, so a value written
        // while another screen was in front shows once this one is back.
        if (context.getSharedPreferences("flag", Context.MODE_PRIVATE).getBoolean("fav", false)) {
            binding.layoutMain2.favBadge.visibility = View.VISIBLE
        } else {
            binding.layoutMain2.favBadge.visibility = View.GONE
        }
        val sp = context.getSharedPreferences("flag", Context.MODE_PRIVATE)
        if (sp.getBoolean("history", false)) {
            binding.layoutMain2.historyBadge.visibility = View.VISIBLE
        } else {
            binding.layoutMain2.historyBadge.visibility = View.GONE
        }
    }

    /**
     * These codes are matched in onRequestPermissionsResult and getRequestSourceName; they must
     * stay distinct, because each when or if chain acts on the first match.
     */
    val requestMyLocation: Int = 1002
    val requestChangeGpsLocation: Int = 1003
    val requestHomeRoute: Int = 1004
    val requestSettingsRoute: Int = 1005


    /**
     * Carries a status Int that onEvent(MockStatusEvent) compares with 1.
     */
    class MockStatusEvent(val status: Int)

    @Subscribe
    fun onEvent(event: MockStatusEvent) {
        if (event.status == 1) {
            if (googleMap == null) {
                (childFragmentManager.findFragmentById(R.id.mapview) as SupportMapFragment?)!!.getMapAsync(
                    this@HomeFragment
                )
            } else {
                showCurrentLocation()
            }
            activity?.runOnUiThread(HomeViewStateRunnable(this,2))
        } else {
            showNoLocationState()
        }
    }

    class RouteStatusEvent(val status: Int)

    /**
     * Status 1 queues view states 0 and then 1 on the UI thread, in that order; any other status
     * runs state 4.
     */
    @Subscribe
    fun onEvent(event: RouteStatusEvent) {
        if (event.status == 1) {
            activity?.runOnUiThread(HomeViewStateRunnable(this,0))

            activity?.runOnUiThread(HomeViewStateRunnable(this,1))
        } else {
            activity?.runOnUiThread(HomeViewStateRunnable(this,4))
        }
    }

    class TeleportStatusEvent(val status: Int)

    /**
     * Status 1 runs view state 5; any other status runs 6. Both run through runOnUiThread, which
     * does nothing if the fragment has no activity.
     */
    @Subscribe
    fun onEvent(event: TeleportStatusEvent) {
        if (event.status == 1) {
            activity?.runOnUiThread(HomeViewStateRunnable(this,5))
        } else {
            activity?.runOnUiThread(HomeViewStateRunnable(this,6))
        }
    }

    class SubscribeEvent

    @Subscribe
    fun onEvent(event: SubscribeEvent) {
        Log.e("Billing", "Event called 1")
        activity?.runOnUiThread(HomeViewStateRunnable(this,3))
    }

    /**
     * Maps a request code to the source label used in reports; any other code falls to the else
     * branch.
     */
    fun getRequestSourceName(requestCode: Int): String{
        return when(requestCode){
            requestChangeGpsLocation -> "ChangeGPSLocation"
            requestMyLocation -> "MyLocation"
            requestHomeRoute -> "HomepageRoute"
            requestSettingsRoute -> "SettingsRoute"
            else -> ""
        }
    }

    companion object {
        @JvmField
        val TAG = HomeFragment::class.java.simpleName

        /**
         * Logs the action, flag and source, then sends a "LocationPermission" event where the flag
         * becomes "success". A JSONException is swallowed, so the caller's flow carries on.
         */
        fun reportLocationPermission(action: String, source: String, flag: Boolean) {
            Log.e(
                "REPORTING",
                "-----------------------------------------------------"
            )
            Log.e("REPORTING", "$action ------ $flag ------ $source")
            try {
                ReportManager.getInstance().reportAllPlatform(
                    "LocationPermission",
                    JSONObject()
                        .put("action", action)
                        .put("success", flag)
                        .put("source", source)
                )
            } catch (e: JSONException) {
            }
        }

        /**
         * Sends a "RateUs" event with the given action and a fixed source of "3days". JSON errors
         * are ignored, the same way as in reportLocationPermission.
         */
        fun reportRateUs(action: String) {
            try {
                val json = JSONObject().put("action", action).put("source", "3days")
                Log.e(
                    "REPORTING",
                    "----------------------RATE US----------------------"
                )
                Log.e("REPORTING", json.toString())
                ReportManager.getInstance().reportAllPlatform("RateUs", json)
            } catch (ignored: JSONException) {
            }
        }
    }
}
