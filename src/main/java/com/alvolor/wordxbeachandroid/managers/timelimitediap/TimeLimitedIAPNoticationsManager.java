/*
 * Schedules local notifications that warn the player before a time-limited in-app offer runs out.
 * A config list is handed in through updateWithTimeLimitedIAPNotificationConfig, and the
 * constructor subscribes to the app's foreground and background events. On each background event
 * every alarm is cancelled and then rebuilt from that list, with each delay taken from the data
 * source's remaining offer time. Returning to the foreground cancels them again, so these alarms
 * are only pending while the app is in the background. The alarms send broadcasts to
 * LocalNotificationsReceiver, keyed by each entry's identifier as the PendingIntent request code.
 */
package com.alvolor.wordxbeachandroid.managers.timelimitediap;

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
import com.alvolor.wordxbeachandroid.helpers.PendingIntentHelper;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsReceiver;

import java.util.ArrayList;
import java.util.ListIterator;

public class TimeLimitedIAPNoticationsManager implements EventListener {

    public final Context context;

    /**
     * Stays empty until updateWithTimeLimitedIAPNotificationConfig runs, so methods that iterate
     * it before then do nothing.
     */
    public ArrayList notificationDataList = new ArrayList();
    public final AlarmManager alarmManager;

    /**
     * Optional; while it is null, the background handler computes no delay for any entry and so
     * schedules nothing.
     */
    public TimeLimitedIAPNotificationsManagerDataSource dataSource;
    public interface TimeLimitedIAPNotificationsManagerDataSource {
        /**
         * Returns the offer time still left for the product, given the player's completed level
         * count; the caller treats the result as seconds.
         */
        long getTimeLimitLeftForTimeLimitedIAPProduct(String iapProductIdentifier, int levelCompleted);
    }

    /**
     * Registers for foreground and background events as soon as it is built, so a background
     * event before the notification list is supplied schedules nothing.
     */
    public TimeLimitedIAPNoticationsManager(Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        setUpMultitaskListeners();
    }

    /**
     * Rebuilds a PendingIntent with the same receiver class and request code as the scheduled one.
     * PendingIntent matching ignores extras, so this matches and cancels the pending alarm. Only
     * identifiers in the current list are reached.
     */
    public final void cancelAllNotifications() {
        for (Object obj : this.notificationDataList) {
            TimeLimitedIAPNotificationData data = (TimeLimitedIAPNotificationData) obj;
            Intent intent = new Intent(this.context, LocalNotificationsReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    this.context,
                    data.identifier,
                    intent,
                    PendingIntentHelper.getMutability());
            this.alarmManager.cancel(pendingIntent);
        }
    }

