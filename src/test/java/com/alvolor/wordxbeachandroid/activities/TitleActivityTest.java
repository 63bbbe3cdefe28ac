package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TitleActivityTest {

    @Test
    public void aReturningPlayerGetsTheTitleScreenWhosePlayButtonOpensTheNextLevel() throws Exception {
        TitleActivity title = GameScreens.launchReturningPlayer();
        GameScreens.settle();
        title.findViewById(R.id.titlePlayLayout).performClick();
        GameScreens.settle();
        PuzzleActivity puzzle = GameScreens.follow(title, PuzzleActivity.class);
        assertEquals(GameHandler.sharedInstance().getLevelProgressTracker().latestUnsolvedLevelIdentifier, puzzle.mPuzzleIdentifier);
    }
}
