package fakelocation.locationspoofer.testing

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import fakelocation.locationspoofer.adaper.MapWrapperLayout
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Down and up on [button] of the info [window] open over the marker at [at], through the map's
 * [wrapper], as a finger touches it: the window stands above its marker.
 */
fun touchInfoWindow(wrapper: MapWrapperLayout, map: GoogleMap, at: LatLng, window: View, button: View) {
    shadowOf(Looper.getMainLooper()).idle()
    val marker = map.projection.toScreenLocation(at)
    var x = marker.x - window.width / 2 + button.width / 2f
    var y = marker.y - window.height - wrapper.bottomOffsetPixels + button.height / 2f
    var v: View = button
    while (v !== window) { x += v.left; y += v.top; v = v.parent as View }
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        wrapper.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
}
