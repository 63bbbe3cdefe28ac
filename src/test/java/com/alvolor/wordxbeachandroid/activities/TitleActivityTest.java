package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TitleActivityTest {

    /** The start: launcher, title screen, a level played to its end. */
    @Test
    public void aReturningPlayerGetsTheTitleScreenWhosePlayButtonOpensTheNextLevelWhichIsPlayedToItsEnd() throws Exception {
        TitleActivity title = GameScreens.launchReturningPlayer();
        GameScreens.settle();
        title.findViewById(R.id.titlePlayLayout).performClick();
        GameScreens.settle();
        PuzzleActivity puzzle = GameScreens.follow(title, PuzzleActivity.class);
        String level = GameHandler.sharedInstance().getLevelProgressTracker().latestUnsolvedLevelIdentifier;
        assertEquals(level, puzzle.mPuzzleIdentifier);
        GameScreens.swipeAnswers(puzzle);
        assertTrue("the level is complete", GameHandler.sharedInstance().getLevelProgressTracker().isLevelCompleted(level));
        assertNotNull("the level complete popup shows", puzzle.getActiveDialog("DIALOG_LEVEL_COMPLETE"));
    }
}
