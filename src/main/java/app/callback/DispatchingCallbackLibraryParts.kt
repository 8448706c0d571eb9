/*
 * Adapts many library callback interfaces onto one class. Each instance holds a target object and
 * a kind number, and each interface method casts target to the type it expects, then either
 * forwards to that library's static helper or runs the body inline. Only methods with a when on
 * kind behave differently by kind; in the rest, target alone decides the call. A kind paired with
 * the wrong target fails with a ClassCastException when the callback fires, not at construction.
 * The longer bodies build Firebase Crashlytics from a component container, read the datatransport
 * event store, and parse a downloaded Facebook ML model file for waiting task handlers.
 */
package app.callback

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.compose.runtime.State
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.applovin.impl.v4
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.MTensor
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentInformation
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.DevelopmentPlatformProvider
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.AppData
import com.google.firebase.crashlytics.internal.common.BuildIdInfo
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter
import com.google.firebase.crashlytics.internal.common.IdManager
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.crashlytics.internal.network.HttpRequestFactory
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.crashlytics.internal.settings.SettingsController
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.api.FirebaseSessionsDependencies
import com.inmobi.media.i1_2
import com.ironsource.sdk.controller.A_2
import com.tenjin.android.TenjinSDK
import com.tenjin.android.store.TenjinDatasource
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.services.core.webview.WebView
import com.vt.lib.adcenter.AdCenterManager
import com.vt.lib.adcenter.admob.AppopenNativeAdLoader
import com.vt.lib.adcenter.admob.NativeAdLoader
import com.vungle.ads.internal.platform.AndroidPlatform

import app.crashlytics.CrashlyticsBreadcrumbLogger
import crashlytics.SettingsFailureListener
import fakelocation.locationspoofer.ui.home.HomeActivity
import fakelocation.locationspoofer.utils.Utils
import text.StringConcat

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

import org.json.JSONArray
import org.json.JSONObject

