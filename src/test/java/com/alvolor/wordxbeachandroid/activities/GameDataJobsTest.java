package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.standin.PlatformStandInServer;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleRewardsManager;
import com.alvolor.wordxbeachandroid.managers.DolphinWordManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.dailypuzzle.DolphinWordData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The jobs that the bundled game data starts, played from the launcher: the level tutorials that
 * follow the shuffle tutorial, the offers after the coin store, the level complete video and the
 * daily puzzle's stars. The game lives as long as the JVM: the tests run in name order, the
 * player's progress growing from one to the next.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameDataJobsTest {

    /**
     * A new player playing on from the intro gets each level's tutorial: the shuffle and hints
     * tutorial on level 2 (its hint answer is AM), so that it no longer holds back the fourth
     * level's reveal tutorial, nor do the tutorials of the events.
     */
    @Test
    public void a_aNewPlayerGetsEachLevelsTutorialUpToTheFourthsReveal() throws Exception {
        PuzzleActivity puzzle = GameScreens.follow(GameScreens.launch(), PuzzleActivity.class);
        puzzle.getActiveDialog("DIALOG_STARTING_REWARD").requireView().findViewById(R.id.welcomeGiftButton).performClick();
        GameScreens.settle();
        List<String> tutorials = new ArrayList<>();
        for (int level = 1; level <= 3; level++) {
            boolean shown = puzzle.findViewById(R.id.miniDialogue).getVisibility() == View.VISIBLE;
            tutorials.add(shown ? ((TextView) puzzle.findViewById(R.id.miniDialogueTextView)).getText().toString().split("\n")[0] : "");
            GameScreens.swipeAnswers(puzzle);
            GameScreens.tapNextOnLevelCompletePopup(puzzle);
        }
        // each level's row: the intro's, the shuffle and hints', none on level 3 (the money word's is the sixth's)
        assertEquals(List.of("Swipe the letters to form words", "Shuffle the letters or use a hint", ""), tutorials);
        IslandSelectActivity islandSelect = GameScreens.follow(puzzle, IslandSelectActivity.class);
        GameScreens.settle();
        islandSelect.getActiveDialog("DIALOG_BEACH_UNLOCK").requireView().findViewById(R.id.beach_unlock_button).performClick();
        GameScreens.settle();
        puzzle = GameScreens.follow(islandSelect, PuzzleActivity.class);
        GameScreens.settle();
        assertEquals("4", puzzle.mPuzzleIdentifier);
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.miniDialogue).getVisibility());
        assertEquals("Reveal a whole word", ((TextView) puzzle.findViewById(R.id.miniDialogueTextView)).getText().toString());
        GameScreens.tap(puzzle, R.id.miniDialogueCloseButton);
        assertTrue(UserManager.sharedInstance().getHasFinishedRevealItemTutorial());
    }

    /**
     * The coin store closed for the third time offers its rewarded offers: a player who has not
     * watched a video gets the first video's offer, whose video pays the offer's coins.
     */
    @Test
    public void b_theThirdClosedStoreOffersTheFirstVideoWhichPaysItsCoins() throws Exception {
        PuzzleActivity puzzle = GameScreens.levelFromTheTitle(9);
        for (int i = 0; i < 3; i++) {
            GameScreens.tap(puzzle, R.id.coinToolbarBigTapbox);
            puzzle.getActiveDialog("DIALOG_IAP_STORE").requireView().findViewById(R.id.store_closeButton).performClick();
            GameScreens.settle();
        }
        ListView offers = puzzle.getActiveDialog("DIALOG_POST_STORE").requireView().findViewById(R.id.offerListView);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < offers.getAdapter().getCount(); i++) {
            offered.add(((TextView) offers.getAdapter().getView(i, null, offers).findViewById(R.id.postStoreDesciptionTextView)).getText().toString());
        }
        // (its notifications are on: the offer to turn them on is not made)
        assertEquals(List.of("Watch your first video"), offered);

        int coins = UserManager.sharedInstance().getCoinCount();
        offers.getAdapter().getView(0, null, offers).findViewById(R.id.postStorePlayButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        GameScreens.settle();
        assertEquals(coins + 25, UserManager.sharedInstance().getCoinCount());
    }

    /** The level complete popup's video pays the coins its button shows. */
    @Test
    public void c_theLevelCompleteVideoPaysTheCoinsItsPopupShows() throws Exception {
        PuzzleActivity puzzle = GameScreens.levelFromTheTitle(9);
        GameScreens.swipeAnswers(puzzle);
        View popup = puzzle.getActiveDialog("DIALOG_LEVEL_COMPLETE").requireView();
        int shown = Integer.parseInt(((TextView) popup.findViewById(R.id.levelCompleteWatchAdButtonText)).getText().toString().replaceAll("\\D", ""));
        assertTrue(shown > 0);
        int coins = UserManager.sharedInstance().getCoinCount();
        popup.findViewById(R.id.levelCompleteWatchAdButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        GameScreens.settle();
        assertEquals(coins + shown, UserManager.sharedInstance().getCoinCount());
    }

    /** Today's daily puzzle played finding its dolphin word only once, at the end, scores fewer than three stars. */
    @Test
    public void d_aDailyPuzzleWithFewDolphinWordsFoundScoresFewerThanThreeStars() throws Exception {
        PlatformStandInServer server = PlatformStandInServer.startAtSetting(); // the daily puzzle's date
        try {
            TitleActivity title = GameScreens.launchReturningPlayer(2);
            GameScreens.settle();
            // the button opens the daily puzzle once the server's time has come
            GameScreens.settleUntil(() -> EagerServerTimeHandler.currentTime() > 0);
            DailyPuzzleActivityUpdated daily = GameScreens.dailyPuzzleFromTheTitle(title);
            for (Answer next = awayFromTheDolphin(daily); next != null; next = awayFromTheDolphin(daily)) {
                GameScreens.swipe(daily.letterDishFragment, next.answerString);
            }
            int stars = DailyPuzzleRewardsManager.sharedInstance().getCollectedStars();
            assertTrue(stars + " stars", stars >= 1 && stars < 3);
        } finally {
            server.stop();
        }
    }

    /**
     * The daily puzzle's next word to find: one that neither is nor crosses a dolphin word while
     * there is one, then one that is not a dolphin word, then a dolphin word; null when all are found.
     */
    private static Answer awayFromTheDolphin(DailyPuzzleActivityUpdated daily) {
        DolphinWordManager dolphins = DolphinWordManager.sharedInstance();
        if (dolphins.currentPuzzle == null) {
            return null; // the puzzle is complete
        }
        Answer crossing = null;
        Answer dolphin = null;
        for (Answer answer : daily.mAnswers.getAnswers(false)) {
            if (answer.isAlreadyUnlocked) {
                continue;
            }
            if (dolphins.isAnswerCurrentDolphinWord(answer.answerString)) {
                dolphin = answer;
                continue;
            }
            boolean crosses = false;
            for (DolphinWordData data : dolphins.dolphinWords) {
                crosses |= dolphins.crossWordDataArray.areWordsIntersecting(data.getWord(), answer.answerString);
            }
            if (!crosses) {
                return answer;
            }
            crossing = answer;
        }
        return crossing != null ? crossing : dolphin;
    }
}
