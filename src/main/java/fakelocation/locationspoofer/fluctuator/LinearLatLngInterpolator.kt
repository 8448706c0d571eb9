package fakelocation.locationspoofer.fluctuator

import com.google.android.gms.maps.model.LatLng

/**
 * Straight-line interpolation between two points: fraction 0 gives a, 1 gives b.
 */
object LinearLatLngInterpolator {
    fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
        val lat = (b.latitude - a.latitude) * fraction + a.latitude
        val lng = (b.longitude - a.longitude) * fraction + a.longitude
        return LatLng(lat, lng)
    }
}
