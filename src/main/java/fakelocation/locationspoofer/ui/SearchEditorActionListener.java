/*
 * Starts the same search as the search button's mode 0 click when the keyboard action id is 3
 * (EditorInfo.IME_ACTION_SEARCH); other actions are ignored.
 */
package fakelocation.locationspoofer.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import fakelocation.locationspoofer.databinding.ActivitySearchCityBinding;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchCityActivity activity;

    public SearchEditorActionListener(SearchCityActivity searchCityActivity) {
        this.activity = searchCityActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i != 3) {
            return false;
        }
        SearchCityActivity searchCityActivity = this.activity;
        String obj = ((ActivitySearchCityBinding) searchCityActivity.binding).searchEditText.getText().toString();
        // Empty text also returns false without hiding the keyboard.
        if (TextUtils.isEmpty(obj)) {
            return false;
        }
        SearchCityActivity.hideKeyboard(((ActivitySearchCityBinding) searchCityActivity.binding).searchEditText, searchCityActivity);
        Dialog dialog = searchCityActivity.loadingDialog;
        if (dialog != null) {
            dialog.show();
        }
        searchCityActivity.geocodingController.search(obj, new SearchResultsCallback(searchCityActivity));
        // False is returned even after a search starts, so the event is not reported as consumed
        // and default handling still runs.
        return false;
    }
}
