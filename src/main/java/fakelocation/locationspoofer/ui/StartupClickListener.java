/*
 * Handles the buttons on the auto-start screen by mode. Mode 0 tries to open the device's
 * auto-start settings, mode 1 closes the screen and stores the startup flag as true, and any other
 * mode only closes.
 */
package fakelocation.locationspoofer.ui;

import android.view.View;
import android.widget.Toast;

import fakelocation.locationspoofer.utils.AutoStartUtils;
import fakelocation.locationspoofer.utils.Preferences;

import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R;

public final class StartupClickListener implements View.OnClickListener {
    public final int mode;
    public final StartupActivity activity;

    public StartupClickListener(StartupActivity startupActivity, int i) {
        this.mode = i;
        this.activity = startupActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        StartupActivity startupActivity = this.activity;
        switch (i) {
            case 0:
                // If the settings page can't be opened, the same flag as on the mode 1 path is
                // stored and a short toast (duration 0) reports the failure.
                if (!AutoStartUtils.openAutoStartSettings(startupActivity, true)) {
                    // The returned instance is ignored; the call comes before the static
                    // sharedPreferences field is read.
                    Preferences.getInstance();
                    Preferences.sharedPreferences.edit().putBoolean("PREFERENCES_STARTUP_SETTING", true).apply();
                    Toast.makeText(startupActivity, R.string.permission_auto_start_failure, 0).show();
                    return;
                }
                return;
            case 1:
                startupActivity.finish();
                Preferences.getInstance();
                Preferences.sharedPreferences.edit().putBoolean("PREFERENCES_STARTUP_SETTING", true).apply();
                return;
            default:
                startupActivity.finish();
                return;
        }
    }
}
