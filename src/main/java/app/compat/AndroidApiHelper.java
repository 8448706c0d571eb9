/*
 * Static one-call wrappers over Android notification-channel, text-layout, autofill and file-path
 * APIs, each passing a fixed constant or the caller's argument straight through.
 */
package app.compat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.text.StaticLayout;
import android.view.View;

import java.nio.file.Path;
import java.nio.file.Paths;

public abstract class AndroidApiHelper {
    public static void makeChannelPublicOnLockscreen(NotificationChannel notificationChannel) {
        // 1 is Notification.VISIBILITY_PUBLIC, so full content shows on the lock screen; the
        // private variant below passes 0, VISIBILITY_PRIVATE.
        notificationChannel.setLockscreenVisibility(1);
    }

    public static NotificationChannel createMockChannel(String str) {
        // Importance 0 is NotificationManager.IMPORTANCE_NONE; the high-priority factory reuses
        // the "mock_gps" id with 4, IMPORTANCE_HIGH.
        return new NotificationChannel("mock_gps", str, 0);
    }

    public static Path joinPath(String[] strArr) {
        // An empty first element makes a relative path built only from strArr, e.g. {"a","b"}
        // gives a/b.
        return Paths.get("", strArr);
    }

    public static void setNotificationChannelId(Notification.Builder builder, String str) {
        builder.setChannelId(str);
    }

    public static void setChannelBlueLight(NotificationChannel notificationChannel) {
        // -16776961 is 0xFF0000FF, opaque blue (Color.BLUE).
        notificationChannel.setLightColor(-16776961);
    }

    public static void setJustificationMode(StaticLayout.Builder builder, int i) {
        builder.setJustificationMode(i);
    }

    public static void enableImportantForAutofill(View androidComposeView) {
        // 1 is IMPORTANT_FOR_AUTOFILL_YES. Takes any View: Compose's AndroidComposeView is one.
        androidComposeView.setImportantForAutofill(1);
    }

    public static NotificationChannel createHighPriorityMockChannel(String str) {
        return new NotificationChannel("mock_gps", str, 4);
    }

    public static void makeChannelPrivateOnLockscreen(NotificationChannel notificationChannel) {
        notificationChannel.setLockscreenVisibility(0);
    }
}
