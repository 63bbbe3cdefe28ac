/*
 * Schedules the configured notifications as one-shot wake-up alarms that broadcast to
 * LocalNotificationsReceiver, and cancels them again. After setUpMultitaskListeners, entering the
 * background cancels and reschedules, and entering the foreground cancels. The config, hint
 * availability and free-word datasource are supplied through updateWithLocalNotificationConfig,
 * updateHintsAvailability and setDatasource. A stored notifications_enabled flag gates scheduling,
 * and the PendingIntents handed to AlarmManager are kept so they can be cancelled.
 */
package com.alvolor.wordxbeachandroid.managers.localnotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.sharedlibs.utils.TimeUtil;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.NotificationSettingsHelper;
import com.alvolor.wordxbeachandroid.helpers.PendingIntentHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class LocalNotificationsManager implements EventListener {
    public final Context context;
    public final AlarmManager alarmManager;
    /**
     * Replaced as a whole by updateWithLocalNotificationConfig; until then it is empty, so
     * scheduling does nothing.
     */
    public ArrayList notificationData = new ArrayList();
    public boolean hintsAvailable;
    /**
     * Holds only senders whose alarm was set without error; cancelScheduledNotifications empties
     * it.
     */
    public final ArrayList scheduledIntents;
    /**
     * Weak, so the manager does not keep the datasource alive; once it is gone, free-word
     * notifications are skipped.
     */
    public static WeakReference datasource;

    public LocalNotificationsManager(Context context) {
        this.context = context;
        alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        scheduledIntents = new ArrayList();

        boolean notificationsFirstLaunchKey =
                UserDefaults.getBoolean("notifications_first_launch");

        // Only records the first launch; nothing else here reads this flag.
        if ( !notificationsFirstLaunchKey ) {

            UserDefaults.putBoolean("notifications_first_launch", true);
        }

        // Update local disk persisted variable
        UserDefaults.putBoolean("notifications_enabled",
                NotificationSettingsHelper.isNotificationEnabled(context));
        // Persists the flag just taken from the system setting, so each new manager overrides
        // whatever enableNotifications or disableNotifications stored.
        UserDefaults.synchronize();
    }

    public static void setDatasource(LocalNotificationsMangerDatasourceInterface datasourceInterface) {
        datasource = new WeakReference(datasourceInterface);
    }

    public final void cancelScheduledNotifications() {
        // Cancels both the alarm and the PendingIntent for every recorded sender, then forgets
        // them all.
        for (Iterator iterator = scheduledIntents.iterator(); iterator.hasNext();) {
            PendingIntent intent = (PendingIntent)iterator.next();
            alarmManager.cancel(intent);
            intent.cancel();
        }
        scheduledIntents.clear();
    }

    public final void scheduleNotifications(boolean forTestCheat) {
        if ( !UserDefaults.getBoolean("notifications_enabled") ) {
            //Local Notifications is disabled, stop running
            return;
        }

        for (Iterator iterator = notificationData.iterator(); iterator.hasNext(); ) {
            LocalNotificationData item = (LocalNotificationData)iterator.next();

            boolean allPacksCompleted = GameHandler.sharedInstance().getPacksProgressTracker().isAllPacksCompleted();
            // Identifiers 1 and 2 depend on free hints, so they are skipped once all packs are
            // completed or no hints are available.
            if (item.identifier == 1 || item.identifier == 2) {
                if ((allPacksCompleted || !hintsAvailable)) {
                    continue;
                }
            }

            if ( !item.isEnabled ) {
                continue;
            }

            Intent notificationIntent = new Intent(this.context, LocalNotificationsReceiver.class);
            notificationIntent.putExtra(LocalNotificationData.LOCAL_NOTIFICATION_IDENTIFIER_KEY, item.identifier);
            notificationIntent.putExtra(LocalNotificationData.LOCAL_NOTIFICATION_TIME_INTERVAL_KEY, item.timeIntervalInHours);
            notificationIntent.putExtra(LocalNotificationData.LOCAL_NOTIFICATION_ACTION_KEY, item.action);
            notificationIntent.putExtra(LocalNotificationData.LOCAL_NOTIFICATION_TITLE_KEY, item.notificationTitle);
            notificationIntent.putExtra(LocalNotificationData.LOCAL_NOTIFICATION_NOTIF_IDENTIFIER_KEY, item.notifId);

            String notificationText;
            // For notifId 1 the text is a format string filled with the datasource's free word,
            // e.g. "Try %s" with SEA gives "Try SEA". A missing datasource or a blank word skips
            // the entry.
            if (item.notifId == 1) {
                if ( !(datasource != null && datasource.get() != null) ) {
                    continue;
                }
                String snippet = ((LocalNotificationsMangerDatasourceInterface) datasource.get()).freeWordForUser();
                if (snippet == null || snippet.isEmpty() || snippet.trim().isEmpty()) {
                    continue;
                }
                notificationText = String.format(item.notificationText, snippet);
            } else {
                notificationText = item.notificationText;
            }

            // The cheat replaces the text with the identifier, e.g. "Notif id: 3".
            if (forTestCheat) {
                notificationText = "Notif id: " + item.identifier;
            }

            notificationIntent.putExtra(LocalNotificationData.LOCAL_NOTIFICATION_TEXT_KEY, notificationText);
            // The identifier is used as the request code. Intent matching ignores extras, so
            // entries that share an identifier share one PendingIntent, and a later set replaces
            // that alarm.
            notificationIntent.putExtra(LocalNotificationData.LOCAL_NOTIFICATION_IS_REPEATING_KEY, item.repeating);
            //the request code used: notification identifier
            final PendingIntent sender = PendingIntent.getBroadcast(
                    this.context, item.identifier,
                    notificationIntent, PendingIntentHelper.getMutability()
            );

            long time;
            if (forTestCheat) {
                // Cheat alarms fire identifier × 3 s from now, e.g. identifier 3 fires after 9000
                // ms, so they arrive in identifier order.
                time = System.currentTimeMillis() + item.identifier * 3000L;
            } else {
                time = System.currentTimeMillis() + TimeUtil.hoursToMillis(item.timeIntervalInHours);
            }

            try {
                alarmManager.set(AlarmManager.RTC_WAKEUP, time, sender);
                // Recorded only after set succeeds; a failure is logged and the loop moves on.
                scheduledIntents.add(sender);
            } catch (Exception e) {
                KaErrorLog.getSharedInstance().logExceptionStack("Alarm error", "", e);
            }
        }
    }

    public void disableNotifications() {
        UserDefaults.putBoolean("notifications_enabled", false);
        UserDefaults.synchronize();

        // Cancels pending alarms at once. enableNotifications schedules nothing, so alarms come
        // back only at the next background entry.
        cancelScheduledNotifications();
    }

    public void enableNotifications() {
        UserDefaults.putBoolean("notifications_enabled", true);
        UserDefaults.synchronize();
    }

    public boolean isLocalNotificationsEnabled() {
        // Reads the system setting, not the stored notifications_enabled flag that gates
        // scheduling.
        return NotificationSettingsHelper.isNotificationEnabled(context);
    }

    @Override
    public void onEvent(@NonNull Event event) {
        if (event.getId() == R.string.event_app_entered_background) {
            // Cancelling first keeps a repeated background entry from leaving earlier alarms
            // alongside the new ones.
            cancelScheduledNotifications();
            scheduleNotifications(false);
        }
        else if (event.getId() == R.string.event_app_entered_foreground) {
            // Cancels so that no scheduled notification fires while the app is in the foreground.
            cancelScheduledNotifications();
        }
    }

    public void scheduleAllNotificationsForCheat() {
        cancelScheduledNotifications();
        scheduleNotifications(true);
    }

    public void setUpMultitaskListeners() {
        EagerEventDispatcher.addListener(R.string.event_app_entered_foreground,this);
        EagerEventDispatcher.addListener(R.string.event_app_entered_background,this);
    }

    public void updateHintsAvailability(boolean freeHintsAvailability) {
        hintsAvailable = freeHintsAvailability;
    }

    public void updateWithLocalNotificationConfig(LocalNotificationsConfig localNotificationsConfig) {
        // A null config is ignored and the previous list is kept; otherwise the config's own list
        // is used.
        if (localNotificationsConfig == null) {
            return;
        }
        notificationData = localNotificationsConfig.notifications;
    }

}
