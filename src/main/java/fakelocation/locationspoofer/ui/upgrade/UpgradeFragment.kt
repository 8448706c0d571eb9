/*
 * Runs the paid-plan screen: it shows the plan cards, tracks which plan is picked and starts a
 * Play Billing purchase for it. In onResume a billing client shared by all instances is built if
 * none exists, and then it connects. A successful connection starts a coroutine that, for non-VIP
 * users, queries details for two subscription products and two one-time products. The user's
 * choice goes through updatePlanSelection into selectedOption, which the priceModel and productId
 * getters turn into a label and a product id. launchPurchaseFlow then looks that id up in
 * productDetailsMap, and purchase results reach purchasesListener. While resumed, a Timer posts an
 * UpgradeTask to the main thread every 1500 ms; onPause cancels it.
 */
package fakelocation.locationspoofer.ui.upgrade

import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import callbacks.AcknowledgeListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.ironsource.sdk.controller.A_2
import com.vt.lib.reporter.ReportManager
import fakelocation.locationspoofer.ad.manager.AdTrackingManager
import fakelocation.locationspoofer.databinding.FragmentUpgradeBinding
import fakelocation.locationspoofer.ui.discount.LimitVipTimer
import fakelocation.locationspoofer.ui.home.BaseFragment
import fakelocation.locationspoofer.utils.Preferences
import fakelocation.locationspoofer.utils.Utils
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

/**
 * Selection, discount and retry state belong to each instance, while the billing client sits in
 * the companion and is shared by every instance.
 */
class UpgradeFragment : BaseFragment<FragmentUpgradeBinding>() {

    companion object {
        /**
         * onResume builds a client only when this is null, so a later instance reuses the existing
         * client and skips both startConnection and initViews on that path.
         */
        var billingClient: BillingClient? = null
        const val TAG: String = "UpgradeFragment"

        /**
         * Static, so it can be called without a fragment instance; the given action goes into the
         * event under the "action" key.
         */
        fun reportDiscountPopup(action: String) {
            ReportManager.getInstance()
                .reportAllPlatform("VipPageDiscountpopup", JSONObject().put("action", action))
        }
    }

