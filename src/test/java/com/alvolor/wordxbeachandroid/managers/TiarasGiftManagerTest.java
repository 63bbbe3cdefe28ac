/*
 * Tests Tiara's gift through the TiarasGiftManager that GameHandler holds once the game has
 * launched against a local platform server. Setup waits for the server clock, then clears the
 * manager's progress. From there the tests cover four things: how solved daily puzzles raise the
 * gift's tier and its reveals; the per-puzzle weekly "already used" marks; the daily reset of
 * progress; and how the state survives a restart and a round trip through the cloud save.
 */
package com.alvolor.wordxbeachandroid.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.standin.PlatformStandInServer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.activities.GameScreens;
import com.alvolor.wordxbeachandroid.enums.TiarasGiftTier;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachCloudSaveDataManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Calendar;

/** The rules of Tiara's gift, through the manager the game builds from the config it loads. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TiarasGiftManagerTest {
    /**
     * A fresh server is started before each test and stopped after it, so no test sees another's
     * server state.
     */
    private PlatformStandInServer server;
    private TiarasGiftManager gift;

    @Before
    public void startTheGame() throws Exception {
        // the beach pass and the last solve are dated by the server's clock
        server = PlatformStandInServer.startAtSetting();
        GameScreens.launch();
        GameScreens.settleUntil(() -> EagerServerTimeHandler.currentTime() > 0);
        gift = GameHandler.sharedInstance().getTiarasGiftManager();
        // reset(false) clears the progress left by the launch or by earlier tests on the shared
        // manager, so each test counts solves from zero.
        gift.reset(false);
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    @Test
    public void eachDailyPuzzleSolvedRaisesTheTierAtTheConfigsIntervalsWhoseRevealsItGivesAndABeachPassGivesTheLast() {
        // tiarasGiftPuzzleIntervals "3,6,9", tiarasGiftRewardIntervals "1,3,5"
        int[] reveals = {0, 0, 1, 1, 1, 3, 3, 3, 5, 5};
        // Trace: solves 3, 6 and 9 reach tiers one to three with 1, 3 and 5 reveals; solve 10
        // raises nothing, and only after it is the bar reported full.
        for (int solved = 1; solved <= 10; solved++) {
            boolean risen = gift.updateProgress();
            // updateProgress returns true only on the solve that reaches a new tier; the tenth
            // returns false because no tier lies past the third.
            assertEquals("a tier is reached by puzzle " + solved, solved % 3 == 0 && solved < 10, risen);
            assertEquals("reveals after puzzle " + solved, reveals[solved - 1], gift.getHintAmount());
            assertEquals("the bar is full after puzzle " + solved, solved > 9, gift.hasMaxedProgress());
        }
        assertEquals(TiarasGiftTier.TIARAS_GIFT_TIER_THREE, gift.getGiftTier());

        gift.reset(false);
        assertEquals(0, gift.getHintAmount());
        // With progress at zero, activating the beach pass alone gives the last tier's 5 reveals.
        // It is then disabled because GameHandler's state outlives this test.
        GameHandler.activateBeachPass(GameHandler.sharedInstance(), false);
        assertEquals(5, gift.getHintAmount());
        GameHandler.sharedInstance().getBeachpassManager().disableBeachPass();
    }

    @Test
    public void theGiftIsUsedOncePerDailyPuzzleOfTheWeekUntilTheWeeklyReset() {
        DailyPuzzleRewardsManager rewards = DailyPuzzleRewardsManager.sharedInstance();
        // Clearing the week's marks first makes the assertions independent of any puzzle marked
        // earlier.
        gift.resetAlreadyUsedArray();
        // Wednesday's calendar puzzle, as the daily puzzle screen's calendar plays it
        rewards.onPlayCalendarPuzzle(3);
        assertFalse(gift.isAlreadyUsed());
        gift.setAlreadyUsed(true);
        assertTrue(gift.isAlreadyUsed());
        // the first challenge level keeps its own
        rewards.onPlayChallengePuzzle(1);
        // The challenge level's mark is kept apart from the calendar day's, so marking Wednesday
        // leaves it unused.
        assertFalse(gift.isAlreadyUsed());

        // a puzzle opened from a push is the calendar date's weekday's
        DailyPuzzleManager daily = DailyPuzzleManager.sharedInstance();
        daily.setPuzzleFromPushNotification(true);
        Calendar date = Calendar.getInstance();
        date.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        daily.setCalendarSelectedDate(date.getTime());
        // While the push flag is set, the check follows the selected date's weekday; Wednesday
        // matches the mark made through onPlayCalendarPuzzle(3).
        assertTrue(gift.isAlreadyUsed());
        date.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        daily.setCalendarSelectedDate(date.getTime());
        assertFalse(gift.isAlreadyUsed());
        gift.setAlreadyUsed(true);
        daily.setPuzzleFromPushNotification(false);
        rewards.onPlayCalendarPuzzle(4);
        // A mark set for Thursday through the push path is the same mark onPlayCalendarPuzzle(4)
        // reads.
        assertTrue(gift.isAlreadyUsed());

        // a new week
        gift.resetAlreadyUsedArray();
        assertFalse(gift.isAlreadyUsed());
        rewards.onPlayCalendarPuzzle(3);
        assertFalse(gift.isAlreadyUsed());
    }

    @Test
    public void aDayWithoutADailyPuzzleSolvedResetsTheProgressAndKeepsTheTierItLost() {
        // Six solves reach tier two, which the first check below keeps.
        for (int solved = 0; solved < 6; solved++) {
            gift.updateProgress();
        }
        DailyPuzzleManager daily = DailyPuzzleManager.sharedInstance();
        daily.setLastSolvedTime(20);
        gift.checkIfLoggedInPreviousDay();
        assertEquals(TiarasGiftTier.TIARAS_GIFT_TIER_TWO, gift.getGiftTier());

        daily.setLastSolvedTime(25);
        gift.checkIfLoggedInPreviousDay();
        // The second check drops the tier to none and the progress to 0, and keeps "Silver" as the
        // rank lost.
        assertEquals(TiarasGiftTier.TIARAS_GIFT_TIER_NONE, gift.getGiftTier());
        assertEquals(0, gift.progress);
        assertEquals("Silver", gift.getPreviousRank());
        // the gift's popup shows the bar falling from the tier lost
        assertEquals(57, gift.getProgress(true));
        assertEquals(0, gift.getProgress(false));
    }

    @Test
    public void theGiftsStateComesBackAfterARestartAndFromTheCloudCopy() throws Exception {
        for (int solved = 0; solved < 4; solved++) {
            gift.updateProgress();
        }
        gift.resetAlreadyUsedArray();
        DailyPuzzleRewardsManager.sharedInstance().onPlayCalendarPuzzle(2);
        gift.setAlreadyUsed(true);
        gift.setShownBeachPassBonusPopup(true);

        // the game started again: its init step makes the manager and loads tiarasGift.sav
        TiarasGiftManager restarted = new TiarasGiftManager(RuntimeEnvironment.getApplication());
        // The second manager reads the same save file. The loop reloads on each pass until the
        // progress and the popup flag written above are seen.
        GameScreens.settleUntil(() -> {
            restarted.loadSaveFile();
            return restarted.progress == 4 && restarted.hasShownBeachPassBonusPopup();
        });
        assertEquals(TiarasGiftTier.TIARAS_GIFT_TIER_ONE, restarted.getGiftTier());
        assertTrue(restarted.isAlreadyUsed());
        assertEquals(gift.alreadyUsedArray, restarted.alreadyUsedArray);

        // the cloud copy the game sends holds the same, and a device that loads it takes it
        JSONObject copy = GameHandler.sharedInstance().cloudSaveDataManager
                .getSaveDataForCloud(WordBeachCloudSaveDataManager.DataForCloudSaveManager.GOOGLE).getJSONObject(gift.getDataIdentifier());
        // Clearing both the progress and the weekly marks first shows that every value checked
        // below comes from the cloud copy.
        gift.reset(true);
        gift.resetAlreadyUsedArray();
        gift.loadDataFromCloud(copy);
        assertEquals(4, gift.progress);
        assertEquals(TiarasGiftTier.TIARAS_GIFT_TIER_ONE, gift.getGiftTier());
        assertTrue(gift.isAlreadyUsed());
        assertTrue(gift.hasShownBeachPassBonusPopup());
        // a cloud save without the gift's part starts it anew
        gift.loadDataFromCloud(null);
        assertEquals(0, gift.progress);
        assertEquals(TiarasGiftTier.TIARAS_GIFT_TIER_NONE, gift.getGiftTier());
        assertFalse(gift.hasShownBeachPassBonusPopup());
    }
}
