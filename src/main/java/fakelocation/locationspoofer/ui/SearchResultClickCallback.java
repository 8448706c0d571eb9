/*
 * Handles a geocoded search pick for SearchCityActivity. It closes the loading dialog, reports the
 * source page, puts the place at the head of the saved history and hands it to openResult. On
 * failure it shows the empty layout instead of the list. It reads and replaces the activity's
 * historyList and locationPrefs directly, so both must have been set in initView.
 */
package fakelocation.locationspoofer.ui;

import android.view.View;

import com.google.gson.Gson;
import com.vt.lib.reporter.ReportManager;

import fakelocation.locationspoofer.geocoding.GeocodingClickCallback;
import fakelocation.locationspoofer.geocoding.bean.LocationResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SearchResultClickCallback implements GeocodingClickCallback {
    public final SearchCityActivity activity;

    public SearchResultClickCallback(SearchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGeocodingSuccess(LocationResult result) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }

        try {
            String page = "Homepage";
            if (this.activity.sourcePage == 2) {
                page = "ChangeGPSLocation";
            } else if (this.activity.sourcePage == 3) {
                page = "MyLocation";
            }else if (this.activity.sourcePage == 4){
                page = "RouteBeginLocation";
            }else if (this.activity.sourcePage == 5){
                page = "RouteEndLocation";
            }
            ReportManager.getInstance().reportAllPlatform("ClickLocationSearchResult",
                                                          new JSONObject().put("searchpage", page));
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        List<LocationResult> history = this.activity.historyList;
        // Nothing checks for an equal entry, so picking the same place twice stores it twice.
        history.add(0, result);

        // Keep only the 10 most recent entries
        if (this.activity.historyList.size() > 10) {
            // With 11 entries after the insert, indices 0 to 9 are kept and the oldest entry, at
            // index 10, is dropped.
            this.activity.historyList = this.activity.historyList.subList(0, 10);
        }

        try {
            // A failed save is ignored, so the history in memory can differ from the stored copy
            // until a later save succeeds.
            this.activity.locationPrefs.edit().putString("list", new Gson().toJson(this.activity.historyList)).apply();
        } catch (Exception exception) {
        }


        // The place is handed on only after the history is saved, so it is recorded even if the
        // rewarded-ad path delays delivery.
        SearchCityActivity.openResult(this.activity, result);

    }

    @Override
    public final void onGeocodingFailed() {
        try {
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
            }
            // The failure view replaces whichever list was showing, results or history.
            this.activity.binding.resultRecyclerView.setVisibility(View.GONE);
            this.activity.binding.emptyLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
