package fakelocation.locationspoofer.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The OEM auto-start settings screens: whether this device has one, and opening it.
 */
public final class AutoStartUtils {
    private static final ComponentName[] AUTO_START_SCREENS = {
            new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
            new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
            new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
            new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"),
            new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity"),
            new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
    };

    /** Set while the user is sent from the guide to a settings screen. */
    public static boolean nowIsGuide = false;

    private AutoStartUtils() {
    }

    /**
     * Finds this device's auto-start settings screen. With open false it only tells whether there
     * is one; with open true it opens it and tells whether that worked.
     */
    public static boolean openAutoStartSettings(Context context, boolean open) {
        PackageManager pm = context.getPackageManager();
        for (ComponentName component : AUTO_START_SCREENS) {
            Intent intent = new Intent().setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                continue;
            }
            if (!open) {
                return true;
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                // try the next known screen
            }
        }
        return false;
    }

    public static void setNowIsGuide() {
        nowIsGuide = true;
    }
}
