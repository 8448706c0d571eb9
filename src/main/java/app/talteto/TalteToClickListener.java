package app.talteto;

import android.view.View;

import fakelocation.locationspoofer.widget.RewardAdUnlockVIPPopup;

/**
 * Mode 0 calls the listener's close, and every other mode calls onUpgrade. popup.listener must be
 * set before any click arrives.
 */
public final class TalteToClickListener implements View.OnClickListener {
    public final int mode;
    public final RewardAdUnlockVIPPopup popup;

    public TalteToClickListener(RewardAdUnlockVIPPopup rewardAdUnlockVIPPopup, int i) {
        this.mode = i;
        this.popup = rewardAdUnlockVIPPopup;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.popup.listener.close();
                return;
            default:
                this.popup.listener.onUpgrade();
                return;
        }
    }
}
