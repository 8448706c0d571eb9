/*
 * Shares one click handler between two kinds of target, chosen by the action code given at
 * construction: code 0 treats the target as a HistoryActivity and goes back, and any other code
 * treats it as a Dialog and dismisses it.
 */
package fakelocation.locationspoofer.ui;

import android.app.Dialog;
import android.view.View;

public final class BackOrDismissClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public BackOrDismissClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                HistoryActivity historyActivity = (HistoryActivity) this.target;
                historyActivity.onBackPressed();
                return;
            // Every code other than 0 casts the target to Dialog, so a target of another type with
            // such a code throws ClassCastException on click.
            default:
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
        }
    }
}
