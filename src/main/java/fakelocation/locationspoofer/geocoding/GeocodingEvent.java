/*
 * Wraps one LocationResult, left null until a caller assigns it.
 */
package fakelocation.locationspoofer.geocoding;

import fakelocation.locationspoofer.geocoding.bean.LocationResult;

public class GeocodingEvent {
    public LocationResult locationResult;
    public GeocodingEvent() {
    }
}
