package com.alvolor.wordxbeachandroid.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alvolor.sharedlibs.cloudtest.DataSelectionPopupListener;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.standin.PlatformStandInServer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.activities.GameScreens;
import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.systems.cloudmessaging.WordBeachFMSListener;
import com.alvolor.wordxbeachandroid.systems.config.Config;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.Map;

/**
 * The title's tournament preview in the hours before a tournament, the restore choice's data kept
 * in its saved state, the leaderboard's profile editor kept when the screen is recreated, and a
 * push whose image fails to download posting its text alone (first: a push that comes while the
 * game is in front shows in the game instead).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LooperMode(LooperMode.Mode.PAUSED)
public class TitlePopupsAndPushFallbackTest {
    private PlatformStandInServer server;

    @Before
    public void anOnlinePhone() throws Exception {
        // the tournament runs by the server's clock
        server = PlatformStandInServer.startAtSetting();
        GameScreens.reportTheNetwork();
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    @Test
    public void theTitlesTournamentPreviewAndThePopupsKeptForARecreatedScreen() throws Exception {
        TitleActivity title = Popups.titleScreen();
        // the config's tournament starts in two hours: its preview hours (twelve by default)
        Config config = GameHandler.sharedInstance().getConfig();
        config.serverEvents.getJSONObject(0).put("startTimeUnix", System.currentTimeMillis() / 1000 + 2 * 3600);
        GameHandler.sharedInstance().getTournamentEventManager().updateConfig(config);
        GameScreens.comeBack();
        View icon = title.findViewById(R.id.tournamentIconFragment);
        assertEquals(View.VISIBLE, icon.getVisibility());
        Popups.tap(icon);
        View preview = Popups.shown(title, "DIALOG_TOURNAMENT_PREVIEW");
        assertTrue(Popups.texts(preview), Popups.texts(preview).contains("[01:59:"));
        Popups.tap(preview.findViewById(R.id.closeButton));

        // the cloud save's choice between this device's progress and an empty cloud save, saved with
        // its screen's state and made again from it, as Android makes a recreated screen's popups
        GameHandler.sharedInstance().getRemoteDataManager().getWBRemoteDataPopupManager().showRestoreOrReplacePopup(
                "player", new JSONObject(), 1767225600000L, "player", ServerAuthenticationManager.AuthenticationType.GOOGLE,
                new DataSelectionPopupListener(GameHandler.sharedInstance().getRemoteDataManager().remoteDataManager));
        GameScreens.settle();
        Popups.shown(title, "DIALOG_RESTORE_DATA_SELECTION");
        FragmentManager screen = title.getSupportFragmentManager();
        Fragment.SavedState saved = screen.saveFragmentInstanceState(title.getActiveDialog("DIALOG_RESTORE_DATA_SELECTION"));
        DialogRestoreDataSelection recreated = new DialogRestoreDataSelection();
        recreated.setInitialSavedState(saved);
        screen.beginTransaction().add(recreated, "recreated").commitNow();
        GameScreens.settle();
        String texts = Popups.texts(recreated.requireView());
        assertTrue(texts, texts.contains("[LV 11]") && texts.contains("[LV 1]"));
        recreated.dismissAllowingStateLoss();
        Popups.tap(title.getActiveDialog("DIALOG_RESTORE_DATA_SELECTION").requireView().findViewById(R.id.closeButton));

        // the leaderboard (as the tournament icon opens it for a ranked player) with the player's
        // profile editor open keeps the editor, bound to it, when the screen is recreated
        TournamentLeaderboardDialog leaderboard = new TournamentLeaderboardDialog();
        leaderboard.setListener(title);
        GameHandler.sharedInstance().getPopupQueuer().addPopupToQueue(leaderboard);
        GameHandler.sharedInstance().getPopupQueuer().startQueuedPopup();
        GameScreens.settle();
        Popups.tap(Popups.shown(title, "DIALOG_TOURNAMENT_LEADERBOARD").findViewById(R.id.floatingLeaderboardTournamentProfileLayout));
        title = GameScreens.recreate(title);
        View editor = Popups.shown(title, "DIALOG_TOURNAMENT_EDIT_PROFILE");
        Popups.tap(editor.findViewById(R.id.closeButton));
        assertTrue(title.getActiveDialog("DIALOG_TOURNAMENT_EDIT_PROFILE") == null);
        Popups.tap(Popups.shown(title, "DIALOG_TOURNAMENT_LEADERBOARD").findViewById(R.id.floatingLeaderboardTournamentProfileLayout));
        Popups.shown(title, "DIALOG_TOURNAMENT_EDIT_PROFILE");
    }

    @Test
    public void aPushWhoseImageFailsToDownloadStillPostsItsText() throws Exception {
        UserDefaults.init(RuntimeEnvironment.getApplication());
        UserDefaults.putBoolean("notifications_enabled", true);
        UserDefaults.synchronize();
        WordBeachFMSListener listener = Robolectric.buildService(WordBeachFMSListener.class).create().get();
        // an image the server does not have
        listener.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(Map.of("origin", "firebase",
                "message", "A new island is open", "ll_attachment_url", System.getProperty("alvolor.server.url") + "push/island.png")).build());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        for (int i = 0; i < 200 && posted.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            posted = shadowOf(notifications).getAllNotifications();
        }
        assertEquals(1, posted.size());
        assertEquals("A new island is open", shadowOf(posted.get(0)).getBigText().toString());
    }
}