// Library branches (Tasks continuations, Facebook ML model download, AppLovin, Unity, Tenjin,
// Crashlytics and Firebase components, datatransport, Compose result callback, WebView insets and
// start-up, InMobi, Vungle) that stood in DispatchingCallback, and its kind 13 (the app-open native
// ad loader, whose own code hands the ad to a private method by method reference and constructs no
// DispatchingCallback). No own code constructs these kinds. Kept here, out of the build (see README).
// One instance serves a single role; [kind] selects which callback body applies.
class DispatchingCallbackLibraryParts(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) :
    SuccessContinuation<Any?, Any?>,
    OnSuccessListener<Any?>,
    FileDownloadTask.Callback,
    ActivityResultCallback<Any?>,
    Function<Any?, Any?>,
    com.applovin.impl.sdk.c.b,
    IUnityAdsTokenListener,
    Continuation<Any?, Any?>,
    TenjinDatasource.TenjinCallback,
    OnApplyWindowInsetsListener,
    NativeAd.OnNativeAdLoadedListener,
    SynchronizationGuard.CriticalSection<Any?>,
    ComponentFactory<Any?>,
    Deferred.DeferredHandler<Any?>,
    WebViewCompat.WebViewStartUpCallback {
    /**
     * The AppLovin callback passes the received item, together with target cast to
     * com.applovin.impl.sdk.d, to that class's static b; any other target type throws on the cast.
     */
    override fun a(item: com.applovin.impl.sdk.c.a_2) {
        com.applovin.impl.sdk.d.b(target as com.applovin.impl.sdk.d, item)
    }

    /**
     * Used as an androidx Function: target must be com.applovin.impl.sdk.ad.e_2 and the argument a
     * v4, and the static z's return value is passed back unchanged.
     */
    override fun apply(v: Any?): Any? {
        return com.applovin.impl.sdk.ad.b.z(target as com.applovin.impl.sdk.ad.e_2, v as v4)
    }

    override fun create(container: ComponentContainer): Any? {
        // Kind 22 is a factory for an instance that already exists, so it returns target as is.
        // Every other kind builds Crashlytics and may return null if the app's package info cannot
        // be read.
        return when (kind) {
            22 -> target
            else -> {
                val registrar = target as CrashlyticsRegistrar
                // Read again at the end so that the whole setup can be timed and reported if it
                // runs long.
                val startTime = System.currentTimeMillis()
                val app = container.get(FirebaseApp::class.java) as FirebaseApp
                val installations = container.get(FirebaseInstallationsApi::class.java) as FirebaseInstallationsApi
                // These three arrive as deferred handles, not instances, because the native,
                // analytics and remote-config components may be absent or registered later; the
                // proxies built below wrap them.
                val nativeComponent = container.getDeferred(CrashlyticsNativeComponent::class.java)
                val analyticsConnector = container.getDeferred(AnalyticsConnector::class.java)
                val remoteConfig = container.getDeferred(FirebaseRemoteConfigInterop::class.java)
                // The three executors are looked up by keys held in the registrar (a, b and c), so
                // the registrar passed as target must carry them.
                val backgroundExecutor = container.get(registrar.a) as ExecutorService
                val blockingExecutor = container.get(registrar.b) as ExecutorService
                val lightweightExecutor: ExecutorService = container.get(registrar.c) as ExecutorService
                app.a()
                val context: Context = app.a
                val packageName = context.packageName
                val startMessage = "Initializing Firebase Crashlytics 20.0.1 for $packageName"
                val logger = Logger.a
                logger.d(startMessage)
                val workers = CrashlyticsWorkers(backgroundExecutor, blockingExecutor)
                val fileStore = FileStore(context)
                val arbiter = DataCollectionArbiter(app)
                val idManager = IdManager(context, packageName, installations, arbiter)
                val nativeProxy = CrashlyticsNativeComponentDeferredProxy(nativeComponent)
                val analyticsProxy = AnalyticsDeferredProxy(analyticsConnector)
                val sessionsSubscriber = CrashlyticsAppQualitySessionsSubscriber(arbiter, fileStore)
                // The sessions subscriber is registered with FirebaseSessionsDependencies before
                // core is built, and the same subscriber object is also handed to the core.
                FirebaseSessionsDependencies.d(sessionsSubscriber)
                val remoteConfigProxy = RemoteConfigDeferredProxy(remoteConfig)
                // The two CrashlyticsBreadcrumbLogger arguments are separate instances that wrap
                // the same analytics proxy.
                val core = CrashlyticsCore(
                    app, idManager, nativeProxy, arbiter,
                    CrashlyticsBreadcrumbLogger(analyticsProxy), CrashlyticsBreadcrumbLogger(analyticsProxy),
                    fileStore, sessionsSubscriber, remoteConfigProxy, workers
                )
                app.a()
                val googleAppId = app.c.b
                // The code treats a resource id of 0 as not found. If the mapping_file_id string
                // is missing, it looks for the build_id string instead, and if both lookups give
                // 0, mappingFileId stays null.
                var mappingFileIdRes = CommonUtils.d(context, "com.google.firebase.crashlytics.mapping_file_id", "string")
                if (mappingFileIdRes == 0) {
                    mappingFileIdRes = CommonUtils.d(context, "com.crashlytics.android.build_id", "string")
                }
                val mappingFileId: String? = if (mappingFileIdRes != 0) {
                    context.resources.getString(mappingFileIdRes)
                } else {
                    null
                }
                val buildIds = ArrayList<BuildIdInfo>()
                val libRes = CommonUtils.d(context, "com.google.firebase.crashlytics.build_ids_lib", "array")
                val archRes = CommonUtils.d(context, "com.google.firebase.crashlytics.build_ids_arch", "array")
                val buildIdRes = CommonUtils.d(context, "com.google.firebase.crashlytics.build_ids_build_id", "array")
                // Build ids are collected only when all three string arrays exist and have the
                // same length; otherwise the list stays empty and the reason is logged.
                if (libRes != 0 && archRes != 0 && buildIdRes != 0) {
                    val libs = context.resources.getStringArray(libRes)
                    val archs = context.resources.getStringArray(archRes)
                    val ids = context.resources.getStringArray(buildIdRes)
                    // For example, 3 libs, 3 archs and 2 ids fail this check, log "Lengths did not
                    // match: 3 3 2" and add no BuildIdInfo. Equal lengths give one BuildIdInfo for
                    // each index, built from the three arrays in step.
                    if (libs.size == ids.size && archs.size == ids.size) {
                        for (index in ids.indices) {
                            buildIds.add(BuildIdInfo(libs[index], archs[index], ids[index]))
                        }
                    } else {
                        logger.b(
                            String.format("Lengths did not match: %d %d %d", libs.size, archs.size, ids.size),
                            null
                        )
                    }
                } else {
                    logger.b(String.format("Could not find resources: %d %d %d", libRes, archRes, buildIdRes), null)
                }
                logger.b("Mapping file ID is: $mappingFileId", null)
                for (info in buildIds) {
                    logger.b(
                        StringConcat.builderOf("Build id for ", info.a, " on ", info.b, ": ").append(info.c).toString(),
                        null
                    )
                }
                val platformProvider = DevelopmentPlatformProvider(context)
                // These are declared outside the try so that the installer log line and the
                // SettingsController call after it can still read them.
                var installerPackageName: String? = null
                var versionCode: String? = null
                var versionName: String? = null
                val appData: AppData? = try {
                    val appPackageName = context.packageName
                    installerPackageName = idManager.d()
                    val packageInfo: PackageInfo = context.packageManager.getPackageInfo(appPackageName, 0)
                    // longVersionCode exists only from API 28, so older devices fall back to the
                    // int versionCode; both are stored as strings.
                    versionCode = if (Build.VERSION.SDK_INT >= 28) {
                        packageInfo.longVersionCode.toString()
                    } else {
                        packageInfo.versionCode.toString()
                    }
                    // A null versionName becomes "0.0", so AppData and SettingsController always
                    // get a non-null name.
                    versionName = packageInfo.versionName ?: "0.0"
                    AppData(
                        googleAppId, mappingFileId, buildIds, installerPackageName, appPackageName,
                        versionCode, versionName, platformProvider
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    logger.c("Error retrieving app package info.", e)
                    null
                }
                val crashlytics: FirebaseCrashlytics? = if (appData != null) {
                    logger.e("Installer package name is: $installerPackageName")
                    val controller = SettingsController.a(
                        context, googleAppId, idManager, HttpRequestFactory(),
                        versionCode, versionName, fileStore, arbiter
                    )
                    // A failure of the settings task is reported to SettingsFailureListener on the
                    // lightweight executor, not on the thread running create.
                    controller.d(workers).addOnFailureListener(lightweightExecutor, SettingsFailureListener())
                    // The further task, built over core and controller, is handed to core.o.a.a
                    // only when core.d accepts the app data and controller.
                    if (core.d(appData, controller)) {
                        core.o.a.a(com.google.firebase.crashlytics.internal.common.d(core, controller, 0))
                    }
                    FirebaseCrashlytics(core)
                } else {
                    null
                }
                val elapsed = System.currentTimeMillis() - startTime
                // Anything over 16 ms is logged; for example, a start at 1000 and an end at 1030
                // give 30, which is logged, while 10 is not.
                if (elapsed > 16L) {
                    logger.b(
                        androidx.compose.ui.input.pointer.a_2.b("Initializing Crashlytics blocked main for ", " ms", elapsed),
                        null
                    )
                }
                crashlytics
            }
        }
    }

    override fun handle(provider: Provider<Any?>) {
        // Kind 24 fills the native-component proxy once the deferred native component resolves.
        // Every other kind subscribes a remote-config listener to rollouts.
        when (kind) {
            24 -> {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                Logger.a.b("Crashlytics native component now available.", null)
                // Sets the provider's component into the proxy's b field, so the proxy only sees
                // the component after this handler has run.
                proxy.b.set(provider.get() as CrashlyticsNativeComponent)
            }
            else -> {
                val listener = target as CrashlyticsRemoteConfigListener
                val rolloutsHandler: RolloutsStateSubscriptionsHandler =
                    (provider.get() as RemoteConfigComponent).a().k
                // The listener is added to the handler's d collection before the task result is
                // awaited, and MultiListener then receives the handler, the task and the listener
                // on the handler's executor c.
                rolloutsHandler.d.add(listener)
                val task = rolloutsHandler.a.b()
                task.addOnSuccessListener(rolloutsHandler.c, MultiListener(rolloutsHandler, task, listener, 1))
                Logger.a.b("Registering RemoteConfig Rollouts subscriber", null)
            }
        }
    }

    override fun execute(): Any? {
        // Kinds 17 to 19 act on SQLiteEventStore or Uploader. Every other kind treats target as a
        // WorkInitializer.
        return when (kind) {
            17 -> {
                val store = target as SQLiteEventStore
                val builder = ClientMetrics.Builder()
                val droppedEvents = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.h()
                // setTransactionSuccessful runs only after the query has been read into metrics,
                // so if the read throws, endTransaction in finally closes the transaction without
                // marking it successful.
                database.beginTransaction()
                val metrics = try {
                    // The row callback receives the store, the droppedEvents map and the builder,
                    // and it fills them from the log_source, reason and events_dropped_count
                    // columns; the result of t is cast to ClientMetrics.
                    val loaded = SQLiteEventStore.t(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        com.google.android.datatransport.runtime.scheduling.persistence.b(store, droppedEvents, builder, 0)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                    loaded
                } finally {
                    database.endTransaction()
                }
                metrics
            }
            18 -> (target as SQLiteEventStore).d()
            19 -> {
                val eventStore = (target as Uploader).i as SQLiteEventStore
                // Runs the f callback through the store's k and returns null, because this
                // critical section yields no value.
                eventStore.k(com.google.android.datatransport.runtime.scheduling.persistence.f(eventStore, 0))
                null
            }
            else -> {
                val initializer = target as WorkInitializer
                // The store returns the transport contexts, and each one is scheduled on the
                // JobInfoScheduler with the arguments 1 and false.
                val contexts = (initializer.b as SQLiteEventStore)
                    .k(com.google.android.datatransport.runtime.scheduling.persistence.a_2(0)) as Iterable<TransportContext>
                for (transportContext in contexts) {
                    (initializer.c as JobInfoScheduler).a(transportContext, 1, false)
                }
                null
            }
        }
    }

    /**
     * The State is read when the result comes in, not when the callback is built, so the most
     * recent lambda held in the State receives the result.
     */
    override fun onActivityResult(result: Any?) {
        ((target as State<*>).value as Function1<Any?, Any?>).invoke(result)
    }

    override fun onApplyWindowInsets(v: View?, insets: WindowInsetsCompat?): WindowInsetsCompat {
        // Kind 10 routes insets to AndroidWebViewContainer; every other kind routes them to the
        // Unity WebView. The result of the helper is returned as the new insets.
        return when (kind) {
            10 -> AndroidWebViewContainer.b(target as AndroidWebViewContainer, v, insets)
            else -> WebView.a(target as WebView, v, insets)
        }
    }

    /**
     * Events can be null, and they are forwarded as is to TenjinSDK's static a with the target SDK
     * instance.
     */
    override fun onEventsLoaded(events: List<TenjinDatasource.TenjinEvent>?) {
        TenjinSDK.a(target as TenjinSDK, events)
    }

    /**
     * Kind 13 goes to the app-open loader; any other kind goes to NativeAdLoader (that branch
     * stays in DispatchingCallback).
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd?) {
        when (kind) {
            // The when has no else branch, so for any other kind this method returns without using
            // the ad.
            13 -> AppopenNativeAdLoader.dispatchNativeAdLoaded(target as AppopenNativeAdLoader, nativeAd)
        }
    }

    override fun onSuccess(value: Any?) {
        // Kind 1 passes the value to an InMobi helper along with target as a function. Every other
        // kind expects an AppSetIdInfo and forwards it to the Vungle AndroidPlatform target.
        when (kind) {
            1 -> i1_2.a(target as Function1<Any?, Unit>, value)
            else -> AndroidPlatform.a(target as AndroidPlatform, value as AppSetIdInfo)
        }
    }

    /**
     * A null token is passed on as an empty string, so onSuccess on SignalCallbacks never receives
     * null.
     */
    override fun onUnityAdsTokenReady(token: String?) {
        (target as SignalCallbacks).onSuccess(token ?: "")
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        // The completed task is ignored in both branches. Kind 7 chains to whatever task the
        // Callable returns, while any other kind runs the Runnable and continues with a task that
        // has already completed with a null result.
        return when (kind) {
            7 -> (target as Callable<Task<Any>>).call()
            else -> {
                (target as Runnable).run()
                // If run throws, the exception escapes then, and the task library fails the
                // continuation's task with it.
                Tasks.forResult<Any?>(null)
            }
        }
    }

    override fun onComplete(file: File) {
        // Target is the list of ModelManager task handlers waiting on this model file; they are
        // called back only if a Model can be built.
        val taskHandlers = target as ArrayList<*>
        var tensors: HashMap<String, MTensor>? = null
        // When CrashShieldHandler.b reports true for the ML Utils class, parsing is skipped and
        // tensors stays null, so no model is built.
        if (!CrashShieldHandler.b(com.facebook.appevents.ml.Utils::class.java)) {
            try {
                // Layout: 4-byte little-endian JSON length, JSON of tensor shapes, then the float data.
                val stream: InputStream = FileInputStream(file)
                // available() is used as the file size, and the whole file is read into one array
                // before parsing.
                val available = stream.available()
                val dataStream = DataInputStream(stream)
                val bytes = ByteArray(available)
                dataStream.readFully(bytes)
                dataStream.close()
                // Files shorter than 4 bytes, or whose stated JSON length runs past the end, leave
                // tensors null.
                if (available >= 4) {
                    val header = ByteBuffer.wrap(bytes, 0, 4)
                    header.order(ByteOrder.LITTLE_ENDIAN)
                    val jsonLength = header.int
                    // For example, a header whose value is 100 makes the JSON take bytes 4 to 103,
                    // so the tensor data starts at offset 104.
                    var offset = jsonLength + 4
                    if (available >= offset) {
                        val json = String(bytes, 4, jsonLength, Charsets.b)
                        val shapes = JSONObject(json)
                        val names: JSONArray = shapes.names()
                        val length = names.length()
                        val keys = arrayOfNulls<String>(length)
                        for (index in 0 until length) {
                            keys[index] = names.getString(index)
                        }
                        // The keys are sorted because the float data follows the JSON packed in
                        // key order. With keys "b" and "a", the floats for "a" are read first from
                        // the first offset after the JSON.
                        if (length > 1) {
                            Arrays.sort(keys)
                        }
                        val parsed = HashMap<String, MTensor>()
                        tensors = parsed
                        var keyIndex = 0
                        while (keyIndex < length) {
                            val key = keys[keyIndex]
                            if (key != null) {
                                val shapeArray = shapes.getJSONArray(key)
                                val rank = shapeArray.length()
                                val shape = IntArray(rank)
                                // The element count is the product of the dimensions; for example,
                                // shape [2, 3] gives 6 floats, which is 24 bytes.
                                var count = 1
                                for (dim in 0 until rank) {
                                    shape[dim] = shapeArray.getInt(dim)
                                    count *= shape[dim]
                                }
                                val byteCount = count * 4
                                val end = offset + byteCount
                                // If any tensor would read past the end of the file, the whole map
                                // is dropped, not only that tensor.
                                if (end > available) {
                                    tensors = null
                                    break
                                }
                                val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                                buffer.order(ByteOrder.LITTLE_ENDIAN)
                                val tensor = MTensor(shape)
                                // The floats are copied in little-endian order into the tensor's c
                                // array, and offset moves forward by exactly the bytes consumed.
                                buffer.asFloatBuffer().get(tensor.c, 0, count)
                                parsed.put(key, tensor)
                                offset = end
                            }
                            keyIndex++
                        }
                    }
                }
            } catch (e: Exception) {
                // Ordinary exceptions drop the tensors without being reported, while other
                // Throwables are passed to CrashShieldHandler first.
                tensors = null
            } catch (e: Throwable) {
                CrashShieldHandler.a(com.facebook.appevents.ml.Utils::class.java, e)
                tensors = null
            }
        }
        var weights: HashMap<String, MTensor>? = null
        if (tensors != null) {
            val renamed = HashMap<String, MTensor>()
            weights = renamed
            val mapping: Map<String, String>? = if (!CrashShieldHandler.b(Model::class.java)) {
                try {
                    Model.m
                } catch (e: Throwable) {
                    CrashShieldHandler.a(Model::class.java, e)
                    null
                }
            } else {
                null
            }
            // Keys found in Model.m are renamed to their mapped names, and keys not in it are kept
            // as is. A key that is present but mapped to null discards all weights.
            for (entry in tensors.entries) {
                var key = entry.key
                if (mapping!!.containsKey(entry.key)) {
                    val mappedKey = mapping[entry.key]
                    if (mappedKey == null) {
                        weights = null
                        break
                    }
                    key = mappedKey
                }
                renamed.put(key, entry.value)
            }
        }
        val model: Model? = if (weights != null) {
            try {
                // If the Model constructor throws, model is null and none of the handlers is
                // called.
                Model(weights)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (model != null) {
            for (item in taskHandlers) {
                val handler = item as ModelManager.TaskHandler
                // The rule file name is built from handler.a, an underscore, handler.d and
                // "_rule", and it goes with handler.c and a MultiCallback over the handler and the
                // new model.
                val ruleFileName = StringConcat.appendAndBuild(
                    StringBuilder().append(handler.a).append('_'), handler.d, "_rule"
                )
                ModelManager.TaskHandler.Companion.b(handler.c, ruleFileName, MultiCallback(6, handler, model))
            }
        }
    }

    override fun onSuccess(result: WebViewStartUpResult) {
        val callback = target as WebViewCompat.WebViewStartUpCallback
        // The result is posted to the main looper, so the wrapped start-up callback receives it on
        // the main thread and not on the thread that reported it.
        Handler(Looper.getMainLooper()).post(A_2(22, callback, result))
    }

    override fun then(value: Any?): Task<Any?> {
        // The incoming value is ignored, and the task returned has already completed with the
        // FetchResponse held as target.
        return Tasks.forResult<Any?>(target as ConfigFetchHandler.FetchResponse)
    }
}
