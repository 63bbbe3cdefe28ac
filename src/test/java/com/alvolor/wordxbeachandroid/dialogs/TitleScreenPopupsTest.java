package com.alvolor.wordxbeachandroid.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.activities.GameScreens;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.activities.SplashActivity;
import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.managers.PiggyBankManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionManager;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionRating;
import com.alvolor.wordxbeachandroid.models.quest.Quest;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;
import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * The title screen's popups' jobs from the launcher, in one game start (a later start in the same
 * JVM may wait for ever on the game's loader thread): the pause menu's toggles, the rank popup, and
 * reset game last.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TitleScreenPopupsTest {

    @Test
    public void thePauseMenusTogglesTheRankPopupAndResetGame() throws Exception {
        TitleActivity title = Popups.titleScreen();
        pauseMenuTogglesSoundMusicAndNotificationsAndKeepsThem(title);
        rankPopupShowsThePlayersPointsToTheNextRank(title);
        accountPopupOfThePauseMenuResetsTheGame(title);
    }

    private static void pauseMenuTogglesSoundMusicAndNotificationsAndKeepsThem(TitleActivity title) throws Exception {
        Popups.tap(title.findViewById(R.id.menuButton));
        View menu = Popups.shown(title, "DIALOG_PAUSE_MENU");

        Popups.tap(menu.findViewById(R.id.settings_sound_button));
        assertFalse(SoundManager.isSFXEnabled());
        assertFalse(UserDefaults.getBoolean("SFX_STATE", true));
        Popups.tap(menu.findViewById(R.id.settings_music_button));
        assertFalse(SoundManager.isBGMEnabled());
        assertFalse(UserDefaults.getBoolean("BGM_STATE", true));

        // Notifications are turned off in the system's settings, which the menu opens.
        Popups.tap(menu.findViewById(R.id.settings_notification_button));
        Popups.answerAlert(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(title).getNextStartedActivity().getAction());
        shadowOf((NotificationManager) title.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        GameScreens.comeBack();
        assertFalse(GameHandler.sharedInstance().getlocalNotificationsManager().isLocalNotificationsEnabled());
        assertFalse(UserDefaults.getBoolean("notifications_enabled", true));
        Popups.tap(menu.findViewById(R.id.settings_close_button));
    }

    private static void rankPopupShowsThePlayersPointsToTheNextRank(TitleActivity title) throws Exception {
        FlyerProgressionManager flyer = GameHandler.sharedInstance().getFlyerProgressionManager();
        flyer.addFlyerProgressionPoints(3);
        FlyerProgressionRating rating = flyer.getUserRating();
        assertEquals(3, rating.getRankedPoints());

        Popups.tap(title.findViewById(R.id.rankPlayLayout));
        ListView ranks = Popups.shown(title, "DIALOG_FLYER_PROGRESSION").findViewById(R.id.flyerProgressionListView);
        ArrayList<String> progress = new ArrayList<>();
        for (int i = 0; i < ranks.getAdapter().getCount(); i++) {
            TextView points = ranks.getAdapter().getView(i, null, ranks).findViewById(R.id.flyerProgressionProgressBarTextView);
            if (points.getVisibility() == View.VISIBLE) {
                progress.add(points.getText().toString());
            }
        }
        assertEquals("[3/" + rating.getRankedPointsToUnlock() + "]", progress.toString());
        Popups.tap(Popups.shown(title, "DIALOG_FLYER_PROGRESSION").findViewById(R.id.popup_flyer_progression_button));
    }

    private static void accountPopupOfThePauseMenuResetsTheGame(TitleActivity title) throws Exception {
        UserManager.sharedInstance().addPendingCoins(500);
        UserManager.sharedInstance().consumePendingCoins();
        Popups.tap(title.findViewById(R.id.menuButton));
        Popups.tap(Popups.shown(title, "DIALOG_PAUSE_MENU").findViewById(R.id.settings_account_button));
        Popups.tap(Popups.shown(title, "DIALOG_ACCOUNT").findViewById(R.id.account_reset_progress_button));
        Popups.answerAlert(AlertDialog.BUTTON_POSITIVE);

        assertFalse(GameHandler.sharedInstance().getLevelProgressTracker().isLevelCompleted("1"));
        assertFalse(UserManager.sharedInstance().getUser().didFinishIntroTutorial);
        assertEquals(0, UserManager.sharedInstance().getCoinCount());
        // The game starts over from the splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
        assertTrue(title.isFinishing());
    }
}
