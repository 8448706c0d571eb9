package fakelocation.locationspoofer.geocoding;

import fakelocation.locationspoofer.geocoding.bean.LocationResult;

import java.util.List;

/**
 * Receives a search's outcome: the list of matches, or a failure without detail.
 */
public interface GeocodingSearchCallback {
    void onSearchResults(List<LocationResult> createDate);
    void onSearchFailed();
}
