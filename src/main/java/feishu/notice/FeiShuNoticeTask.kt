/*
 * Sends message to a FeiShu bot webhook as a text message. On a successful reply it records
 * orderId in a string set in shared preferences under feishu_reported_order_ids. The request is a
 * blocking OkHttp call on the shared FeiShuNoticeUtil client, so run belongs on a background
 * thread. JSON and I/O failures are only logged, and any other exception leaves run.
 */
package feishu.notice

import android.util.Log
import fakelocation.locationspoofer.utils.FeiShuNoticeUtil
import fakelocation.locationspoofer.utils.Preferences
import java.io.IOException
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Posts the message as a text bot message. Type 0 was facebook-core's own suggested-events lambda
 * folded into this class (a call of its private ViewOnClickListener member), left out here; the
 * app's caller passes 1.
 */
class FeiShuNoticeTask(
    val message: String, val orderId: String?, val type: Int
) : Runnable {
    override fun run() {
        // The when has only an else branch, so every type value sends the same message.
        when (type) {
            else -> {
                try {
                    val textJson = JSONObject().apply {
                        put("text", message)
                    }

                    // For the message "hi" the body becomes
                    // {"msg_type":"text","content":{"text":"hi"}}.
                    val postData = JSONObject().apply {
                        put("msg_type", "text")
                        put("content", textJson)
                    }

                    val requestBody = postData.toString().toRequestBody(FeiShuNoticeUtil.JSON_MEDIA_TYPE)

                    val builder = Request.Builder()
                    // The webhook's host is the system property gpsfaker.feishu.url, by default FeiShu's own.
                    builder.url(System.getProperty("gpsfaker.feishu.url", "https://open.feishu.cn") + "/open-apis/bot/v2/hook/YOUR_WEBHOOK_TOKEN")
                    builder.post(requestBody)
                    val request = builder.build()

                    // use closes the response on every path, and a missing body reads as an empty
                    // string.
                    FeiShuNoticeUtil.httpClient.newCall(request).execute().use { response ->
                        val responseBody = response.body?.string() ?: ""
                        if (response.isSuccessful) {
                            Log.d(TAG, "Notification sent successfully: $responseBody")

                            // Only a non-null, non-empty order ID is recorded.
                            if (!orderId.isNullOrEmpty() && orderId.isNotEmpty()) {
                                Preferences.getInstance()
                                // The stored set is copied before adding because a set returned by
                                // getStringSet must not be modified; adding an ID that is already
                                // present leaves the set unchanged.
                                val reportedOrderIds =
                                    Preferences.sharedPreferences.getStringSet("feishu_reported_order_ids", HashSet())
                                        ?.toMutableSet() ?: mutableSetOf()

                                reportedOrderIds.add(orderId)

                                Preferences.getInstance()
                                // apply writes asynchronously, so the log below can appear before
                                // the write reaches disk.
                                Preferences.sharedPreferences.edit()
                                    .putStringSet("feishu_reported_order_ids", reportedOrderIds)
                                    .apply()

                                Log.d(TAG, "Saved order ID as reported: $orderId")
                            }
                        } else {
                            Log.e(TAG, "Failed to send notification. Response: $responseBody")
                        }
                    }
                } catch (e: JSONException) {
                    Log.e(TAG, "JSON error when preparing notification", e)
                } catch (e: IOException) {
                    Log.e(TAG, "Network error when sending notification", e)
                }
            }
        }
    }

    companion object {
        private const val TAG = "[Gps3]: FeiShuNotice"
    }
}
