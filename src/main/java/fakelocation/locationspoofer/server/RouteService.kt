/*
 * Simulates a device location from a foreground service, either holding one point or walking along
 * a route, and feeds the result to the mock GPS and network providers. onStartCommand reads a
 * MockMessageModel and the route extras, sets speed and currentIndex, and hands a point or list to
 * postMessage. From there a main-looper Handler runs a one-second loop: each tick advances
 * mCurrentLocation with findNextPoint, pushes it through mockLocation, and re-posts itself.
 * Progress is kept in companion fields and LiveData that outlive the instance and that the UI
 * observes, and onDestroy resets part of them to null.
 */
package fakelocation.locationspoofer.server

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.WindowManager

import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vt.lib.reporter.ReportManager

import fakelocation.locationspoofer.MockReceiver
import fakelocation.locationspoofer.locationmanager.LocationManagerUtils
import fakelocation.locationspoofer.locationmanager.LocationWrapper
import fakelocation.locationspoofer.model.MockMessageModel
import fakelocation.locationspoofer.model.PoiInfoModel
import fakelocation.locationspoofer.ui.MockLocationActivity
import fakelocation.locationspoofer.ui.route.RouteActivity
import fakelocation.locationspoofer.ui.teleport.PathWay
import fakelocation.locationspoofer.utils.CalculationLogLatDistance
import fakelocation.locationspoofer.utils.CrashUtils

import app.compat.AndroidApiHelper
import app.compat2.LayoutCompatUtils

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

