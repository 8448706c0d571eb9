/*
 * Runs a one-time discount purchase page with a 48-hour countdown from the app's first start,
 * using Google Play Billing. onCreate sets up the views, starts the timer if the window is still
 * open, builds the BillingClient with a DiscountBillingListener for purchase updates, and opens
 * the connection. Once setup succeeds, BillingConnectionListener queries details for the discount
 * and original products on an IO coroutine. Purchase callbacks come back into acknowledgePurchase2
 * and the popup methods, and the nested listener reads and changes the shared billingClient and
 * retryCount fields.
 */
package fakelocation.locationspoofer.ui.discount

import android.app.Dialog
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import callbacks.AcknowledgeListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.vt.lib.reporter.ReportManager
import fakelocation.locationspoofer.ui.upgrade.PriceUpdateCallback
import fakelocation.locationspoofer.utils.DispatchRunnable
import fakelocation.locationspoofer.utils.Preferences
import fakelocation.locationspoofer.utils.Utils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.internal.immutableListOf
import org.json.JSONObject

class DiscountActivity : AppCompatActivity() {
    /**
     * Both product IDs go into one details query, so a single response can carry the discounted
     * price and the crossed-out original price.
     */
    val discountProductId: String = "gps3_discount_price_lifetime_20230927"
    val originalProductId: String = "gps3_original_price_lifetime_20230927"
    /**
     * Background scope that BillingConnectionListener uses to send the product query off the main
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * An exception thrown inside the launched query is only printed here, so a failing query
     * leaves the prices unset instead of crashing the app.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }
    val cachedValues = hashMapOf<String, ProductDetails>()
    /**
     * Assigned in onCreate before startConnection; the nested listener and DiscountBillingListener
     * both reach it through the activity, so neither may run before onCreate.
     */
    lateinit var billingClient: BillingClient
    var purchases: List<Any> = emptyList<Purchase>()

    private val billingListener = DiscountBillingListener(this, 0)
    var source = ""
    var isTimerActive: Boolean = false
    /**
     * Counts reconnect attempts after a disconnect; BillingConnectionListener stops retrying once
     * it reaches 3.
     */
    var retryCount = 0

    lateinit var normalPriceView: TextView
    lateinit var discountedPriceView: TextView
    lateinit var timerView: TextView

