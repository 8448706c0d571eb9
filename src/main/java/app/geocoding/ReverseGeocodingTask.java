/*
 * Turns one latitude/longitude pair into an address string: run() sends a GET to a Photon reverse
 * endpoint, parses the JSON body with PhotonGeocodingService and passes the first result's address
 * to the callback. The coordinates and callback are fixed at construction. Each run builds its own
 * OkHttpClient with 5-second connect, read and write timeouts. Every failure ends in a log line or
 * a stack trace, and the callback is then not called.
 */
package app.geocoding;

import com.vt.lib.adcenter.utils.LogUtils;

import fakelocation.locationspoofer.geocoding.PhotonGeocodingService;
import fakelocation.locationspoofer.geocoding.bean.LocationResult;
import fakelocation.locationspoofer.locationmanager.LocationUtilsV2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ReverseGeocodingTask implements Runnable {

    public final LocationUtilsV2.LocationCallBack callback;
    public final double latitude;
    public final double longitude;

    public ReverseGeocodingTask(double d, double d2, LocationUtilsV2.LocationCallBack locationCallBack) {
        this.latitude = d;
        this.longitude = d2;
        this.callback = locationCallBack;
    }

    /**
     * Blocks on the network call, so the caller decides which thread runs it.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // The Photon base URL is the system property gpsfaker.photon.url, by default Photon's own.
        String str = System.getProperty("gpsfaker.photon.url", "https://photon.komoot.io") + "/reverse?lon=" + this.longitude + "&lat=" + this.latitude + "&limit=7";
        Request.Builder builder = new Request.Builder();
        builder.url(str);
        LocationResult locationResult = null;
        Response response = null;
        builder.method("GET", null);
        Request request = builder.build();
        OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder2.connectTimeout(5L, timeUnit);
        builder2.readTimeout(5L, timeUnit);
        builder2.writeTimeout(5L, timeUnit);
        OkHttpClient okHttpClient = new OkHttpClient(builder2);
        try {
            // execute() waits until the response arrives or a 5-second timeout fires; I/O errors
            // and parse errors both land in the catch below.
            response = okHttpClient.newCall(request).execute();
            // When the response is not successful the body is treated as absent and only the request
            // string is logged.
            ResponseBody responseBody = response.isSuccessful() ? response.body() : null;
            if (responseBody != null) {
                // string() reads the whole body into memory, and it can be read only once.
                ArrayList parseResponse = PhotonGeocodingService.parseResponse(responseBody.string());
                if (parseResponse.size() > 0) {
                    LogUtils.log("PhotonGeocoding reverseGeoCoding result: " + parseResponse.size());
                    Iterator it = parseResponse.iterator();
                    while (it.hasNext()) {
                        LogUtils.log("PhotonGeocoding reverseGeoCoding result: " + ((LocationResult) it.next()).toString());
                    }
                    // The query asks for at most 7 results (limit=7); every result is logged, but
                    // only the first is kept.
                    locationResult = (LocationResult) parseResponse.get(0);
                } else {
                    LogUtils.log("PhotonGeocoding reverseGeoCoding result: null");
                }
            } else {
                LogUtils.log("PhotonGeocoding reverseGeoCoding request failed: ".concat(str));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The response is closed whether parsing succeeded or threw, which releases its
            // connection.
            if (response != null) {
                response.close();
            }
        }
        // The callback fires only for a non-empty address; a failed request, an empty result list,
        // an exception or a blank address all end without a call.
        if (locationResult != null) {
            String str2 = locationResult.address;
            if (str2 != null && str2.length() > 0) {
                this.callback.onAddressResolved(locationResult.address);
            }
        }
    }
}
