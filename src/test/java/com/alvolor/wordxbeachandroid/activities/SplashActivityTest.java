package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashActivityTest {

    @Test
    public void theFirstLaunchLoadsTheGameAndOpensTheIntroLevel() throws Exception {
        SplashActivity splash = GameScreens.launch();
        PuzzleActivity puzzle = GameScreens.follow(splash, PuzzleActivity.class);
        assertEquals("1", puzzle.mPuzzleIdentifier);
    }
}
