/*
 * Posts a system notification for a Help Chatter push whose data arrives as a Bundle, and ignores
 * bundles without the marker key. It builds an Intent for the given activity class that carries
 * the whole bundle, wraps it in a PendingIntent, builds the notification with the builder for the
 * running API level, and posts it after the channel exists.
 */
package com.alvolor.helpchatter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public class HelpchatterNotifications {
    public static final CharSequence channelName = "Help Chatter";

    public static void showNotification(Context context, Bundle bundle, Class<?> cls, int pluginIconResId, int accountIconResId) {
        // Only pushes sent by Help Chatter carry the "hc" key
        if (!bundle.containsKey("hc")) {
            return;
        }
        String title = bundle.getString("title", "");
        String message = bundle.getString("message", "");
        // Casting the millisecond clock to int keeps its low 32 bits. The value is both the
        // notification id and the PendingIntent request code, so pushes posted in different
        // milliseconds normally get separate entries instead of replacing each other.
        int notificationId = (int) System.currentTimeMillis();
        Intent intent = new Intent(context, cls);
        intent.addFlags(67108864);
        // The opened activity receives the entire push bundle under the extra hcClick.
        intent.putExtra("hcClick", bundle);
        int version = Build.VERSION.SDK_INT;
        PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, intent, 201326592);
        Notification notification;
        NotificationManager mNotificationManager;
        // Taken on API 26 and above. Older versions use the compat builder with a big-text style
        // and a defaults flag; createNotificationChannel does nothing below 26.
        if (version >= 28 || version >= 26) {
            notification = ApiHelper.newNotificationBuilder(context).setSmallIcon(resolveSmallIcon(pluginIconResId, accountIconResId)).setContentTitle(title).setContentText(message).setAutoCancel(true).setContentIntent(pIntent).build();
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            createNotificationChannel(mNotificationManager);
        } else {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(resolveSmallIcon(pluginIconResId, accountIconResId)).setContentTitle(title).setContentText(message).setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setContentIntent(pIntent).setDefaults(3).setAutoCancel(true);
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            createNotificationChannel(mNotificationManager);
            notification = mBuilder.build();
        }
        mNotificationManager.notify(notificationId, notification);
    }

    public static void createNotificationChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel mChannel = new NotificationChannel("helpchatterandroidchannel", channelName, 3);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Example: on API 30, with plugin -1 and account 5, the result is R.drawable.ic_stat_name; on
     * API 27 the same arguments return 5.
     */
    public static int resolveSmallIcon(int pluginIconResId, int accountIconResId) {
        // Up to API 27 the account icon is used, later the plugin icon; -1 falls back to the default
        if (Build.VERSION.SDK_INT <= 27) {
            return accountIconResId != -1 ? accountIconResId : R.drawable.ic_stat_name;
        }
        return pluginIconResId != -1 ? pluginIconResId : R.drawable.ic_stat_name;
    }
}
