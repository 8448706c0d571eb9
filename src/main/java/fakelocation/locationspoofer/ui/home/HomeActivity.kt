/*
 * Hosts the two main tabs and records the first open. On the first launch of each calendar day, a
 * non-VIP user is sent either to the upgrade tab or to the discount page. initView adds both tab
 * fragments in one synchronous transaction; showFragment then hides every added fragment, shows
 * the requested one and syncs tab selection. onCreate patches restored state bundles before the
 * superclass restores fragments. Each resume sets Tenjin consent by device country and queries
 * Play Billing subscriptions to refresh the stored VIP flag, while onDestroy ends the billing
 * client that UpgradeFragment keeps in a shared static field.
 */
package fakelocation.locationspoofer.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.fentefen.common.base.BaseActivity
import com.fentefen.common.base.BaseViewModel
import com.facebook.appevents.internal.b
import com.tenjin.android.TenjinSDK
import com.vt.lib.adcenter.AdCenterManager

import app.home.click.HomeActivityClickListener
import fakelocation.locationspoofer.ad.manager.AdTrackingManager
import fakelocation.locationspoofer.databinding.ActivityHomeBinding
import fakelocation.locationspoofer.ui.discount.DiscountActivity
import fakelocation.locationspoofer.ui.upgrade.UpgradeFragment
import fakelocation.locationspoofer.utils.Preferences
import fakelocation.locationspoofer.utils.Utils

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomeActivity: BaseActivity<ActivityHomeBinding, BaseViewModel>() {

  override val layoutId: Int = R.layout.activity_home

  companion object {
    /**
     * Index given to the home tab's click listener; the VIP tab passes 1.
     */
    const val defaultIndex = 0
  }

  /**
   * Time of the last back press that showed the exit toast; starting at 0 means the first press
   * always falls outside the 2000 ms window.
   */
  private var lastBackPressTime: Long = 0
  /**
   * Reuses a fragment restored under its tag after recreation, so it is not added twice; otherwise
   * a new one is created on first read.
   */
  private val homeFragment by lazy {
    supportFragmentManager.findFragmentByTag(HomeFragment.TAG) as? HomeFragment ?: HomeFragment()
  }
  private val upgradeFragment by lazy {
    supportFragmentManager.findFragmentByTag(UpgradeFragment.TAG) as? UpgradeFragment ?: UpgradeFragment()
  }


  /**
   * KEY_FIRST_OPEN defaults to true and is written false on the first call, so it reads true only
   * until the first initData of the install.
   */
  override fun initData() {
    if (getSharedPreferences("user_data", Context.MODE_PRIVATE).getBoolean(
        "KEY_FIRST_OPEN", true
      )
    ) {
      getSharedPreferences("user_data", Context.MODE_PRIVATE).edit()
        .putBoolean("KEY_FIRST_OPEN", false).apply()
    }
  }

  override fun initView() {
    dataBinding.homeTab.setOnClickListener(HomeActivityClickListener(this, HomeActivity.defaultIndex))

    dataBinding.vipTab.setOnClickListener(HomeActivityClickListener(this, 1))


    // Fragments restored after recreation are already added and skipped here, so each tag exists
    // once in the container.
    val fragmentTransaction = supportFragmentManager.beginTransaction()

    if (!homeFragment.isAdded) {
      fragmentTransaction.add(R.id.activity_main_container, homeFragment, HomeFragment.TAG)
    }

    if (!upgradeFragment.isAdded){
      fragmentTransaction.add(R.id.activity_main_container, upgradeFragment, UpgradeFragment.TAG)
    }

    // Added at once, so showFragment below finds both fragments added and hides the other one.
    fragmentTransaction.commitNow()


    // Only non-VIP users get the daily check; VIP users go straight to the home tab.
    if (!Utils.isVip(this)) {
      AdCenterManager.getInstance().requestConsentInfoUpdate(this);
      // The first launch on a given day stores that day's string and takes the branch; a second
      // launch the same day finds an equal string and falls through to the home tab. The stored
      // default "null" never matches a formatted date.
      val today =
        SimpleDateFormat("yyyy-MM-dd").format(
          Date()
        )
      Log.e("Time", "Date ${Preferences.getInstance().sharedPreferences.getString("VIP_SCREEN_DATE","null")}")
      if (!today.equals(
          Preferences.getInstance().sharedPreferences.getString("VIP_SCREEN_DATE", "null"),
          true
        )
      ) {
        Preferences.getInstance().sharedPreferences.edit()
          .putString("VIP_SCREEN_DATE", today).apply()

        // Both times are in milliseconds; the limit is 2*24*60*60*1000 = 172,800,000 ms. A first
        // start 50 hours ago gives 180,000,000 ms, so the upgrade tab is shown.
        val firstStartTime = Preferences.getInstance().firstStartTime
        val currentTime = System.currentTimeMillis()
        val timeDifference = currentTime - firstStartTime
        Log.e("Time","Star ${Preferences.getInstance().firstStartTime}")
        Log.e("Time","Diff $timeDifference")
        // Two days after the first start the upgrade screen is shown instead of the discount page
        if (timeDifference >= 2* 24 * 60 * 60 * 1000){
          showFragment(UpgradeFragment.TAG)
          // Returning here keeps the home tab from being shown over the upgrade tab.
          return
        }
        else{
          // The discount activity opens on top, while the call after this block still selects the
          // home tab underneath.
          startActivity(Intent(this,
            DiscountActivity::class.java
          ).putExtra("source", "OpenActivityPage"))
        }
      }

    }
    showFragment(HomeFragment.TAG)
  }





  /**
   * Each added fragment is hidden in its own commit; the show transaction is created first but
   * committed last, so it is queued after the hides. An unknown tag, or a fragment not yet added,
   * leaves all fragments hidden and tab selection unchanged.
   */
  fun showFragment(item : String) {
    val fragmentTransaction = supportFragmentManager.beginTransaction()

    supportFragmentManager.fragments.forEach {
      if (it.isAdded) {
        supportFragmentManager.beginTransaction().apply {
          hide(it)
          commit()
        }
      }
    }

    when (item) {
      HomeFragment.TAG -> if (homeFragment.isAdded) {
        dataBinding.homeTab.isSelected = true
        dataBinding.vipTab.isSelected = false
        fragmentTransaction.show(homeFragment)

      }

      UpgradeFragment.TAG -> if (upgradeFragment.isAdded) {
        dataBinding.homeTab.isSelected = false
        dataBinding.vipTab.isSelected = true
        fragmentTransaction.show(upgradeFragment)

      }
    }

    fragmentTransaction.commit()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // This runs before super.onCreate, so the bundles already carry the class loader when the
    // superclass restores state from them.
    FragmentStateFixer.fixSavedStateBundles(this, savedInstanceState)
    // Lets the layout extend under the status bar and requests dark status bar icons.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    super.onCreate(savedInstanceState)

    android.os.Handler(Looper.getMainLooper()).postDelayed(b(6), 500)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Ends the shared client and clears the static field, so it never keeps a client whose
    // connection was ended here.
    UpgradeFragment.billingClient?.  endConnection()
    UpgradeFragment.billingClient = null
    Log.e("Upgrade","home-on destroy")
  }

  /**
   * A press more than 2000 ms after the last toast shows the toast again, while one within 2000 ms
   * finishes the activity. For example, presses 1500 ms apart exit, but with presses 2500 ms apart
   * the second only toasts. Back-down events are consumed either way.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
      val currentTime = System.currentTimeMillis()

      if (currentTime - lastBackPressTime > 2000) {

        Toast.makeText(applicationContext, getString(R.string.press_back_again_exit_app), Toast.LENGTH_SHORT)
          .show()

        lastBackPressTime = System.currentTimeMillis()
      } else {
        finish()
      }

      return true
    }
    return super.onKeyDown(keyCode, event)
  }


  override fun onResume() {
    super.onResume()
    // Tenjin setup errors are only printed, so the billing check below still runs.
    try {
      AdTrackingManager.tenjinSdk = TenjinSDK.getInstance(this, "YOUR_TENJIN_API_KEY")


      val defaultLocale: Locale = Locale.getDefault()
      val countryCode = defaultLocale.country



      // Opts in only when the default locale's country equals the US code, ignoring case; any
      // other or empty country opts out.
      if (countryCode.equals(Locale.US.country,true)){
        AdTrackingManager.tenjinSdk?.optIn()
      }
      else{
        AdTrackingManager.tenjinSdk?.optOut()
      }
      AdTrackingManager.tenjinSdk?.connect()
    }
    catch (e:Exception){
      e.printStackTrace()
    }

    val pendingPurchasesParams =
      PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()


    // A new client is built on every resume, separate from UpgradeFragment.billingClient.
    val billingClient =
      BillingClient.newBuilder(this).setListener(PurchasesUpdatedListener { _, _ ->
        // Purchase updates are not handled here
      }).enablePendingPurchases(pendingPurchasesParams).build()

    if (billingClient != null) {

        billingClient.startConnection(object : BillingClientStateListener {
          override fun onBillingSetupFinished(billingResult: BillingResult) {
            Log.e("Billing", "-----------------------------connected")
            // Subscriptions are queried only after a successful setup; other setup results and
            // disconnections leave the stored VIP state as it was.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

              val queryPurchaseParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()

              billingClient.queryPurchasesAsync(queryPurchaseParams, PurchasesResponseListener { billingResult, list ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                   // Each acknowledged subscription sets VIP with its JSON, and unacknowledged
                   // ones are only logged, so a list with none acknowledged leaves the flag as it
                   // was. An empty or null list clears VIP, and a failed query changes nothing.
                   if (list!= null && list.isNotEmpty()){
                     list.forEach {
                       if (it.isAcknowledged()) {
                         Preferences.getInstance().setVip(true,it.originalJson);
                         Log.e("Billing","-----------------------------owned ${it.originalJson} ${list.size}" )
                       }else
                         Log.e("Billing","-----------------------------not owned ${it.originalJson} ${list.size}" )
                     }

                   }
                  else{
                     Preferences.getInstance().setVip(false);
                   }
                }
              })
            }
          }

          override fun onBillingServiceDisconnected() {

          }
        })

    }
  }
}
