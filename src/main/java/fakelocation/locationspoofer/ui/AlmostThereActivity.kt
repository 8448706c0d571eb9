/*
 * Guides the user through setup steps on one screen with two panels, mockLayout and
 * developerLayout, and each onResume picks which to show. If development settings are off, the
 * mock panel is shown, and "open settings" asks for location permission; when that is granted, the
 * developer settings screen is opened. If location is off, the same panel is shown. Otherwise the
 * activity either shows the video panel (when launched with the "how" extra) or finishes. Entry,
 * back and video events go to ReportManager with the "source" extra read in onCreate.
 */
package fakelocation.locationspoofer.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible

import com.airbnb.lottie.LottieAnimationView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.PopupInfo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.vt.lib.reporter.ReportManager

import fakelocation.locationspoofer.locationmanager.LocationManagerUtils
import fakelocation.locationspoofer.ui.home.HomeActivity
import fakelocation.locationspoofer.utils.PermissionUtils
import fakelocation.locationspoofer.widget.FloatingPermissionPop

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class AlmostThereActivity : AppCompatActivity() {
    lateinit var mockLayout: ConstraintLayout
    lateinit var developerLayout: RelativeLayout
    lateinit var backButton: ImageView
    lateinit var openSettingsText: TextView
    lateinit var gotoDeveloperOptionsText: TextView
    lateinit var lottieAnimationView: LottieAnimationView
    /**
     * Default video, replaced by chooseVideoIdForDevice for some device brands and languages.
     */
    var videoId = "Dy3l-xezoqg"
    var source: String? = ""
    /**
     * Set when the video panel is shown, so onBackPressed reports a video-page back only after
     * that panel has appeared.
     */
    var videoPageShown = false
    /**
     * Makes the developer-options entry event fire once per instance, even though onResume runs on
     * every return to the screen.
     */
    var developerPageReported = false
    @JvmField
    var youTubePlayerView: YouTubePlayerView? = null
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )

    /**
     * Registers the player view as a lifecycle observer so it follows the activity. It then
     * reports a start when the player is ready and a completion when the state becomes ENDED. If
     * the player view is null, the `!!` throws, and the catch shows a toast asking the user to
     * come back.
     */
    fun initPlayerView(){
        try {
         lifecycle.addObserver(youTubePlayerView!!)

            youTubePlayerView?.addYouTubePlayerListener(object :
                AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    // Loads or only cues the video depending on the lifecycle state, starting at 0
                    // seconds.
                    youTubePlayer.loadOrCueVideo(
                        lifecycle,
                        videoId,
                        0f )
                    reportVideoPlay(this@AlmostThereActivity, source ?: "", false)
                }

                override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                    when (state) {
                        PlayerConstants.PlayerState.ENDED -> {
                            reportVideoPlay(this@AlmostThereActivity, source ?: "", true)
                        }
                        else -> {}
                    }
                }
            })

    } catch (e: Exception) {
        Toast.makeText(this,getString(R.string.go_back_and_come_again), Toast.LENGTH_SHORT).show()
    }
    }

    companion object {

        /**
         * Sends the video event with the source, a completion flag and a network label. Wi-Fi is
         * tested first, so a network that has both Wi-Fi and cellular transports is labelled
         * "WiFi". With no active network, or null capabilities, the label is "Unknown".
         */
        fun reportVideoPlay(activity: AlmostThereActivity, source: String, playComplete: Boolean) {
            val dataObject = JSONObject()
                .put("source", source)
                .put("playComplete", playComplete)
            val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            dataObject.put("network", manager.getNetworkCapabilities(
                    manager.activeNetwork
                )?.run {
                    when {
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile"
                        else -> "Unknown"
                    }
                } ?: "Unknown")

            Log.e("REPORTING","------------VideoIntroductionPageWatchVideo----------")
            Log.e("REPORTING",dataObject.toString())
            try {
                ReportManager.getInstance().reportAllPlatform("VideoIntroductionPageWatchVideo", dataObject)
            } catch (e: JSONException) {
            }
        }
        /**
         * Every permission event records success as false and the source as "GoToDeveloperOption".
         * Only the action varies: "show", "allow" or "deny".
         */
        fun reportPermissionAction(action: String) {
            try {
                ReportManager.getInstance().reportAllPlatform("LocationPermission",
                    JSONObject().put("action", action).put("success", false).put("source","GoToDeveloperOption"))
            } catch (e: JSONException) {
            }
        }
        fun reportPageEvent(eventName:String,source:String){
            Log.e("REPORTING","-----------------$eventName-----------------------------------$source")
            try {
                ReportManager.getInstance().reportAllPlatform(eventName , JSONObject().put("source", source))
            } catch (e: JSONException) {
            }
        }
        /**
         * Request code passed to requestPermissions; onRequestPermissionsResult does not check it.
         */
        const val NONE = 0
    }

    /**
     * The brand is compared in lowercase, and brands not listed leave videoId unchanged. Some
     * branches also check for the "hi" locale. For one brand, a non-"hi" locale keeps the default,
     * while another brand picks between two IDs.
     */
    fun chooseVideoIdForDevice(){
        when(Build.BRAND.lowercase()) {
            "oppo"->{
                videoId = "VEadzy-LBIY"
            }
            "huawei"->{
                videoId = if(Locale.getDefault().language == "hi"){"Fq-si8IoC8E"}else{"82v4ppC1mp0"}
            }
            "samsung"->{
                if(Locale.getDefault().language == "hi"){videoId = "XuFtb43MDJc"}
            }
            "poco"->{
                videoId = "TEjmZgHOqX8"
            }
            "realme"->{
                videoId = "2EWmHDACri4"
            }
            "motorola"->{
                videoId = "5XUEcP22Tfw"
            }
            "vivo"->{
                videoId = "3fDRCbP2F10"
            }
            "xiaomi"->{
                videoId = "D0fsIjT0jwk"
            }
            "meizu"->{
                videoId = "JeRu87MTx5g"
            }
            "google"->{
                videoId = "7F11pJePJpI"
            }
            "lenovo"->{
                videoId = "XDnsZEaX9k8"
            }
            "oneplus"->{
                if(Locale.getDefault().language == "hi"){
                    videoId = "ntW5jFChLKs"
                }else{
                    videoId = "Ej_5T8Roi-4"
                }
            }
        }
    }

    override fun onBackPressed() {
        // super runs first, so the activity is already finishing when the events below are sent.
        super.onBackPressed()
        if(videoPageShown && developerLayout.visibility == View.VISIBLE){
            reportPageEvent("VideoIntroductionPageBack", source ?: "")
        }
        if(mockLayout.visibility == View.VISIBLE){
            reportPageEvent("DeveloperOptionsPageBack", source ?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives the status bar dark icons and lets the content draw under it.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(R.layout.activity_almost_there)
        // Null when the intent has no extras; the report calls fall back to an empty string.
        source = intent.extras?.getString("source","")
        // onResume replaces this listener with action 0, which also opens HomeActivity.
        findViewById<ImageView>(R.id.back)!!.setOnClickListener(AlmostThereClickListener(2))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is examined, because both branches return. A value of 0
        // means granted.
        grantResults.map {
            if (it == 0) {
                // 权限被授权
                try {
                    // Falls back to the general settings screen if no activity handles the
                    // developer settings intent.
                    startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
                } catch (e: Exception) {
                    startActivity(Intent(Settings.ACTION_SETTINGS))
                }
                return
            } else {
                // True when the system will no longer show the permission dialog, typically after
                // the user chose not to be asked again.
                val isDeniedForever = !shouldShowRequestPermissionRationale(permissions[0])
                // The explanatory popup needs a permanent denial and a "show" flag that an earlier
                // permanent denial set. For example, the first permanent denial gives a toast and
                // sets the flag, and the next one shows the popup.
                if (isDeniedForever && getSharedPreferences("show", MODE_PRIVATE).getBoolean("show",false)) {
                    val builder = XPopup.Builder(this)
                    val popupInfo: PopupInfo = builder.popupInfo
                    // Back cannot dismiss the popup; the user must choose one of its two buttons.
                    popupInfo.isDismissOnBackPressed = false
                    val floatingPermissionPop = FloatingPermissionPop(this , getString(R.string.allow_location_permission_to_enable_mock_location_service),
                        object : FloatingPermissionPop.DialogClickListener {
                            override fun confirm() {
                                reportPermissionAction("allow")
                                val intent = Intent()
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                // Opens this app's own details screen in system settings, where
                                // the permission can be granted by hand.
                                val uri: Uri = Uri.fromParts("package", packageName, null)
                                intent.setData(uri)
                                startActivity(intent)

                            }

                            override fun cancel() {
                                reportPermissionAction("deny")
                            }
                        })
                    floatingPermissionPop.popupInfo = popupInfo
                    floatingPermissionPop.show()
                    reportPermissionAction("show")
                }else{
                    Toast.makeText(this,getString(R.string.location_authorization_is_required_to_use), Toast.LENGTH_SHORT).show()
                }

                // 权限被拒绝
                if(isDeniedForever){
                    val editor = getSharedPreferences("show", MODE_PRIVATE).edit()
                    editor.putBoolean("show",true)
                    editor.apply()
                }
                return
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Views and listeners are bound here rather than in onCreate, so they are re-bound on
        // every resume.
        lottieAnimationView = findViewById(R.id.lottie)!!
        // Languages not listed keep whatever animation the view already has.
        when(Locale.getDefault().language){
            "pt"->{lottieAnimationView.setAnimation(R.raw.guide_pt)}
            "in"->{lottieAnimationView.setAnimation(R.raw.guide_in)}
            "hi"->{lottieAnimationView.setAnimation(R.raw.guide_hi)}
            "es"->{lottieAnimationView.setAnimation(R.raw.guide_es)}
        }
        mockLayout = findViewById(R.id.mock_layout)!!
        developerLayout = findViewById(R.id.developer_layout)!!
        backButton = findViewById(R.id.back)!!
        openSettingsText = findViewById(R.id.open_settings)!!
        gotoDeveloperOptionsText  = findViewById(R.id.go_to_developer)!!
        // Replaces the listener set in onCreate, so back opens HomeActivity from here on.
        backButton.setOnClickListener(AlmostThereClickListener(0))
        gotoDeveloperOptionsText.setOnClickListener(AlmostThereClickListener(1))
        if(!PermissionUtils.isDevelopmentSettingsEnabled(applicationContext)){
            chooseVideoIdForDevice()
            // Called from the UI thread, so the runnable runs at once, before the open-settings
            // listener is set.
            runOnUiThread(DelayedActionRunnable(0))
            openSettingsText.setOnClickListener(AlmostThereClickListener(4))
            return
        }
        if(!LocationManagerUtils.isLocationEnabled(applicationContext)){
            if(!developerPageReported){
                developerPageReported = true
                reportPageEvent("EnterDeveloperOptionsIntroductionPage", source ?: "")
            }
            mockLayout.isVisible = true
            developerLayout.isVisible = false
        } else {
            // A missing extra gives null, and null.toString() is "null", so the check below fails
            // and the activity finishes.
            val value = intent?.extras?.getString("how")
            if(value.toString() == "how"){
                reportPageEvent("EnterVideoIntroductionPage", source ?: "")
                videoPageShown = true
                chooseVideoIdForDevice()
                developerLayout.isVisible = true
                mockLayout.isVisible = false
                // Creates and initialises the player only once, even though onResume can run
                // again.
                if (youTubePlayerView == null) {
                    youTubePlayerView = findViewById(R.id.video_view)
                    initPlayerView()
                }
                openSettingsText.text = getString(R.string.next)
                // Button action 3 opens HomeActivity on top, without finishing this activity.
                openSettingsText.setOnClickListener(AlmostThereClickListener(3))
                return
            }
            // With development settings and location both enabled and no "how" extra, there is
            // nothing left to guide, so the activity closes.
            this.finish()
        }
    }

    /**
     * Only action 0 does anything; it shows the mock panel and hides the video panel.
     */
    inner class DelayedActionRunnable(private val action: Int) : Runnable {
        override fun run() {
            when (action) {
                0 -> {
                    chooseVideoIdForDevice()
                    mockLayout.isVisible = true
                    developerLayout.isVisible = false
                }
                else -> {}
            }
        }
    }

    /**
     * Each button gets its own instance, and the action code picks what a click does.
     */
    inner class AlmostThereClickListener(private val action: Int) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (action) {
                0 -> {

                    this@AlmostThereActivity.finish()
                    startActivity(Intent(this@AlmostThereActivity , HomeActivity::class.java))
                }
                // Starts a fresh copy of this activity with the "how" extra and the same source,
                // then finishes this one. The new copy shows the video panel if location is
                // enabled.
                1 -> {
                    val intent = Intent(this@AlmostThereActivity, AlmostThereActivity::class.java)
                    intent.putExtra("how","how")
                    intent.putExtra("source",source)
                    startActivity(intent)
                    this@AlmostThereActivity.finish()
                }
                2 -> this@AlmostThereActivity.finish()
                3 -> {
                    // Opens HomeActivity without finishing, so back returns here.
                    startActivity(Intent(this@AlmostThereActivity,HomeActivity::class.java))
                }
                4 -> {
                    ActivityCompat.requestPermissions(
                        this@AlmostThereActivity,
                        locationPermissions,
                        NONE
                    )
                }
                else -> {}
            }
        }
    }

}
