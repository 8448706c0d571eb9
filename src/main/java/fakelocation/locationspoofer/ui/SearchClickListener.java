/*
 * Handles three kinds of click on the city search screen, and the mode fixed in the constructor
 * picks which one. Mode 0 takes the search box text and hands it to the activity's geocoding
 * controller with a SearchResultsCallback. Mode 1 closes the screen and reports a back event only
 * when the activity's sourcePage is 1. Any other mode wipes the saved and in-memory search
 * history, hides the history and result views and reports the clear. All state read or changed
 * lives on the SearchCityActivity passed in.
 */
package fakelocation.locationspoofer.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.vt.lib.reporter.ReportManager;

import fakelocation.locationspoofer.databinding.ActivitySearchCityBinding;

import org.json.JSONObject;

public final class SearchClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchCityActivity activity;

    public SearchClickListener(SearchCityActivity searchCityActivity, int i) {
        this.mode = i;
        this.activity = searchCityActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        SearchCityActivity searchCityActivity = this.activity;
        switch (i) {
            case 0:
                String obj = ((ActivitySearchCityBinding) searchCityActivity.binding).searchEditText.getText().toString();
                // Empty text returns before the keyboard or dialog is touched, so no request
                // starts and no loading dialog appears.
                if (TextUtils.isEmpty(obj)) {
                    return;
                }
                SearchCityActivity.hideKeyboard(((ActivitySearchCityBinding) searchCityActivity.binding).searchEditText, searchCityActivity);
                Dialog dialog = searchCityActivity.loadingDialog;
                // The loading dialog may be null; the search still runs without it.
                if (dialog != null) {
                    dialog.show();
                }
                searchCityActivity.geocodingController.search(obj, new SearchResultsCallback(searchCityActivity));
                return;
            case 1:
                searchCityActivity.finish();
                if (searchCityActivity.sourcePage == 1) {
                    ReportManager.getInstance().reportAllPlatform("LocationPageBack", new JSONObject());
                    return;
                }
                return;
            default:
                // Both the stored preferences and the in-memory list are emptied, then both views
                // are set to GONE (8), so nothing stale can be shown again.
                searchCityActivity.locationPrefs.edit().clear().apply();
                searchCityActivity.historyList.clear();
                ((ActivitySearchCityBinding) searchCityActivity.binding).historyLayout.setVisibility(8);
                ((ActivitySearchCityBinding) searchCityActivity.binding).resultRecyclerView.setVisibility(8);
                // If building or sending the report throws, the trace is printed; the history is
                // already cleared by then.
                try {
                    ReportManager.getInstance().reportAllPlatform("CleanSearchHistoryAll", new JSONObject().put("searchpage", searchCityActivity.getSearchPage()));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
