/*
 * Plain stand-in for the Places SDK client. fetchPlace answers from the place id itself: the
 * replacement server (stubs/server) gives its predictions ids "cities:<lat>,<lng>:<name>"; any
 * other id fails as not found.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.Place;

public class PlacesClient {
    static final String PREFIX = "cities:";

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        String id = request.placeId;
        int colon = id == null ? -1 : id.indexOf(':', PREFIX.length());
        if (id == null || !id.startsWith(PREFIX) || colon < 0) {
            return Tasks.forException(new Exception("NOT_FOUND: " + id));
        }
        String[] latLng = id.substring(PREFIX.length(), colon).split(",");
        LatLng point;
        try {
            point = new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
        } catch (RuntimeException e) {
            return Tasks.forException(new Exception("NOT_FOUND: " + id, e));
        }
        boolean withPoint = request.placeFields.contains(Place.Field.LAT_LNG);
        return Tasks.forResult(new FetchPlaceResponse(new Place(withPoint ? point : null)));
    }
}
