/*
 * Handles the two buttons of HelpActivity. Code 0 goes back, and any other code opens the system
 * developer options screen in a new task.
 */
package fakelocation.locationspoofer.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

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
                // startActivity throws when no activity can handle the settings action; the
                // exception is printed and the click then does nothing.
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