    @Override
    public void onEvent(@NonNull Event event) {
        if (event.getId() == R.string.event_app_entered_background) {
            // Cancelling first means each background event replaces earlier alarms instead of
            // adding to them, and alarms are cleared even when notifications are turned off.
            this.cancelAllNotifications();

            if (!UserDefaults.getBoolean("notifications_enabled")) {
                return;
            }

            for (Object object : this.notificationDataList) {
                TimeLimitedIAPNotificationData data = (TimeLimitedIAPNotificationData) object;
                long timeLeftOnOfferInSeconds = 0;
                if (this.dataSource != null) {
                    int numberOfLevelsCompleted = GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted();
                    long timeLimitLeftForTimeLimitedIAPProduct = this.dataSource.getTimeLimitLeftForTimeLimitedIAPProduct(data.iapProductIdentifier, numberOfLevelsCompleted);
                    // The alarm should fire when timeLeftOnOfferInHours remain. With 86400 seconds
                    // left on the offer and an entry of 2 hours (7200 seconds), the delay is 79200
                    // seconds. If the offer has less than that left, the delay becomes 0.
                    timeLeftOnOfferInSeconds = TimeUtil.hoursToSeconds(data.timeLeftOnOfferInHours);
                    if (timeLimitLeftForTimeLimitedIAPProduct >= timeLeftOnOfferInSeconds) {
                        timeLeftOnOfferInSeconds = timeLimitLeftForTimeLimitedIAPProduct - timeLeftOnOfferInSeconds;
                    } else {
                        timeLeftOnOfferInSeconds = 0;
                    }
                }

                // A zero delay means the entry is skipped. It comes from a missing data source, an
                // offer already inside the warning window, or an exact tie.
                if (timeLeftOnOfferInSeconds == 0) {
                    continue;
                }

                Intent intent = new Intent(context, LocalNotificationsReceiver.class);
                // The extras carry the entry's fields to LocalNotificationsReceiver under fixed
                // keys, with notifId matching the request code.
                intent.putExtra("notifId", data.identifier);
                intent.putExtra("iapProductId", data.iapProductIdentifier);
                intent.putExtra("action", data.action);
                intent.putExtra("title", data.notificationTitle);
                intent.putExtra("text", data.notificationText);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, data.identifier, intent, PendingIntentHelper.getMutability());

                // Wall-clock trigger time in milliseconds, as RTC_WAKEUP expects; this alarm type
                // also wakes the device.
                long alertTime = System.currentTimeMillis() + (timeLeftOnOfferInSeconds * 1000);
                // A failure to set one alarm is logged, and the loop goes on with the next entry.
                try {
                    this.alarmManager.set(AlarmManager.RTC_WAKEUP, alertTime, pendingIntent);
                } catch (Exception e) {
                    KaErrorLog.getSharedInstance().logExceptionStack("Alarm error", "", e);
                }
            }
        } else if (event.getId() == R.string.event_app_entered_foreground) {
            this.cancelAllNotifications();
        }
    }

    /**
     * Schedules every entry, ignoring the notifications setting and the data source.
     */
    public void scheduleAllNotificationsForCheats() {
        for (Object object: this.notificationDataList) {
            TimeLimitedIAPNotificationData data = (TimeLimitedIAPNotificationData) object;

            Intent intent = new Intent(this.context, LocalNotificationsReceiver.class);
            intent.putExtra("notifId", data.identifier);
            intent.putExtra("iapProductId", data.iapProductIdentifier);
            intent.putExtra("action", data.action);
            intent.putExtra("title", data.notificationTitle);
            intent.putExtra("text", data.notificationText);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, data.identifier, intent, PendingIntentHelper.getMutability());
            try {
                // RTC_WAKEUP reads 3000L as milliseconds since the epoch, a moment already past,
                // so AlarmManager delivers each alarm as soon as it can.
                this.alarmManager.set(AlarmManager.RTC_WAKEUP, 3000L, pendingIntent);
            } catch (Exception e) {
                KaErrorLog.getSharedInstance().logExceptionStack("Alarm error", "", e);
            }
        }
    }

    public void setTimeLimitedIAPNotificationsManagerDataSource(TimeLimitedIAPNotificationsManagerDataSource timeLimitedIAPNotificationsManagerDataSource) {
        this.dataSource = timeLimitedIAPNotificationsManagerDataSource;
    }

    /**
     * Subscribes this instance to the two app-state events that onEvent handles; the constructor
     * calls it.
     */
    public void setUpMultitaskListeners(){
        EagerEventDispatcher.addListener((R.string.event_app_entered_foreground),this);
        EagerEventDispatcher.addListener((R.string.event_app_entered_background),this);
    }

    public void updateWithTimeLimitedIAPNotificationConfig(TimeLimitedIAPNotificationsConfig config) {
        // The manager keeps the config's own list, not a copy, so the removals below also change
        // config.notificationDataList.
        this.notificationDataList = config.notificationDataList;

        ListIterator<TimeLimitedIAPNotificationData> iterator = this.notificationDataList.listIterator();
        while (iterator.hasNext()) {
            TimeLimitedIAPNotificationData notificationsData = iterator.next();
            // Entries for the no-ads bundle product are dropped if the player already owns no-ads.
            // The check runs only here, so a purchase made later leaves the entry in place until
            // the next config update.
            if (notificationsData.iapProductIdentifier.equals("com.alvolor.wordxbeachandroid.noadsxbundle.p3") && UserManager.sharedInstance().getHasPurchasedNoAds()) {
                iterator.remove();
            }
        }
    }
}
