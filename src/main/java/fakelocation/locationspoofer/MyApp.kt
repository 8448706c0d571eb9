/*
 * Prepares the process at start-up in a fixed order: a one-time migration of stored location data,
 * reporting set-up, removal of GPS and network test providers, and a first-open timestamp. It then
 * gives each non-main process its own WebView data directory and hooks the ad centre into the app
 * lifecycle. After that it sets consent flags for each ad network and loads the ad configuration
 * from assets. The boom configuration file is chosen from a stored value. Native list data and
 * app-open settings are applied only after that configuration is loaded.
 */
package fakelocation.locationspoofer

import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.sdk.AppLovinPrivacySettings
import com.fentefen.common.BaseApp
import com.google.ads.mediation.inmobi.InMobiConsent
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.firebase.sessions.SessionMultiCallback
import com.inmobi.sdk.InMobiSdk
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.unity3d.ads.metadata.MetaData
import com.unity3d.mediation.LevelPlay
import com.vt.lib.adcenter.AdCenterManager
import com.vt.lib.adcenter.entity.AppOpenNativeData
import com.vt.lib.reporter.ReportManager
import com.vt.lib.reporter.entity.DataRangersInitParam
import com.vt.lib.reporter.enumeration.PlatformType
import com.vungle.ads.VunglePrivacySettings
import fakelocation.locationspoofer.ad.manager.AdManager
import fakelocation.locationspoofer.ad.manager.AdCenterLifecycleObserver
import fakelocation.locationspoofer.ad.manager.AdPreferences
import fakelocation.locationspoofer.locationmanager.LocationManagerUtils
import fakelocation.locationspoofer.utils.AssetsUtil
import fakelocation.locationspoofer.utils.DataMigrationUtils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import org.json.JSONException
import org.json.JSONObject

