/*
 * Receives the outcome of geocoding one chosen result: the filled result or a bare failure.
 */
package fakelocation.locationspoofer.geocoding;

import fakelocation.locationspoofer.geocoding.bean.LocationResult;

public interface GeocodingClickCallback {
    void onGeocodingSuccess(LocationResult result);
    void onGeocodingFailed();
}
