package com.alvolor.wordxbeachandroid.managers.localnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alvolor.wordxbeachandroid.helpers.PendingIntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A local notification alarm, set with the extras LocalNotificationsManager gives it, fires the receiver of the manifest. */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationsReceiverTest {
    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    void fireAlarm(int notifId) {
        Intent intent = new Intent(app, LocalNotificationsReceiver.class)
                .putExtra(LocalNotificationData.LOCAL_NOTIFICATION_IDENTIFIER_KEY, 4)
                .putExtra(LocalNotificationData.LOCAL_NOTIFICATION_NOTIF_IDENTIFIER_KEY, notifId)
                .putExtra(LocalNotificationData.LOCAL_NOTIFICATION_TITLE_KEY, "Daily puzzle")
                .putExtra(LocalNotificationData.LOCAL_NOTIFICATION_TEXT_KEY, "is waiting")
                .putExtra(LocalNotificationData.LOCAL_NOTIFICATION_ACTION_KEY, "dailyPuzzle");
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3_600_000L,
                PendingIntent.getBroadcast(app, 4, intent, PendingIntentHelper.getMutability()));
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The receiver posts from its own thread. */
    Notification awaitNotification(int id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Notification posted = shadowOf(notifications).getNotification(id);
            if (posted != null) {
                return posted;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void theAlarmPostsANotificationThatOpensTheGame() throws Exception {
        fireAlarm(3);
        Notification posted = awaitNotification(3);
        assertEquals("Daily puzzle is waiting", shadowOf(posted).getBigText().toString());
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("notificationclicked", open.getAction());
        assertEquals("launchTypeLocal", open.getStringExtra("launchType"));
        assertEquals("dailyPuzzle", open.getStringExtra("localNotifAction"));
        assertEquals("com.alvolor.wordxbeachandroid.activities.SplashActivity", open.getComponent().getClassName());
    }

    @Test
    public void anAlarmWithoutANotificationIdPostsNothing() throws Exception {
        fireAlarm(0);
        Thread.sleep(200);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
