/*
 * Forwards a click on a history row to the adapter's item click listener, passing along the row's
 * MockMessageModel. The listener is read from the adapter at click time rather than at
 * construction, so a listener set later still receives clicks. When none is set, the click does
 * nothing. The branches for type 0, type 1 and any other value run the same code, so type does not
 * change the outcome.
 */
package app.history;

import android.view.View;

import fakelocation.locationspoofer.adaper.HistoryAdapter;
import fakelocation.locationspoofer.model.MockMessageModel;

public final class HistoryItemClickListener implements View.OnClickListener {

    public final HistoryAdapter adapter;
    public final MockMessageModel model;
    public final int type;

    public HistoryItemClickListener(HistoryAdapter historyAdapter, MockMessageModel mockMessageModel, int i) {
        this.type = i;
        this.adapter = historyAdapter;
        this.model = mockMessageModel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                HistoryAdapter.OnItemClickListener historyActivity$initView$2 = this.adapter.clickListener;
                if (historyActivity$initView$2 != null) {
                    historyActivity$initView$2.onItemClick(this.model);
                    return;
                }
                return;
            case 1:
                HistoryAdapter.OnItemClickListener historyActivity$initView$22 = this.adapter.clickListener;
                if (historyActivity$initView$22 != null) {
                    historyActivity$initView$22.onItemClick(this.model);
                    return;
                }
                return;
            default:
                HistoryAdapter.OnItemClickListener historyActivity$initView$23 = this.adapter.clickListener;
                if (historyActivity$initView$23 != null) {
                    historyActivity$initView$23.onItemClick(this.model);
                    return;
                }
                return;
        }
    }
}
