/*
 * Handles every tap on the home screen, its drawer and its VIP buttons, with the action code fixed
 * at construction choosing between an analytics event, a screen launch or a UI change. Most
 * branches build an Intent on the fragment's context and start it from the fragment, and several
 * first send a named event through ReportManager with a JSONObject payload. The teleport, route,
 * favourites, history, my-location, mock-location and change-GPS branches call maybeShowMainFuncAd
 * after their activity is started. Clicks must arrive while the fragment is attached, because
 * requireContext and requireActivity throw otherwise.
 */
package app.home.click

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import com.vt.lib.reporter.ReportManager
import fakelocation.locationspoofer.databinding.FragmentHomeBinding
import fakelocation.locationspoofer.ui.AlmostThereActivity
import fakelocation.locationspoofer.ui.HistoryActivity
import fakelocation.locationspoofer.ui.MapModeActivity
import fakelocation.locationspoofer.ui.MockLocationActivity
import fakelocation.locationspoofer.ui.SearchCityActivity
import fakelocation.locationspoofer.ui.SettingActivity
import fakelocation.locationspoofer.ui.UpgradeActivity
import fakelocation.locationspoofer.ui.discount.DiscountActivity
import fakelocation.locationspoofer.ui.home.HomeFragment
import fakelocation.locationspoofer.ui.route.RouteActivity
import fakelocation.locationspoofer.ui.teleport.TeleportActivity
import fakelocation.locationspoofer.utils.PermissionUtils
import fakelocation.locationspoofer.utils.ServiceUtils
import fakelocation.locationspoofer.utils.Utils
import fakelocation.locationspoofer.utils.VIPFeatureController
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.json.JSONObject

/**
 * Click listener for the home screen's buttons
 * Uses action parameter to determine which item was clicked
 */
