package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alvolor.wordxbeachandroid.GameHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PuzzleActivityTest {

    @Test
    public void swipingEveryAnswerOnTheLetterDishCompletesTheLevelAndShowsTheLevelCompletePopup() throws Exception {
        PuzzleActivity puzzle = GameScreens.follow(GameScreens.launch(), PuzzleActivity.class);
        assertFalse(GameHandler.sharedInstance().getLevelProgressTracker().isLevelCompleted("1"));
        GameScreens.swipeAnswers(puzzle);
        assertTrue("the level is complete", GameHandler.sharedInstance().getLevelProgressTracker().isLevelCompleted("1"));
        assertNotNull("the level complete popup shows", puzzle.getActiveDialog("DIALOG_LEVEL_COMPLETE"));
    }
}
