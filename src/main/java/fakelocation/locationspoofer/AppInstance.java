/*
 * Keeps one lazily created AppInstance holding an inSupportedRegion flag, which stays false until
 * fetchCountry's asynchronous callback sets it. fetchCountry builds a Retrofit client with a Gson
 * converter and enqueues a GET of the /json endpoint; onResponse routes unsuccessful responses and
 * every exception it catches to onFailure, and onFailure sets the flag from the device's default
 * locale.
 */
package fakelocation.locationspoofer;

import android.util.Log;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class AppInstance {
    public static AppInstance instance;
    public boolean inSupportedRegion = false;

    public static AppInstance getInstance() {

        if (instance == null) {
            instance = new AppInstance();
        }
        return instance;
    }

    public final void fetchCountry() {
        Retrofit retrofit = (new Retrofit.Builder()).baseUrl("https://ipinfo.io/").addConverterFactory(GsonConverterFactory.create()).build();
        IpInfoService service = retrofit.create(IpInfoService.class);
        service.getIpInfo().enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        onFailure(call, null);
                        return;
                    }

                    Object ipInfo = response.body();
                    if (ipInfo == null) {
                        Log.e("COUNTRY", "-----------------------------${ipInfo?.country}");
                        throw new NullPointerException();
                    }
                    throw new ClassCastException();
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                String head = Locale.getDefault().getCountry();
                // An empty country gives false; a two-letter code matches only FR, US, GB or UK,
                // since every other two-character slice of the string holds a comma, so "US" gives
                // true and "DE" false.
                AppInstance.this.inSupportedRegion = !head.isEmpty() && "FR,US,GB,UK".contains(head);
            }
        });
    }

    public interface IpInfoService {
        @GET("/json")
        Call<Object> getIpInfo();
    }
}
