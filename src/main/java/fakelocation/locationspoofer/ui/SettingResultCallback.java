/*
 * Receives the result of an activity launched from the settings screen and asks SettingActivity to
 * refresh its permission state, whatever the mode or result.
 */
package fakelocation.locationspoofer.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class SettingResultCallback implements ActivityResultCallback {
    public final int mode;
    public final SettingActivity activity;

    public SettingResultCallback(SettingActivity settingActivity, int i) {
        this.mode = i;
        this.activity = settingActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = this.mode;
        SettingActivity settingActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        // Both branches make the same call, so every mode value gives the same refresh.
        switch (i) {
            case 0:
                settingActivity.refreshPermissionState();
                return;
            default:
                settingActivity.refreshPermissionState();
                return;
        }
    }
}
