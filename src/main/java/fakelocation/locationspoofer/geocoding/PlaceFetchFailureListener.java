/*
 * Reports a failed Places fetch to the callback currently stored on the shared
 * GeocodingFromGoogleMap and discards the exception.
 */
package fakelocation.locationspoofer.geocoding;

import com.google.android.gms.tasks.OnFailureListener;

/*
 * 定位失败监听
 */
public final class PlaceFetchFailureListener implements OnFailureListener {
    public final GeocodingFromGoogleMap googleMap;

    public PlaceFetchFailureListener(GeocodingFromGoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    @Override
    public final void onFailure(Exception exc) {
        GeocodingFromGoogleMap geo = googleMap;
        geo.callback.onGeocodingFailed();
    }
}
