package fakelocation.locationspoofer.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The phone maker's own "auto start" settings screen, where the maker has one: the app's services
 * are only kept alive in the background once the user allows it there.
 */
public final class AutoStartUtils {
    /** Makers' auto-start screens, as package and activity. */
    private static final String[][] COMPONENTS = {
            {"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            {"com.hihonor.systemmanager", "com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"},
            {"com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"},
            {"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"},
            {"com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"},
            {"com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity"},
            {"com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"},
    };

    /** Set while the user is being walked through the startup guide. */
    public static boolean nowIsGuide = false;

    private AutoStartUtils() {
    }

    public static void setNowIsGuide() {
        nowIsGuide = true;
    }

    /**
     * Whether this device has such a screen; with open it is also started. False when there is
     * none or it could not be started.
     */
    public static boolean openAutoStartSettings(Context context, boolean open) {
        PackageManager pm = context.getPackageManager();
        for (String[] component : COMPONENTS) {
            Intent intent = new Intent().setComponent(new ComponentName(component[0], component[1]));
            if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                continue;
            }
            if (!open) {
                return true;
            }
            try {
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
