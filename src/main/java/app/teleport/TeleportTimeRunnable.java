/*
 * Shows the teleport screen's cardView1 and fills one of its text views with a formatted duration.
 * The value is formatted by TeleportActivity.formatDuration and then inserted into a string
 * resource. Each run reads getBinding again, so the activity's binding must exist when the
 * runnable executes.
 */
package app.teleport;

import android.view.View;

import androidx.core.text.HtmlCompat;

import fakelocation.locationspoofer.databinding.ActivityTeleportBinding;
import fakelocation.locationspoofer.ui.teleport.TeleportActivity;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public final class TeleportTimeRunnable implements Runnable {
    public final int mode;
    /**
     * Handed to formatDuration unchanged, with no range check here. Its unit and valid range are
     * whatever formatDuration accepts.
     */
    public final int seconds;
    public final TeleportActivity activity;

    /**
     * The argument order differs from the field order: the second argument is the seconds and the
     * third is the mode.
     */
    public TeleportTimeRunnable(TeleportActivity teleportActivity, int i, int i2) {
        this.mode = i2;
        this.activity = teleportActivity;
        this.seconds = i;
    }

    @Override
    public final void run() {
        int i = this.mode;
        int i2 = this.seconds;
        TeleportActivity teleportActivity = this.activity;
        // Mode 0 fills textView19 with the time spent at the current location. Every other mode
        // fills textView17 with the time remaining. Both strings pass through HtmlCompat.fromHtml
        // before they are set.
        switch (i) {
            case 0:
                ((ActivityTeleportBinding) teleportActivity.getBinding()).cardView1.setVisibility(View.VISIBLE);
                ((ActivityTeleportBinding) teleportActivity.getBinding()).textView19.setText(HtmlCompat.fromHtml(teleportActivity.getString(R.string.time_spent_at_current_location, TeleportActivity.formatDuration(i2)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                return;
            default:
                ((ActivityTeleportBinding) teleportActivity.getBinding()).cardView1.setVisibility(View.VISIBLE);
                ((ActivityTeleportBinding) teleportActivity.getBinding()).textView17.setText(HtmlCompat.fromHtml(teleportActivity.getString(R.string.time_remaining, TeleportActivity.formatDuration(i2)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                return;
        }
    }
}
