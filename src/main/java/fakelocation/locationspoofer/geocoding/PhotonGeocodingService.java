/*
 * Converts a Photon JSON reply, parsed as PhotonReverseGeocodingResponse, into LocationResult
 * items. It keeps only features with exactly two coordinates, a nonzero longitude, a name and a
 * country code. It is a static helper with no state.
 */
package fakelocation.locationspoofer.geocoding;

import android.text.TextUtils;

import com.google.gson.Gson;

import fakelocation.locationspoofer.geocoding.bean.LocationResult;
import fakelocation.locationspoofer.geocoding.bean.PhotonReverseGeocodingResponse;

import java.util.ArrayList;

// 该类用于解析 Photon API 的响应
public abstract class PhotonGeocodingService {

    public static ArrayList<LocationResult> parseResponse(String json) {
        PhotonReverseGeocodingResponse data = (new Gson()).fromJson(json, PhotonReverseGeocodingResponse.class);
        // A null parse or a missing features list gives an empty list instead of null; malformed
        // JSON is not caught, so Gson's exception propagates.
        if (data == null || data.features == null){
            return new ArrayList<>();
        }
        ArrayList<LocationResult> resultList = new ArrayList<>();
        for (PhotonReverseGeocodingResponse.PhotonReverseGeocoding photonReverseGeocoding : data.features){
            if (photonReverseGeocoding.geometry == null
                    || photonReverseGeocoding.geometry.coordinates == null
                    || photonReverseGeocoding.geometry.coordinates.length != 2
                    || photonReverseGeocoding.geometry.coordinates[0] == 0
                    || photonReverseGeocoding.properties == null
                    || TextUtils.isEmpty(photonReverseGeocoding.properties.name)
                    || TextUtils.isEmpty(photonReverseGeocoding.properties.countrycode)){
                continue;
            }

            LocationResult rs = new LocationResult();
            rs.source = "photon";
            rs.search = "";
            // Coordinates arrive as [longitude, latitude], so index 1 is latitude and index 0 is
            // longitude; e.g. [2.35, 48.85] gives latitude 48.85.
            rs.latitude = photonReverseGeocoding.geometry.coordinates[1];
            rs.longitude = photonReverseGeocoding.geometry.coordinates[0];

            rs.city = TextUtils.isEmpty(photonReverseGeocoding.properties.city) ? "" : photonReverseGeocoding.properties.city;
            // Falls back to city when state is empty; if both are empty, the region part is left
            // out of the address.
            rs.region = TextUtils.isEmpty(photonReverseGeocoding.properties.state) ? photonReverseGeocoding.properties.city : photonReverseGeocoding.properties.state;
            rs.country = photonReverseGeocoding.properties.country;
            rs.countryCode = photonReverseGeocoding.properties.countrycode;
            // Each present part adds a trailing ", " and then one more space precedes the code;
            // e.g. name Park, city Paris, state Île-de-France and code FR give "Park, Paris,
            // Île-de-France,  FR" with two spaces.
            rs.address = (TextUtils.isEmpty(photonReverseGeocoding.properties.name) ? "" : (photonReverseGeocoding.properties.name + ", "))
                    + (TextUtils.isEmpty(rs.city) ? "" : (rs.city + ", "))
                    + (TextUtils.isEmpty(rs.region) ? "" : (rs.region + ", "))
                    + " " + rs.countryCode;
            resultList.add(rs);
        }
        return resultList;
    }



}
