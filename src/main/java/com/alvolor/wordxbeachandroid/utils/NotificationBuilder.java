/*
 * Posts notifications titled with the app name. Each one picks, by API level, either the platform
 * builder from NotificationBuilderFactory or the compat builder. The four buildNotification
 * overloads differ in content: ticker and timestamp, plain long text, a big picture, or text with
 * no tap action and a generated id. Each branch builds the notification, ensures the default
 * channel through setNotificationChannel, then posts it with NotificationManager.notify. Posting
 * with an id that is already shown replaces that notification.
 */
package com.alvolor.wordxbeachandroid.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.alvolor.helpchatter.NotificationBuilderFactory;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.Constants;

public class NotificationBuilder {
    /**
     * Posts text with a ticker and a timestamp under the caller's id. The API 26+ branch shows
     * plain content text, while older devices also get an expandable big-text style and the
     * default sound.
     */
    public static void buildNotification(Context context, String text, String tickerText, long when, PendingIntent contentIntent, int notificationId) {
        // API 26 and above use the platform Notification.Builder from the factory, and anything
        // below uses the compat builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Oreo Implementation
            Notification.Builder builder = NotificationBuilderFactory
                    .newBuilder(context)
                    .setSmallIcon(Constants.notificationIcon())
                    .setContentTitle(context.getString(R.string.app_name))
                    .setTicker(tickerText)
                    .setWhen(when)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent);

            Notification note = builder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Called before notify so the default channel is created before the notification is
            // posted. On older devices the call does nothing.
            setNotificationChannel(notificationManager);

            notificationManager.notify(notificationId, note);

        } else {
            //Deprecated implementation.

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(Constants.notificationIcon())
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(text)
                    .setTicker(tickerText)
                    .setWhen(when)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setContentIntent(contentIntent)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true);

            // The compat branch still calls setNotificationChannel, which returns at once on these
            // versions.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            setNotificationChannel(notificationManager);

            notificationManager.notify(notificationId, builder.build());
        }
    }

    /**
     * Posts expandable text under the caller's id in three branches. API 28+ has no accent color.
     * API 26 and 27 get a light gray accent. Older devices use the compat builder with a light
     * gray accent and the default sound.
     */
    public static void buildNotification(final Context context, String text, PendingIntent contentIntent, int notificationId) {
        int currentVersion = Build.VERSION.SDK_INT;
        // Build.VERSION_CODES.P is API 28 and is checked before O so the newest branch wins.
        // Reversing the checks would send API 28+ into the colored branch.
        if (currentVersion >= Build.VERSION_CODES.P) {
            //Android 9+ Implementation
            Notification.Builder builder = NotificationBuilderFactory
                    .newBuilder(context)
                    .setSmallIcon(Constants.notificationIcon())
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(text)
                    .setStyle(new Notification.BigTextStyle().bigText(text))
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent);

            Notification note = builder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            setNotificationChannel(notificationManager);

            notificationManager.notify(notificationId, note);
        } else if (currentVersion >= Build.VERSION_CODES.O) {
            //Oreo Implementation

            int color = ContextCompat.getColor(context,R.color.colorLightGray);
            Notification.Builder builder = NotificationBuilderFactory.newBuilder(context)
                    .setSmallIcon(Constants.notificationIcon())
                    .setColor(color)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(text)
                    .setStyle(new Notification.BigTextStyle().bigText(text))
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent);

            Notification note = builder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            setNotificationChannel(notificationManager);

            notificationManager.notify(notificationId, note);
        } else {
            //Deprecated implementation.

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(Constants.notificationIcon())
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setContentIntent(contentIntent)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true);

            // Set after the builder chain, and it matches the color of the API 26 and 27 branch.
            builder.setColor(ContextCompat.getColor(context, R.color.colorLightGray));

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            setNotificationChannel(notificationManager);

            notificationManager.notify(notificationId, builder.build());
        }
    }

    /**
     * Branches like the text-only overload, but the expanded view shows the bitmap with the text
     * as its summary line.
     */
    public static void buildNotification(final Context context, String text, final Bitmap bitmap, PendingIntent contentIntent, int notificationId) {
        int currentVersion = Build.VERSION.SDK_INT;
        // Checked from the newest API to the oldest, as in the text overload, and API 28+ sets no
        // accent color.
        if (currentVersion >= Build.VERSION_CODES.P) {
            //Android 9+ Implementation
            Notification.Builder builder = NotificationBuilderFactory
                    .newBuilder(context)
                    .setSmallIcon(Constants.notificationIcon())
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(text)
                    .setStyle(new Notification.BigPictureStyle().bigPicture(bitmap).setSummaryText(text))
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent);

            Notification note = builder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            setNotificationChannel(notificationManager);

            notificationManager.notify(notificationId, note);
        } else if (currentVersion >= Build.VERSION_CODES.O) {
            //Oreo Implementation

            int color = ContextCompat.getColor(context, R.color.colorLightGray);
            Notification.Builder builder = NotificationBuilderFactory.newBuilder(context)
                    .setSmallIcon(Constants.notificationIcon())
                    .setColor(color)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(text)
                    .setStyle(new Notification.BigPictureStyle().bigPicture(bitmap).setSummaryText(text))
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent);

            Notification note = builder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            setNotificationChannel(notificationManager);

            notificationManager.notify(notificationId, note);
        } else {
            //Deprecated implementation.

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(Constants.notificationIcon())
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(text)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(text))
                    .setContentIntent(contentIntent)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true);

            // The same light gray accent as the API 26 and 27 branch.
            builder.setColor(ContextCompat.getColor(context, R.color.colorLightGray));

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            setNotificationChannel(notificationManager);

            notificationManager.notify(notificationId, builder.build());
        }
    }

    /**
     * Posts text with no content intent, so no tap action is attached. The id comes from the
     * current time instead of from the caller.
     */
    public static void buildNotification(Context context, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Oreo Implementation

            Notification.Builder builder = NotificationBuilderFactory.newBuilder(context)
                    .setSmallIcon(Constants.notificationIcon())
                    .setAutoCancel(true)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(text)
                    .setStyle(new Notification.BigTextStyle().bigText(text));

            Notification note = builder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            setNotificationChannel(notificationManager);
            // Casting the millisecond clock to int keeps its low 32 bits, so the id may be
            // negative. Posts made in different milliseconds almost always get different ids, so
            // they add new notifications instead of replacing earlier ones.
            notificationManager.notify((int) System.currentTimeMillis(), note);

        } else {
            //Deprecated implementation.

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(Constants.notificationIcon())
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            setNotificationChannel(notificationManager);

            // Uses the same time-based id as the API 26+ branch.
            notificationManager.notify((int) System.currentTimeMillis(), builder.build());
        }
    }

    /**
     * Fixed id of the default channel. The system keys channels by id, so changing it creates a
     * separate channel.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "wordxbeachandroidchannel";

    /**
     * User-visible channel name shown in the system notification settings.
     */
    public static final CharSequence CHANNEL_NAME = "Word Beach";

    /**
     * Creates or refreshes the default channel with default importance on API 26+. Creating a
     * channel whose id already exists does not add a duplicate, so calling this before every post
     * is allowed.
     */
    public static void setNotificationChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Uses the same API guard as the default version, but the caller supplies the id, name and
     * importance. The importance is expected to be one of the NotificationManager importance
     * constants.
     */
    public static void setNotificationChannel(NotificationManager notificationManager, String channelId, CharSequence channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName,
                    importance
            );
            notificationManager.createNotificationChannel(channel);
        }
    }
}
