/*
 * Sets up the Google Places SDK once per process and keeps a client plus the callback that the
 * fetch listeners report to.
 */
package fakelocation.locationspoofer.geocoding;

import android.content.Context;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;

import fakelocation.locationspoofer.utils.EncryptUtils;

class GeocodingFromGoogleMap {
    public final PlacesClient client;
    public GeocodingClickCallback callback;

    public GeocodingFromGoogleMap(Context context){
        // Skipped when the SDK is already initialized, so every later instance reuses the first
        // key.
        if (!Places.isInitialized()) {
            String apiKey = null;
            try {
                apiKey = EncryptUtils.decryptDes();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Places.initialize(context, apiKey);
        }

        client = Places.createClient(context);
    }
}
