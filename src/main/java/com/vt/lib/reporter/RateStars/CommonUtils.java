package com.vt.lib.reporter.RateStars;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class CommonUtils {
    /**
     * Web link to the app's store page, the same URL openGooglePlay falls back to.
     */
    public static String shareURL(String strPkgName) {
        return "https://play.google.com/store/apps/details?id=" + strPkgName;
    }
    /**
     * Opens the store page in the Play Store app when it is installed, otherwise in whatever
     * handles the https link.
     */
    public static void openGooglePlay(Context context, String appPackageName) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        boolean marketFound = false;

        //find all applications able to handle our rateIntent
        final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(rateIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            //look for Google Play/Android Market application
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // open in a new task, resetting that task if needed
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                rateIntent.setComponent(componentName);
                // Only the first matching Play Store activity is started, and break ends the scan.
                context.startActivity(rateIntent);
                marketFound = true;
                break;

            }
        }

        //if GP not present on device, open web browser
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            // NEW_TASK is needed when context is not an Activity, e.g. an application context.
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If nothing handles the https URL either, startActivity throws
            // ActivityNotFoundException.
            context.startActivity(webIntent);
        }
    }
}
