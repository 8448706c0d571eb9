/*
 * Receives geocoding search results for SearchCityActivity. It moves the shared RecyclerView from
 * history to the results adapter, or shows the empty layout when the search fails or returns
 * nothing. Both paths close the loading dialog first.
 */
package fakelocation.locationspoofer.ui;

import android.util.Log;
import android.view.View;

import fakelocation.locationspoofer.geocoding.GeocodingSearchCallback;
import fakelocation.locationspoofer.geocoding.bean.LocationResult;

import java.util.List;

class SearchResultsCallback implements GeocodingSearchCallback {
    public final SearchCityActivity activity;

    public SearchResultsCallback(SearchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchResults(List<LocationResult> results) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        // A null or empty result list is handled exactly like a failure.
        if (results == null || results.isEmpty()) {
            onSearchFailed();
            return;
        }

        // With a null binding there are no views to update, so the results are dropped.
        if (this.activity.binding == null) {
            return;
        }
        for (LocationResult re1 : results) {
            Log.e("Location", re1 + "");
        }

        // The results adapter is reattached because initView may have put the history adapter on
        // the same RecyclerView.
        this.activity.binding.resultRecyclerView.setAdapter(this.activity.resultAdapter);

        this.activity.resultAdapter.items.clear();
        this.activity.resultAdapter.items.addAll(results);
        this.activity.resultAdapter.notifyDataSetChanged();

        // The history header is hidden once live results replace the history list.
        this.activity.binding.historyLayout.setVisibility(View.GONE);
        this.activity.binding.resultRecyclerView.setVisibility(View.VISIBLE);
        this.activity.binding.emptyLayout.setVisibility(View.GONE);

    }

    @Override
    public final void onSearchFailed() {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        // Unlike onSearchResults, a null binding here still lets the dialog be dismissed before
        // the method returns.
        if (this.activity.binding != null) {
            this.activity.binding.resultRecyclerView.setVisibility(View.GONE);
            this.activity.binding.emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
