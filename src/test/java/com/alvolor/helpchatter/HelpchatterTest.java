/*
 * Drives the help chat inside the loaded game under Robolectric. The game setup is loaded once,
 * and then each test points ServerApiHelper at the local server from PlatformStandInServer or at a
 * port where nothing listens. It sets Helpchatter up as the game screen does and checks the
 * resulting screens, sensors and notifications. Server answers come back on other threads, so
 * await advances the main looper and sleeps until a condition holds. Singletons such as
 * Helpchatter, SocketIoHelper, ConversationManager and HelpchatterController keep state between
 * tests, so tests reset the fields they rely on, and the After step disconnects the socket and
 * stops any server.
 */
package com.alvolor.helpchatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alvolor.helpchatter.faq.FaqContentActivity;
import com.alvolor.helpchatter.faq.FaqMainActivity;
import com.alvolor.standin.PlatformStandInServer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.activities.GameScreens;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.systems.cloudmessaging.WordBeachFMSListener;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * The support chat's jobs in the loaded game: contact us from the level screen's pause menu, the others with the SDK
 * set up as that screen sets it up. The chat's server is never called: the setting points it at this machine, where
 * the stand-in (stubs/com/alvolor/standin) answers, or a closed port.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpchatterTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the tests that start the local server set this, and stopServer skips it while it is
     * null.
     */
    PlatformStandInServer server;

    @Before
    public void loadTheGame() throws Exception {
        // The loaded check comes first, so once the game is loaded, later tests skip both the
        // background load and the wait.
        if (!GameHandler.isLoaded()) {
            ((com.alvolor.wordxbeachandroid.core.Application) app).setupInBackground();
            // Polls for up to 30 s of real time, idling the main looper every 10 ms so that work
            // the background setup posts to it can run. The loop ends at the deadline whether or
            // not loading finished.
            long end = System.currentTimeMillis() + 30000;
            while (!GameHandler.isLoaded() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }

    @After
    public void stopServer() {
        // contactUs waits for the shared socket helper to report connected, so it is disconnected
        // here to keep one test's connection from satisfying the next test's wait.
        SocketIoHelper.getInstance().disconnect();
        if (server != null) {
            server.stop();
        }
    }

    /** WordBeachActivity's setup of the SDK (contact us opens the chat, not the FAQ), with the server setting first. */
    FragmentActivity initWithServer(String url, boolean faqEnabled) {
        // The URL is set before init so that the set-up uses it. Tests with the local server pass
        // an empty string, and the FAQ test then expects its URLs under the alvolor.server.url
        // system property.
        ServerApiHelper.getInstance().setCustomServerUrl(url);
        // A plain FragmentActivity, created and resumed, plays the game screen that hosts the SDK
        // and, later, the shake dialog.
        FragmentActivity game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Helpchatter.init(game, app.getPackageName(), "Word Beach Android User");
        Helpchatter.enableFAQ(faqEnabled);
        return game;
    }

    static String closedPort() throws IOException {
        // Binding port 0 gets a free port from the system. The socket closes when the block ends,
        // leaving a URL where connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Server answers arrive on the HTTP thread and reach the screens through the main looper. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Each of up to 200 rounds advances looper time by 100 ms and sleeps 20 ms of real time,
        // so a condition gets about 20 s of looper time and at least 4 s of wall time. It returns
        // false rather than failing, so each caller chooses its own assertion.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    Intent awaitStartedActivity() throws InterruptedException {
        // A one-element array lets the lambda keep the intent it takes. getNextStartedActivity
        // removes each intent it returns, and the result is null if nothing started within the
        // rounds.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Contact us in the level screen's pause menu: the support chat opens and connects to its server. */
    ActivityController<HelpchatterActivity> contactUs(PuzzleActivity level) throws InterruptedException {
        // Opens the pause menu, finds its dialog by the DIALOG_PAUSE_MENU tag and presses contact
        // us inside that dialog's view. settle lets the dialog appear first.
        level.findViewById(R.id.menuButton).performClick();
        GameScreens.settle();
        DialogFragment menu = (DialogFragment) level.getActiveDialog("DIALOG_PAUSE_MENU");
        menu.requireView().findViewById(R.id.settings_contact_us_button).performClick();
        Intent started = awaitStartedActivity();
        assertEquals(HelpchatterActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records the started intent without launching it, so the chat activity is
        // built from that intent and taken through create, start and resume.
        ActivityController<HelpchatterActivity> chat = Robolectric.buildActivity(HelpchatterActivity.class, started).setup();
        // The chat counts as ready once the shared socket reports connected and the loading bar is
        // gone.
        assertTrue(await(() -> SocketIoHelper.getInstance().connected && chat.get().loadingBar.getVisibility() == View.GONE));
        return chat;
    }

    static boolean shows(View view, String text) {
        // Depth-first search over the view tree for a TextView whose text is exactly the given
        // string.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void contactUsSendsAMessageThatIsAcknowledgedAndGivenBackOnTheNextVisit() throws Exception {
        server = PlatformStandInServer.startAtSetting();
        // As at a process start: the level screen sets the SDK up, its server at the setting.
        Helpchatter.getInstance().initialized = false;
        // Together with clearing initialized, the empty URL makes the level screen run the SDK
        // set-up again at the default server setting, which is where the local server started.
        ServerApiHelper.getInstance().setCustomServerUrl("");
        // a returning player's level: on a new player's intro level the tutorial hides the menu
        TitleActivity title = GameScreens.launchReturningPlayer();
        GameScreens.settle();
        // Pressing play leads on to the level screen that follow picks up.
        title.findViewById(R.id.titlePlayLayout).performClick();
        GameScreens.settle();
        PuzzleActivity level = GameScreens.follow(title, PuzzleActivity.class);
        GameScreens.settle();

        ActivityController<HelpchatterActivity> visit = contactUs(level);
        visit.get().chatInput.setText("Where are my coins?");
        // a finger on the send square: its frame takes the tap
        View send = visit.get().findViewById(R.id.button_chatbox_send);
        // The tap goes to the decor view at the centre of the send view in window coordinates,
        // down and then up, so the touch passes through the view hierarchy to whichever view takes
        // it.
        int[] at = new int[2];
        send.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            visit.get().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + send.getWidth() / 2f, at[1] + send.getHeight() / 2f, 0));
        }
        GameScreens.settle();
        // The sent message is read from the shared ConversationManager, where it is the last
        // entry.
        List<ChatMessage> shown = ConversationManager.getInstance().messages;
        ChatMessage sent = shown.get(shown.size() - 1);
        assertEquals("Where are my coins?", sent.getText());
        // acknowledged: the server's time replaces the upload mark
        assertTrue(await(() -> !sent.isLocal()));
        visit.get().findViewById(R.id.layout_chat_back).performClick();
        // The first chat activity is torn down so that contactUs can build a new one on the same
        // level screen.
        visit.pause().stop().destroy();

        // The next visit, as after a new install on this device: the chat's saved messages (hcMsg...) are gone, its
        // server gives the message back.
        SharedPreferences.Editor saved = HelpchatterUserDefaults.prefs.edit();
        // Only keys with the hcMsg prefix are removed, so the SDK's other saved values stay.
        // commit writes them out at once, before the next visit reads them.
        for (String key : HelpchatterUserDefaults.prefs.getAll().keySet()) {
            if (key.startsWith("hcMsg")) {
                saved.remove(key);
            }
        }
        saved.commit();
        ActivityController<HelpchatterActivity> next = contactUs(level);
        // With no saved copy left, the text can only reach the message list from what the server
        // sends back.
        assertTrue(await(() -> shows(next.get().messageList, "Where are my coins?")));
        next.pause().stop().destroy();
    }

    @Test
    public void theFaqListOpensAndAnEntryShowsItsContentAndKeepsAHelpfulVote() throws Exception {
        server = PlatformStandInServer.startAtSetting();
        // With the FAQ on and the local server running, openHelpchatter starts the FAQ list rather
        // than the chat.
        initWithServer("", true);
        Helpchatter.openHelpchatter();

        Intent started = awaitStartedActivity();
        assertEquals(FaqMainActivity.class.getName(), started.getComponent().getClassName());
        FaqMainActivity faq = Robolectric.buildActivity(FaqMainActivity.class, started).setup().get();
        // Waits until the list has bound its first row, which needs the server's FAQ answer.
        assertTrue(await(() -> faq.faqList.findViewHolderForAdapterPosition(0) != null));
        assertEquals(View.GONE, faq.loadingProgress.getVisibility());

        faq.faqList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click starts FaqContentActivity; its intent is taken and the activity is built
        // by hand, as with the chat.
        Intent open = shadowOf(app).getNextStartedActivity();
        FaqContentActivity content = Robolectric.buildActivity(FaqContentActivity.class, open).setup().get();
        assertEquals(1, content.faqId);
        String url = shadowOf(content.webView).getLastLoadedUrl();
        // The URL is passed as the assertion message, so a failure shows what the web view
        // actually loaded.
        assertTrue(url, url.startsWith(System.getProperty("alvolor.server.url") + "api/deviceFaq/getFaqContent?appFaqId=1"));

        // before a vote the helpful row asks its question; a yes reaches the server, which keeps it
        assertEquals("Was this answer helpful? [Yes] [No]", content.helpfulTextView.getText() + " ["
                + content.helpfulYesButton.getText() + "] [" + content.helpfulNoButton.getText() + "]");
        content.helpfulYesButton.performClick();
        // The vote is checked in the server's record: one entry, for FAQ 1, with state 1 after the
        // yes press.
        assertTrue(await(() -> server.supportChat.votes.size() == 1));
        assertEquals(1, server.supportChat.votes.get(0).getInt("appFaqId"));
        assertEquals(1, server.supportChat.votes.get(0).getInt("state"));
    }

    @Test
    public void withTheFaqOnButItsServerUnreachableContactUsOpensTheChat() throws Exception {
        // This uses a closed port with the FAQ switched on; the test checks that contact us then
        // opens the chat and not the FAQ.
        initWithServer(closedPort(), true);
        Helpchatter.openHelpchatter();

        Intent started = awaitStartedActivity();
        assertEquals(HelpchatterActivity.class.getName(), started.getComponent().getClassName());
        HelpchatterActivity chat = Robolectric.buildActivity(HelpchatterActivity.class, started).setup().get();
        // The chat shows its no-internet text and hides the loading bar instead of waiting on.
        assertTrue(await(() -> chat.noInternetText.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, chat.loadingBar.getVisibility());
    }

    @Test
    public void aCustomActionBarWithAColourKeyShowsTheHeaderIconInThatColour() throws Exception {
        initWithServer(closedPort(), false);
        ColorSpec bar = new ColorSpec();
        bar.colorKey = "colorBlack";
        // The bar setting is put on the shared Helpchatter instance before the activity is built.
        // The finally block clears it even when an assertion fails, which keeps it out of later
        // tests.
        Helpchatter.getInstance().customActionBarInfo = bar;
        try {
            HelpchatterActivity chat = Robolectric.buildActivity(HelpchatterActivity.class).setup().get();
            assertEquals(View.VISIBLE, chat.findViewById(R.id.layout_header_icon).getVisibility());
            // The colour key names a colour resource, and the header icon's background must be a
            // ColorDrawable of exactly that resource's colour.
            assertEquals(app.getColor(R.color.colorBlack), ((ColorDrawable) chat.findViewById(R.id.header_icon).getBackground()).getColor());
        } finally {
            Helpchatter.getInstance().customActionBarInfo = null;
        }
    }

    @Test
    public void theChatClosesAtOnceUntilTheSdkIsSetUpButAPushTapSetsItUp() throws Exception {
        ServerApiHelper.getInstance().setCustomServerUrl(closedPort());
        // With initialized cleared, the chat finishes during onCreate.
        Helpchatter.getInstance().initialized = false;
        // Android goes straight on to onDestroy after a finish in onCreate.
        ActivityController<HelpchatterActivity> unset = Robolectric.buildActivity(HelpchatterActivity.class).create();
        assertTrue(unset.get().isFinishing());
        unset.destroy();

        Bundle push = new Bundle();
        // A push tap carries the hc bundle under hcClick. With it the activity sets the SDK up
        // itself, so it stays open and the bundle id is the package name.
        push.putString("hc", "1");
        Intent tap = new Intent(app, HelpchatterActivity.class).putExtra("hcClick", push);
        HelpchatterActivity chat = Robolectric.buildActivity(HelpchatterActivity.class, tap).setup().get();
        assertFalse(chat.isFinishing());
        assertEquals(app.getPackageName(), Helpchatter.getInstance().getBundleId());
    }

    /** The sensor manager that the shake detector listens on, with an accelerometer added. */
    private SensorManager shakeSensors(HelpchatterController controller) {
        // If the controller already holds a sensor manager from an earlier set-up, the
        // accelerometer is added to that one, since the detector listens there. Otherwise the
        // system sensor service is used. Both shake tests call this before initWithServer.
        SensorManager sensors = controller.sensorManager != null ? controller.sensorManager : (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return sensors;
    }

    @Test
    public void aShakeOffersTheBugReportWhichOpensTheSupportChat() throws Exception {
        // The detector is set up once a process: it listens on the sensor manager of the first set-up.
        HelpchatterController controller = HelpchatterController.getInstance();
        SensorManager sensors = shakeSensors(controller);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        FragmentActivity game = initWithServer(closedPort(), false);

        // Readings of 30 on x and y, beside 9.8 on z, are far above gravity alone; the dialog that
        // follows shows the detector took them as a shake.
        SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[] {30f, 30f, 9.8f}).build();
        shadowOf(sensors).sendSensorEventToListeners(shake);
        shadowOf(Looper.getMainLooper()).idle();

        // The report dialog is looked up on the game activity by the hcShakeReport tag.
        DialogFragment report = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("hcShakeReport");
        report.getDialog().findViewById(R.id.button_shake_to_report).performClick();
        assertEquals(HelpchatterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shakeDetectionStopsOnPauseAndWorksAgainOnResume() throws Exception {
        HelpchatterController controller = HelpchatterController.getInstance();
        SensorManager sensors = shakeSensors(controller);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        FragmentActivity game = initWithServer(closedPort(), false);

        controller.onPause();
        // After onPause the detector is no longer registered on the sensor manager. onResume
        // registers it again, as the dialog after the next shake shows.
        assertFalse(shadowOf(sensors).hasListener(controller.shakeDetector));
        controller.onResume();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {30f, 30f, 9.8f}).build());
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment report = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("hcShakeReport");
        assertNotNull(report);
        // Leaves no dialog shown and no detector registered for the other cases.
        report.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        controller.onPause();
    }

    @Test
    public void anHcPushPostsANotificationThatOpensTheSupportChat() throws Exception {
        initWithServer(closedPort(), false);
        Bundle push = new Bundle();
        push.putString("hc", "1");
        push.putString("title", "Customer Support");
        push.putString("message", "We answered you");
        // Robolectric builds and creates the messaging service, and the push goes straight to
        // onMessageReceived with hc marking it for the help chat.
        Robolectric.buildService(WordBeachFMSListener.class).create().get().onMessageReceived(new RemoteMessage(push));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("We answered you", shadowOf(posted.get(0)).getContentText().toString());
        // The notification's pending intent is read back and used to build the activity that a tap
        // would open.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(HelpchatterActivity.class.getName(), open.getComponent().getClassName());
        HelpchatterActivity chat = Robolectric.buildActivity(HelpchatterActivity.class, open).setup().get();
        assertFalse(chat.isFinishing());
        // A non-null adapter shows the chat went past the early finish and set up its list.
        assertNotNull(chat.adapter);
    }
}
