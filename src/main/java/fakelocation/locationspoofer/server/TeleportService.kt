/*
 * Runs an unbound service that feeds a list of PathWay points into the GPS and network location
 * providers as mock fixes. onStartCommand reads the points, timing and model from the intent
 * extras into companion state, then posts one message to a main-looper Handler. While isMocking is
 * true, that Handler re-posts the message every second; each time it converts the current point
 * with LocationWrapper according to pointType, pushes one Location per provider and refreshes the
 * foreground notification. Moving along the path is driven by the companion's CountDownTimer:
 * startTimer sizes a countdown from the distance to the next point, and its onFinish calls
 * moveToNextPoint, which advances currentIndex so the next tick pushes the new point. The
 * companion's LiveData fields expose position, progress and completion to observers, and onDestroy
 * stops the tick loop, the timer and the test providers.
 */
package fakelocation.locationspoofer.server

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.WindowManager

import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.compat.AndroidApiHelper

import com.blankj.utilcode.util.ScreenUtils
import com.google.android.gms.maps.model.LatLng
import com.vt.lib.reporter.ReportManager

import fakelocation.locationspoofer.MockReceiver
import fakelocation.locationspoofer.locationmanager.LocationManagerUtils
import fakelocation.locationspoofer.locationmanager.LocationWrapper
import fakelocation.locationspoofer.model.MockMessageModel
import fakelocation.locationspoofer.ui.teleport.PathWay
import fakelocation.locationspoofer.ui.teleport.TeleportActivity
import fakelocation.locationspoofer.utils.CalculationLogLatDistance
import fakelocation.locationspoofer.utils.CrashUtils

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

import org.json.JSONObject

import java.lang.reflect.InvocationTargetException

import kotlin.math.min

/**
 * onBind returns null, so the service is driven only through start intents. All path state lives
 * in the companion, so other classes can read and set it without a reference to the service
 * instance.
 */