class MyApp : BaseApp() {
    override fun onCreate() {
        super.onCreate()
        
        // Migrate stored data once per data version
        val oldPreferences = getSharedPreferences("user_data", MODE_PRIVATE)
        // A stored DATA_VERSION_KEY below this value enters the block, and a missing key reads as
        // 0. The version is written afterwards whether the migration ran, was skipped or threw, so
        // the block runs once per version.
        val currentDataVersion = 2
        
        if (oldPreferences.getInt("DATA_VERSION_KEY", 0) < currentDataVersion) {
            // Check if data was already migrated
            if (getSharedPreferences("user_data", MODE_PRIVATE).getBoolean("KEY_DATA_MIGRATED", false)) {
                Log.d("DataMigrationUtils", "Data migration not needed, skipping")
            } else {
                // Start data migration
                Log.d("DataMigrationUtils", "Starting data migration...")
                try {
                    // The migrated flag is written only if every list key and the current mock
                    // location migrate without throwing. A throw from one step skips all the steps
                    // after it.
                    DataMigrationUtils.migrateListForKey(this, "LOCATION_LIST_KEY")
                    DataMigrationUtils.migrateListForKey(this, "LOCATION_FAV_LIST_KEY")
                    DataMigrationUtils.migrateListForKey(this, "NAVI_LIST_KEY")
                    DataMigrationUtils.migrateCurrentMockLocation(this)
                    // Mark as migrated
                    getSharedPreferences("user_data", MODE_PRIVATE).edit()
                        .putBoolean("KEY_DATA_MIGRATED", true)
                        .apply()
                    Log.d("DataMigrationUtils", "Data migration marked as completed")
                    Log.d("DataMigrationUtils", "Data migration completed successfully")
                } catch (e: Exception) {
                    Log.e("DataMigrationUtils", "Error during data migration", e)
                }
            }
            // Update data version
            oldPreferences.edit()
                .putInt("DATA_VERSION_KEY", currentDataVersion)
                .apply()
        }
        
        // Start Firebase & Data Rangers reporting
        ReportManager.getInstance().initReport(
            this,
            DataRangersInitParam("YOUR_DATARANGERS_APP_ID", "locationspoofer"),
            PlatformType.PLATFORM_FIREBASE,
            PlatformType.PLATFORM_DATARANGERS
        )


        // Exceptions from removeTestProvider are swallowed so start-up carries on. If the GPS
        // removal throws, the network removal is not attempted.
        if (LocationManagerUtils.isMockLocationEnabled(this)) {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            try {
                locationManager.removeTestProvider(LocationManager.GPS_PROVIDER)
                locationManager.removeTestProvider(LocationManager.NETWORK_PROVIDER)
            } catch (e: Exception) {
            }
        }
        // getInstance() is called ahead of each read of AdPreferences.preferences, and its result
        // is discarded.
        AdPreferences.getInstance()
        // -1 marks a missing value, so FirstOpenTime is written only on the first start. commit
        // writes it synchronously, so the write finishes before the code continues.
        if (-1L == AdPreferences.preferences.getLong("FirstOpenTime", -1L)) {
            AdPreferences.getInstance()
            AdPreferences.preferences.edit().putLong(
                "FirstOpenTime",
                System.currentTimeMillis()
            ).commit()
        }

        // Application.getProcessName is available only from API 28. There, any process whose name
        // differs from the package name gets its own WebView data directory suffix, because
        // WebView data directories cannot be shared between processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            val packageName = packageName
            if (packageName != processName) { // check if not the main process
                try {
                    WebView.setDataDirectorySuffix(processName)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        AdCenterManager.getInstance().initLifecycle(this, SessionMultiCallback(17))
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            AdCenterLifecycleObserver()
        )

        // Consent and tracking flags for Pangle, MBridge and AppLovin are set before initAdMob.
        // The InMobi, Vungle, LevelPlay and Unity flags follow it.
        PangleMediationAdapter.setGDPRConsent(1)
        PangleMediationAdapter.setPAConsent(1)

        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        sdk.setConsentStatus(this, 1)

        val sdk2 = MBridgeSDKFactory.getMBridgeSDK()
        sdk2.setDoNotTrackStatus(false)

        AppLovinPrivacySettings.setHasUserConsent(true)
        AppLovinPrivacySettings.setDoNotSell(true)

        AdCenterManager.getInstance().initAdMob(this)

        AdCenterManager.getInstance().setLogOpen(false)

        // InMobi GDPR consent
        val consentObject = JSONObject()
        // A JSONException is only printed, so the consent object may be passed on with fewer
        // fields.
        try {
            consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
            consentObject.put("gdpr", "1")
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
        // updateGDPRConsent is called only on an SDK that has already started. The object is also
        // stored with InMobiConsent for later use.
        if (InMobiSdk.isSDKInitialized()) {
            InMobiSdk.updateGDPRConsent(consentObject)
        }
        InMobiConsent.updateGDPRConsent(consentObject)

        // Vungle and LevelPlay both get a do-not-sell style flag set to true.
        VunglePrivacySettings.setCCPAStatus(true)
        LevelPlay.setMetaData("do_not_sell", "true")

        // Unity Ads consent-related code.

        val metaData = MetaData(this)
        metaData["gdpr.consent"] = true
        metaData.commit()

        val metaData2 = MetaData(this)
        metaData2["privacy.consent"] = true
        metaData2.commit()

        AdCenterManager.getInstance()
        AdPreferences.getInstance()
        // The stored AdManager_ConfigFile_Boom value, or -1 when absent, goes to
        // hasPassedSinceFirstOpen. A true result loads adcenter-boom.json and a false one loads
        // adcenter.json.
        if (AdManager.hasPassedSinceFirstOpen(AdPreferences.preferences.getLong("AdManager_ConfigFile_Boom", -1L))) {
            //Local data
            AdCenterManager.getInstance().initAdCenterData(AssetsUtil.readAsset(this, "adcenter-boom.json"))
        } else {
            //Local data
            AdCenterManager.getInstance().initAdCenterData(AssetsUtil.readAsset(this, "adcenter.json"))
        }
        // Native list data is initialised only after the ad centre data has been loaded from one
        // of the two assets.
        AdCenterManager.getInstance().initNativeListData()

        AdCenterManager.getInstance().setMvmNeedNewAdStyle(true)

        AdCenterManager.getInstance().setAppOpenNativeType(3)
        // The app-open native data carries the launcher icon and the app name string.
        val appOpenNativeData = AppOpenNativeData()
        appOpenNativeData.setLogo(R.mipmap.ic_launcher)
        appOpenNativeData.setAppName(getString(R.string.app_name))
        AdCenterManager.getInstance().setAppOpenNativeData(appOpenNativeData)

        // The reward preparation and inter-app-open flags are the last settings applied, after all
        // the ad data is in place.
        AdCenterManager.getInstance().setNeedRewardPrepareLoading(true)

        AdCenterManager.getInstance().setShowInterAppopen(true)
    }
}
