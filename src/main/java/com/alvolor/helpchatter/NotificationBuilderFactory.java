package com.alvolor.helpchatter;

import android.app.Notification;
import android.content.Context;

import com.alvolor.wordxbeachandroid.utils.NotificationBuilder;

/**
 * A notification builder on the game's channel (API 26 and later), which NotificationBuilder creates before it posts.
 */
public final class NotificationBuilderFactory {
    public static Notification.Builder newBuilder(Context context) {
        return new Notification.Builder(context, NotificationBuilder.NOTIFICATION_CHANNEL_ID);
    }
}
