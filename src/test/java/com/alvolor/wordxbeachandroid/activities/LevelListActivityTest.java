package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LevelListActivityTest {

    @Test
    public void theLevelScreensBackButtonOpensTheLevelListWhereALevelOpens() throws Exception {
        TitleActivity title = GameScreens.launchReturningPlayer();
        GameScreens.settle();
        GameScreens.tap(title, R.id.titlePlayLayout);
        PuzzleActivity puzzle = GameScreens.follow(title, PuzzleActivity.class);
        GameScreens.settle();
        GameScreens.tap(puzzle, R.id.backButton);
        LevelListActivity levelList = GameScreens.follow(puzzle, LevelListActivity.class);
        GameScreens.settle();
        GameScreens.tapFirst(levelList.findViewById(R.id.levelsListView));
        PuzzleActivity level = GameScreens.follow(levelList, PuzzleActivity.class);
        assertEquals(PacksProgressTracker.sharedInstance().getCurrentPack().levelInfoArray.getLevelInfo(1).identifier, level.mPuzzleIdentifier);
    }
}