    /**
     * Builds a borderless, non-cancellable popup from the vip_popup layout; with empty true, the
     * button and message switch to the go-back text saying the discount time is over. If any step
     * throws, a DispatchRunnable is posted to the UI thread instead.
     */
    fun showDialog(empty: Boolean) {
        try {
            val dialog = Dialog(this)
            val window = dialog.window
            if (window != null) {
                // A transparent background, so only the layout's own shape shows.
                window.setBackgroundDrawable(ColorDrawable(0))
            }
            // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
            dialog.requestWindowFeature(1)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.vip_popup)
            val enjoyView = dialog.findViewById<TextView>(R.id.enjoy)!!
            val messageView = dialog.findViewById<TextView>(R.id.message)!!
            if (empty) {
                enjoyView.text = getString(R.string.go_back)
                messageView.text = getString(R.string.the_discount_time_is_over_please_go_back_and_purchase_with_the_original_price)
            }
            enjoyView.setOnClickListener(DiscountDialogClickListener(dialog, this, 1))
            // Showing a dialog for a finishing activity can fail with a BadTokenException, so the
            // show is skipped then.
            if (!this.isFinishing) {
                dialog.show()
            }
        } catch (e: Exception) {
            try {
                runOnUiThread(DispatchRunnable(this, 29))
                Log.e("Error", "----------------------------------------------------")
                e.printStackTrace()
            } catch (e2: Exception) {
                Log.e("Error", "----------------------------------------------------")
                e2.printStackTrace()
            }
        }
    }

    /**
     * Builds the same popup as showDialog(false), but without the try block, and it attaches the
     * click listener after show with a different number passed to DiscountDialogClickListener.
     */
    fun showVipPopup() {
        val dialog = Dialog(this)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(0))
        }
        dialog.requestWindowFeature(1)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.vip_popup)
        if (!isFinishing) {
            dialog.show()
        }
        dialog.findViewById<TextView>(R.id.enjoy)!!.setOnClickListener(DiscountDialogClickListener(dialog, this, 2))
    }

    /**
     * Sends an acknowledge request for the purchase token; the result arrives asynchronously in
     * AcknowledgeListener, which also receives the activity and the purchase.
     */
    fun acknowledgePurchase2(purchase: Purchase) {
        Log.e("Billing", "verify " + purchase)
        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(), AcknowledgeListener(10, this, purchase))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        this.window.decorView.systemUiVisibility = 9216
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discount)

        findViewById<TextView>(R.id.restore)!!.setOnClickListener(DiscountClickListener(this, 0))

        this.timerView = findViewById<TextView>(R.id.timer)!!
        val liveDataCallback = PriceUpdateCallback(this, 3)
        // The activity is passed as the LifecycleOwner, so timer values reach PriceUpdateCallback
        // only while the page is at least started.
        LimitVipTimer.INSTANCE.liveData.observe(this) { liveDataCallback.invoke(it) }
        val timeElapsed = System.currentTimeMillis() - Preferences.getInstance().firstStartTime
        // The discount countdown runs for 48 hours from the first start
        val limitedTime = 1000 * 60 * 60 * 48

        // 48 h is 172,800,000 ms; if 10 h (36,000,000 ms) have passed, the timer starts with
        // 136,800,000 ms left. Once the window is over, no timer starts and isTimerActive stays
        // false.
        if (timeElapsed < limitedTime) {
            LimitVipTimer.INSTANCE.start(this, limitedTime - timeElapsed)
            isTimerActive = true
        }

        this.normalPriceView = findViewById<TextView>(R.id.normal_price)!!
        // ORing in STRIKE_THRU_TEXT_FLAG keeps the existing paint flags and crosses out the
        // original price.
        this.normalPriceView.setPaintFlags(this.normalPriceView.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
        this.discountedPriceView = findViewById<TextView>(R.id.discounted_price)!!

        findViewById<ImageView>(R.id.close)!!.setOnClickListener(DiscountClickListener(this, 1))
        findViewById<TextView>(R.id.get_it_now)!!.setOnClickListener(DiscountClickListener(this, 2))

        // This listener receives every purchase result for the client, including purchases started
        // from the buy button; the library requires pending purchases to be enabled when the
        // client is built.
        billingClient = BillingClient.newBuilder(this)
            .setListener(billingListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        // The connection is asynchronous, so products are queried only after
        // BillingConnectionListener reports that setup has finished.
        billingClient.startConnection(BillingConnectionListener(this))
        val extras = getIntent().getExtras()
        // Missing extras and a missing key both give an empty source, which is then sent in the
        // enter event.
        source = extras?.getString("source", "") ?: ""
        val typeExtras = getIntent().getExtras()
        typeExtras?.getString("type", "")

        // Records the VIP state and the source at entry, and reportAllPlatform sends them under
        // the name VipPageEnter.
        val event = JSONObject().put("isVip", Utils.isVip(this)).put("source", source).put("type", "VipPageActivity")

        Log.e("Reporting", "--------------------------------")
        Log.e("Reporting", event.toString())

        ReportManager.getInstance().reportAllPlatform("VipPageEnter", event)
    }

    /**
     * Each reconnect creates a new listener for the same activity, which is why the retry count is
     * kept on the activity.
     */
    class BillingConnectionListener(private val activity: DiscountActivity) : BillingClientStateListener {
        override fun onBillingServiceDisconnected() {
            Log.e("Billing", "Connection failed")
            // retryCount starts at 0, so disconnects lead to at most three reconnects (counts 1,
            // 2, 3); after that a disconnect is only logged.
            if (activity.retryCount < 3) {
                activity.retryCount++
                activity.billingClient.startConnection(BillingConnectionListener(activity))
            }
        }

        override fun onBillingSetupFinished(result: BillingResult) {
            // Response code 0 is BillingResponseCode.OK; any other setup result is ignored here
            // and not retried.
            if (result.getResponseCode() == 0) {
                Log.e("Billing", "Connection created")
                activity.scope.launch(Dispatchers.IO + activity.exceptionHandler) {
                    // VIP users skip the query entirely, so their prices are never requested.
                    if (!Utils.isVip(activity) && activity.billingClient.isFeatureSupported("fff").getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        val product = QueryProductDetailsParams.newBuilder().setProductList(
                                immutableListOf(*arrayOf(
                                        QueryProductDetailsParams.Product.newBuilder().setProductId(activity.discountProductId).setProductType("inapp").build(),
                                        QueryProductDetailsParams.Product.newBuilder().setProductId(activity.originalProductId)
                                            .setProductType("inapp").build()
                                ))
                        ).build()
                        // The details arrive in DiscountBillingListener.onProductDetailsResponse.
                        activity.billingClient.queryProductDetailsAsync(product, DiscountBillingListener(activity, 3))
                    }
                }
            }
        }
    }

    /**
     * If onCreate failed before billingClient was assigned, reading the lateinit field throws, and
     * the catch absorbs that as well as any endConnection error.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            billingClient.endConnection()
        } catch (e: Exception) {
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
