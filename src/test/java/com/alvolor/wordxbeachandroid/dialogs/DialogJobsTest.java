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
 * The popups' jobs, from the game's start: each popup opens from its button on the screen that
 * offers it (the title screen or the level screen), as the player opens it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DialogJobsTest {

    @Test
    public void thePauseMenuTogglesSoundMusicAndNotificationsAndKeepsThem() throws Exception {
        TitleActivity title = titleScreen();
        tap(title.findViewById(R.id.menuButton));
        View menu = shown(title, "DIALOG_PAUSE_MENU");

        tap(menu.findViewById(R.id.settings_sound_button));
        assertFalse(SoundManager.isSFXEnabled());
        assertFalse(UserDefaults.getBoolean("SFX_STATE", true));
        tap(menu.findViewById(R.id.settings_music_button));
        assertFalse(SoundManager.isBGMEnabled());
        assertFalse(UserDefaults.getBoolean("BGM_STATE", true));

        // Notifications are turned off in the system's settings, which the menu opens.
        tap(menu.findViewById(R.id.settings_notification_button));
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(title).getNextStartedActivity().getAction());
        shadowOf((NotificationManager) title.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        GameScreens.comeBack();
        assertFalse(GameHandler.sharedInstance().getlocalNotificationsManager().isLocalNotificationsEnabled());
        assertFalse(UserDefaults.getBoolean("notifications_enabled", true));
    }

    @Test
    public void theRankPopupOpensFromItsButtonAndShowsThePlayersPointsToTheNextRank() throws Exception {
        TitleActivity title = titleScreen();
        FlyerProgressionManager flyer = GameHandler.sharedInstance().getFlyerProgressionManager();
        flyer.addFlyerProgressionPoints(3);
        FlyerProgressionRating rating = flyer.getUserRating();
        assertEquals(3, rating.getRankedPoints());

        tap(title.findViewById(R.id.rankPlayLayout));
        ListView ranks = shown(title, "DIALOG_FLYER_PROGRESSION").findViewById(R.id.flyerProgressionListView);
        ArrayList<String> progress = new ArrayList<>();
        for (int i = 0; i < ranks.getAdapter().getCount(); i++) {
            TextView points = ranks.getAdapter().getView(i, null, ranks).findViewById(R.id.flyerProgressionProgressBarTextView);
            if (points.getVisibility() == View.VISIBLE) {
                progress.add(points.getText().toString());
            }
        }
        assertEquals("[3/" + rating.getRankedPointsToUnlock() + "]", progress.toString());
    }

    @Test
    public void theAccountPopupOfThePauseMenuResetsTheGame() throws Exception {
        TitleActivity title = titleScreen();
        UserManager.sharedInstance().addPendingCoins(500);
        UserManager.sharedInstance().consumePendingCoins();
        tap(title.findViewById(R.id.menuButton));
        tap(shown(title, "DIALOG_PAUSE_MENU").findViewById(R.id.settings_account_button));
        tap(shown(title, "DIALOG_ACCOUNT").findViewById(R.id.account_reset_progress_button));
        answerAlert(AlertDialog.BUTTON_POSITIVE);

        assertFalse(GameHandler.sharedInstance().getLevelProgressTracker().isLevelCompleted("1"));
        assertFalse(UserManager.sharedInstance().getUser().didFinishIntroTutorial);
        assertEquals(0, UserManager.sharedInstance().getCoinCount());
        // The game starts over from the splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(title).getNextStartedActivity().getComponent().getClassName());
        assertTrue(title.isFinishing());
    }

    @Test
    public void aCompletedQuestsRewardIsClaimedInTheQuestsPopupAndCreditedOnce() throws Exception {
        PuzzleActivity puzzle = levelScreen();
        int coins = UserManager.sharedInstance().getCoinCount();
        tap(puzzle.findViewById(R.id.questButtonFragment).findViewById(R.id.questButton));
        ListView quests = shown(puzzle, "DIALOG_QUEST").findViewById(R.id.itemListView);
        // Completed quests come first: reaching the fourth level completed "complete the first levels".
        Quest quest = (Quest) quests.getAdapter().getItem(0);
        assertEquals("28", quest.getIdentifier());

        tap(quests.getChildAt(0).findViewById(R.id.questButton));
        assertTrue(QuestManager.isRewardClaimedForQuestWithIdentifier(quest.getIdentifier()));
        tap(shown(puzzle, "DIALOG_QUEST").findViewById(R.id.quest_popup_closeButton));
        assertEquals(coins + quest.getReward(), UserManager.sharedInstance().getCoinCount());
        assertEquals(0, UserManager.sharedInstance().getPendingCoinsAmount());
        assertFalse(QuestManager.availableQuestsSortedByPriority().getArray().contains(quest));
    }

    @Test
    public void thePiggyBankPopupShowsItsCoinsAndAnUnpaidPurchaseCreditsNothing() throws Exception {
        PuzzleActivity puzzle = levelScreen();
        PiggyBankManager piggyBank = GameHandler.sharedInstance().getPiggyBankManager();
        piggyBank.setPiggyBankLevelCounter(15);
        int coins = UserManager.sharedInstance().getCoinCount();
        tap(puzzle.findViewById(R.id.piggyBankButtonFragment).findViewById(R.id.piggyBankButton));
        View popup = shown(puzzle, "DIALOG_PIGGY_BANK");
        assertEquals(String.valueOf(15 * 70), ((TextView) popup.findViewById(R.id.piggy_bank_coins_text)).getText().toString());

        ArrayList<String> asked = new ArrayList<>();
        BillingClient.Checkout unpaid = BillingClient.checkout;
        BillingClient.checkout = (activity, product) -> {
            asked.add(product.getProductId());
            return unpaid.pay(activity, product);
        };
        try {
            tap(popup.findViewById(R.id.piggyBankCollectButton));
        } finally {
            BillingClient.checkout = unpaid;
        }
        assertEquals("[com.alvolor.wordxbeachandroid.piggybank.p4]", asked.toString());
        assertFalse("the purchase has ended", StoreManager.sharedInstance().purchasing);
        assertEquals(coins, UserManager.sharedInstance().getCoinCount());
        assertEquals(15, piggyBank.getPiggyBankLevelCounter());
    }

    @Test
    public void aSecretWordShowsTheSecretWordsButtonWhosePopupListsIt() throws Exception {
        PuzzleActivity puzzle = levelScreen();
        View button = puzzle.findViewById(R.id.secretWordsFragment);
        assertEquals(View.INVISIBLE, button.getVisibility());
        LetterDishFragment dish = (LetterDishFragment) puzzle.getSupportFragmentManager().findFragmentById(R.id.letterDishFragment);
        GameScreens.swipe(dish, "TSAR");
        assertEquals(View.VISIBLE, button.getVisibility());

        tap(button.findViewById(R.id.secretWordButton));
        View popup = shown(puzzle, "DIALOG_SECRET_WORDS");
        int required = GameHandler.sharedInstance().getSecretWordsProgressTracker().getCollectionRequirement();
        assertEquals("1/" + required, ((TextView) popup.findViewById(R.id.secretWordsProgressText)).getText().toString());
        assertTrue(texts(popup).contains("[TSAR]"));
    }

    /** A returning player's title screen, with the offer it opens at its start closed. */
    private static TitleActivity titleScreen() throws InterruptedException {
        TitleActivity title = GameScreens.launchReturningPlayer();
        GameScreens.settle();
        Fragment offer = title.getActiveDialog("DIALOG_GOOGLE_PLAY_EXCLUSIVE");
        if (offer != null) {
            tap(offer.requireView().findViewById(R.id.googlePlayPopupClose));
        }
        return title;
    }

    /** The level screen of a player who has completed the first three levels: the fourth has a secret word. */
    private static PuzzleActivity levelScreen() throws InterruptedException {
        TitleActivity title = GameScreens.launchReturningPlayer(3);
        // The secret words tutorial's arrow nudges for as long as it shows (an animation that
        // restarts itself), so the test's looper would never settle: this player has seen it.
        UserManager.sharedInstance().setUserHasStartedSecretWordTutorial(true);
        UserManager.sharedInstance().setUserHasFinishedSecretWordsTutorial(true);
        GameScreens.settle();
        tap(title.findViewById(R.id.titlePlayLayout));
        return GameScreens.follow(title, PuzzleActivity.class);
    }

    /** The view of the popup shown under the name the screen queues it by. */
    private static View shown(WordBeachActivity screen, String name) {
        Fragment popup = screen.getActiveDialog(name);
        if (!(popup instanceof DialogFragment) || popup.getView() == null || !((DialogFragment) popup).getDialog().isShowing()) {
            fail(name + " is not showing");
        }
        return popup.requireView();
    }

    private static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        GameScreens.settle();
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the alert shown last. */
    private static void answerAlert(int button) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        if (alert == null || !alert.isShowing()) {
            fail("no alert is showing");
        }
        alert.getButton(button).performClick();
        GameScreens.settle();
    }

    /** The texts shown under view, each in brackets. */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            all.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
