/*
 * Turns user text into candidate places and turns a chosen place into coordinates, handing each
 * outcome to caller-supplied callbacks. search posts the text to the backend's search endpoint.
 * geocode answers at once, asks the Google Places SDK, or posts the place to the backend's
 * geocoding endpoint. Callbacks and the latest Retrofit call live in the shared server and
 * googleMap holders. The server handlers reread those holders when a response arrives, so cancel,
 * by clearing them, turns late server responses into no-ops.
 */
package fakelocation.locationspoofer.geocoding;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.gson.Gson;

import fakelocation.locationspoofer.geocoding.bean.LocationResult;
import fakelocation.locationspoofer.geocoding.bean.SearchResponse;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeocodingController {
    public final Context context;
    /**
     * Holds the search and click callbacks plus the latest call, and is shared by both request
     * kinds.
     */
    public final GeocodingFromServer server;
    /**
     * Built in the constructor, so the Places SDK is set up as soon as a controller exists.
     */
    public final GeocodingFromGoogleMap googleMap;

    public GeocodingController(Context context){
        this.context = context;
        server = new GeocodingFromServer();
        googleMap = new GeocodingFromGoogleMap(context);
    }
    /**
     * Asynchronous: returns right after enqueueing and the callback fires later, except that null
     * or empty text gets onSearchFailed immediately.
     */
    public void search(String text, GeocodingSearchCallback callback) {
        if (TextUtils.isEmpty(text)){
            callback.onSearchFailed();
            return;
        }

        // Stored in the shared holder rather than captured, so a later search or cancel changes
        // who hears this request's response.
        server.searchCallback = callback;

        if (TextUtils.isEmpty(text)) {
            server.searchCallback.onSearchFailed();
            return ;
        }

        // A new OkHttp client and Retrofit instance are built for every request.
        GeocodingFromServer.GeocodingSearchService service = GeocodingHttpRetrofit.createRetrofit().create(GeocodingFromServer.GeocodingSearchService.class);

        GeocodingFromServer.GeocodingSearchRequestBody requestBody = new GeocodingFromServer.GeocodingSearchRequestBody();
        // Gson writes these as the JSON fields canAutoComplete=true and search, e.g. search
        // "cafe".
        requestBody.canAutoComplete = true;
        requestBody.search = text;

        String json = new Gson().toJson(requestBody);
        // Overwrites any earlier call reference, so cancel reaches only the latest request of
        // either kind.
        server.call = service.query(RequestBody.create(json, MediaType.Companion.get("application/json")));
        server.call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Null after cancel, so a response arriving later is dropped.
                if (server.searchCallback == null) return ;
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String json = response.body().string();
                        SearchResponse responses = new Gson().fromJson(json, SearchResponse.class);
                        // A parsed body whose success() is false is reported as a failure, not as
                        // an empty result list.
                        if (responses.success()){
                            server.searchCallback.onSearchResults(responses.data);
                        } else {
                            server.searchCallback.onSearchFailed();
                        }
                    } catch (IOException e) {
                        // A body read error goes through onFailure, so the caller gets
                        // onSearchFailed.
                        onFailure(call, e);
                    }
                } else {
                    // A non-2xx status or a missing body is routed through onFailure to share its
                    // null check.
                    onFailure(call, new Exception("response is not successful"));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Retrofit also lands here when the call is cancelled; the null check keeps that
                // silent after cancel.
                if (server.searchCallback == null) return ;
                server.searchCallback.onSearchFailed();
            }
        });
    }
    /**
     * Results that need no geocoding come back synchronously and unchanged; the others resolve
     * asynchronously through Places or the backend.
     */
    public void geocode(LocationResult result, GeocodingClickCallback callback){
        if (result.needGeocoding()){
            // Only results with both fromGoogleMap() and geocodingOnLocal true go to the Places
            // SDK; all others take the server path.
            if (result.fromGoogleMap() && result.geocodingOnLocal){
                // 谷歌地图的地点直接通过 Places SDK 获取坐标
                googleMap.callback = callback;
                // LAT_LNG is the field the success listener reads.
                List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
                FetchPlaceRequest request = FetchPlaceRequest.builder(result.placeIdOfGoogleMap, placeFields)
                        .setSessionToken(null).build();
                googleMap.client.fetchPlace(request)
                        .addOnSuccessListener(new PlaceFetchSuccessListener(googleMap, result))
                        .addOnFailureListener(new PlaceFetchFailureListener(googleMap));
            } else {
                // The server path proceeds only while a search callback is set, that is after
                // search and before cancel; otherwise no callback is invoked.
                if (server.searchCallback == null) return ;
                server.clickCallback = callback;
                if (result.needGeocoding()) {
                    GeocodingFromServer.GeocodingService service = GeocodingHttpRetrofit.createRetrofit().create(GeocodingFromServer.GeocodingService.class);

                    GeocodingFromServer.GeocodingRequestBody requestBody = new GeocodingFromServer.GeocodingRequestBody();
                    // The chosen result is sent whole under the JSON field locationResult.
                    requestBody.locationResult = result;

                    String json = new Gson().toJson(requestBody);
                    server.call = service.query(RequestBody.create(json, MediaType.Companion.get("application/json")));
                    server.call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (server.clickCallback == null) return ;
                            if (response.isSuccessful() && response.body() != null) {
                                try {
                                    String json = response.body().string();
                                    SearchResponse responses = new Gson().fromJson(json, SearchResponse.class);
                                    // Only the first returned item is used, and a success with an
                                    // empty list counts as failure; e.g. data [A, B] yields A.
                                    if (responses.success() && !responses.data.isEmpty()){
                                        server.clickCallback.onGeocodingSuccess(responses.data.get(0));
                                    } else {
                                        server.clickCallback.onGeocodingFailed();
                                    }
                                } catch (IOException e) {
                                    onFailure(call, e);
                                }
                            } else {
                                onFailure(call, new Exception("response is not successful"));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if (server.clickCallback == null) return ;
                            server.clickCallback.onGeocodingFailed();
                        }
                    });
                } else {
                    server.clickCallback.onGeocodingSuccess(result);
                }
            }
        } else {
            // No network call: the same instance comes back before geocode returns.
            callback.onGeocodingSuccess(result);
        }
    }

    /**
     * Clears all three callbacks first, so the server handlers for in-flight responses find null
     * and return. This includes the onFailure that Retrofit delivers for the cancel itself.
     */
    public void cancel() {
        googleMap.callback = null;
        server.searchCallback = null;
        server.clickCallback = null;
        // Only the most recently stored call is cancelled; the isCanceled check skips one already
        // cancelled.
        Call call = server.call;
        if (call != null && !call.isCanceled()) {
            server.call.cancel();
        }
    }
}
