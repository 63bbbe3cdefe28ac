/*
 * Decides whether to ask for notification permission, which is a runtime prompt only from Android
 * 13 (TIRAMISU). On older versions notifications are reported as already granted. checkPermission
 * reports the outcome through PermissionAskListener and makes sure the app's channel exists before
 * asking. shouldAskPermissionAfterInterval limits repeat prompts using a millisecond timestamp
 * read from UserDefaults.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.utils.TimeUtil;
import com.alvolor.wordxbeachandroid.utils.NotificationBuilder;

import java.util.Date;

public class NotificationPermissionHelper
{
    public interface PermissionAskListener {
        void onPermissionAlreadyGranted();
        void onPermissionAsk();
        void onPermissionDenied();
    }

    static public void checkPermission(Context context, PermissionAskListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            boolean isPermitted = NotificationSettingsHelper.isNotificationEnabled(context);
            if (!isPermitted) {
                // The channel is created before onPermissionAsk, so it exists when the prompt is
                // shown.
                createNotificationChannel(context);
                listener.onPermissionAsk();
            } else {
                listener.onPermissionAlreadyGranted();
            }
        } else {
            listener.onPermissionAlreadyGranted();
        }
    }


    static public void createNotificationChannel(Context context) {
        // Notification channels exist only from Android 8 (O). A null context is skipped without
        // error.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationBuilder.setNotificationChannel(manager, "wordxbeachandroidchannel", NotificationBuilder.CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        }
    }

    static public boolean shouldAskPermissionAfterInterval(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            boolean isPermitted = NotificationSettingsHelper.isNotificationEnabled(context);
            if (!isPermitted) {
                long lastAskDateLong = UserDefaults.getLong("notifications_last_ask_date_for_prompt");
                // A stored value of 0 is treated as never asked, which allows asking at once.
                if (lastAskDateLong != 0) {
                    Date lastAskDate = new Date(lastAskDateLong);
                    // 7 days
                    if (TimeUtil.daysBetweenDate(lastAskDate, new Date()) >= 7L) {
                        return true;
                    }

                } else {
                    return true;
                }
            }
        }

        return false;
    }

}
