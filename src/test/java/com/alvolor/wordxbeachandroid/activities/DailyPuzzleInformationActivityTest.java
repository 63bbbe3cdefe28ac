package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.standin.PlatformStandInServer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.ChallengePuzzleManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleRewardsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as it is drawn: the calendar auto-sizes its day numbers
// the game lives as long as the JVM: the challenge level's test, which plays today's puzzle again, runs second
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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
        DailyPuzzleActivityUpdated daily = todaysPuzzleFromTheTitleWithABeachPass();
        assertFalse(DailyPuzzleManager.sharedInstance().completedDailyPuzzles.contains(daily.mPuzzle.identifier));
        GameScreens.swipeAnswers(daily.letterDishFragment, daily.mAnswers);
        assertTrue("its completion is recorded", DailyPuzzleManager.sharedInstance().completedDailyPuzzles.contains(daily.mPuzzle.identifier));
    }

    /** Tiara's gift as a challenge level opens (a beach pass takes the config's last reveal count) helps with a few letters. */
    @Test
    public void tiarasGiftRevealsAFewLettersOfABeachPassPlayersChallengeLevelWhichIsThenPlayedToItsEnd() throws Exception {
        DailyPuzzleActivityUpdated daily = todaysPuzzleFromTheTitleWithABeachPass();
        GameScreens.swipeAnswers(daily.letterDishFragment, daily.mAnswers);
        // today's gift, shown as its puzzle opened, closes: the completed puzzle's screen goes back
        daily.getActiveDialog("DIALOG_TIARAS_GIFT_REWARD").requireView().findViewById(R.id.closeButton).performClick();
        GameScreens.settle();
        DailyPuzzleInformationActivity information = GameScreens.follow(daily, DailyPuzzleInformationActivity.class);
        GameScreens.settle();
        information.getSupportFragmentManager().findFragmentById(R.id.challengeLevelButton1).requireView().findViewById(R.id.challengeLevelButton).performClick();
        GameScreens.settle();
        DailyPuzzleActivityUpdated challenge = GameScreens.follow(information, DailyPuzzleActivityUpdated.class);
        GameScreens.settle();
        assertEquals("the beach pass's gift, the config's last", "5", ((TextView) challenge.getActiveDialog("DIALOG_TIARAS_GIFT_REWARD").requireView().findViewById(R.id.poseidonsGiftRewardHintText)).getText().toString());
        int hidden = challenge.answerBoxFragment.getUnrevealLetterBoxes().size();
        challenge.getActiveDialog("DIALOG_TIARAS_GIFT_REWARD").requireView().findViewById(R.id.poseidonsGiftRewardCompleteButton).performClick();
        GameScreens.settle();
        int revealed = hidden - challenge.answerBoxFragment.getUnrevealLetterBoxes().size();
        assertTrue("the gift reveals a few letters: " + revealed + " of " + hidden, revealed > 0 && revealed <= 5);
        assertFalse("the level is still open", challenge.isFinishing());
        assertFalse(ChallengePuzzleManager.getInstance().completedPuzzleIdentifiers.contains(challenge.mPuzzle.identifier));
        GameScreens.swipeAnswers(challenge.letterDishFragment, challenge.mAnswers);
        assertTrue("its completion is recorded", ChallengePuzzleManager.getInstance().completedPuzzleIdentifiers.contains(challenge.mPuzzle.identifier));
    }

    /** A week of three-star days passes the config's top reward (12 stars): the week's reward bar shows full. */
    @Test
    public void weeklyStarsAboveTheTopRewardShowTheRewardBarFull() throws Exception {
        TitleActivity title = GameScreens.launchReturningPlayer(2);
        GameScreens.settle();
        GameScreens.settleUntil(() -> EagerServerTimeHandler.currentTime() > 0);
        // this week's screen was seen before, and 5 days of three stars were collected
        DailyPuzzleRewardsManager.sharedInstance().setLastDisplayedDate();
        DailyPuzzleRewardsManager.sharedInstance().currentCollectedStars = 15;
        GameScreens.tap(title, R.id.dailyPuzzleButton);
        DailyPuzzleInformationActivity information = GameScreens.follow(title, DailyPuzzleInformationActivity.class);
        GameScreens.settle();
        ProgressBar bar = information.findViewById(R.id.rewardProgressbar);
        assertEquals("the bar is full", bar.getMax(), bar.getProgress());
    }

    private static DailyPuzzleActivityUpdated todaysPuzzleFromTheTitleWithABeachPass() throws Exception {
        TitleActivity title = GameScreens.launchReturningPlayer(2);
        GameScreens.settle();
        // the button opens the daily puzzle once the server's time has come
        GameScreens.settleUntil(() -> EagerServerTimeHandler.currentTime() > 0);
        // a beach pass (granted here as its purchase does) opens the week's three challenge levels: the config has three
        GameHandler.activateBeachPass(GameHandler.sharedInstance(), false);
        assertEquals("each of the three can be picked", 3, Executors.newSingleThreadExecutor().submit(() ->
                ChallengePuzzleManager.getInstance().pickRandomPuzzleIdentifiers().size()).get(10, TimeUnit.SECONDS).intValue());
        GameScreens.tap(title, R.id.dailyPuzzleButton);
        DailyPuzzleInformationActivity information = GameScreens.follow(title, DailyPuzzleInformationActivity.class);
        GameScreens.settle();
        assertEquals(3, ChallengePuzzleManager.getInstance().puzzleIdentifiers.size());
        assertTrue(information.getSupportFragmentManager().findFragmentById(R.id.challengeLevelButton3).requireView().findViewById(R.id.challengeLevelButton).isEnabled());
        // Robolectric's screen is a small phone's (320x470): a tapped day lays the calendar out
        // again, the days of this week (the ones a tap selects) auto-sized to a legible size
        GridView days = information.findViewById(R.id.calendarGrid);
        ArrayList<Integer> week = new ArrayList<>();
        for (int i = 0; i < days.getChildCount(); i++) {
            if (days.getChildAt(i).findViewById(R.id.calendarDayButton).hasOnClickListeners()) {
                week.add(i);
            }
        }
        days.getChildAt(week.get(0)).findViewById(R.id.calendarDayButton).performClick();
        GameScreens.settle();
        View today = null;
        for (int i : week) {
            TextView number = days.getChildAt(i).findViewById(R.id.calendarDayText);
            assertTrue("the week's day numbers are legible", number.getTextSize() >= 5);
            if (number.getText().toString().equals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)))) {
                today = days.getChildAt(i).findViewById(R.id.calendarDayButton);
            }
        }
        today.performClick(); // today's puzzle again
        GameScreens.settle();
        DailyPuzzleActivityUpdated daily = GameScreens.playDailyPuzzle(information);
        assertFalse("a daily puzzle is found for today", daily.isFinishing());
        assertEquals(DailyPuzzleManager.sharedInstance().currentDailyPuzzleIdentifier, daily.mPuzzle.identifier);
        return daily;
    }
}
