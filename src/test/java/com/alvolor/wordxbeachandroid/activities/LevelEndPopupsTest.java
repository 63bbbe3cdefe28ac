package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alvolor.standin.PlatformStandInServer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.factory.ShareItemDataManager;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The level screen's end of level and end of game from the launcher: the popups a newly completed
 * level brings at its number of completed levels, the game complete popup after the last level,
 * the share reward of a level and the first pack's quest.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LevelEndPopupsTest {
    private PlatformStandInServer server;
    private PuzzleActivity puzzle;

    @Before
    public void startTheServer() throws Exception {
        // the daily puzzle and the share reward's interval go by the server's clock
        server = PlatformStandInServer.startAtSetting();
    }

    @After
    public void stopTheServerAndTheLevel() {
        server.stop();
        // the level stops listening, as on leaving, so that the next test's words reach only its own
        puzzle.removeListeners();
    }

    /**
     * Level 12, the last, during the tournament: leaving it with a word found shows the tournament
     * warning. Its level complete popup's next button shows the game complete popup (after the
     * tournament's picture its words unlock), whose daily puzzle row opens the daily puzzle and pays
     * the last pack's reward.
     */
    @Test
    public void leavingWarnsOfTheTournamentAndTheLastLevelShowsTheGameCompletePopupWhoseDailyRowOpensTheDailyPuzzle() throws Exception {
        puzzle = GameScreens.levelFromTheTitle(11);
        assertEquals("12", puzzle.mPuzzleIdentifier);
        LetterDishFragment dish = (LetterDishFragment) puzzle.getSupportFragmentManager().findFragmentById(R.id.letterDishFragment);
        GameScreens.swipe(dish, puzzle.mAnswers.getAnswers(false).get(0).answerString);
        GameScreens.tap(puzzle, R.id.backButton);
        Fragment warning = puzzle.getActiveDialog("DIALOG_TOURNAMENT_WARNING");
        assertNotNull("leaving with a tournament word not yet banked asks first", warning);
        warning.requireView().findViewById(R.id.closeButton).performClick();
        GameScreens.settle();
        assertNull("closed, the player stays", shadowOf(puzzle).getNextStartedActivity());

        GameScreens.swipeAnswers(puzzle);
        GameScreens.tapNextOnLevelCompletePopup(puzzle);
        Fragment picture = puzzle.getActiveDialog("DIALOG_TOURNAMENT_PICTURE_REWARD");
        if (picture != null) {
            picture.requireView().findViewById(R.id.word_search_tutorial_close_button).performClick();
            GameScreens.settle();
        }
        Fragment gameComplete = puzzle.getActiveDialog("DIALOG_GAME_COMPLETE");
        assertNotNull("the game complete popup shows", gameComplete);
        assertEquals("the level waits for it", "12", puzzle.mPuzzleIdentifier);
        ListView rows = gameComplete.requireView().findViewById(R.id.gameCompleteListView);
        assertEquals("the config's rows, the daily puzzle's first", 3, rows.getAdapter().getCount());
        int coins = UserManager.sharedInstance().getCoinCount();
        GameScreens.tapFirst(rows.getAdapter().getView(0, null, rows));
        GameScreens.follow(puzzle, DailyPuzzleInformationActivity.class);
        assertEquals(coins + GameHandler.sharedInstance().getConfig().gameConfig.getInt("packCompleteReward"), UserManager.sharedInstance().getCoinCount());
    }

    /** Level 3, the first pack's last: its completion completes quest 29, "complete the first pack". */
    @Test
    public void theFirstPacksLastLevelCompletesItsQuest() throws Exception {
        puzzle = GameScreens.levelFromTheTitle(2);
        assertFalse(QuestManager.questProgressWithIdentifier("29").isCompleted());
        GameScreens.swipeAnswers(puzzle);
        assertTrue(QuestManager.questProgressWithIdentifier("29").isCompleted());
    }

    /** Level 5: the time-limited offer of its level shows after it and is marked shown. */
    @Test
    public void theTimeLimitedOfferAfterItsLevelIsMarkedShown() throws Exception {
        puzzle = GameScreens.levelFromTheTitle(4);
        GameScreens.swipeAnswers(puzzle);
        GameScreens.tapNextOnLevelCompletePopup(puzzle);
        assertNotNull(puzzle.getActiveDialog("DIALOG_TIME_LIMITED_IAP"));
        assertTrue(GameHandler.sharedInstance().getTimeLimitedIAPPopupManager().hasTimeLimitedIAPPopupShown("com.alvolor.wordxbeachandroid.welcomexpack.p2"));
    }

    /**
     * Level 8: a two-letter word that is no answer shows the no-two-letter popup, once. Level 8 is
     * the level of the no-ads offer: its cancel pays the offer's coins once, through the thank-you
     * popup, and the next level follows.
     */
    @Test
    public void theNoTwoLetterPopupShowsOnceAndTheNoAdsOfferAtItsLevelPaysItsRewardOnCancelOnce() throws Exception {
        puzzle = GameScreens.levelFromTheTitle(7);
        assertEquals("8", puzzle.mPuzzleIdentifier);
        LetterDishFragment dish = (LetterDishFragment) puzzle.getSupportFragmentManager().findFragmentById(R.id.letterDishFragment);
        GameScreens.swipe(dish, "SH");
        Fragment noTwoLetter = puzzle.getActiveDialog("DIALOG_NO_TWO_LETTER");
        assertNotNull("a two-letter word that is no answer shows the no-two-letter popup", noTwoLetter);
        noTwoLetter.requireView().findViewById(R.id.closeButton).performClick();
        GameScreens.settle();
        GameScreens.swipe(dish, "SH");
        assertNull("once", puzzle.getActiveDialog("DIALOG_NO_TWO_LETTER"));

        int reward = GameHandler.sharedInstance().getConfig().gameConfig.getInt("noAdsReward");
        GameScreens.swipeAnswers(puzzle);
        GameScreens.tapNextOnLevelCompletePopup(puzzle);
        int coins = UserManager.sharedInstance().getCoinCount();
        Fragment offer = puzzle.getActiveDialog("DIALOG_NO_ADS");
        assertNotNull("the no-ads offer shows", offer);
        offer.requireView().findViewById(R.id.cancelButton).performClick();
        GameScreens.settle();
        Fragment thanks = puzzle.getActiveDialog("DIALOG_THANK_YOU");
        assertNotNull("its cancel shows the thank-you popup", thanks);
        thanks.requireView().findViewById(R.id.cancelButton).performClick();
        GameScreens.settle();
        puzzle.checkPendingCoins();
        GameScreens.settle();
        assertEquals("which pays the offer's coins once", coins + reward, UserManager.sharedInstance().getCoinCount());
        assertEquals("the next level follows", "9", puzzle.mPuzzleIdentifier);

    }

    /**
     * Level 10: its share through a mail app pays the config's share reward once (the chooser's
     * start and its result both report the share), a second share within the interval nothing, and
     * its completion brings the rate popup, the level of the config's first.
     */
    @Test
    public void aLevelsSharePaysItsRewardOnceAndTheRatePopupShowsAtItsLevel() throws Exception {
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), mail);
        puzzle = GameScreens.levelFromTheTitle(9);
        assertEquals("10", puzzle.mPuzzleIdentifier);
        int reward = GameHandler.sharedInstance().getConfig().gameConfig.getInt("shareReward");
        int coins = UserManager.sharedInstance().getCoinCount();

        for (int shares = 1; shares <= 2; shares++) {
            GameScreens.tap(puzzle, R.id.shareButton);
            Fragment share = puzzle.getActiveDialog("DIALOG_SHARE");
            assertNotNull(share);
            GridView networks = share.requireView().findViewById(R.id.shareGridView);
            for (int i = 0; i < ShareItemDataManager.sharedInstance().getShareItems().size(); i++) {
                if ("KaSocialNetworkMailProvider".equals(ShareItemDataManager.sharedInstance().getShareItems().get(i).getIdentifier())) {
                    networks.performItemClick(null, i, i);
                }
            }
            GameScreens.settle();
            Intent chooser;
            do {
                chooser = shadowOf(puzzle).getNextStartedActivityForResult().intent; // the screens opened before are listed too
            } while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
            assertEquals("the mail app is offered", "com.example.mail", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
            if (shares == 2) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(30)); // the second share's result comes half a minute on
            }
            shadowOf(puzzle).receiveResult(chooser, Activity.RESULT_OK, null);
            share.requireView().findViewById(R.id.shareCloseButton).performClick();
            GameScreens.settle();
            GameScreens.comeBack();
            assertEquals("a share pays its reward once an interval", coins + reward, UserManager.sharedInstance().getCoinCount());
        }

        GameScreens.swipeAnswers(puzzle);
        GameScreens.tapNextOnLevelCompletePopup(puzzle);
        assertNotNull("the rate popup shows at its level", puzzle.getActiveDialog("DIALOG_RATE_US"));
        assertEquals(coins + reward, UserManager.sharedInstance().getCoinCount());
    }
}
