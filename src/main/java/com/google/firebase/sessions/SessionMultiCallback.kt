package com.google.firebase.sessions

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.ui.node.ErrorReportComparator
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.blankj.utilcode.util.KeyboardUtils
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphRequestBatch
import com.facebook.UserSettingsManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.ReportFileFilter
import com.facebook.internal.Utility
import com.facebook.internal.Validate
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.anrreport.ANRDetector
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportData
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.material.textfield.TextInputLayout
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.permissionx.guolindev.request.InvisibleFragment
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import com.vt.lib.adcenter.AdCenterManager
import com.vt.lib.reporter.ReportManager
import com.vungle.ads.internal.ui.AdActivity
import com.vungle.ads.internal.util.FileUtility
import fakelocation.locationspoofer.utils.VIPFeatureController
import app.instrument.upload.InstrumentReportCallback
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One class serves many listener types. Only create, onSoftInputChanged, onCompleted and
 * getRewarded look at kind; every other callback behaves the same for all kinds.
 */
class SessionMultiCallback(@JvmField val kind: Int) : ComponentFactory<Any?>, ActivityResultCallback<Any?>,
    INativeTokenGeneratorListener, IInvocationCallbackInvoker, ConsentInformation.OnConsentInfoUpdateFailureListener,
    OnApplyWindowInsetsListener, FileUtility.ObjectInputStreamProvider, FeatureManager.Callback,
    AdCenterManager.RewardedShowCallback, VIPFeatureController.RewardedAdListener, PurchasesUpdatedListener,
    KeyboardUtils.OnSoftInputChangedListener, AdCenterManager.NativeAheadLoadCallBack, TransportScheduleCallback,
    TextInputLayout.LengthCounter, ComponentRegistrarProcessor, Deferred.DeferredHandler<Any?> {

    /**
     * The fragment is ignored; this always builds kind 2.
     */
    constructor(fragment: InvisibleFragment) : this(2)

    /**
     * Passing false does nothing.
     */
    private fun enableCrashHandlers(enable: Boolean) {
        if (enable) {
            // The lock makes the check and the install of CrashHandler.instance happen as one
            // step. Two concurrent callers cannot both install a handler.
            synchronized(CrashHandler.Companion) {
                if (UserSettingsManager.getAutoLogAppEventsEnabled()) {
                    // Pending reports are sent before the "already enabled" check. They go out on
                    // every call, even when a handler is already installed.
                    CrashHandler.Companion.sendExceptionAnalysisReports()
                }
                if (CrashHandler.instance != null) {
                    Log.w("com.facebook.internal.instrument.crashreport.CrashHandler", "Already enabled!")
                } else {
                    // The current default handler is read before it is replaced, so the new
                    // CrashHandler is given the one it supersedes.
                    val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                    val handler = CrashHandler(defaultUncaughtExceptionHandler)
                    CrashHandler.instance = handler
                    Thread.setDefaultUncaughtExceptionHandler(handler)
                }
            }
            if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                ExceptionAnalyzer.enabled = true
                if (UserSettingsManager.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted()) {
                    val file = InstrumentUtility.getInstrumentReportDir()
                    // A missing directory and a null listFiles result both give an empty array.
                    val files: Array<File> = if (file == null) {
                        arrayOf()
                    } else {
                        file.listFiles(ReportFileFilter(3)) ?: arrayOf()
                    }
                    val list = ArrayList<GraphRequest>()
                    for (i in files.indices) {
                        val data = InstrumentData.Builder.load(files[i])
                        // Invalid report files are skipped and produce no request.
                        if (data.isValid()) {
                            val obj = JSONObject()
                            try {
                                // A JSONException drops only this report; the loop continues.
                                obj.put("crash_shield", data.toString())
                                list.add(
                                    GraphRequest.newPostRequest(
                                        null,
                                        String.format("%s/instruments", FacebookSdk.getApplicationId()),
                                        obj,
                                        InstrumentReportCallback(data, 0)
                                    )
                                )
                            } catch (e: JSONException) {
                            }
                        }
                    }
                    // No batch or task is created when no valid report was found.
                    if (!list.isEmpty()) {
                        val batch = GraphRequestBatch(list)
                        Validate.notEmptyAndContainsNoNulls(batch)
                        GraphRequestAsyncTask(batch).executeOnExecutor(FacebookSdk.getExecutor())
                    }
                }
                // CrashShieldHandler is switched on only when the CrashShield feature is enabled,
                // and only after pending reports are queued.
                CrashShieldHandler.enabled = true
            }
            // The result of this check is discarded.
            FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)
            return
        }
    }

    override fun onSoftInputChanged(height: Int) {
        when (kind) {
            16 -> {
                // A height of 0 is not reported; only a nonzero height sends the event. Both
                // branches behave the same.
                if (height != 0) {
                    ReportManager.getInstance().reportAllPlatform("ClickRouteSpeed", JSONObject())
                }
                return
            }
            else -> {
                if (height != 0) {
                    ReportManager.getInstance().reportAllPlatform("ClickRouteSpeed", JSONObject())
                }
                return
            }
        }
    }

    override fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.components
    }

    override fun create(container: ComponentContainer): Any? {
        // Kinds 0 and 1 build session components. Every other kind builds the Abt component.
        return when (kind) {
            0 -> FirebaseSessionsRegistrar.createFirebaseSessions(container)
            1 -> FirebaseSessionsRegistrar.createSessionsComponent(container)
            else -> AbtRegistrar.createAbtComponent(container)
        }
    }

    override fun handle(provider: Provider<Any?>) {
    }

    override fun onSchedule(error: Exception?) {
    }

    override fun onCompleted(enabled: Boolean) {
        when (this.kind) {
            8 -> {
                enableCrashHandlers(enabled)
                return
            }
            9 -> {
                if (enabled) {
                    if (UserSettingsManager.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted()) {
                        val file = InstrumentUtility.getInstrumentReportDir()
                        var i = 0
                        val files: Array<File> = if (file == null) {
                            arrayOf()
                        } else {
                            file.listFiles(ReportFileFilter(4))
                        }
                        val list = ArrayList<ErrorReportData>()
                        for (file1 in files) {
                            val data = ErrorReportData()
                            val name = file1.name
                            data.filename = name
                            val obj = InstrumentUtility.readFile(name)
                            if (obj != null) {
                                // A readable file with no timestamp gets 0. A file read as null
                                // sets neither field here.
                                data.timestamp = obj.optLong("timestamp", 0L)
                                data.errorMessage = obj.optString("error_message", null)
                            }
                            if (data.errorMessage != null && data.timestamp != null) {
                                list.add(data)
                            }
                        }
                        // Sorting happens before the cap, so the sort order decides which 1000
                        // reports are sent.
                        list.sortWith(ErrorReportComparator(4))
                        val array = JSONArray()
                        // The array is capped at 1000 entries. With 1500 kept reports, 1000 are
                        // sent but the callback still receives all 1500.
                        while (i < list.size && i < 1000) {
                            array.put(list[i])
                            i++
                        }
                        // This call is made even when the array is empty.
                        InstrumentUtility.sendReports("error_reports", array, InstrumentReportCallback(list, 1))
                    }
                }
                return
            }
            else -> {
                if (enabled) {
                    val handlerClass = ANRHandler::class.java
                    // Locking on the ANRHandler class serializes concurrent enables.
                    synchronized(handlerClass) {
                        // Nothing runs while CrashShield has flagged ANRHandler as crashing.
                        if (!CrashShieldHandler.isObjectCrashing(handlerClass)) {
                            try {
                                // getAndSet(true) makes this one-shot. Only the first successful
                                // call sends reports and schedules the detector.
                                if (!ANRHandler.enabled.getAndSet(true)) {
                                    if (UserSettingsManager.getAutoLogAppEventsEnabled()) {
                                        ANRHandler.sendANRReports()
                                    }
                                    if (!CrashShieldHandler.isObjectCrashing(ANRDetector::class.java)) {
                                        try {
                                            // The detector runs at once, then 500 ms after each
                                            // previous run finishes.
                                            ANRDetector.scheduledExecutorService.scheduleWithFixedDelay(
                                                ANRDetector.anrDetectorRunnable, 0L, 500L,
                                                TimeUnit.MILLISECONDS
                                            )
                                        } catch (e: Throwable) {
                                            // This failure is recorded against ANRDetector, not
                                            // ANRHandler.
                                            CrashShieldHandler.handleThrowable(ANRDetector::class.java, e)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(handlerClass, e)
                            }
                        }
                    }
                }
                return
            }
        }
    }

    override fun getRewarded() {
        when (kind) {
            // Only kind 20 logs; every other kind does nothing.
            20 -> Log.e("watch", "===================== rewarded")
        }
    }

    override fun invokeCallback(invocation: Invocation) {
        SharedInstances.invokeCallback(invocation)
    }

    override fun onActivityResult(result: Any?) {
        // The cast result is discarded. A non-null value that is not an ActivityResult throws
        // ClassCastException.
        result as ActivityResult?
        InvisibleFragment.handleActivityResult()
    }

    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        return AdActivity.applyWindowInsets(view, compat)
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        AdCenterManager.onConsentInfoUpdateFailed(formError)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
    }

    override fun onReady(s: String?) {
        InMemoryTokenStorage.onTokenReady(s)
    }

    override fun onResume(activity: Activity) {
    }

    @Throws(IOException::class)
    override fun provideObjectInputStream(inputStream: InputStream?): ObjectInputStream {
        return FileUtility.createObjectInputStream(inputStream)
    }

    override fun showFailed() {
    }
}