    /**
     * Set in initViews while the first-start window is open; it makes the lifetime card pick
     * option 3 instead of 2 and sets the "type" field of every report.
     */
    var isDiscount: Boolean = false
    lateinit var viewAdapter: ViewAdapter
    var currentPage: Int = 0
    /**
     * Incremented on each disconnect; startConnection stops retrying once it reaches 3.
     */
    var reconnectAttempts: Int = 0
    /**
     * Rebuilt in each onResume because a cancelled java.util.Timer cannot schedule again.
     */
    var timer: Timer? = null
    /**
     * reportPurchaseResult sets this before reporting and clears it right after, in the same call.
     */
    var purchaseInProgress: Boolean = false
    /**
     * The first two ids are queried as SUBS products and the two lifetime ids as INAPP products in
     * processPurchases.
     */
    val monthlyProductId: String = "gps3_monthly_20230927"
    val yearlyProductId: String = "gps3_yearly_20230927"
    val lifetimeDiscountProductId: String = "gps3_discount_price_lifetime_20230927"
    val lifetimeProductId: String = "gps3_original_price_lifetime_20230927"
    /**
     * Runs on the IO dispatcher and is not cancelled in onPause or with the view.
     */
    val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Passed to the launch in startConnection, so an exception in processPurchases is printed
     * rather than thrown out of the coroutine.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
    }
    /**
     * launchPurchaseFlow returns at once while this is false.
     */
    var supportsSubscriptions: Boolean = true

    /*
     * Monthly = 0
     * Yearly = 1
     * Lifetime = 2
     * LifetimeDiscount = 3
     */
    var selectedOption: Int = -1
    /**
     * Keyed by product id. launchPurchaseFlow does nothing while the map is empty and uses !! on
     * the entry for productId, so once filled it must contain the selected id.
     */
    val productDetailsMap: HashMap<String, ProductDetails> = HashMap()
    /**
     * Read from the activity intent extra "source", falling back to "" when absent; it is added to
     * the enter, continue and purchase-result reports.
     */
    var source: String = ""

    /**
     * Any selectedOption outside 0 to 3, including the initial -1, gives "". For example, option 3
     * gives "LifetimeDiscount".
     */
    val priceModel: String
        get() {
            var model = ""
            when (selectedOption) {
                0 -> model = "Monthly"
                1 -> model = "Yearly"
                2 -> model = "Lifetime"
                3 -> model = "LifetimeDiscount"
            }
            return model
        }

    /**
     * Uses the same index mapping as priceModel. For example, updatePlanSelection(2) with
     * isDiscount true sets option 3, which yields lifetimeDiscountProductId. With nothing selected
     * the result is "".
     */
    val productId: String
        get() {
            var model = ""
            when (selectedOption) {
                0 -> model = monthlyProductId
                1 -> model = yearlyProductId
                2 -> model = lifetimeProductId
                3 -> model = lifetimeDiscountProductId
            }
            return model
        }

    /**
     * Called from the coroutine launched in startConnection. If the feature check does not return
     * OK, nothing is queried or reported. Otherwise the subscription query suspends and its result
     * is reported, and then the one-time query is sent asynchronously to a BillingResponseHandler.
     */
    suspend fun processPurchases() {
        Log.e("Billing", "processing")
        // With a null billingClient this is null, which fails the OK comparison below.
        val supportedFeature = billingClient?.isFeatureSupported("fff")
        if (supportedFeature?.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.e("Billing", "--------------------SUPPORTED")
            supportsSubscriptions = true
            var queryList = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(monthlyProductId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build(),
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(yearlyProductId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
            var productDetailsQueryParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(queryList)
                    .build()
            Log.e("Billing", "so far so good.")

            // Suspends until the details of both subscription products return; a null client
            // yields null, which takes the failure branch with a null cause.
            val productDetailsResult =
                withContext(Dispatchers.IO) {
                    billingClient?.queryProductDetails(productDetailsQueryParams)
                }
            if (productDetailsResult?.billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
                val products = productDetailsResult?.productDetailsList
                Log.e("Billing", "Products size --- ${products?.size}")
                // Success is judged only by the response code, so an empty product list is still
                // reported as success.
                ReportManager.getInstance()
                    .reportAllPlatform("VipPagePrice", JSONObject().put("success", true))
                if (products != null) {
                    // The list is posted to the activity's UI thread with this fragment; if no
                    // activity is attached, it is dropped.
                    activity?.runOnUiThread(A_2(17, products, this@UpgradeFragment))
                }
            } else {
                Log.e("Billing", "Product detail code --- ${productDetailsResult?.billingResult}")
                ReportManager.getInstance().reportAllPlatform(
                    "VipPagePrice", JSONObject().put("success", false).put(
                        "cause",
                        productDetailsResult?.billingResult?.debugMessage
                    )
                )
            }
            // The one-time product query runs whether or not the subscription query succeeded.
            queryList = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(lifetimeDiscountProductId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build(),
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(lifetimeProductId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
            productDetailsQueryParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(queryList)
                    .build()

            // Returns immediately; the details arrive later in BillingResponseHandler with code 0.
            billingClient?.queryProductDetailsAsync(
                productDetailsQueryParams,
                BillingResponseHandler(this, 0)
            )

        }
    }


    /**
     * Inflates without a parent, so no container layout params apply at inflation time.
     */
    override fun inflateBinding(): FragmentUpgradeBinding {
        return FragmentUpgradeBinding.inflate(layoutInflater, null, false)
    }

    /**
     * Links the pager to its dots, attaches click handlers, applies the VIP and discount state and
     * reports the page entry. In the code shown, onResume calls it only when it has just created
     * the billing client.
     */
    override fun initViews() {
        viewAdapter = ViewAdapter(requireContext())
        binding.viewPager.adapter = viewAdapter
        binding.dotsIndicator.setViewPager(binding.viewPager)
        binding.viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Added for ViewPager.OnPageChangeListener
            }

            // Only the selected page is kept; the scroll callbacks are empty.
            override fun onPageSelected(position: Int) {
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Added for ViewPager.OnPageChangeListener
            }

        })

        // All views share one listener class told apart by an integer code. The codes do not
        // follow view order, so check UpgradeClickListener before changing any of them.
        binding.tryAgainText.setOnClickListener(UpgradeClickListener(this, 7))
        binding.iconFirst.setOnClickListener(UpgradeClickListener(this, 0))
        binding.iconThird.setOnClickListener(UpgradeClickListener(this, 10))
        binding.iconSecond.setOnClickListener(UpgradeClickListener(this, 11))
        binding.monthlyLayout.setOnClickListener(UpgradeClickListener(this, 1))
        binding.tryAgainLayout.setOnClickListener(UpgradeClickListener(this, 2))
        binding.yearlyLayout.setOnClickListener(UpgradeClickListener(this, 3))
        binding.textFirst.setOnClickListener(UpgradeClickListener(this, 4))
        binding.continueText.setOnClickListener(UpgradeClickListener(this, 5))
        binding.okText.setOnClickListener(UpgradeClickListener(this, 6))
        binding.textSecond.setOnClickListener(UpgradeClickListener(this, 8))
        binding.titleText.setOnClickListener(UpgradeClickListener(this, 9))

        // VIP users get UpgradeTask code 2 posted to the UI thread; the rest of the setup still
        // runs.
        if (Utils.isVip(requireContext())) {
            activity?.runOnUiThread(
                UpgradeTask(
                    this,
                    2
                )
            )
        }

        // Bound to viewLifecycleOwner, so timer updates stop reaching this fragment once its view
        // is destroyed.
        LimitVipTimer.INSTANCE.liveData
            .observe(viewLifecycleOwner, PriceUpdateCallback(this, 1))
        val startTime = Preferences.getInstance().firstStartTime
        // For example, with a first start 10 hours ago, ago is 36,000,000 ms, and the timer starts
        // with 172,800,000 − 36,000,000 = 136,800,000 ms, which is 38 hours.
        val ago = System.currentTimeMillis() - startTime
        // Discount lasts 48 hours after the first start
        if (ago < 172800000L) {
            isDiscount = true
            LimitVipTimer.INSTANCE.start(requireContext(), 172800000L - ago)
            // ORing in the flag adds the strike-through and keeps the other paint flags.
            binding.yearlyText.paintFlags = binding.yearlyText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.yearlyText.visibility = View.VISIBLE
            Log.e("UpdateFragment", "discount")
        } else {
            Log.e("UpdateFragment", "Not discount")
            // Outside the window, both the declined text and the struck-through yearly text are
            // hidden.
            binding.declinedText.visibility = View.GONE
            binding.yearlyText.visibility = View.GONE
        }

        source = activity?.intent?.extras?.getString("source", "") ?: ""
        var reportData =
            JSONObject().put("isVip", Utils.isVip(requireContext()))
                .put("source", source).put(
                    "type",
                    if (!isDiscount) "normalsubscriptionpage" else "Discountsubscriptionpage"
                )
        Log.e("Reporting","--------------------------------")

        Log.e("Reporting","$reportData")
        ReportManager.getInstance().reportAllPlatform("VipPageEnter", reportData)
        AdTrackingManager.trackEvent("VipPageEnter")
        val className =activity?.localClassName?:""
        // The match ignores case; when the host activity's local class name contains "home", the
        // first icon is hidden.
        if(className.contains("home", true)){
            binding.iconFirst.visibility = View.GONE
        }else{
            Log.e("TAG","${activity?.localClassName}}")
        }

    }

    /**
     * Uses the current selection, so with no plan picked both fields are "".
     */
    fun reportPriceClick() {
        var reportData = JSONObject().put("priceModel", priceModel).put("productId", productId)
        Log.e("Reporting","--------------------------------")
        Log.e("Reporting","$reportData")
        ReportManager.getInstance().reportAllPlatform("VipPageClickPrice", reportData)
    }

    /**
     * The productId parameter shadows the property of the same name, so the report carries the
     * passed id, while priceModel still comes from selectedOption. A failure only tracks
     * "PurchaseFailed"; a success also sends a valued event.
     */
    fun reportPurchaseResult(googleCode: Int, productId: String, success: Boolean) {
        if (purchaseInProgress) {
            return
        }
        purchaseInProgress = true

        val reportData = JSONObject().put("success", success).put("priceModel", priceModel).put("productId", productId)
            .put("GoogleCode", googleCode).put("source", source).put(
                "type",
                if (!isDiscount) "normalsubscriptionpage" else "Discountsubscriptionpage"
            )
        Log.e("Reporting","----------------PURCHASE----------------")
        Log.e("Reporting","$reportData")
        ReportManager.getInstance().reportAllPlatform("VipPagePurchaseResult", reportData)

        purchaseInProgress = false
        if (!success) {
            AdTrackingManager.trackEvent("PurchaseFailed")
            return
        }
        // Maps option 1 to 10, 2 to 13 and 3 to 11; monthly (0) and anything else fall to 3.
        val eventValue = when (selectedOption) {
            1 -> 10

            2 -> 13

            3 -> 11

            else -> 3
        }
        // If the tracking SDK instance is null, the call is skipped, and any exception is printed
        // so reporting cannot break purchase handling.
        try {
            AdTrackingManager.tenjinSdk?.eventWithNameAndValue(
                "PurchasedSuccess",
                eventValue
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Index 0 highlights monthlyLayout, 1 tryAgainLayout and 2 yearlyLayout. The chosen card gets
     * the selected background and price_color text, and the others get text_222222. Any other
     * index changes nothing, selectedOption included.
     */
    fun updatePlanSelection(planIndex: Int) {
        when (planIndex) {
            0 -> {
                binding.monthlyLayout.setBackgroundResource(R.drawable.selected_vip_option_bg)
                binding.tryAgainLayout.setBackgroundResource(R.drawable.unselected_vip_option_bg)
                binding.yearlyLayout.setBackgroundResource(R.drawable.unselected_vip_option_bg)

                binding.monthlyPriceText.setTextColor(resources.getColor(R.color.price_color))
                binding.cancelText.setTextColor(resources.getColor(R.color.text_222222))
                binding.lifetimePriceText.setTextColor(resources.getColor(R.color.text_222222))

                binding.monthlyText.setTextColor(resources.getColor(R.color.price_color))
                binding.enjoyText.setTextColor(resources.getColor(R.color.text_222222))
                binding.lifetimeText.setTextColor(resources.getColor(R.color.text_222222))

                selectedOption = 0
            }

            1 -> {
                binding.tryAgainLayout.setBackgroundResource(R.drawable.selected_vip_option_bg)
                binding.monthlyLayout.setBackgroundResource(R.drawable.unselected_vip_option_bg)
                binding.yearlyLayout.setBackgroundResource(R.drawable.unselected_vip_option_bg)

                binding.monthlyPriceText.setTextColor(resources.getColor(R.color.text_222222))
                binding.cancelText.setTextColor(resources.getColor(R.color.price_color))
                binding.lifetimePriceText.setTextColor(resources.getColor(R.color.text_222222))

                binding.monthlyText.setTextColor(resources.getColor(R.color.text_222222))
                binding.enjoyText.setTextColor(resources.getColor(R.color.price_color))
                binding.lifetimeText.setTextColor(resources.getColor(R.color.text_222222))

                selectedOption = 1
            }

            2 -> {
                binding.yearlyLayout.setBackgroundResource(R.drawable.selected_vip_option_bg)
                binding.tryAgainLayout.setBackgroundResource(R.drawable.unselected_vip_option_bg)
                binding.monthlyLayout.setBackgroundResource(R.drawable.unselected_vip_option_bg)

                binding.monthlyPriceText.setTextColor(resources.getColor(R.color.text_222222))
                binding.cancelText.setTextColor(resources.getColor(R.color.text_222222))
                binding.lifetimePriceText.setTextColor(resources.getColor(R.color.price_color))

                binding.monthlyText.setTextColor(resources.getColor(R.color.text_222222))
                binding.enjoyText.setTextColor(resources.getColor(R.color.text_222222))
                binding.lifetimeText.setTextColor(resources.getColor(R.color.price_color))

                // The third card maps to the discounted lifetime product only while the discount
                // window is open.
                selectedOption = if (isDiscount) 3 else 2
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, only while the activity is alive; the button
     * listener is attached even when the dialog is not shown. Any exception posts UpgradeTask code
     * 3 to the UI thread, inside a second try so that step cannot throw either.
     */
    fun showVipPopup() {
        try {
            val dialog = Dialog(requireContext())
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.vip_popup)
            if (activity != null && !activity!!.isFinishing) {
                dialog.show()
            }
            // The !! throws if the layout lacks this id, which sends control to the catch block.
            val enjoyBtn = dialog.findViewById<TextView>(R.id.enjoy)!!
            enjoyBtn.setOnClickListener(UpgradeClickHandler(dialog, this, 3))
        } catch (e: Exception) {
            try {
                activity?.runOnUiThread(
                    UpgradeTask(
                        this,
                        3
                    )
                )
                Log.e("Error", "----------------------------------------------------")
                e.printStackTrace()
            } catch (exception: Exception) {
                Log.e("Error", "----------------------------------------------------")
                exception.printStackTrace()
            }
        }
    }


    /**
     * Reports the continue click and then starts the billing flow for the single selected product.
     * The returned BillingResult is only logged; the purchase outcome arrives through
     * purchasesListener.
     */
    fun launchPurchaseFlow() {
        if (!supportsSubscriptions) {
            return
        }
        if (productDetailsMap.isEmpty()) {
            return
        }
        val reportData = JSONObject().put("priceModel", priceModel).put("productId", productId)
            .put("source", source).put(
                "type",
                if (!isDiscount) "normalsubscriptionpage" else "Discountsubscriptionpage"
            )
        Log.e("Reporting","--------------------------------")
        Log.e("Reporting","$reportData")
        ReportManager.getInstance().reportAllPlatform(
            "VipPageClickCONTINUE",
            reportData
        )

        AdTrackingManager.trackEvent("VipPageClickCONTINUE")
        Log.e("Billing", "start purchasing ${productDetailsMap[productId]}")
        val productDetailsParamsList: MutableList<BillingFlowParams.ProductDetailsParams?> = mutableListOf(
            BillingFlowParams
                .ProductDetailsParams
                .newBuilder()
                .setProductDetails(productDetailsMap[productId]!!)
                .apply {
                    // The product type is compared ignoring case; one-time products get no offer
                    // token.
                    if (BillingClient.ProductType.SUBS.equals(
                            productDetailsMap[productId]!!.productType,
                            true
                        )
                    ) {
                        // Takes the first subscription offer; if there is none, an empty token is
                        // set.
                        val offerToken =
                            productDetailsMap[productId]?.subscriptionOfferDetails?.get(0)?.offerToken
                        setOfferToken(offerToken ?: "")
                    }
                }
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        // With no billing client, no flow starts and the logged result is null.
        val tranResult =
            billingClient?.let { it.launchBillingFlow(requireActivity(), billingFlowParams) }
        Log.e("Billing", "purchase result \n$tranResult")
    }

    /**
     * Acknowledges by purchase token only; the result goes to AcknowledgeListener with code 11 and
     * the same purchase.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        Log.e("Billing", "verify $purchase")
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient?.acknowledgePurchase(
            acknowledgePurchaseParams,
            AcknowledgeListener(11, this, purchase)
        )
    }

    /**
     * Cancelling stops further ticks; runnables already posted to the handler are not removed.
     */
    override fun onPause() {
        super.onPause()
        Log.e("UPGRADE", "onPause ${activity?.localClassName}")
        timer?.cancel()
    }

    /**
     * Handler() binds to the looper of the calling thread, which here is the main thread. The
     * TimerTask runs on the Timer's own thread and only posts UpgradeTask code 0 to that handler.
     */
    override fun onResume() {
        super.onResume()
        // schedule task
        val handler = Handler()
        val updater = UpgradeTask(this, 0)

        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                handler.post(updater)
            }
        }

        timer = Timer().apply {
            schedule(
                timerTask,
                initialDelay,
                period
            )
        }
        Log.e("UPGRADE", "onResume ${activity?.localClassName}")
        // The client is built once and shared through the companion; later resumes with an
        // existing client neither reconnect nor reinitialize the views.
        if (billingClient == null) {
            Log.e("Upgrade", "billing is $billingClient")
            // Pending purchases are enabled only for one-time products.
            billingClient = BillingClient.newBuilder(requireContext())
                .setListener(purchasesListener)
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                )
                .build();
            Log.e("Upgrade", "billing is $billingClient")
            startConnection()
            initViews()
        }
    }

    /**
     * A disconnect retries at most three more times in total. Setup with a non-OK code does
     * nothing further, so no product details are loaded.
     */
    private fun startConnection() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Log.e("Billing","Connection failed")
                // Retry the connection up to three times
                if (reconnectAttempts < 3) {
                    reconnectAttempts++
                    startConnection()
                }
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.e("Billing","Connection created")
                    scope.launch(Dispatchers.IO + exceptionHandler) {
                        // requireContext throws if the fragment is detached by the time this runs;
                        // exceptionHandler catches that.
                        if (!Utils.isVip(requireContext())) {
                            processPurchases()
                        }
                    }
                }
            }
        })
    }

    /**
     * Property initializers run at construction even though this one is declared below onResume,
     * so the listener exists before the client is built.
     */
    val purchasesListener = BillingResponseHandler(this, 3)

    /**
     * With these values the first tick comes at 500 ms, then at 2000 ms, 3500 ms and so on,
     * counted from onResume.
     */
    val initialDelay: Long = 500
    val period: Long = 1500
}
