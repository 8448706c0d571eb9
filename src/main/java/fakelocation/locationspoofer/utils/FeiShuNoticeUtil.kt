/*
 * Builds a text notice for a Play Billing purchase and sends it once per order ID through a
 * FeiShuNoticeTask started on a new thread. reportPurchase assembles the message from the purchase
 * state, country, products, purchase time, order ID, time since first open and the user's ad-click
 * flag, then passes it to reportOrderOnce. Duplicates are filtered against an in-memory concurrent
 * set and against an order ID set kept in Preferences, which this object only reads.
 */
package fakelocation.locationspoofer.utils

import android.util.Log
import com.android.billingclient.api.Purchase
import com.fentefen.common.BaseApp
import fakelocation.locationspoofer.ad.manager.AdPreferences
import feishu.notice.FeiShuNoticeTask
import java.util.Date
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

object FeiShuNoticeUtil {

    // Preference key for storing reported order IDs
    private const val KEY_REPORTED_ORDER_IDS = "feishu_reported_order_ids"

    val JSON_MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()
    
    // Cache reported order IDs
    val reportedOrderIds: MutableSet<String?> = ConcurrentHashMap.newKeySet()

    // 中文注释: 关键功能: 定义唯一的、配置好的 OkHttpClient 实例（超时分别为 10、10、30 秒）
    val httpClient: OkHttpClient = OkHttpClient.Builder().apply {
        connectTimeout(10L, TimeUnit.SECONDS)
        writeTimeout(10L, TimeUnit.SECONDS)
        readTimeout(30L, TimeUnit.SECONDS)
    }.build()

    /**
     * Reports purchase information to Feishu
     */
    fun reportPurchase(purchase: Purchase) {
        try {
            if (purchase.orderId == null) {
                Log.w("[Gps3]: FeiShuNotice", "Cannot report purchase: purchase or order ID is null")
                return
            }
            
            // The profile is built while holding a lock on the UserProfile class; if construction
            // throws, the ad-click line is left out of the message.
            val userProfile = synchronized(UserProfile::class.java) {
                try {
                    UserProfile(BaseApp.getInstance())
                } catch (e: Exception) {
                    null
                }
            }
            
            // Unrecognized states are shown with their raw number in parentheses after Unknown.
            val purchaseStateText = when (purchase.purchaseState) {
                Purchase.PurchaseState.PENDING -> "Pending"
                Purchase.PurchaseState.PURCHASED -> "Success"
                Purchase.PurchaseState.UNSPECIFIED_STATE -> "Unspecified"
                else -> "Unknown (${purchase.purchaseState})"
            }

            // 确保应用实例已初始化
            BaseApp.getInstance()
            var tipMsg = "[Gps3 Android] Purchase Result: $purchaseStateText" +
                ", \nCountry: " + LocationUtils.getCountryCode() +
                "\nApp Version: 3.2.10 (43)" +
                "\nProduct: " + purchase.products +
                "\nPurchase Time: " + Date(purchase.purchaseTime) +
                "\nOrder ID: " + purchase.orderId

            val firstOpenTime = AdPreferences.getInstance().preferences.getLong("FirstOpenTime", -1L)
            // Add time since first open
            if (firstOpenTime > 0) {
                val timeDiff = System.currentTimeMillis() - firstOpenTime
                val daysSinceFirstOpen = TimeUnit.MILLISECONDS.toDays(timeDiff)
                if (daysSinceFirstOpen == 0L) {
                    val hours = TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - firstOpenTime)
                    if (hours == 0L) {
                        val minutes = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - firstOpenTime)
                        tipMsg += "\nMinutes Since First Open: $minutes"
                    } else {
                        tipMsg += "\nHours Since First Open: $hours"
                    }
                } else {
                    tipMsg += "\nDays Since First Open: $daysSinceFirstOpen"
                }
            }
            
            // Add from_ad_click parameter
            userProfile?.let {
                tipMsg += "\nFrom Ad Click: ${it.fromAdClick()}"
            }

            reportOrderOnce(tipMsg, purchase.orderId)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashUtils.recordException(e)
        }
    }

    // Report order only once to Feishu
    fun reportOrderOnce(tipMsg: String, orderId: String?) {
        // A null or empty order ID is not checked against either set.
        var isReported = false
        if (!orderId.isNullOrEmpty()) {
            isReported = isOrderAlreadyReported(orderId)
        }
        
        if (isReported) {
            Log.i("[Gps3]: FeiShuNotice", "Order already reported, skipping notification: $orderId")
            return
        } else {
            // The ID is cached before the thread starts, so a second call for the same order in
            // this process is skipped even if the first send fails.
            reportedOrderIds.add(orderId)
            Log.d("[Gps3]: FeiShuNotice", "Added order ID to runtime cache: $orderId")
        }

        Thread(
            FeiShuNoticeTask(tipMsg, orderId, 1)
        ).start()
    }

    /**
     * Check if an order has already been reported
     */
    private fun isOrderAlreadyReported(orderId: String): Boolean {
        if (orderId.isEmpty()) return false
        
        // The runtime set is checked first, and the stored set is read from preferences only when
        // the ID is not found there.
        if (reportedOrderIds.contains(orderId)) {
            Log.d("[Gps3]: FeiShuNotice", "Order found in runtime cache: $orderId")
            return true
        }
        
        return loadReportedOrderIds().contains(orderId)
    }
    
    /**
     * Load reported order IDs from preferences
     */
    private fun loadReportedOrderIds(): MutableSet<String> {
        val prefs = Preferences.getInstance()
        // A missing preference yields an empty set, so no order counts as reported.
        return prefs.sharedPreferences.getStringSet(KEY_REPORTED_ORDER_IDS, HashSet()) ?: HashSet()
    }
}
