package com.alvolor.wordxbeachandroid.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;

public class NotificationSettingsHelper {
    /**@fn isNotificationEnabled
     * Check whether the notification is enabled or not.
     * @param context activity context
     * @return true if notification is enabled, otherwise false
     */
    public static boolean isNotificationEnabled(Context context) {
        // A null context counts as disabled.
        if (context == null) return false;
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**@brief openNotificationSetting
     * Opens notification settings for the app.
     * @param context activity context
     * @throws ActivityNotFoundException Setting app is not found.
     */
    public static void openNotificationSetting(Context context) throws ActivityNotFoundException {
        // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so pass an activity.
        if (context == null) return ;
        // Open notification setting for the app from the os
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        String appPackageName = AppInfo.getPackageName();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // Before Android 8 the settings screen reads these package and uid extras. From 8 on it
        // reads EXTRA_APP_PACKAGE.
        if (sdkVersion < Build.VERSION_CODES.O) {
            intent.putExtra("app_package", appPackageName);
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE,appPackageName);
        }

        // Not caught here: a missing settings screen throws ActivityNotFoundException to the
        // caller.
        context.startActivity(intent);
    }

    /**@brief openSetting
     * Opens detail settings for the app.
     * @param context activity context
     */
    public static void openSetting(Context context) {
        // Falls back to the all-apps list if the app details screen is missing. That second start
        // is not caught.
        if (context == null) return;
        // Open setting app
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Something went wrong. Cannot open the setting app.
            // Open instead the generic Manage All Applications Settings screen
            context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }
}
