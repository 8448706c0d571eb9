/*
 * Runs the launch screen. initView starts a billing check that marks subscribers as VIP, fetches
 * remote config and records first-start data. It then either posts a delayed action for VIP users,
 * or sets up a splash native ad and starts the interstitial or open-ad sequence with adListener.
 * navigateToHome opens HomeActivity unless the ad centre reports an open ad that this screen did
 * not show, and a timer armed in onResume calls it as a fallback. The activity calls finish() when
 * a SplashFinishEvent arrives over EventBus, which it listens to from onCreate to onDestroy.
 */
package fakelocation.locationspoofer.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.fentefen.common.base.BaseActivity
import com.fentefen.common.base.BaseViewModel
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.vt.lib.adcenter.AdCenterManager
import com.vt.lib.adcenter.utils.LogUtils
import com.vt.lib.reporter.ReportManager
import fakelocation.locationspoofer.AppInstance
import fakelocation.locationspoofer.ad.AdPlaceType
import fakelocation.locationspoofer.ad.manager.AdManager
import fakelocation.locationspoofer.ad.manager.AdPreferences
import fakelocation.locationspoofer.databinding.ActivityGuideBinding
import fakelocation.locationspoofer.event.SplashFinishEvent
import fakelocation.locationspoofer.ui.home.HomeActivity
import fakelocation.locationspoofer.utils.CrashUtils
import fakelocation.locationspoofer.utils.PermissionUtils
import fakelocation.locationspoofer.utils.Preferences
import fakelocation.locationspoofer.utils.Utils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class SplashActivity : BaseActivity<ActivityGuideBinding, BaseViewModel>() {
    /**
     * Passed to the ad sequence as its callback; navigateToHome sets it to null once home is
     * opened, dropping this screen's reference to it.
     */
    private var adListener: SplashCallbacks? = SplashCallbacks(this)
    private var spinAnimation: RotateAnimation? = null
    /**
     * Fallback timer, recreated in every onResume and cancelled in onPause and onDestroy, so it
     * counts down only while the screen is in the foreground.
     */
    private var autoFinishTimer: Timer? = null

    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    /**
     * Main-looper handler used to post the delayed action for VIP users.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override val layoutId: Int = R.layout.activity_guide

    override fun initData() {
    }

    override fun initView() {
        AppInstance.getInstance().fetchCountry()

        // Short-lived client used only to look up existing subscriptions; its purchases-updated
        // listener ignores every update because nothing is bought from this screen.
        val billingClient =
            BillingClient.newBuilder(this)
                .setListener { _, _ -> }
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build()
        billingClient?.startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    Log.e("Billing", "-----------------------------connected")
                    // On any other response code the connection is left open and VIP status is not
                    // changed from here.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        billingClient?.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.SUBS).build()
                        ) { _, purchases ->
                            // an active subscription turns the ads off
                            if (purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                                AdCenterManager.getInstance().setVip(true)
                            }
                            // Ended after the query returns, so this client does not keep the
                            // billing service connection.
                            billingClient?.endConnection()
                        }
                    }
                }

                override fun onBillingServiceDisconnected() {

                }
            })

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings: FirebaseRemoteConfigSettings =
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // The XML defaults apply until fetched values are activated.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Completion goes to a separate SplashCallbacks instance, not to adListener.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(SplashCallbacks(this))


        Preferences.getInstance().apply {
            // Record the first start time
            if (firstStartTime == -1L) {
                Preferences.getInstance().setFirstStartTime(System.currentTimeMillis())
            }

            // Report the new users reach home page data
            val isFirstStart = isFirstStart.also {
                // also hands the old flag to isFirstStart before clearing it, so the report below
                // is sent on the first launch and on no later one.
                Preferences.getInstance().isFirstStart = false
            }
            if (isFirstStart) {
                // The report also records whether developer options are enabled at that moment.
                ReportManager.getInstance().reportAllPlatform(
                    "NewUserEnterHomepage",
                    JSONObject().put(
                        "developerOptions",
                        PermissionUtils.isDevelopmentSettingsEnabled(this@SplashActivity)
                    )
                )
            }
        }

        // VIP users skip every splash ad: the ad centre is told they are VIP, and a delayed action
        // runs after 1000 ms.
        if (Utils.isVip(this)) {
            AdCenterManager.getInstance().setVip(true)
            mainHandler.postDelayed(DelayedActionRunnable(this, 3),
                1000)
        } else if (Utils.isVip(this)) {
            CrashUtils.recordException(RuntimeException("Shouldn't come here, there is no next step"))
        } else {
            // Resets the shared ad-centre flags before this splash's ads start, so flags left set
            // by an earlier run do not block the native-ad checks below.
            adShowing = false
            AdCenterManager.getInstance().setOpenAdShowing(false)
            AdCenterManager.getInstance().setInMain(false)
            AdCenterManager.getInstance().setHotInAdShowed(false)
            AdCenterManager.getInstance().setIgnoreLoad(true)

            // load native ad and show
            if (AdManager.hasPassedSinceFirstOpen(AdPreferences.getInstance().preferences.getLong("AdManager_SplashPage_NativeAd_Mins",-1))) {
                LogUtils.log("splash page native ad, load")
                AdCenterManager.getInstance()
                    .loadNativeAdWithCallback(AdPlaceType.SPLASH.getType(),
                        dataBinding.adLayout,
                        object : AdCenterManager.NativeAdCallback {
                            override fun loadSuccess(linearLayout: LinearLayout) {
                                LogUtils.log("splash page native ad, loadSuccess")
                                // A late result is dropped when the screen is closing or when
                                // navigateToHome has already marked the app as in main.
                                if (isFinishing || AdCenterManager.getInstance().isInMain) {
                                    LogUtils.log("splash page native ad, isFinishing or isInMain")
                                    return
                                }
                                // If an open ad is already on screen, the native ad stays hidden.
                                if (AdCenterManager.getInstance().isOpenAdShowing()) {
                                    LogUtils.log("splash page native ad, not need to show, showedAppOpenAd is true")
                                    return
                                }
                                if (AdCenterManager.getInstance().isHotIn() && AdCenterManager.getInstance().isHotInAdShowed()) {
                                    LogUtils.log("splash page native ad, not need to show, isHotIn=true, isHotInAdShowed=true")
                                    return
                                }
                                // Marking this screen's ad as showing keeps navigateToHome from
                                // treating the open-ad flag set on the next line as someone else's
                                // ad.
                                adShowing=true
                                AdCenterManager.getInstance().setOpenAdShowing(true)
                                if (AdCenterManager.getInstance().isHotIn()) {
                                    AdCenterManager.getInstance().setHotInAdShowed(true)
                                }
                                dataBinding.adLayout.visibility = View.VISIBLE
                                dataBinding.progressBar.visibility = View.GONE
                                dataBinding.adText.visibility = View.GONE
                                LogUtils.log("splash page native ad, show")
                            }

                            // On failure the spinner and its text are shown again in place of the
                            // ad.
                            override fun loadFail(linearLayout: LinearLayout) {
                                LogUtils.log("splash page native ad, loadFail")
                                adShowing = false
                                dataBinding.adLayout.visibility = View.GONE
                                dataBinding.progressBar.visibility = View.VISIBLE
                                dataBinding.adText.visibility = View.VISIBLE
                            }
                        })
            }else{
                adShowing = false
                dataBinding.adLayout.visibility = View.GONE
                dataBinding.progressBar.visibility = View.VISIBLE
                dataBinding.adText.visibility = View.VISIBLE
            }
            // Duration in seconds: default 5 when AdManager reports inBackground, otherwise
            // default 8. For example, 8 becomes 8000 ms below.
            val showEverySeconds =
                if (AdManager.InstanceHelper.instance.inBackground) AdPreferences.getInstance().preferences.getLong("AdManager_SplashHotInDuration", 5L) else AdPreferences.getInstance().preferences.getLong("SP_RC_SPLASH_ACT_DURATION", 8L)
            // adListener receives the sequence's callbacks.
            AdCenterManager.getInstance().startInterOrOpenAdsForMultiple(this@SplashActivity, showEverySeconds * 1000L, adListener)

        }
        // The spinner turns once around its own centre every 800 ms and repeats without end.
        spinAnimation = RotateAnimation(
            0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 800L
        }
        spinAnimation?.repeatCount = Animation.INFINITE
        spinAnimation?.repeatMode = Animation.INFINITE
        dataBinding.progressBar.animation = spinAnimation
        spinAnimation?.start()
    }

    /**
     * True while this screen's own native ad is showing. navigateToHome uses it to tell that ad
     * apart from an open ad shown by the ad centre.
     */
    var adShowing: Boolean = false
    fun navigateToHome() {
        // Open ad showing and adShowing false: return without navigating. Native ad shown here
        // (both flags true): navigation goes ahead.
        if (isFinishing || (AdCenterManager.getInstance().isOpenAdShowing() && !adShowing)) return

        // Marking the app as in main makes loadSuccess ignore any native ad that finishes loading
        // after this point.
        AdCenterManager.getInstance().releaseOpenAdsOptListener()
        adListener = null
        AdCenterManager.getInstance().isInMain = true

        // The splash itself is not finished here; it closes when a SplashFinishEvent arrives.
        startActivity(Intent(this@SplashActivity, HomeActivity::class.java))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lays content out behind the status bar and uses dark status-bar icons.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        super.onCreate(savedInstanceState)
        // Needed for onSplashFinishEvent to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this)

        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        val logger = AppEventsLogger.newLogger(this)
        logger.logEvent("SplashPageOpen")
    }

    override fun onDestroy() {
        super.onDestroy()
        autoFinishTimer?.cancel()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        autoFinishTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // A new Timer is built on each resume because a cancelled java.util.Timer cannot schedule
        // again.
        autoFinishTimer = Timer()
        // Fires one second after the cold-start splash duration, e.g. the default 8 gives 9000 ms.
        // The task runs on the timer's own thread, not the main thread.
        autoFinishTimer?.schedule(object : TimerTask() {
            override fun run() {
                navigateToHome()
            }
        }, AdPreferences.getInstance().preferences.getLong("SP_RC_SPLASH_ACT_DURATION", 8) * 1000 + 1000) //自动跳转界面，兜底
    }

    companion object {
        const val defaultFlag = 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSplashFinishEvent(event: SplashFinishEvent) {
        // Delivered on the main thread, so finish() and the fade transition run there.
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

}
