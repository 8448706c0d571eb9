package fakelocation.locationspoofer.ui;

import android.content.Intent;
import android.view.View;

/**
 * Action 0 goes back. Any other value opens the system developer options.
 */
public final class HelpClickListener implements View.OnClickListener {
    public final int action;
    public final HelpActivity activity;

    public HelpClickListener(HelpActivity helpActivity, int i) {
        this.action = i;
        this.activity = helpActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                HelpActivity helpActivity = this.activity;
                helpActivity.onBackPressed();
                return;
            default:
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(268435456);
                    this.activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
