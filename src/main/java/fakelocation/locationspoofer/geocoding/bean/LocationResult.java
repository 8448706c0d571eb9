/*
 * Serializable holder for one searched or geocoded place: its coordinates, address parts and
 * flags. The helper methods classify it by which fields are filled, so callers can test available,
 * fromGoogleMap or needGeocoding instead of reading the fields directly.
 */
package fakelocation.locationspoofer.geocoding.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class LocationResult implements Serializable {

    public double latitude, longitude;
    public String address, country, region, city, region_short, countryCode, source, search;
    public boolean isAutoComplete, geocodingOnLocal;
    public String placeIdOfGoogleMap, primaryTextOfGoogleMap;

    public LocationResult() {
        geocodingOnLocal = false;
    }

    /**
     * An exact 0 on either axis counts as unset, so a point on the equator or the prime meridian
     * is reported as unavailable.
     */
    public boolean available() {
        return (latitude != 0D && longitude != 0D && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(country));
    }

    public boolean fromGoogleMap() {
        return (!TextUtils.isEmpty(placeIdOfGoogleMap));
    }

    /**
     * True only for an autocomplete entry whose coordinates are both still 0.
     */
    public boolean needGeocoding() {
        return (latitude == 0D && longitude == 0D && isAutoComplete);
    }

    public String primaryLocation() {
        return fromGoogleMap() ? primaryTextOfGoogleMap : (region + ", " + country);
    }

    @Override
    public String toString() {
        String str = "latitude=" + latitude + "\n" +
                "longitude=" + longitude + "\n" +
                "search=" + search + "\n" +
                "address=" + address + "\n" +
                "countryCode=" + countryCode;
        return str;
    }
}
