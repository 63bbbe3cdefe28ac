package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.services.OnClearFromRecentService;
import com.alvolor.wordxbeachandroid.systems.sessiontracker.SessionTracker;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The game swiped from the recent tasks while a video plays: the service the splash started hears
 * it, and the game ends its session and keeps the video's watch time for the next launch.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// The video manager measures the watch time by the clock that the looper's clock stands in for
// only in instrumented classes.
@Config(instrumentedPackages = "com.alvolor.wordxbeachandroid.ads.rewardedvideo")
public class SwipeFromRecentsTest {

    @Test
    public void aGameSwipedFromTheRecentTasksEndsItsSessionAndKeepsItsVideosWatchTime() throws Exception {
        TitleActivity title = GameScreens.launchReturningPlayer(3);
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(OnClearFromRecentService.class.getName()));

        // level 4's reveal tutorial animates without end, so the looper would never idle: this player has seen it
        UserManager.sharedInstance().setUserHasFinishedRevealItemTutorial(true);
        title.findViewById(R.id.titlePlayLayout).performClick();
        GameScreens.settle();
        PuzzleActivity puzzle = GameScreens.follow(title, PuzzleActivity.class);
        GameScreens.swipeAnswers(puzzle);
        ((DialogFragment) puzzle.getActiveDialog("DIALOG_LEVEL_COMPLETE")).requireView()
                .findViewById(R.id.levelCompleteWatchAdButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(0, UserManager.sharedInstance().getWatchTimeForAd());
        Date sessionEndBefore = SessionTracker.sharedInstance().getUserSessionData().lastSessionDate;

        Robolectric.buildService(OnClearFromRecentService.class, service).create().startCommand(0, 1).get()
                .onTaskRemoved(new Intent(title, SplashActivity.class));
        assertTrue(UserManager.sharedInstance().getWatchTimeForAd() > 15000);
        assertTrue(SessionTracker.sharedInstance().getUserSessionData().lastSessionDate.after(sessionEndBefore));
    }
}
