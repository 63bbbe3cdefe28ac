/*
 * Drives WordBeachFMSListener as a Robolectric service. Data messages go straight into
 * onMessageReceived, and the main looper is then drained so the work the listener posted has run
 * before the checks. A posted notification is read from the shadow NotificationManager. Its tap is
 * played by sending the contentIntent and reading the next started activity. The reward is read
 * back through NotificationRewardManager. UserDefaults is initialised in setUp because every test
 * writes or reads settings through it.
 */
package com.alvolor.wordxbeachandroid.systems.cloudmessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.activities.DailyPuzzleActivityUpdated;
import com.alvolor.wordxbeachandroid.managers.NotificationRewardManager;
import com.alvolor.wordxbeachandroid.models.NotificationReward;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Push: the token registration at the start, and a push message reaching WordBeachFMSListener with the game in the background, which posts a notification whose tap opens the game with the reward. */
@RunWith(RobolectricTestRunner.class)
public class WordBeachFMSListenerTest {
    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    WordBeachFMSListener listener;

    @Before
    public void setUp() {
        // create() runs the service's onCreate, so the listener is set up as Android would set it
        // up before any message reaches it.
        listener = Robolectric.buildService(WordBeachFMSListener.class).create().get();
        UserDefaults.init(app);
    }

    void receive(Map<String, String> data) {
        listener.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        // Without this idle, work the listener queued on the main thread could still be pending
        // when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushPostsANotificationWhoseTapOpensTheGameWithItsReward() throws Exception {
        // The setting is written and synchronized before the message arrives, so the listener sees
        // it when it handles the push.
        UserDefaults.putBoolean("notifications_enabled", true);
        UserDefaults.synchronize();
        receive(Map.of("origin", "firebase", "message", "50 free coins are waiting", "freeCoin", "50", "openDest", "dailyPuzzle"));

        // get(0) throws if nothing was posted, so a missing notification fails here.
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("50 free coins are waiting", shadowOf(posted).getBigText().toString());
        // Sending the PendingIntent plays the user's tap. The looper is idled again so the
        // activity start is recorded.
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        // The tap opens SplashActivity, not the daily puzzle. The "dailyPuzzle" destination
        // travels in the stored reward instead (checked below).
        assertEquals("com.alvolor.wordxbeachandroid.activities.SplashActivity", opened.getComponent().getClassName());
        assertEquals("launchTypePush", opened.getStringExtra("launchType"));
        // The reward is read from the temp data the listener saved, not from the intent's extras.
        NotificationReward reward = NotificationRewardManager.getPushNotifRewardFromTempData();
        assertEquals(50, reward.getFreeCoin());
        assertEquals(DailyPuzzleActivityUpdated.class, reward.getOpenDestination());
    }

    /** The title's Firebase step: FirebaseMessaging is there (its components come from the manifest), and a token that Firebase hands the service reaches the push manager. */
    @Test
    public void theStartRegistersForPushTokensThroughFirebaseMessaging() throws Exception {
        GameHandler.sharedInstance().registerFirebaseMessagingToken();
        Task<String> fetch = FirebaseMessaging.getInstance().getToken();
        // Polls at most 250 times with 20 ms sleeps, about 5 seconds, and idles the looper each
        // round so main-thread task callbacks can complete the fetch.
        for (int i = 0; i < 250 && !fetch.isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // no Play services app on this device: Firebase gets no token itself, and the app logs the failure
        assertFalse(fetch.isSuccessful());
        // Firebase's token callback is called directly. The push manager must then hold exactly
        // this token.
        listener.onNewToken("token-1");
        assertEquals("token-1", GameHandler.sharedInstance().getPushNotificationManager().getToken());
    }

    @Test
    public void withNotificationsTurnedOffNothingIsPosted() {
        UserDefaults.putBoolean("notifications_enabled", false);
        UserDefaults.synchronize();
        // The payload has a message and coins as before, so only the turned-off setting can
        // explain an empty notification list.
        receive(Map.of("origin", "firebase", "message", "50 free coins are waiting", "freeCoin", "50"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
