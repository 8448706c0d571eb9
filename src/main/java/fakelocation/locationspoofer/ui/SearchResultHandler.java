/*
 * Takes a LocationResult picked on the search screen and asks the activity's geocoding controller
 * to resolve it. Before the request it hides the keyboard and shows the loading dialog if one
 * exists. The mode is set once in the constructor, and the callback it selects decides what is
 * done with the answer.
 */
package fakelocation.locationspoofer.ui;

import android.app.Dialog;

import fakelocation.locationspoofer.databinding.ActivitySearchCityBinding;
import fakelocation.locationspoofer.geocoding.bean.LocationResult;

/**
 * Runs the same keyboard, dialog and geocode steps for every mode. Only the callback passed to
 * geocode differs.
 */
public final class SearchResultHandler {
    public final int mode;
    public final SearchCityActivity activity;

    public SearchResultHandler(SearchCityActivity searchCityActivity, int i) {
        this.mode = i;
        this.activity = searchCityActivity;
    }

    /**
     * The steps run in a fixed order: keyboard hidden, dialog shown (skipped when null), then
     * geocode called. locationResult is passed to geocode as given, with no check here.
     */
    public final void handleResult(LocationResult locationResult) {
        int i = this.mode;
        SearchCityActivity searchCityActivity = this.activity;
        // Mode 0 uses SearchResultClickCallback. Any other mode falls to default and uses
        // SearchHistoryClickCallback.
        switch (i) {
            case 0:
                SearchCityActivity.hideKeyboard(((ActivitySearchCityBinding) searchCityActivity.binding).searchEditText, searchCityActivity);
                Dialog dialog = searchCityActivity.loadingDialog;
                if (dialog != null) {
                    dialog.show();
                }
                searchCityActivity.geocodingController.geocode(locationResult, new SearchResultClickCallback(searchCityActivity));
                return;
            default:
                SearchCityActivity.hideKeyboard(((ActivitySearchCityBinding) searchCityActivity.binding).searchEditText, searchCityActivity);
                Dialog dialog2 = searchCityActivity.loadingDialog;
                if (dialog2 != null) {
                    dialog2.show();
                }
                searchCityActivity.geocodingController.geocode(locationResult, new SearchHistoryClickCallback(searchCityActivity));
                return;
        }
    }
}