class HomeMenuClickListener(
    @JvmField val fragment: HomeFragment,
    @JvmField val action: Int
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        val currentFragment = fragment
        val homeFragment = fragment
        
        // Codes 0 through 18 each have a branch; any other value, negative or above 18, falls to
        // the final else and opens UpgradeActivity with source VipIcon.
        when (action) {
            18 -> {
                // Vip floating button
                Log.e("TAG", "-------------" + homeFragment.isVipCountdownRunning)
                // A running countdown routes to DiscountActivity, otherwise to UpgradeActivity;
                // both intents carry the same source extra, Vipfloatingbutton.
                if (homeFragment.isVipCountdownRunning) {
                    val vipFloatingIntent = Intent(currentFragment.requireContext(), DiscountActivity::class.java)
                        .putExtra("source", "Vipfloatingbutton")
                    currentFragment.startActivity(vipFloatingIntent)
                } else {
                    val vipFloatingIntent = Intent(currentFragment.requireContext(), UpgradeActivity::class.java)
                        .putExtra("source", "Vipfloatingbutton")
                    currentFragment.startActivity(vipFloatingIntent)
                }
            }
            17 -> {
                // Teleport
                val json = JSONObject().put("Source", "HomePageRoute")
                val mocking = ServiceUtils.isMocking(currentFragment.requireContext())
                ReportManager.getInstance().reportAllPlatform(
                    "ClickTeleport",
                    json.put("Mocking", mocking)
                )
                currentFragment.startActivity(Intent(currentFragment.requireContext(), TeleportActivity::class.java))
                // The ad check runs only after startActivity has been issued, so the teleport
                // screen launch is already requested.
                homeFragment.maybeShowMainFuncAd()
            }
            16 -> {
                // Menu button
                val reportManager = ReportManager.getInstance()
                reportManager.reportAllPlatform("ClickMenu", JSONObject())
                
                // The binding is cast to FragmentHomeBinding on each read; a binding of any other
                // type throws ClassCastException here.
                val drawerView = (homeFragment.binding as FragmentHomeBinding).drawerLayout
                val layoutMainDrawer = (homeFragment.binding as FragmentHomeBinding).layoutMainDrawer
                val drawer = drawerView
                val drawerRoot = layoutMainDrawer.root
                
                // Whether the drawer root from layoutMainDrawer is open decides which way the
                // toggle goes.
                val isOpen = drawer.isDrawerOpen(drawerRoot)
                if (isOpen) {
                    // 8388611 is Gravity.START; passing false closes the drawer at once, while
                    // openDrawer below keeps the default animation.
                    drawer.closeDrawer(8388611, false)
                } else {
                    drawer.openDrawer(drawerRoot)
                }
            }
            15 -> {
                // Route
                val json = JSONObject().put("Source", "HomePageRoute")
                val mocking = ServiceUtils.isMocking(currentFragment.requireContext())
                ReportManager.getInstance().reportAllPlatform(
                    "ClickRoute",
                    json.put("Mocking", mocking)
                )
                currentFragment.startActivity(Intent(currentFragment.requireContext(), RouteActivity::class.java))
                homeFragment.maybeShowMainFuncAd()
            }
            14 -> {
                // Upgrade entry in the menu
                val vipIntent = Intent(currentFragment.requireContext(), UpgradeActivity::class.java)
                    .putExtra("source", "menu")
                currentFragment.startActivity(vipIntent)
            }
            13 -> {
                // Map mode
                val mapModeIntent = Intent(currentFragment.requireContext(), MapModeActivity::class.java)
                currentFragment.startActivity(mapModeIntent)
            }
            12 -> {
                // My favorites
                val favReportManager = ReportManager.getInstance()
                favReportManager.reportAllPlatform("ClickMyFavorite", JSONObject())
                
                // Mode 0 is Context.MODE_PRIVATE; apply writes fav=false asynchronously, so
                // starting the activity is not held up by the disk write.
                val prefs = currentFragment.requireContext().getSharedPreferences("flag", 0)
                prefs.edit().putBoolean("fav", false).apply()
                
                // Favourites reuse HistoryActivity; the isFavorite extra set to true is the only
                // difference from the history branch's intent.
                val favIntent = Intent(currentFragment.requireContext(), HistoryActivity::class.java)
                    .putExtra("isFavorite", true)
                currentFragment.startActivity(favIntent)
                homeFragment.maybeShowMainFuncAd()
            }
            11 -> {
                // History
                val historyReportManager = ReportManager.getInstance()
                historyReportManager.reportAllPlatform("ClickHistory", JSONObject())
                
                val context = currentFragment.requireContext()
                val historyIntent = Intent(context, HistoryActivity::class.java)
                currentFragment.startActivity(historyIntent)
                
                // The history flag is cleared after the screen starts, whereas the favourites
                // branch clears its preference before starting.
                val utilsContext = currentFragment.requireContext()
                Utils.setHistoryFlag(utilsContext, false)
                homeFragment.maybeShowMainFuncAd()
            }
            10 -> {
                // Search City
                val searchIntent = Intent(currentFragment.requireContext(), SearchCityActivity::class.java)
                    .putExtra("from", 1)
                currentFragment.startActivity(searchIntent)
            }
            9 -> {
                // My Location
                val locationReportManager = ReportManager.getInstance()
                locationReportManager.reportAllPlatform("ClickMyLocation", JSONObject())
                
                val context = currentFragment.requireContext()
                // The myLocation and source extras set this launch apart from the mock-location
                // branch, which starts MockLocationActivity with no extras, and from change GPS,
                // which sends only source ChangeGPSLocation.
                val myLocationIntent = Intent(context, MockLocationActivity::class.java)
                    .putExtra("myLocation", true)
                    .putExtra("source", "MyLocation")
                currentFragment.startActivity(myLocationIntent)
                homeFragment.maybeShowMainFuncAd()
            }
            8 -> {
                // Mock location
                val drawIntent = Intent(currentFragment.requireContext(), MockLocationActivity::class.java)
                currentFragment.startActivity(drawIntent)
                homeFragment.maybeShowMainFuncAd()
            }
            7 -> {
                // VIP feature
                val vipFeatureController = VIPFeatureController()
                val activity = currentFragment.requireActivity()
                // A new VIPFeatureController is built on every click and is given the host
                // activity, not the fragment.
                vipFeatureController.requestVipFeature(true, activity, com.google.firebase.sessions.SessionMultiCallback(20))
            }
            6 -> {
                // Change GPS Location
                val gpsIntent = Intent(currentFragment.requireContext(), MockLocationActivity::class.java)
                    .putExtra("source", "ChangeGPSLocation")
                // The screen starts before any reporting, so a failure inside the try block cannot
                // stop navigation.
                currentFragment.startActivity(gpsIntent)
                
                // Any Exception from the checks, JSON building or reporting is swallowed, which
                // keeps maybeShowMainFuncAd below reachable.
                try {
                    Log.e("REPORTING", "-----------------ClickChangeGPSLocation-----------------")
                    val mockContext = currentFragment.requireContext()
                    // The value logged as mocking comes from isDevelopmentSettingsEnabled; the
                    // payload's mocking key instead takes ServiceUtils.isMockingEnabled.
                    val isMocking = PermissionUtils.isDevelopmentSettingsEnabled(mockContext)
                    Log.e("REPORTING", "mocking ----------- $isMocking")
                    
                    val gpsReportManager = ReportManager.getInstance()
                    val json = JSONObject()
                    val mockingContext = currentFragment.requireContext()
                    val mockingValue = ServiceUtils.isMockingEnabled(mockingContext)
                    json.put("mocking", mockingValue)
                    
                    val devReportContext = currentFragment.requireContext()
                    // This repeats the development-settings check made for the log, so that check
                    // runs twice per click.
                    val devReportValue = PermissionUtils.isDevelopmentSettingsEnabled(devReportContext)
                    json.put("developerOptions", devReportValue)
                    val gpsJson = json
                    
                    gpsReportManager.reportAllPlatform("ClickChangeGPSLocation", gpsJson)
                } catch (e: Exception) {
                    // ignored
                }
                
                homeFragment.maybeShowMainFuncAd()
            }
            5 -> {
                // How to use
                val json = JSONObject()
                val howToReportManager = ReportManager.getInstance()
                howToReportManager.reportAllPlatform("ClickHowtoUse", json)
                
                val howToIntent = Intent(currentFragment.requireContext(), AlmostThereActivity::class.java)
                    .putExtra("how", "how")
                    .putExtra("source", "SettingsHowToUse")
                currentFragment.startActivity(howToIntent)
            }
            4 -> {
                // Share us
                val json = JSONObject()
                val shareReportManager = ReportManager.getInstance()
                shareReportManager.reportAllPlatform("ClickShareus", json)
                
                val shareIntent = Intent()
                shareIntent.setAction("android.intent.action.SEND")
                val shareText = currentFragment.getString(R.string.setting_share)
                val activity = currentFragment.activity
                val packageName = activity?.packageName
                // The shared text is the setting_share string followed directly by the store page
                // address and this app's package name, with no separator between them.
                shareIntent.putExtra(
                    "android.intent.extra.TEXT",
                    shareText + "https://play.google.com/store/apps/details?id=" + packageName
                )
                shareIntent.setType("text/plain")
                
                val appName = currentFragment.getString(R.string.app_name)
                // createChooser asks the user to pick a target every time, under a title taken
                // from app_name, instead of using a default app.
                val chooserIntent = Intent.createChooser(shareIntent, appName)
                currentFragment.startActivity(chooserIntent)
            }
            3 -> {
                // Email us
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.setData(Uri.parse("mailto:support@mail.example"))
                
                // resolveActivity returns null when no installed app handles the mailto intent;
                // starting it anyway would throw ActivityNotFoundException, so a toast is shown
                // instead.
                val hasEmailApp = emailIntent.resolveActivity(currentFragment.requireContext().packageManager) != null
                if (hasEmailApp) {
                    currentFragment.startActivity(emailIntent)
                } else {
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(currentFragment.requireContext(), "No email app found", 0).show()
                }
            }
            2 -> {
                // Rate us
                val json = JSONObject()
                val rateReportManager = ReportManager.getInstance()
                rateReportManager.reportAllPlatform("ClickRateus", json)
                
                val context = currentFragment.requireContext()
                val activity = currentFragment.activity
                val packageName = activity?.packageName
                val rateIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                
                val packageManager = context.packageManager
                // Flag 0 applies no extra filtering, so every activity that can open the market
                // URI is listed.
                val activities = packageManager.queryIntentActivities(rateIntent, 0)
                var hasPlayStore = false
                
                val iterator = activities.iterator()
                // The loop stops at the first handler from the Play Store package and makes the
                // intent explicit to that activity, so no other market app or chooser can take it.
                while (iterator.hasNext()) {
                    val resInfo = iterator.next() as ResolveInfo
                    val activityInfo = resInfo.activityInfo
                    val applicationInfo = activityInfo.applicationInfo
                    val packageNameFromInfo = applicationInfo.packageName
                    if (packageNameFromInfo == "com.android.vending") {
                        hasPlayStore = true
                        
                        val componentActivityInfo = resInfo.activityInfo
                        val componentName = ComponentName(
                            componentActivityInfo.applicationInfo.packageName,
                            componentActivityInfo.name
                        )
                        
                        // NEW_TASK with RESET_TASK_IF_NEEDED opens the store in its own task
                        // rather than stacking it on this app's back stack.
                        rateIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        rateIntent.component = componentName
                        context.startActivity(rateIntent)
                        break
                    }
                }
                
                // When no Play Store handler is found, the same listing opens as a web page
                // through any app handling ACTION_VIEW.
                if (hasPlayStore) {
                    // Already started activity
                } else {
                    val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    webIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(webIntent)
                }
            }
            1 -> {
                // Settings
                val json = JSONObject()
                val settingReportManager = ReportManager.getInstance()
                settingReportManager.reportAllPlatform("ClickSettings", json)
                
                val settingIntent = Intent(currentFragment.requireContext(), SettingActivity::class.java)
                currentFragment.startActivity(settingIntent)
            }
            0 -> {
                // Home banner
                val homeBannerIntent = Intent(currentFragment.requireContext(), UpgradeActivity::class.java)
                    .putExtra("source", "homepagebanner")
                currentFragment.startActivity(homeBannerIntent)
            }
            else -> {
                // VIP icon
                val vipIconIntent = Intent(currentFragment.requireContext(), UpgradeActivity::class.java)
                    .putExtra("source", "VipIcon")
                currentFragment.startActivity(vipIconIntent)
            }
        }
    }
}
