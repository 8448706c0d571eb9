/*
 * Holds one target coordinate and, from a main-thread Handler loop, writes it once per second as a
 * new Location to each of the two providers through LocationManagerUtils.setMockLocation.
 * onStartCommand reads the point from the intent and stops the service when there is no point or
 * mock location is not enabled. Otherwise it goes to the foreground and restarts the loop, and a
 * new start command replaces the point without doubling the loop. A receiver for the app's
 * broadcast action lives as long as the service, and onDestroy cancels the loop, unregisters that
 * receiver and disables and removes both test providers.
 */
package fakelocation.locationspoofer.server

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock

import com.google.android.gms.maps.model.LatLng

import fakelocation.locationspoofer.MockReceiver
import fakelocation.locationspoofer.locationmanager.LocationManagerUtils
import fakelocation.locationspoofer.locationmanager.LocationWrapper
import fakelocation.locationspoofer.model.MockMessageModel
import fakelocation.locationspoofer.ui.MockLocationActivity

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

import kotlin.math.abs

/**
 * Fakes one point: started by MockLocationActivity with the extra "info" (a MockMessageModel of
 * naviType 0), it pushes that point to the GPS and network test providers every second, as a
 * foreground service, until it is stopped.
 */
class GpsAndFloatingService : Service() {
    /**
     * On the main looper, so ticks run on the UI thread and onDestroy can cancel them.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
    private val mockReceiver = MockReceiver()
    /**
     * Written by onStartCommand and read by every tick; while it is null, ticks push nothing but
     * keep rescheduling.
     */
    private var latLng: LatLng? = null

    private val tick = object : Runnable {
        override fun run() {
            latLng?.let { mockLocation(it) }
            // Reposting at the end of each tick gives a one-second cadence that lasts until the
            // callbacks are removed.
            handler.postDelayed(this, 1000)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Only broadcasts with exactly this action reach MockReceiver.
        val filter = IntentFilter("fakelocation.locationspoofer")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered as not exported, so other apps' broadcasts do
            // not reach it.
            registerReceiver(mockReceiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mockReceiver, filter)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only the coordinate and name of the model's locationModel are used.
        val model: MockMessageModel? = intent?.getParcelableExtra("info")
        latLng = model?.locationModel?.latLng
        // Without a point or mock location permission the service stops itself; START_NOT_STICKY
        // keeps the system from recreating it.
        if (latLng == null || !LocationManagerUtils.isMockLocationEnabled(this)) {
            stopSelf()
            return START_NOT_STICKY
        }
        showNotification(getString(R.string.fake_location_successful), model?.locationModel?.name)
        // Removing before posting keeps a single loop when the service is started again while
        // running. The first push happens at once.
        handler.removeCallbacks(tick)
        handler.post(tick)
        return START_NOT_STICKY
    }

    /** Points are kept as gcj02, as RouteService takes them; the providers get wgs84. */
    private fun mockLocation(latLng: LatLng) {
        // The returned array holds the longitude at index 0 and the latitude at index 1, as read
        // below.
        val location = LocationWrapper.gcjToWgs(latLng.longitude, latLng.latitude)
        providers.forEach { p ->
            val mockLocation = Location(p)
            // Every fix carries the same altitude of 2 m and accuracy of 1 m.
            mockLocation.altitude = 2.0
            mockLocation.accuracy = 1f
            mockLocation.longitude = location[0]
            mockLocation.latitude = location[1]
            // Both the wall time and the elapsed-realtime stamp are set, because LocationManager
            // rejects test locations that lack either one as incomplete.
            mockLocation.time = System.currentTimeMillis()
            mockLocation.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            // Called once per provider, so each tick writes two locations.
            LocationManagerUtils.setMockLocation(this, mockLocation, false)
        }
    }

    private fun showNotification(text: String, ticker: String?) {
        // The channel id also derives the foreground notification id below.
        val channel = "mock_gps"
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves it unchanged, so repeated starts do
            // not duplicate it.
            notificationManager.createNotificationChannel(
                NotificationChannel(channel, getString(R.string.channel_name_background), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(this, channel) else Notification.Builder(this)
        builder.setContentTitle(getString(R.string.app_name))
            .setContentText(text)
            .setTicker(ticker)
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_location)
            .setContentIntent(
                PendingIntent.getActivity(
                    this, 0, Intent(this, MockLocationActivity::class.java),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        // The id comes from the channel name's hash, so each start reuses and updates the same
        // notification. abs keeps the id positive.
        startForeground(abs(channel.hashCode()), builder.build())
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending tick.
        handler.removeCallbacksAndMessages(null)
        unregisterReceiver(mockReceiver)
        try {
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            // Each provider is disabled and then removed. An exception on the first provider skips
            // the second and is only printed.
            providers.forEach { p -> locationManager.setTestProviderEnabled(p, false); locationManager.removeTestProvider(p) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
