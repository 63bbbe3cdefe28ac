/*
 * Two static no-op methods matching the notification listener's cancelled and posted callbacks;
 * both ignore every argument, including the listener, and return immediately.
 */
package com.alvolor.helpchatter;

import android.app.Notification;

import androidx.media3.ui.PlayerNotificationManager;

public abstract class PlayerNotificationCallbacks {
    public static void onNotificationCancelled(PlayerNotificationManager.NotificationListener notificationListener, int i, boolean z) {
    }

    public static void onNotificationPosted(PlayerNotificationManager.NotificationListener notificationListener, int i, Notification notification, boolean z) {
    }
}
