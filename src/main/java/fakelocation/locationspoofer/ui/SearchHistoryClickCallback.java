/*
 * A geocoding callback for a tapped history entry. On success it closes the loading dialog,
 * reports the click with the activity's search page and opens the result through
 * SearchCityActivity.openResult. On failure it hides the result list and shows the empty layout.
 * Every piece of state it touches belongs to the SearchCityActivity passed in.
 */
package fakelocation.locationspoofer.ui;

import android.view.View;

import com.vt.lib.reporter.ReportManager;

import fakelocation.locationspoofer.geocoding.GeocodingClickCallback;
import fakelocation.locationspoofer.geocoding.bean.LocationResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a clicked history entry. Unlike the live-result callback, it leaves stored history
 * unchanged.
 */
class SearchHistoryClickCallback implements GeocodingClickCallback {
    public final SearchCityActivity activity;

    public SearchHistoryClickCallback(SearchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGeocodingSuccess(LocationResult result) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }

        try {
            ReportManager.getInstance().reportAllPlatform("ClickSearchHistoryItem",
                                                          new JSONObject().put("searchpage", this.activity.getSearchPage()));
        } catch (JSONException e) {
            // A JSON error only skips the report; the result still opens.
            e.printStackTrace();
        }
        SearchCityActivity.openResult(this.activity, result);
    }

    @Override
    public final void onGeocodingFailed() {
        // Same failure handling as the live-result callback.
        try {
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
            }
            // The views are reached inside the try, so a missing binding is printed instead of
            // crashing.
            this.activity.binding.resultRecyclerView.setVisibility(View.GONE);
            this.activity.binding.emptyLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
