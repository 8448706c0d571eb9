/*
 * Completes a Places fetch: copies the returned coordinates into the LocationResult given at
 * construction and passes it to the callback currently stored on GeocodingFromGoogleMap.
 */
package fakelocation.locationspoofer.geocoding;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;

import fakelocation.locationspoofer.geocoding.bean.LocationResult;

/*
 * 该类专门用于处理谷歌地图返回的数据结果
 */
public final class PlaceFetchSuccessListener implements OnSuccessListener {
    public final GeocodingFromGoogleMap googleMap;
    public final LocationResult locationResult;

    public PlaceFetchSuccessListener(GeocodingFromGoogleMap googleMap, LocationResult locationResult) {
        this.googleMap = googleMap;
        this.locationResult = locationResult;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The raw OnSuccessListener hands over an Object; the cast expects the result of
        // fetchPlace.
        FetchPlaceResponse place = (FetchPlaceResponse) obj;
        GeocodingFromGoogleMap geo = googleMap;
        // A place without LAT_LNG counts as a failure and leaves the result untouched.
        if (place.getPlace().getLatLng() == null) {
            geo.callback.onGeocodingFailed();
            return;
        }
        LatLng latLng = place.getPlace().getLatLng();
        double latitude = latLng.latitude;
        LocationResult locationResult = this.locationResult;
        // The caller's own object is changed in place, so it holds the new coordinates after
        // success.
        locationResult.latitude = latitude;
        locationResult.longitude = latLng.longitude;
        geo.callback.onGeocodingSuccess(locationResult);
    }
}
