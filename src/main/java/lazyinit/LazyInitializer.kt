package lazyinit

import fakelocation.locationspoofer.ui.route.GoogleMapService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The initializers of RouteActivity.GoogleMapClient's lazy values, by kind: 2 builds the Google
 * Directions Retrofit, whose base URL is the system property gpsfaker.directions.url (by default
 * Google's own), and 3 the GoogleMapService on it.
 */
class LazyInitializer(val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        2 -> Retrofit.Builder()
            .baseUrl(System.getProperty("gpsfaker.directions.url", "https://maps.googleapis.com/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        3 -> (LazyInitializer(2).invoke() as Retrofit).create(GoogleMapService::class.java)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