import java.lang.reflect.InvocationTargetException

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class RouteService : Service() {
    /**
     * Kept only so onDestroy can disable and remove the test providers listed in providers.
     */
    private var locationManager: LocationManager? = null

    private var canDrawOverlays = false

    /**
     * Gates both handler loops: postMessage sets it and a null naviType clears it, and a tick that
     * finds it false neither mocks nor re-posts, so the loop ends.
     */
    private var isActive = false
    private lateinit var handler: Handler
    private lateinit var mMockReceiver: MockReceiver
    private var startName: String? = null
    private var endName: String? = null
    /**
     * Message what codes telling the handler whether msg.obj is a single PoiInfoModel or a list of
     * route points.
     */
    private val locationMessage = 1001
    private val routeMessage = 1002
    private val providers = listOf(
        LocationManager.GPS_PROVIDER,
        LocationManager.NETWORK_PROVIDER
    )
    /**
     * Last valid heading, written into every mocked Location; findNextPoint only replaces it when
     * the new bearing is a number, so a NaN bearing leaves the previous heading in place.
     */
    private var bearing = 1.0f
    private val screenWidth = ScreenUtils.getScreenWidth()

    init {
        ScreenUtils.getScreenHeight()
    }

    /**
     * Tick period of the route loop; findNextPoint divides by it, so changing it also changes how
     * far each tick moves.
     */
    private val intervalMillis = 1000L

    /**
     * Stays empty until the first notification on API O or later creates the channel, after which
     * it holds the channel id and no channel is created again.
     */
    var channelId = ""


    /**
     * Precondition: currentIndex must be below list.size and mCurrentLocation already set, which
     * the route handler guarantees. Returns the next position and may advance currentIndex.
     * Example: naviType speed 36 gives speed 10, so each one-second tick covers 10 units; with 25
     * to the next vertex two ticks move 10 along the bearing and the third sees 5, snaps to the
     * vertex and increments the index.
     */
    private fun findNextPoint(list: ArrayList<LatLng>): LatLng {
        // 单位距离（每 X毫秒移动的距离）
        val unitDistance = speed / (1000.0 / intervalMillis)
        // 移动总距离
        val totalDistance = unitDistance
        // 下一个坐标
        var nextPoint: LatLng
        // 下一个坐标
        val nextLatLng = list[currentIndex]
        // 最后一个坐标
        val lastLatLng = list[list.size - 1]
        // 当前位置到下一个坐标的距离
        val distanceToNextLatLng =
            CalculationLogLatDistance.distanceBetween(mCurrentLocation, nextLatLng)
        // 航向角
        val bearing = CalculationLogLatDistance.bearingBetween(mCurrentLocation, nextLatLng)
        // 方位角是数字时才更新
        if (!java.lang.Double.isNaN(bearing)) {
            this.bearing = bearing.toFloat()
        }
        // Vertex still farther than one step: move exactly one step toward it and keep
        // currentIndex, so the same vertex is targeted again next tick.
        if (distanceToNextLatLng > totalDistance) {
            // 两点间距离大于单位距离，按角度和距离移动
            nextPoint = CalculationLogLatDistance.destinationPoint(
                mCurrentLocation,
                bearing,
                totalDistance
            )
            println("" + nextPoint.latitude + "  ||  " + nextPoint.longitude)
            // If destinationPoint yields NaN, the vertex itself is used and passed, so the walk
            // does not stall on a bad coordinate.
            if (java.lang.Double.isNaN(nextPoint.latitude) || java.lang.Double.isNaN(nextPoint.longitude)) {
                // 特殊点处理
                nextPoint = nextLatLng
                currentIndex++
                println("非法")
            } else {
                println(
                    "计算经纬度 " + currentIndex + " ,  " + totalDistance + " , " + distanceToNextLatLng + " , " + bearing
                )
            }
        } else if ((list.size - 1) <= currentIndex) {
            // 超过或等于最后一个坐标，取最后一个坐标
            nextPoint = lastLatLng
            currentIndex++
            println("终点")
        } else if (distanceToNextLatLng > 0) {
            // 直接取下一个坐标
            nextPoint = nextLatLng
            println("直接取下一阶段经纬 " + currentIndex + " ,  " + totalDistance + " , " + distanceToNextLatLng + " , " + bearing)
            currentIndex++
        } else {
            // The vertex coincides with the current position, so it is skipped and the search
            // repeats on the following vertex, which costs no tick.
            currentIndex++
            println("递归")
            // 与下一坐标点相同，过滤掉
            return findNextPoint(list)
        }

        return nextPoint

    }


    /**
     * 设置位置
     */
    private fun postMessage(what: Int, obj: Any?) {
        val msg = Message.obtain()
        msg.what = what
        msg.obj = obj
        handler.removeCallbacksAndMessages(null)
        isActive = true
        handler.sendMessage(msg)
    }

    /**
     * 显示通知栏消息
     * @param res 通知数据
     * @param ticker 状态栏短暂的提示
     * @param whenTime 通知时间
     */
    private fun showNotification(res: String, ticker: String?, whenTime: Long) {
        // Below API O no channel is used and this value only serves to derive the notification id.
        var channel = "mock_gps"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creates and registers the channel once per service instance; later calls reuse
            // channelId.
            if (channelId.isEmpty()) {
                val notificationChannel =
                    AndroidApiHelper.createHighPriorityMockChannel(getString(R.string.channel_name_background))
                AndroidApiHelper.setChannelBlueLight(notificationChannel)
                AndroidApiHelper.makeChannelPublicOnLockscreen(notificationChannel)
                val systemService = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                systemService.createNotificationChannel(notificationChannel)
                channelId = "mock_gps"
            }
            channel = channelId
        }
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val builder = Notification.Builder(this)
        val bm = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        builder.setContentTitle(getString(R.string.app_name))
        builder.setContentText(res)
        val bigTextStyle = Notification.BigTextStyle()
        bigTextStyle.bigText(res)
        builder.setStyle(bigTextStyle)
        builder.setOnlyAlertOnce(true)
        builder.setOngoing(true)
        builder.setSmallIcon(R.drawable.ic_location)
        builder.setLargeIcon(bm)
        val intent2 = Intent(this, RouteActivity::class.java)
        intent2.action = "mock"
        intent2.putExtra("clicked", true)
        builder.setContentIntent(
            PendingIntent.getActivity(
                this,
                0,
                intent2,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // A non-zero whenTime is shown as the notification time; together with the chronometer set
        // below, the displayed clock counts from it.
        if (whenTime != 0L) {
            builder.setWhen(whenTime)
            builder.setShowWhen(true)
        }
        // setPriority and setUsesChronometer are called through reflection, and any failure is
        // only logged, so the notification is still built without them.
        try {
            val m1 = builder.javaClass.getMethod("setPriority", Int::class.javaPrimitiveType)
            m1.invoke(builder, 4)
            val m2 = builder.javaClass.getMethod("setUsesChronometer", Boolean::class.javaPrimitiveType)
            m2.invoke(builder, true)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        builder.setCategory(Notification.CATEGORY_SERVICE)
        builder.setLocalOnly(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AndroidApiHelper.setNotificationChannelId(builder, channel)
        }
        if (ticker?.isNotEmpty() == true) {
            builder.setTicker(ticker)
        }
        try {
            val notification = builder.build()
            // The id comes from the channel name, so notify and startForeground always update the
            // same single notification instead of stacking new ones.
            val id = abs(channel.hashCode())
            notificationManager.notify(id, notification)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Promotes the service to the foreground with the same notification; API Q and
                // later go through LayoutCompatUtils and older versions call startForeground
                // directly.
                LayoutCompatUtils.startServiceForeground(
                    this@RouteService,
                    id,
                    notification
                )
            } else startForeground(
                id,
                notification
            )
            // Below API O channelId is never assigned, so this condition holds there and cancels
            // the notification with the id derived from channelId.
            if (this.channelId != channel) {
                notificationManager.cancel(this.channelId.hashCode())
            }
            val reportData = JSONObject().put("action", "show")
            ReportManager.getInstance().reportAllPlatform("MockRouteNotificationBar", reportData)
        } catch (e: Throwable) {
            Log.e(RouteService::class.java.canonicalName, "Error when show notification", e)
        }
    }

    /**
     * Converts the point into the coordinate pair the providers receive, as [longitude, latitude]:
     * gcj02 input goes through gcjToWgs, bd09 goes through bdToGcj and then gcjToWgs, and any
     * other pointType is passed on unchanged. A missing model counts as gcj02.
     */
    private fun mockLocation(latLng: LatLng) {

        val pointType: String = mockModel?.pointType ?: "gcj02"
        var location = doubleArrayOf(latLng.longitude, latLng.latitude)
        when (pointType) {
            "gcj02" -> {
                location = LocationWrapper.gcjToWgs(latLng.longitude, latLng.latitude)
            }

            "bd09" -> {
                location = LocationWrapper.bdToGcj(latLng.longitude, latLng.latitude)
                location = LocationWrapper.gcjToWgs(location[0], location[1])
            }
        }
        // One Location is built per provider, GPS and network, each with the current bearing and
        // speed and fresh wall-clock and elapsed-realtime stamps, and each is posted on EventBus
        // for MockLocationActivity.
        providers.forEach { p ->
            val mockLocation = Location(p)

            mockLocation.altitude = 2.0
            mockLocation.accuracy = 1f


            mockLocation.bearing = bearing
            mockLocation.speed = speed
            mockLocation.longitude = location[0]
            mockLocation.latitude = location[1]
            mockLocation.time = System.currentTimeMillis()
            mockLocation.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            LocationManagerUtils.setMockLocation(this, mockLocation, false)


            val route = MockLocationActivity.RouteLocationEvent()
            route.location = mockLocation
            EventBus.getDefault().post(route)
        }
    }


    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager;
        // Runs on the main looper, so every tick and all companion state updates happen on one
        // thread.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == locationMessage) {
                    if (isActive) {
                        val info = msg.obj as PoiInfoModel?
                        val latLng = info?.latLng
                        // A point without coordinates ends the loop, because nothing is mocked and
                        // no further message is sent.
                        if (latLng != null) {
                            mockLocation(latLng)
                            // Message.obtain(msg) sends a copy, since the original is recycled
                            // once handleMessage returns.
                            handler.sendMessageDelayed(Message.obtain(msg), 1000)
                        }
                    }
                } else if (msg.what == routeMessage) {
                    if (isActive) {
                        isRouteRunning = true;
                        val list = msg.obj as ArrayList<LatLng>?

                        if (list != null && list.isNotEmpty() && list.size != 0) {
                            if (isFinished.value!=true) {
                                // First tick of a route: place the position on the first point
                                // without moving and count it as elapsed time; a null
                                // elapsedSeconds restarts at 0.
                                if (currentIndex == 0) {
                                    elapsedSeconds.value = elapsedSeconds.value?.plus(1) ?: 0
                                    mCurrentLocation = list[currentIndex];
                                    currentLiveData.postValue(list[currentIndex]);
                                    targetLiveData.postValue(list[currentIndex]);
                                    currentIndex++;
                                } else if (currentIndex < list.size) {
                                    // If the next vertex repeats the first one while the position
                                    // is still on it, the jump is taken at once, without counting
                                    // time or distance.
                                    if (list[currentIndex].latitude == list[0].latitude && list[currentIndex].longitude == list[0].longitude && mCurrentLocation.latitude == list[0].latitude && mCurrentLocation.longitude == list[0].longitude) {

                                        currentLiveData.postValue(list[currentIndex]);
                                        mCurrentLocation = list[currentIndex];
                                        targetLiveData.postValue(list[currentIndex]);
                                        currentIndex++;
                                    } else {
                                        elapsedSeconds.value = elapsedSeconds.value?.plus(1) ?: 0
                                        currentLiveData.postValue(mCurrentLocation);

                                        // Normal tick: publish where the position was, move one
                                        // step, and add the step length to totalDistances, which
                                        // starts from the step when it is null.
                                        val point = findNextPoint(list)
                                        val distanceToNextLatLng = CalculationLogLatDistance.distanceBetween(mCurrentLocation, point)
                                        totalDistances.value = totalDistances.value?.plus(distanceToNextLatLng) ?: distanceToNextLatLng
                                        mCurrentLocation = point
                                        targetLiveData.postValue(mCurrentLocation);
                                    }
                                }
                            } else {
                                // When isFinished is true the position stops advancing and the
                                // notification is refreshed instead. This needs mockModel and its
                                // locationModel to be non-null.
                                val routeModeName =
                                    getString(if (routeMode == 0) R.string.one_way_mode else R.string.cycle_mode)

                                val notificationMsg =
                                    getString(R.string.notification_route_msg_simulating_waymode, startName, endName, routeModeName)


                                val name = "Route: ${mockModel!!.locationModel!!.name}"
                                // Backdates the notification time by the elapsed seconds so the
                                // chronometer shows the route's running time; for example, 90
                                // elapsed seconds sets whenTime to 90000 ms before now.
                                val whenTime = System.currentTimeMillis() - (elapsedSeconds.value!! * 1000)
                                Intent()
                                showNotification(
                                    notificationMsg,
                                    name,
                                    whenTime
                                )
                            }
                            // Runs on every route tick, including after the end of the list, so
                            // the final point keeps being refreshed on the providers.
                            mockLocation(mCurrentLocation)
                            handler.sendMessageDelayed(Message.obtain(msg), intervalMillis)

                            try {
                                Log.e("TAG", "------------------------------------" );
                                // A waypoint within 40 of the current position sets the start name
                                // to that waypoint and the end name to the one after it, and these
                                // names feed the notification text. For the last waypoint
                                // pathWays[index + 1] throws, and the catch ends the scan.
                                for ((index, waypointInfo) in pathWays.withIndex()) {
                                    val dis =
                                        CalculationLogLatDistance.distanceBetween(
                                            mCurrentLocation,
                                            waypointInfo.latLng
                                        )
                                    Log.e("TAG", "${dis} --- ${index}, ${waypointInfo.name}" );
                                    if (dis <= 40) {
                                        startName = pathWays[index].name;
                                        endName = pathWays[index + 1].name;
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }


        // Tries a system-wide receiver first and falls back to the local broadcast manager, so
        // onDestroy has to try both in the same order.
        mMockReceiver = MockReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("fakelocation.locationspoofer")
        try {
            registerReceiver(mMockReceiver, intentFilter)
        } catch (e: Exception) {
            try {
                val manager = LocalBroadcastManager.getInstance(this)
                manager.registerReceiver(mMockReceiver, intentFilter)
            } catch (e1: Exception) {
                CrashUtils.recordException(e1)
            }
        }


        val mWManager = getSystemService(WINDOW_SERVICE) as WindowManager
        mWManager.apply {
            val wmParams = WindowManager.LayoutParams()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wmParams.type = 2038
            } else {
                wmParams.type = 2002
            }

            wmParams.gravity = Gravity.CENTER
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            wmParams.format = PixelFormat.RGBA_8888
            wmParams.x = screenWidth / 2
            wmParams.y = 0
            wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        try {
            unregisterReceiver(mMockReceiver)
        } catch (e: Exception) {
            try {
                val manager = LocalBroadcastManager.getInstance(this)
                manager.unregisterReceiver(mMockReceiver)
            } catch (e1: Exception) {
                CrashUtils.recordException(e1)

            }
        }
        // Drops the pending tick so no loop keeps mocking after the service is gone.
        handler.removeCallbacksAndMessages(null)
        try {
            // Disables and removes both test providers; any exception, such as a provider that was
            // never added, is only printed.
            locationManager?.apply { providers.forEach { p -> setTestProviderEnabled(p, false); removeTestProvider(p) } }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            canDrawOverlays = false
        } catch (e: Exception) {
            e.printStackTrace()
        }

        /**
         * 底下当前经度（线路运动经纬度）
         */

        serviceStopped.value = null
        // The companion LiveData lives beyond this instance, so observers are reset here rather
        // than left holding the last route state.
        targetLiveData.value = null
        isFinished.value = null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Cleared first, so without mock location permission or an intent the model stays null and
        // no notification is shown.
        mockModel = null


        if (LocationManagerUtils.isMockLocationEnabled(this) && intent != null) {
            mockModel = intent.getParcelableExtra("info")

            // A missing or wrongly typed list extra becomes an empty list instead of failing the
            // start.
            latLngList = try {
                intent.getSerializableExtra("list") as MutableList<LatLng>
            } catch (e: Exception) {
                mutableListOf()
            }
            endName = intent.getStringExtra("end")
            startName = intent.getStringExtra("start")
            // 0 selects the one-way label and any other value the cycle label in the
            // notifications.
            routeMode = intent.getIntExtra("mode", 0)

            // markers is a JSON array of PathWay; it replaces pathWays only when present, and a
            // parse error leaves the list cleared or unchanged and only logs.
            try {
                val listType = object : TypeToken<List<PathWay>>() {}.type
                mockModel?.markers?.let { markersJson ->
                    pathWays.clear()
                    val pathwayList = Gson().fromJson<List<PathWay>>(markersJson, listType)
                    pathWays.addAll(pathwayList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // naviType 1 walks the list from the intent, 0 holds a single point, 2 walks points
            // read from a file, and null stops the loop; any other value posts nothing.
            when (mockModel?.naviType) {
                1 -> {
                    // 处理路线
                    // Converts km/h to the per-second speed findNextPoint expects.
                    speed = mockModel!!.speed / 3.6f
                    currentIndex = 0
                    postMessage(routeMessage, latLngList)
                }

                // A point needs no speed or index; postMessage starts the one-second loop on
                // locationModel.
                0 -> {
                    // 处理定位点
                    postMessage(locationMessage, mockModel!!.locationModel)
                }

                2 -> {
                    try {
                        speed = mockModel!!.speed / 3.6f
                        val list = arrayListOf<LatLng>()
                        val gpxString = FileIOUtils.readFile2String(mockModel!!.path)
                        if (gpxString != null) {
                            // The file holds points separated by semicolons, each written as
                            // longitude,latitude, which is why the constructor swaps them.
                            // Example: 116.4,39.9;116.5,39.8 gives LatLng(39.9, 116.4) and
                            // LatLng(39.8, 116.5). Entries without exactly two comma-separated
                            // parts are skipped, and a non-numeric part throws into the catch
                            // below.
                            val split = gpxString.split(";")
                            if (split.isNotEmpty()) {
                                split.forEach {
                                    val split2 = it.split(",")
                                    if (split2.size == 2) {
                                        list.add(LatLng(split2[1].toDouble(), split2[0].toDouble()))
                                    }
                                }
                            }
                            // An empty point list is still posted; the route handler ignores it on
                            // every tick, so nothing is mocked.
                            currentIndex = 0
                            postMessage(routeMessage, list)
                        } else {
                            ToastUtils.showShort("文件无法读取")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.showShort("文件解析失败，是否点串格式正确 \n $e")
                    }
                }

                null -> {
                    isActive = false
                }
            }



            try {
                // The flag is only ever set to true here and reset in onDestroy.
                if (!canDrawOverlays && Settings.canDrawOverlays(applicationContext)) {

                    canDrawOverlays = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Shows the route notification with the current time and puts the service in the
            // foreground right after the loop is started. It needs locationModel to be non-null.
            if (mockModel != null) {
                val routeModeName =
                    getString(if (routeMode == 0) R.string.one_way_mode else R.string.cycle_mode)

                val routeTitle =
                    getString(R.string.notification_route_msg_simulating_waymode, startName, endName, routeModeName)

                val routeTicker = getString(R.string.notification_route_ticker, mockModel!!.locationModel!!.name)
                val whenTime = System.currentTimeMillis()
                Intent()
                showNotification(
                    routeTitle,
                    routeTicker,
                    whenTime
                )
            }
        }
        // The system will not recreate the service with a null intent after it is killed; a
        // restart has to come from a new start request.
        return START_NOT_STICKY
    }

    /**
     * Static state shared with the UI, which reads position, index, timing and distance, so it
     * survives across service instances.
     */
    companion object {
        var isRouteRunning: Boolean = false
        /**
         * Must be assigned before findNextPoint runs; the first route tick does this.
         */
        lateinit var mCurrentLocation: LatLng

        @JvmField
        var currentIndex = 0
        var mockModel: MockMessageModel? = null
        var routeMode = 0
        var latLngList = mutableListOf<LatLng>()
        /**
         * Distance per second used by findNextPoint; it stays 40 until a route start sets it from
         * the model.
         */
        var speed = 40f

        @JvmField
        val targetLiveData = MutableLiveData<LatLng?>(LatLng(0.0, 0.0))
        val currentLiveData = MutableLiveData<LatLng?>(LatLng(0.0, 0.0))
        @JvmField
        val serviceStopped = MutableLiveData<Boolean?>(false)
        val isFinished = MutableLiveData<Boolean?>(false)
        @JvmField
        val elapsedSeconds = MutableLiveData<Int?>(0)
        @JvmField
        val totalDistances = MutableLiveData<Double?>(0.0)

        val pathWays = arrayListOf<PathWay>() // 路点
    }
}
