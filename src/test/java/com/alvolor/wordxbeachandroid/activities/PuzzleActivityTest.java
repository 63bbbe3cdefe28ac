package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;
import com.alvolor.wordxbeachandroid.models.puzzle.PuzzleProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PuzzleActivityTest {

    /**
     * The intro level (letters S, U, N; answers US and SUN): a word that is not an answer is
     * refused and counted as incorrect, a found word swiped again counts once, and the last answer
     * completes the level and shows the level complete popup.
     */
    @Test
    public void swipingEveryAnswerOnTheLetterDishCompletesTheLevelAndShowsTheLevelCompletePopup() throws Exception {
        PuzzleActivity puzzle = GameScreens.follow(GameScreens.launch(), PuzzleActivity.class);
        LetterDishFragment dish = (LetterDishFragment) puzzle.getSupportFragmentManager().findFragmentById(R.id.letterDishFragment);
        PuzzleProgress progress = GameHandler.sharedInstance().getPuzzleProgressTracker().getPuzzleProgress("1");

        GameScreens.swipe(dish, "NS");
        assertEquals("a wrong word finds nothing", 0, progress.unlockedAnswers.persistingAnswers.size());
        assertEquals("and counts as incorrect", 1, progress.incorrectCount);

        GameScreens.swipe(dish, "US");
        GameScreens.swipe(dish, "US");
        assertEquals("a word found twice counts once", 1, progress.unlockedAnswers.persistingAnswers.size());
        assertFalse(GameHandler.sharedInstance().getLevelProgressTracker().isLevelCompleted("1"));
        assertNull(puzzle.getActiveDialog("DIALOG_LEVEL_COMPLETE"));

        GameScreens.swipe(dish, "SUN");
        assertTrue("the level is complete", GameHandler.sharedInstance().getLevelProgressTracker().isLevelCompleted("1"));
        assertNotNull("the level complete popup shows", puzzle.getActiveDialog("DIALOG_LEVEL_COMPLETE"));
    }
}