class TeleportService : Service() {
    companion object {
        @JvmField
        var isRunning = false
        lateinit var currentLocation: LatLng
        /**
         * Index into pathWays of the point now being pushed. onStartCommand resets it to 0, and
         * moveToNextPoint advances it, clamped to the last index.
         */
        var currentIndex = 0
        var currentModel: MockMessageModel? = null
        var pathWays: MutableList<PathWay> = ArrayList()
        var durationMinutes = 0.0
        /**
         * When this is 1, moveToNextPoint starts the timer for the following leg. Any other value
         * leaves the path stopped at each reached point until startTimer is called again.
         */
        var manualMode = 0
        /**
         * Copied into every pushed Location, and replaced by the model's speed on each start.
         */
        var speed = 40.0f
        /**
         * These LiveData fields are written with setValue, which must run on the main thread. The
         * tick Handler uses the main looper and the timer is created from onStartCommand, so their
         * callbacks stay on that thread.
         */
        @JvmField
        val currentLocationLive = MutableLiveData(
            LatLng(
                0.0, 0.0
            )
        )

        @JvmField
        val finished = MutableLiveData(false)

        @JvmField
        val started = MutableLiveData(false)


        /**
         * Counts ticks spent on the current point: it goes up by 1 per handler tick, about once a
         * second, and resets to 0 when the next point is reached.
         */
        @kotlin.jvm.JvmField
        val arrivedCount = MutableLiveData(0)
        /**
         * Whole seconds left on the leg, truncated by integer division: 39500 ms left shows 39.
         */
        val remainingSeconds = MutableLiveData(0)
        /**
         * Milliseconds of the current leg already counted down. It grows by 1000 per tick, and
         * startTimer subtracts it from the leg's duration.
         */
        val elapsedMillis = MutableLiveData(0)
        var countDownTimer: CountDownTimer? = null
        /**
         * Called by the timer's onFinish. With three points and currentIndex 1, the index becomes
         * 2, which is the last point, so completed is set instead of starting another timer. The
         * min keeps repeated calls at the last index.
         */
        fun moveToNextPoint() {
            currentIndex = min(currentIndex + 1, pathWays.size - 1)
            currentLocation = pathWays[currentIndex].latLng!!
            currentLocationLive.value = currentLocation
            arrivedCount.value = 0

            // Set at once (not posted): startTimer below subtracts it from the next leg.
            elapsedMillis.value = 0
            Log.e("TAG", "LAPSED: " + elapsedMillis.value)
            if (currentIndex < pathWays.size - 1) {
                // Start next timer after reaching this point
                Log.e("TAG", "NEXT")
                if (manualMode == 1) startTimer()
            } else {
                completed.value = true // Mark the end of the path
            }
        }

        /**
         * Set true only by moveToNextPoint on reaching the last point. It is separate from
         * finished, which the tick handler sets.
         */
        val completed = MutableLiveData(false)

        /**
         * Times the leg from currentIndex to currentIndex + 1, so a next point must exist. The
         * previous timer is cancelled first so that only one countdown runs; two running timers
         * would each call onFinish and advance the index twice.
         */
        fun startTimer() {

            val distance = CalculationLogLatDistance.distanceBetween(
                pathWays[currentIndex].latLng, pathWays[currentIndex + 1].latLng
            )

            Log.e("TAG", "distance: $distance")

            // durationMinutes is the interval in minutes per km: a distance of 2000 with
            // durationMinutes 0.5 gives 2000 / 1000 * 0.5 * 60000 = 60000 ms.
            val duration = distance / 1000 * durationMinutes * 60000


            Log.e("TAG", "duration before: $duration")
            // If the leg already ran part way, only the rest is counted: 60000 ms with 20000
            // elapsed gives a 40000 ms countdown, whose first tick reports about 40 seconds.
            val remaining = duration - (elapsedMillis.value ?: 0)
            Log.e("TAG", "duration after: $remaining")

            countDownTimer?.cancel() // Stop any existing timer
            // Ticks every 1000 ms. onTick adds a flat 1000 to elapsedMillis rather than reading
            // the real clock.
            countDownTimer = object : CountDownTimer(remaining.toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    remainingSeconds.value = millisUntilFinished.toInt() / 1000
                    elapsedMillis.value = (elapsedMillis.value ?: 0) + 1000

                }

                override fun onFinish() {

                    Log.e("TAG", "FINISH")
                    moveToNextPoint()

                }
            }
            countDownTimer?.start()
        }
    }

    /**
     * Each tick pushes one Location to each of these two providers, and removeTestProviders tears
     * down both.
     */
    private val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
    var locationManager: LocationManager? = null
    var isMocking = false
    val bearing = 1.0f
    /**
     * Tag set on the tick message. The handler does not check it, and
     * removeCallbacksAndMessages(null) clears every message whatever its tag.
     */
    private val messageWhat = 1002
    private val screenWidth = ScreenUtils.getScreenWidth()

    init {
        ScreenUtils.getScreenHeight()
    }

    /**
     * Gap between ticks, so the same point is pushed again every second until currentIndex moves.
     */
    private val pointDelayMillis = 1000L
    private val backgroundPriority = -2
    private val userPriority = 2
    /**
     * Empty until the first notification on API 26+ creates the channel. After that it holds the
     * channel id, and the channel is not created again.
     */
    private var channelId: String? = ""

    private val backgroundChannelId = "openvpn_bg"
    private val userRequestChannelId = "openvpn_userreq"

    /**
     * Set true once overlay permission is seen in onStartCommand, and cleared in onDestroy.
     */
    private var overlayGranted = false
    lateinit var mockReceiver: MockReceiver

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Builds the tick handler and registers the receiver. Nothing is pushed until onStartCommand
     * sets isMocking and posts the first message.
     */
    override fun onCreate() {
        super.onCreate()

        handler = @SuppressLint("HandlerLeak") object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(message: Message) {
                // When isMocking is false, the message is dropped without being re-posted; this is
                // how a start with no model ends the tick loop.
                if (isMocking) {
                    isRunning = true
                    val arrayList = message.obj as ArrayList<*>?
                    if (arrayList == null || arrayList.isEmpty() || arrayList.size == 0) {
                        return
                    }

                    arrivedCount.value = if (arrivedCount.value == null) 0 else arrivedCount.value!! + 1
                    // An index equal to the list size sets finished and stops the loop without
                    // re-posting, so the read below never goes past the end.
                    if (currentIndex == arrayList.size) {
                        finished.value = true
                        return
                    }
                    currentLocation = (arrayList[currentIndex] as PathWay).latLng!!
                    currentLocationLive.value = currentLocation

                    val latLng = currentLocation
                    // Points are treated as gcj02 unless the model says otherwise, and any type
                    // other than gcj02 or bd09 is pushed unchanged. Each array holds longitude
                    // first, then latitude.
                    val pointType: String = currentModel?.pointType ?: "gcj02"

                    var gps: DoubleArray = doubleArrayOf(latLng.longitude, latLng.latitude)
                    if (pointType == "gcj02") {
                        gps = LocationWrapper.gcjToWgs(latLng.longitude, latLng.latitude)
                    } else if (pointType == "bd09") {
                        val gcj02: DoubleArray = LocationWrapper.bdToGcj(
                            latLng.longitude, latLng.latitude
                        )
                        gps = LocationWrapper.gcjToWgs(gcj02[0], gcj02[1])
                    }
                    for (provider in providers) {
                        // A fresh Location is built for each provider. Both the wall-clock time
                        // and elapsedRealtimeNanos are set, because Android treats a Location
                        // without them as incomplete for mock updates.
                        val location = Location(provider)
                        location.altitude = (2.00).toDouble()
                        location.accuracy = (1.0).toFloat()
                        location.bearing = bearing
                        location.speed = speed
                        location.longitude = gps[0]
                        location.latitude = gps[1]
                        location.time = System.currentTimeMillis()
                        location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        LocationManagerUtils.pushLocation(this@TeleportService, location, false)
                    }

                    Log.e("mCurrentLocation", currentLocation.toString())

                    // Repeat with the same path after the delay
                    val message1 = Message.obtain(message)
                    handler.sendMessageDelayed(message1, pointDelayMillis)


                    // A missing or bad name leaves the line empty instead of failing the tick.
                    var locationName: String? = ""
                    try {
                        locationName = "\n" + (arrayList[currentIndex] as PathWay).name
                    } catch (_: Exception) {
                    }
                    val notificationText = getString(R.string.notification_teleport_msg, locationName)
                    getString(
                        R.string.notification_teleport_ticker, currentModel!!.locationModel!!.name
                    )
                    val `when` = System.currentTimeMillis()
                    val intent = Intent()
                    // The notification is rebuilt every tick. Its fixed id replaces the previous
                    // one, and setOnlyAlertOnce keeps the updates silent.
                    showNotification(`when`, notificationText)
                } else {
                    Log.e("isStart", "false")
                }
            }
        }

        // If the direct registration throws, the receiver is registered with LocalBroadcastManager
        // instead, so only in-process broadcasts reach it. onDestroy unregisters with the same
        // fallback.
        mockReceiver = MockReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("fakelocation.locationspoofer")
        try {
            registerReceiver(mockReceiver, intentFilter)
        } catch (_: Exception) {
            try {
                LocalBroadcastManager.getInstance(this).registerReceiver(mockReceiver, intentFilter)
            } catch (e: Exception) {
                CrashUtils.recordException(e)
            }
        }


        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager


        val mWindowManager: WindowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val wmParams: WindowManager.LayoutParams = WindowManager.LayoutParams()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        wmParams.gravity = Gravity.CENTER
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        wmParams.format = PixelFormat.RGBA_8888
        wmParams.x = screenWidth / 2
        wmParams.y = 0
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(mockReceiver)
        } catch (_: Exception) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mockReceiver)
            } catch (e: Exception) {
                CrashUtils.recordException(e)
            }
        }

        // Pending ticks are cleared before the test providers are removed, so no fix is pushed
        // after removal. The leg timer is static, so it is cancelled here too.
        handler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        removeTestProviders()


        try {
            overlayGranted = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These LiveData values become null rather than their start values, so observers that read
        // them after the service stops must handle null.
        finished.value = null
        currentLocationLive.value = null
        started.value = null
        isRunning = false
    }

    /**
     * Called before each new start as well as in onDestroy. A single try wraps the loop, so an
     * exception on the GPS provider skips the network provider.
     */
    fun removeTestProviders() {
        try {
            if (locationManager == null) {
                return
            }

            for (provider in providers) {
                locationManager!!.setTestProviderEnabled(provider, false)
                locationManager!!.removeTestProvider(provider)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts the notification and moves the service to the foreground with it. The id is the hash
     * of the channel id, so each call replaces the previous notification rather than adding
     * another.
     */
    fun showNotification(`when`: Long, message: String) {
        var mChannelID: String? = "mock_gps"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (channelId.isNullOrEmpty()) {
                val name: CharSequence = getString(R.string.channel_name_background)
                // Create the channel for the notification
                val mChannel =
                    AndroidApiHelper.createMockChannel(name.toString())

                AndroidApiHelper.setChannelBlueLight(mChannel)

                AndroidApiHelper.makeChannelPrivateOnLockscreen(mChannel)

                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(mChannel)

                channelId = "mock_gps"
            }
            mChannelID = channelId
        }
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val nb = Notification.Builder(this)
        val priority: Int
        // Only the two named channel ids get a non-zero priority. With priority 0, the reflective
        // setPriority and setUsesChronometer calls below are skipped.
        if (mChannelID == backgroundChannelId) {
            priority = backgroundPriority
        } else if (mChannelID == userRequestChannelId) {
            priority = userPriority
        } else {
            priority = 0
        }
        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        nb.setContentTitle(getString(R.string.app_name))
        nb.setContentText(message)
        nb.setStyle(Notification.BigTextStyle().bigText(message))
        nb.setOnlyAlertOnce(true)
        nb.setOngoing(true)
        nb.setSmallIcon(R.drawable.ic_location)
        nb.setLargeIcon(bitmap)

        val start = Intent(
            this, TeleportActivity::class.java
        )
        start.action = "teleport"
        start.putExtra("clicked", true)
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        // FLAG_UPDATE_CURRENT lets a later call refresh the extras of the existing intent.
        nb.setContentIntent(
            PendingIntent.getActivity(
                this,
                0,
                start,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        if (`when` != 0L) {
            nb.setWhen(`when`)
        }

        if (priority != 0) {
            try {
                // Because these are reflective calls, a missing method or a failing call just
                // skips the priority instead of throwing.
                val iPriority = nb.javaClass.getMethod("setPriority", Int::class.javaPrimitiveType)
                iPriority.invoke(nb, priority)

                val iUsesChronometer = nb.javaClass.getMethod("setUsesChronometer", Boolean::class.javaPrimitiveType)
                iUsesChronometer.invoke(nb, true)
            } catch (ignore: NoSuchMethodException) {
            } catch (ignore: IllegalArgumentException) {
            } catch (ignore: InvocationTargetException) {
            } catch (ignore: IllegalAccessException) {
            }
        }

        val sdk = Build.VERSION.SDK_INT
        nb.setCategory(Notification.CATEGORY_SERVICE)
        nb.setLocalOnly(true)

        if (sdk >= Build.VERSION_CODES.O) {
            AndroidApiHelper.setNotificationChannelId(nb, mChannelID)
        }

        try {
            val notification = nb.build()
            val notId = mChannelID.hashCode()
            notificationManager.notify(notId, notification)
            // startForeground with the same id and notification moves the service to the
            // foreground and reuses the notification just posted.
            startForeground(notId, notification)

            // Cancel the notification shown under another channel id
            if (channelId != null && mChannelID != channelId) {
                notificationManager.cancel(channelId.hashCode())
            }
            ReportManager.getInstance()
                .reportAllPlatform("TeleportNotificationBar", JSONObject().put("action", "show"))
        } catch (e: Throwable) {
            Log.e(TeleportService::class.java.canonicalName, "Error when show notification", e)
        }
    }

    /**
     * Each start replaces the whole run. currentModel is cleared first, so if mock location is
     * disabled or the intent is null, pushing stops on the next tick, while pathWays and the
     * timing fields keep their previous values.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        currentModel = null
        if (LocationManagerUtils.isMockLocationEnabled(this)) {
            if (intent != null) {


                currentModel = intent.getParcelableExtra<MockMessageModel>("info")

                pathWays = try { // get all the places that we should go there
                    // Serializable extra holding the points in visiting order. A failed cast
                    // leaves an empty list.
                    intent.getSerializableExtra("list") as MutableList<PathWay>

                } catch (e: Exception) {
                    Log.e("TAG", "---------------------\n " + e.message)
                    e.printStackTrace()
                    ArrayList<PathWay>()
                }
                val mode = intent.getIntExtra("mode", 0)
                durationMinutes = intent.getDoubleExtra("mins", 0.0)
                manualMode = intent.getIntExtra("manual", 0)

            }
        }

        currentModel?.markers?.let { Log.e("markers", it) }

        if (currentModel != null) {
            speed = currentModel!!.speed.toFloat()
            currentIndex = 0
            elapsedMillis.value = 0
            val positions = pathWays

            // The test providers are removed and pending ticks cleared before isMocking is set and
            // the first message is sent. This keeps a single tick chain running, and the first
            // tick pushes pathWays[0] at once.
            val msg = Message.obtain()
            msg.what = messageWhat
            msg.obj = positions
            removeTestProviders()
            handler.removeCallbacksAndMessages(null)
            isMocking = true
            handler.sendMessage(msg)
            // The timer starts only for a positive interval; manual mode passes none.
            if (durationMinutes > 0) startTimer()
        } else {
            isMocking = false
        }

        try {
            // Only set to true here. A revoked permission is not noticed until onDestroy resets
            // the flag.
            if (!overlayGranted && android.provider.Settings.canDrawOverlays(applicationContext)) {
                overlayGranted = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The first notification names pathWays[0]; later ticks replace it with the current
        // point's name.
        if (currentModel != null) {
            // get 1st Place Name
            var locationName: String? = ""
            try {
                locationName = "\n" + pathWays[0].name
            } catch (ignored: Exception) {
            }
            val notificationText = "Teleport: $locationName"
            currentModel!!.locationModel!!.name
            val `when` = System.currentTimeMillis()

            val intent = Intent()
            showNotification(`when`, notificationText)
        }
        // The system does not restart the service after killing it, so a new start intent is
        // needed.
        return START_NOT_STICKY
    }

    private lateinit var handler: Handler

}
