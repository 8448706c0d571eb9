/*
 * Holds the state shared by server requests, the request bodies that Gson serializes, and Retrofit
 * interfaces for the two POST endpoints, geocoding and search.
 */
package fakelocation.locationspoofer.geocoding;

import fakelocation.locationspoofer.geocoding.bean.LocationResult;

import java.io.Serializable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class GeocodingFromServer {
    public GeocodingSearchCallback searchCallback;
    public GeocodingClickCallback clickCallback;
    /**
     * Holds only the most recent request; each new search or geocode replaces it.
     */
    public Call call;

    /**
     * Gson turns it into JSON with a single field, locationResult.
     */
    public static class GeocodingRequestBody implements Serializable{
        public LocationResult locationResult;
    }

    public interface GeocodingService{
        @POST("/appsvc-gpsfaker-geocoding")
        Call<ResponseBody> query(@Body RequestBody body);
    }

    public static class GeocodingSearchRequestBody implements Serializable{
        public boolean canAutoComplete;
        public String search;
    }

    public interface GeocodingSearchService{
        @POST("/appsvc-gpsfaker-geocodingsearch")
        Call<ResponseBody> query(@Body RequestBody body);
    }
}
