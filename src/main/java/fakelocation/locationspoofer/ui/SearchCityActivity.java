/*
 * Runs the location search screen. It shows saved history or live geocoding results in one
 * RecyclerView, reports which page opened the search, and hands a chosen place on. The source page
 * arrives as the "from" extra. Page 1 opens MockLocationActivity with the place, and every other
 * page posts a GeocodingEvent and then closes. Non-VIP users get a native ad, and the chosen place
 * waits until a rewarded ad closes unless no rewarded ad is available. History is a Gson JSON list
 * stored under "list" in the locationList preferences.
 */
package fakelocation.locationspoofer.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vt.lib.adcenter.AdCenterManager;
import com.vt.lib.reporter.ReportManager;

import fakelocation.locationspoofer.ad.AdPlaceType;
import fakelocation.locationspoofer.ad.AdRewardedType;
import fakelocation.locationspoofer.ad.SimpleRewardedCloseCallback;
import fakelocation.locationspoofer.adaper.LocationHistoryAdapter;
import fakelocation.locationspoofer.adaper.LocationResultAdapter;
import fakelocation.locationspoofer.databinding.ActivitySearchCityBinding;
import fakelocation.locationspoofer.geocoding.GeocodingController;
import fakelocation.locationspoofer.geocoding.GeocodingEvent;
import fakelocation.locationspoofer.geocoding.bean.LocationResult;
import fakelocation.locationspoofer.utils.Utils;
import fakelocation.locationspoofer.widget.LoadingNormalDialog;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCityActivity extends BaseActivity<ActivitySearchCityBinding> {
    public static final int NO_FLAG = 0;
    /**
     * Adapter for live search results; clicks go to SearchResultHandler with code 0.
     */
    public LocationResultAdapter resultAdapter;

    /**
     * Created only when stored history is non-empty, so it stays null otherwise.
     */
    public LocationHistoryAdapter historyAdapter;
    /**
     * Holds the newest entry first. SearchResultClickCallback inserts at index 0 and trims the
     * list to 10 entries before saving.
     */
    public List<LocationResult> historyList = new ArrayList<>();
    /**
     * Value of the "from" extra, 0 when absent. Value 1 opens MockLocationActivity on a pick;
     * values 2 to 5 choose the report page name.
     */
    public int sourcePage;
    public GeocodingController geocodingController;

    public SharedPreferences locationPrefs;
    public LoadingNormalDialog loadingDialog;

    public static void start(Context context, int source) {
        Intent intent = new Intent(context, SearchCityActivity.class);
        intent.putExtra("from", source);
        context.startActivity(intent);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_search_city;
    }

    @Override
    public final void initView() {
        loadingDialog = new LoadingNormalDialog(SearchCityActivity.this);
        sourcePage = getIntent().getIntExtra("from", 0);

        geocodingController = new GeocodingController(getApplicationContext());

        // Ads load only for non-VIP users. The rewarded ad for picking a result is requested here,
        // ahead of any click, and only when one is not already available.
        if (!Utils.isVip(this)) {
            AdCenterManager.getInstance().loadNativeAdWithCallback(AdPlaceType.SEARCH_MAIN.getType(),
                    binding.adContainer,new AdCenterManager.NativeAdCallback() {
                @Override
                public void loadSuccess(LinearLayout linearLayout) {
                    binding.adContainer.setVisibility(View.VISIBLE);
                    binding.adPlaceholder.setVisibility(View.GONE);
                }

                @Override
                public void loadFail(LinearLayout linearLayout) {
                    try {
                        binding.adContainer.setVisibility(View.GONE);
                        binding.adPlaceholder.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            if (!Utils.isVip(this)) {
                if (!AdCenterManager.getInstance().isRewardedAvaliable(AdRewardedType.GROUP_A_SEARCH_CLICK_ITEM.getType())) {
                    AdCenterManager.getInstance().startLoadRewardedAdList(AdRewardedType.GROUP_A_SEARCH_CLICK_ITEM.getType());
                    AdCenterManager.getInstance().loadRewardedAdPosition(AdRewardedType.GROUP_A_SEARCH_CLICK_ITEM.getType());
                }
            }
        }



        // The results adapter is attached first. When saved history exists, the history adapter
        // replaces it on the same RecyclerView until a search result arrives.
        resultAdapter = new LocationResultAdapter();
        resultAdapter.items = new ArrayList<>();
        resultAdapter.activity = this;
        resultAdapter.itemClickListener = new SearchResultHandler(this, 0);

        binding.resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        binding.resultRecyclerView.setAdapter(resultAdapter);

        binding.searchEditText.setFocusable(true);
        binding.searchEditText.setFocusableInTouchMode(true);


        binding.searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        binding.clearButton.setOnClickListener(new SearchClickListener(this, 2));
        binding.searchButton.setOnClickListener(new SearchClickListener(this, 0));

        // Same mapping as getSearchPage: 2 is ChangeGPSLocation, 3 is MyLocation, 4 is
        // RouteBeginLocation, 5 is RouteEndLocation, and any other value is Homepage.
        String page = "Homepage";
        if (sourcePage == 2) {
            page = "ChangeGPSLocation";
        } else if (sourcePage == 3) {
            page = "MyLocation";
        }else if (sourcePage == 4){
            page = "RouteBeginLocation";
        }else if (sourcePage == 5){
            page = "RouteEndLocation";
        }
        try {
            ReportManager.getInstance().reportAllPlatform("LocationClickSearch", new JSONObject().put("searchpage", page));
        } catch (JSONException ignored) {}

        // The anonymous TypeToken subclass keeps the generic List<LocationResult> type, which Gson
        // needs to build LocationResult elements.
        Type listType = new TypeToken<List<LocationResult>>() {
        }.getType();

        locationPrefs = getSharedPreferences("locationList", Context.MODE_PRIVATE);
        try {
            // Any exception while reading or showing history, including malformed JSON, lands in
            // the catch below.
            historyList = new Gson().fromJson(locationPrefs.getString("list", ""), listType);
            Log.e("List","----------------------------------------------------------");
            Log.e("List", historyList.toString());
            Log.e("List","----------------------------------------------------------");
            // Stored history is shown with the empty view hidden; without history, the search box
            // takes focus.
            if (!historyList.isEmpty()){
                historyAdapter = new LocationHistoryAdapter();
                historyAdapter.items = new ArrayList<>();
                historyAdapter.activity = this;
                historyAdapter.itemClickListener = new SearchResultHandler(this, 1);

                binding.resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                binding.resultRecyclerView.setAdapter(historyAdapter);
                historyAdapter.items.clear();
                historyAdapter.items.addAll(historyList);
                historyAdapter.notifyDataSetChanged();

                binding.historyLayout.setVisibility(View.VISIBLE);
                binding.resultRecyclerView.setVisibility(View.VISIBLE);
                binding.emptyLayout.setVisibility(View.GONE);
            }else{
                binding.searchEditText.requestFocus();
            }
        }catch (Exception e){
            // A fresh mutable list is needed because SearchResultClickCallback adds to historyList
            // at index 0.
            historyList = new ArrayList<>();
        }

        binding.backButton.setOnClickListener(new SearchClickListener(this, 1));

    }

    /**
     * Gives the same source-to-name mapping that initView uses for the LocationClickSearch report.
     */
    public final String getSearchPage() {
        String page = "Homepage";
        if (sourcePage == 2) {
            page = "ChangeGPSLocation";
        } else if (sourcePage == 3) {
            page = "MyLocation";
        }else if (sourcePage == 4){
            page = "RouteBeginLocation";
        }else if (sourcePage == 5){
            page = "RouteEndLocation";
        }
        return page;
    }

    public final void onLocationChosen(LocationResult result) {
        String primaryTextOfGoogleMap = result.primaryTextOfGoogleMap;
        // A null or empty primary text is replaced by the address, so receivers have a label to
        // show.
        if (TextUtils.isEmpty(primaryTextOfGoogleMap)) {
            result.primaryTextOfGoogleMap = result.address;
        }
        // From page 1 the place goes to a new MockLocationActivity and this screen closes. Other
        // pages receive it through an EventBus GeocodingEvent, and DelayedActionRunnable code 2
        // calls finish 300 ms later.
        if (sourcePage == 1) {
            startActivity(new Intent(this, MockLocationActivity.class)
                    .putExtra("place", result)
                    .putExtra("source", "SearchLocation"));
            finish();
        } else {
            GeocodingEvent event = new GeocodingEvent();
            event.locationResult = result;
            EventBus.getDefault().post(event);
            new Handler().postDelayed(new DelayedActionRunnable(this, 2), 300);
        }
    }

    /**
     * VIP users get the result at once. Others get it when the rewarded ad closes, or at once when
     * none is loaded.
     */
    public static void openResult(SearchCityActivity activity, LocationResult result) {
        if (Utils.isVip(activity)) {
            activity.onLocationChosen(result);
        } else {
            // Non-VIP users continue once the rewarded ad is closed
            AdCenterManager.getInstance().registerAdCenterRewardedAdListener(new SimpleRewardedCloseCallback() {
                @Override
                public void onRewardedAdClosed() {
                    activity.onLocationChosen(result);
                }
            });

            // The close listener is registered before this task is posted, 100 ms later on the
            // main thread. Without a loaded ad the result is delivered at once.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                String type = AdRewardedType.GROUP_A_SEARCH_CLICK_ITEM.getType();
                // Availability is checked when the delayed task runs, so an ad that finishes
                // loading within the 100 ms is still shown.
                if (AdCenterManager.getInstance().isRewardedAvaliable(type)) {
                    AdCenterManager.getInstance().showRewardedAdWithType(type);
                } else {
                    activity.onLocationChosen(result);
                }
            }, 100);
        }
    }

    @Override
    public final void onDestroy() {
        // geocodingController is only set in initView; the check skips cancel while it is still
        // null.
        if (geocodingController != null) {
            geocodingController.cancel();
        }

        // Removes the rewarded-ad listener that openResult registered, before the activity is torn
        // down.
        AdCenterManager.getInstance().unregisterAdCenterRewardedAdListener();


        super.onDestroy();
    }

    /**
     * Hides the soft keyboard for the window the edit text is attached to; flag 0 requests no
     * special hide behaviour.
     */
    public static void hideKeyboard(AppCompatEditText editText, Context mContext) {
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

}
