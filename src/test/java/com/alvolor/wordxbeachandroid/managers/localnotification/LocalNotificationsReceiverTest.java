package com.alvolor.wordxbeachandroid.managers.localnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.activities.GameScreens;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.activities.SplashActivity;
import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.enums.BoostType;
import com.alvolor.wordxbeachandroid.helpers.PendingIntentHelper;
import com.alvolor.wordxbeachandroid.managers.StockManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.events.AppEnteredBackgroundEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** A local notification alarm, set with the extras LocalNotificationsManager gives it, fires the receiver of the manifest, which posts the notification; its tap opens the game. */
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
                .putExtra(LocalNotificationData.LOCAL_NOTIFICATION_ACTION_KEY, LocalNotificationData.ACTION_REWARD_WITH_COIN);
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

    /** The level screen, left for the background, schedules its notifications; the one with this id fires. */
    Notification leaveAndFire(PuzzleActivity left, int notifId) throws InterruptedException {
        UserDefaults.putBoolean("notifications_enabled", true);
        EagerEventDispatcher.dispatch(new AppEnteredBackgroundEvent());
        left.finish();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == notifId) {
                shadowOf(alarms).fireAlarm(alarm);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return awaitNotification(notifId);
    }

    /** The tap opens the game at its splash, which opens the next screen once the game is loaded. */
    SplashActivity tap(Notification posted) throws Exception {
        posted.contentIntent.send();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 3000 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return splash;
    }

    @Test
    public void anAlarmWithoutANotificationIdPostsNothing() throws Exception {
        fireAlarm(0);
        Thread.sleep(200);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    /** The tap opens the game at its splash, which hands the notification's reward to the title screen: its coins, from the config, once the player takes them. */
    @Test
    public void theAlarmPostsANotificationWhoseTapOpensTheGameWithItsCoins() throws Exception {
        // a player who has left the game, its first popup (the Google Play exclusive offer, shown once a run) closed
        TitleActivity left = GameScreens.launchReturningPlayer(1);
        GameScreens.settle();
        DialogFragment offer = (DialogFragment) left.getSupportFragmentManager().findFragmentByTag("DIALOG_GOOGLE_PLAY_EXCLUSIVE");
        if (offer != null) {
            offer.requireView().findViewById(R.id.googlePlayPopupClose).performClick();
        }
        left.finish();
        int coins = UserManager.sharedInstance().getCoinCount();
        fireAlarm(5);
        Notification posted = awaitNotification(5);
        assertEquals("Daily puzzle is waiting", shadowOf(posted).getBigText().toString());
        TitleActivity title = GameScreens.follow(tap(posted), TitleActivity.class);
        GameScreens.settle();

        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title.getString(R.string.pending_coin_alert_title), shadowOf(popup).getTitle().toString());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameScreens.settle();
        assertEquals(coins + 20, UserManager.sharedInstance().getCoinCount());
    }

    /** The free word notification, as the level screen has it scheduled on going to the background, names the level's hint answer; its tap opens the level with that word found, once, and pays no coins. */
    @Test
    public void theFreeWordNotificationsTapOpensTheLevelWithItsWordRevealed() throws Exception {
        PuzzleActivity left = GameScreens.levelFromTheTitle(2);
        String word = left.freeWordForUser();
        Notification posted = leaveAndFire(left, 1);
        int coins = UserManager.sharedInstance().getCoinCount();
        assertEquals("Free word! Your free word is " + word + ". Come and use it!", shadowOf(posted).getBigText().toString());
        // the splash opens the level, which opens it again with the notification's reward taken
        PuzzleActivity level = GameScreens.follow(GameScreens.follow(tap(posted), PuzzleActivity.class), PuzzleActivity.class);
        GameScreens.settle();

        ArrayList<Answer> found = ReflectionHelpers.<AnswerArray>getField(level, "mAnswers").getUnlockedAnswers();
        assertEquals(1, found.size());
        assertEquals(word, found.get(0).answerString);
        assertEquals(coins, UserManager.sharedInstance().getCoinCount());
    }

    /** The free hint notification's tap opens the level with one more hint in stock, given once. */
    @Test
    public void theFreeHintNotificationsTapGivesOneHintOnce() throws Exception {
        Notification posted = leaveAndFire(GameScreens.levelFromTheTitle(2), 2);
        assertEquals("Free hint! A free hint is waiting for you.", shadowOf(posted).getBigText().toString());
        int hints = StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeReveal);
        PuzzleActivity level = GameScreens.follow(GameScreens.follow(tap(posted), PuzzleActivity.class), PuzzleActivity.class);
        GameScreens.settle();
        assertEquals(hints + 1, StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeReveal));

        GameScreens.recreate(level);
        assertEquals(hints + 1, StockManager.sharedInstance().getBoostCountOfType(BoostType.BoostTypeReveal));
    }
}
