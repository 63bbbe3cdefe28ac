package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvolor.standin.PlatformStandInServer;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyPuzzleInformationActivityTest {
    private PlatformStandInServer server;

    @Before
    public void startTheServer() throws Exception {
        // the daily puzzle is dated by the server's clock
        server = PlatformStandInServer.startAtSetting();
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    @Test
    public void theTitlesDailyPuzzleButtonOpensTodaysPuzzleWhichIsPlayedToItsEndAndRecordedAsCompleted() throws Exception {
        TitleActivity title = GameScreens.launchReturningPlayer(2);
        GameScreens.settle();
        GameScreens.tap(title, R.id.dailyPuzzleButton);
        DailyPuzzleInformationActivity information = GameScreens.follow(title, DailyPuzzleInformationActivity.class);
        GameScreens.settle();
        GameScreens.tap(information, R.id.playButton);
        DailyPuzzleActivityUpdated daily = GameScreens.follow(information, DailyPuzzleActivityUpdated.class);
        GameScreens.settle();
        assertFalse("a daily puzzle is found for today", daily.isFinishing());
        assertEquals(DailyPuzzleManager.sharedInstance().currentDailyPuzzleIdentifier, daily.mPuzzle.identifier);

        assertFalse(DailyPuzzleManager.sharedInstance().completedDailyPuzzles.contains(daily.mPuzzle.identifier));
        GameScreens.swipeAnswers(daily.letterDishFragment, daily.mAnswers);
        assertTrue("its completion is recorded", DailyPuzzleManager.sharedInstance().completedDailyPuzzles.contains(daily.mPuzzle.identifier));
    }
}
