package fakelocation.locationspoofer.ui.upgrade

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import fakelocation.locationspoofer.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reconnects the shared billing client for the fragment and, once connected, queries the products
 * again for a user who is not VIP.
 */
class StartConnectionListener(private val fragment: UpgradeFragment) : BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
        Log.e("Billing", "Connection failed")
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            fragment.scope.launch(Dispatchers.IO + fragment.exceptionHandler) {
                if (!Utils.isVip(fragment.requireContext())) {
                    fragment.processPurchases()
                }
            }
        }
    }
}
