package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alvolor.wordxbeachandroid.dialogs.Popups;
import com.alvolor.standin.PlatformStandInServer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.enums.BoostType;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.managers.FlareManager;
import com.alvolor.wordxbeachandroid.managers.StockManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.WordSearchManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.wordsearch.WordSearchItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The level screen with the word search, the flares and the hard levels, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WordSearchFlaresAndHardLevelsTest {
    private PlatformStandInServer server;

    @Before
    public void anOnlinePhone() throws Exception {
        // the word search runs by the server's clock, and online only
        server = PlatformStandInServer.startAtSetting();
        GameScreens.reportTheNetwork();
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    /**
     * Level 11 (O, C, E, A, N), played after the tenth level: the word search's word SHELL slides
     * in as the level starts, with the E the level can collect; the completed level unlocks that
     * E and shows the word search's progression popup.
     */
    @Test
    public void aLevelCompletedDuringTheWordSearchUnlocksItsLettersAndShowsTheProgressionPopup() throws Exception {
        PuzzleActivity puzzle = playFromTheTitle(GameScreens.launchReturningPlayer(10));
        WordSearchManager wordSearch = GameHandler.sharedInstance().getWordSearchManager();
        WordSearchItem word = wordSearch.getCurrentWordSearchItem();
        assertEquals("SHELL", word.getWord());
        View slideIn = puzzle.findViewById(R.id.wordSearchSlidingNotificationLayout);
        assertEquals("the word slides in as the level starts", View.VISIBLE, slideIn.getVisibility());
        assertEquals("[S][H][E][L][L]", Popups.texts(slideIn));
        GameScreens.settle();
        assertEquals("for the configured time", View.GONE, slideIn.getVisibility());

        GameScreens.swipeAnswers(puzzle);
        assertEquals("the level's E is unlocked", WordSearchItem.WordSearchItemLetterState.UNLOCKED, word.getLetterStateOfItemAtIndex(2));
        assertEquals("the other letters are not", WordSearchItem.WordSearchItemLetterState.LOCKED, word.getLetterStateOfItemAtIndex(0));
        closePopupsUntil(puzzle, () -> showing(puzzle, "DIALOG_WORD_FOUND_PROGRESSION"));
        View popup = puzzle.getActiveDialog("DIALOG_WORD_FOUND_PROGRESSION").requireView();
        assertTrue(Popups.texts(popup), Popups.texts(popup).contains("[S][H][E][L][L]"));
    }

    /**
     * Level 5 for a player with two flares: the first flare is fired and the level completed, its
     * last try's notification up; the next level (6), loaded in place, has neither that notification
     * nor level 5's flare words, only its own money word, and fires the second, whose turns count
     * down as its words are found.
     */
    @Test
    public void aSecondFlareIsFiredInTheNextLevelAndItsTurnsCountDown() throws Exception {
        TitleActivity title = GameScreens.launchReturningPlayer(4);
        StockManager.sharedInstance().addStockToBoostType(BoostType.BoostTypeFlare, 2);
        PuzzleActivity puzzle = playFromTheTitle(title);
        FlareManager flare = GameHandler.sharedInstance().getFlareManager();
        View flareButton = puzzle.findViewById(R.id.flareButtonFragment).findViewById(R.id.flareButton);
        flareButton.performClick();
        GameScreens.settle();
        assertEquals("the first flare is fired", 1, flare.getFlareCount());
        GameScreens.swipeAnswers(puzzle);
        TextView notification = puzzle.findViewById(R.id.sliding_notification);
        assertEquals("Last try to find the money word!", notification.getText().toString());
        assertEquals(View.VISIBLE, notification.getVisibility());
        GameScreens.tapNextOnLevelCompletePopup(puzzle);
        closePopupsUntil(puzzle, () -> "6".equals(puzzle.mPuzzleIdentifier));
        assertEquals("6", puzzle.mPuzzleIdentifier);
        assertEquals(View.INVISIBLE, notification.getVisibility());
        ArrayList<String> moneyWords = new ArrayList<>();
        for (Answer answer : puzzle.mAnswers.getAnswers(false)) {
            if (answer.isMoneyWord) {
                moneyWords.add(answer.answerString);
            }
        }
        assertEquals(List.of("STOP"), moneyWords);

        puzzle.findViewById(R.id.flareButtonFragment).findViewById(R.id.flareButton).performClick();
        GameScreens.settle();
        assertNull("the flare is fired, no store opens", puzzle.getActiveDialog("DIALOG_FLARE_IAP_STORE"));
        assertEquals(0, flare.getFlareCount());
        int turns = flare.turnsLeft;
        assertTrue(turns > 1);
        for (Answer answer : flare.getFlareAnswers()) {
            assertTrue("its money words show their first letter", answer.hintData.isLetterUnlockedAtIndex(0));
        }
        LetterDishFragment dish = (LetterDishFragment) puzzle.getSupportFragmentManager().findFragmentById(R.id.letterDishFragment);
        GameScreens.swipe(dish, flare.getFlareAnswers().get(0).answerString);
        assertEquals("a found word uses a turn", turns - 1, flare.turnsLeft);
        assertTrue(flare.isActive());
    }

    /**
     * Level 9 is hard: for a player past the level tutorials that come before it (the last, the
     * money word's, on level 6), it opens with its sign and the hard level tutorial, which Got it
     * ends for good.
     */
    @Test
    public void aHardLevelOpensWithItsTutorial() throws Exception {
        PuzzleActivity puzzle = playFromTheTitle(GameScreens.launchReturningPlayer(8));
        GameScreens.settle();
        assertEquals("9", puzzle.mPuzzleIdentifier);
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.hardLevelView).getVisibility());
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.hardLevelTextView).getVisibility());
        assertTrue("the hard level tutorial shows", puzzle.mTutorialManager.isHardLevelTutorialActive());
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.miniDialogue).getVisibility());
        assertEquals("This level is hard", ((TextView) puzzle.findViewById(R.id.miniDialogueTextView)).getText().toString());
        assertTrue("its close button's word draws over the button", puzzle.findViewById(R.id.miniDialogueButtonText).getZ() >= puzzle.findViewById(R.id.miniDialogueCloseButton).getZ());

        GameScreens.tap(puzzle, R.id.miniDialogueCloseButton);
        assertFalse(puzzle.mTutorialManager.isHardLevelTutorialActive());
        assertTrue(UserManager.sharedInstance().hasFinishedHardLevelTutorial());
        assertEquals(View.GONE, puzzle.findViewById(R.id.miniDialogue).getVisibility());
    }

    /** The title screen's play button opens the player's next level. */
    private static PuzzleActivity playFromTheTitle(TitleActivity title) {
        GameScreens.settle();
        GameScreens.tap(title, R.id.titlePlayLayout);
        return GameScreens.follow(title, PuzzleActivity.class);
    }

    /** Closes the popups in front, one at a time, until the condition holds. */
    private static void closePopupsUntil(WordBeachActivity screen, BooleanSupplier condition) {
        for (int i = 0; i < 5 && !condition.getAsBoolean(); i++) {
            for (Fragment popup : screen.getSupportFragmentManager().getFragments()) {
                if (popup instanceof DialogFragment && ((DialogFragment) popup).getDialog() != null && ((DialogFragment) popup).getDialog().isShowing()) {
                    ((DialogFragment) popup).dismiss();
                    break;
                }
            }
            GameScreens.settle();
        }
    }

    private static boolean showing(WordBeachActivity screen, String name) {
        Fragment popup = screen.getActiveDialog(name);
        return popup instanceof DialogFragment && popup.getView() != null && ((DialogFragment) popup).getDialog().isShowing();
    }
}
