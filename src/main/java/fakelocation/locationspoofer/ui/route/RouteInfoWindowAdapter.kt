package fakelocation.locationspoofer.ui.route

import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R

/**
 * Fills the custom info window of [RouteActivity] with the marker's title and coordinates.
 */
class RouteInfoWindowAdapter(
    /**
     * The active [RouteActivity] runtime instance that owns the info window views.
     */
    val activity: RouteActivity
) :
    GoogleMap.InfoWindowAdapter {

    /**
     * Returns null; the whole window is provided by [getInfoWindow].
     */
    override fun getInfoContents(marker: Marker): View? {
        // getInfoWindow never returns null, so the map always uses that view and this is not used.
        return null
    }

    /**
     * Sets the title (or a "cannot resolve address" text), latitude and longitude, and
     * registers the marker and info window with the `MapWrapperLayout` and the window's touch listeners.
     */
    override fun getInfoWindow(marker: Marker): View {
        // A null title is treated like an empty one.
        if (marker.getTitle()?.isNotEmpty() == true) {
            activity.infoTitle.text = marker.getTitle()
        } else {
            activity.infoTitle.text = activity.getString(R.string.cannot_resolve_address)
        }
        activity.latText.text = marker.getPosition().latitude.toString()
        activity.lonText.text = marker.getPosition().longitude.toString()

        // One infoWindow view is refilled and returned for every marker, so its fields must be set
        // before this line.
        activity.mapWrapperLayout.setMarkerWithInfoWindow(marker, activity.infoWindow)
        activity.infoWindowListeners.forEach { it.marker = marker }
        return activity.infoWindow
    }
}
