/*
 * A returning player is given six days of daily-puzzle progress with the last one dated yesterday,
 * then today's puzzle is opened from the title. The test checks that the second tier's three
 * reveals are offered and applied once, that reopening the puzzle neither repeats the gift nor
 * loses the revealed letters, and that finishing the puzzle records it and points Tiara's popup at
 * the second tier.
 */
package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.standin.PlatformStandInServer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * With a paused looper, the screens' queued work runs only when GameScreens idles or settles them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyPuzzleTiarasGiftTest {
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
    public void aTierReachedOnPastDaysGivesItsRevealsOnceAsTodaysPuzzleOpensWhichIsStillPlayedToItsEnd() throws Exception {
        TitleActivity title = GameScreens.launchReturningPlayer(10);
        // The yesterday timestamp below is computed from this clock, so it must be known before
        // that arithmetic runs.
        GameScreens.settleUntil(() -> EagerServerTimeHandler.currentTime() > 0);
        // no beach pass: the daily puzzles of six days in a row, the last one yesterday, fill
        // Tiara's bar to its second tier ("3,6,9"), whose gift is three reveals ("1,3,5")
        for (int day = 0; day < 6; day++) {
            // Each call counts one day's puzzle, and six land exactly on the second threshold.
            // Today's completion makes seven, which lies between the second and third tiers.
            GameHandler.sharedInstance().getTiarasGiftManager().updateProgress();
        }
        DailyPuzzleManager daily = DailyPuzzleManager.sharedInstance();
        long now = EagerServerTimeHandler.currentTime();
        // The 3600 and 86400 imply seconds. floorMod gives the time since the last daily reset,
        // and subtracting it plus one lands one second before that reset, in yesterday's puzzle
        // day. Example with reset hour 8 and now at 01:00 on day k: the difference is
        // 86400k−25200, floorMod gives 61200, and the result is 86400k−57601, one second before
        // 08:00 the previous day.
        daily.lastSolveTimestamp = now - Math.floorMod(now - daily.nextServerResetHour * 3600, 86400) - 1;
        daily.save();
        UserManager.sharedInstance().setUserHasFinishedDailyPuzzleDolphinTutorial(true);

        DailyPuzzleActivityUpdated puzzle = GameScreens.dailyPuzzleFromTheTitle(title);
        Fragment gift = puzzle.getActiveDialog("DIALOG_TIARAS_GIFT_REWARD");
        assertEquals("3", ((TextView) gift.requireView().findViewById(R.id.poseidonsGiftRewardHintText)).getText().toString());
        int hidden = puzzle.answerBoxFragment.getUnrevealLetterBoxes().size();
        gift.requireView().findViewById(R.id.poseidonsGiftRewardCompleteButton).performClick();
        GameScreens.settle();
        // Exactly three boxes fewer; for example, 20 hidden leaves 17.
        assertEquals("three letters revealed", hidden - 3, puzzle.answerBoxFragment.getUnrevealLetterBoxes().size());

        // once a day: the puzzle opened again keeps its letters and gives no second gift
        GameScreens.tap(puzzle, R.id.backButton);
        // follow fails unless the back button opened only the information screen.
        DailyPuzzleInformationActivity information = GameScreens.follow(puzzle, DailyPuzzleInformationActivity.class);
        GameScreens.settle();
        puzzle = GameScreens.playDailyPuzzle(information);
        // A null dialog means the reopened puzzle gave no second gift.
        assertNull(puzzle.getActiveDialog("DIALOG_TIARAS_GIFT_REWARD"));
        // The count matches the one after the reveal, so the three letters persisted.
        assertEquals(hidden - 3, puzzle.answerBoxFragment.getUnrevealLetterBoxes().size());
        assertFalse(daily.completedDailyPuzzles.contains(puzzle.mPuzzle.identifier));
        GameScreens.swipeAnswers(puzzle.letterDishFragment, puzzle.mAnswers);
        assertTrue("its completion is recorded", daily.completedDailyPuzzles.contains(puzzle.mPuzzle.identifier));
        GameScreens.settle(); // Tiara's popup after the puzzle fills its bar, then points at the tier reached, the second, alone
        View tiers = puzzle.getActiveDialog("DIALOG_TIARAS_GIFT").requireView();
        // The visibilities are joined into one string so that a failure shows all three. The
        // expected value is "4,0,4", INVISIBLE being 4 and VISIBLE 0.
        assertEquals(View.INVISIBLE + "," + View.VISIBLE + "," + View.INVISIBLE, tiers.findViewById(R.id.hintArrow1).getVisibility()
                + "," + tiers.findViewById(R.id.hintArrow2).getVisibility() + "," + tiers.findViewById(R.id.hintArrow3).getVisibility());
    }
}
