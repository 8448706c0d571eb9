/*
 * Builds Retrofit instances for the geocoding backend. Each has its own OkHttp client, and all
 * share one interceptor that stamps every request with device and locale headers. The controller
 * calls createRetrofit once per request.
 */
package fakelocation.locationspoofer.geocoding;

import android.os.Build;
import android.text.TextUtils;

import com.fentefen.common.BaseApp;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Converter;
import retrofit2.Retrofit;

public abstract class GeocodingHttpRetrofit {
    /**
     * Reads the default Locale on each request, so a locale change shows up in the next call.
     */
    public static final Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // country
            String country = Locale.getDefault().getCountry();
            if (!TextUtils.isEmpty(country)) {
                // Each value goes out twice, lowercase in the x-device-* header and uppercase in
                // Country or Language; e.g. locale country "GB" gives x-device-country gb and
                // Country GB, and an empty country falls back to us and US.
                country = country.toLowerCase();
            } else {
                country = "us";
            }
            // languages
            String language = Locale.getDefault().getLanguage();
            if (!TextUtils.isEmpty(language)) {
                language = language.toLowerCase();
            } else {
                language = "en";
            }

            final Request request = chain.request();
            final Request.Builder builder = request.newBuilder();
            // 时间戳
            final String valueTs = String.valueOf(System.currentTimeMillis()/1000L);
            builder.header("ts", valueTs);
            builder.header("x-device-country", country);
            builder.header("Country", country.toUpperCase());
            builder.header("x-device-language", language);
            builder.header("Language", language.toUpperCase());
            builder.header("x-device-brand", Build.BRAND);
            builder.header("x-device-model", Build.MODEL);
            // Read from the device configuration through BaseApp's context on every request, not
            // cached.
            builder.header("mcc", String.valueOf(BaseApp.Companion.getAppContext().getResources().getConfiguration().mcc));

            // 设置RequestBody
            builder.method(request.method(), request.body());

            return chain.proceed(builder.build());
        }

    };
    /**
     * Builds a new client and Retrofit on every call; only the interceptor instance is shared.
     * The base URL is the system property gpsfaker.geocoding.url, by default the backend's own.
     */
    public static Retrofit createRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Ten seconds each for connecting, reading and writing, so a stalled backend surfaces as
        // onFailure within those limits.
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        builder.addInterceptor(headerInterceptor);
        OkHttpClient okHttpClient = new OkHttpClient(builder);
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("gpsfaker.geocoding.url", "https://api.backend.example"))
                .addConverterFactory(new Converter.Factory(){
                })
                .build();
    }

}
