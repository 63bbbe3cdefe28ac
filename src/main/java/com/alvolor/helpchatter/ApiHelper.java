package com.alvolor.helpchatter;

import android.app.Notification;
import android.content.Context;

/**
 * A notification builder on Help Chatter's channel (API 26 and later), which HelpchatterNotifications creates before
 * it posts.
 */
public final class ApiHelper {
    public static Notification.Builder newNotificationBuilder(Context context) {
        return new Notification.Builder(context, "helpchatterandroidchannel");
    }
}
