/*
 * A single Robolectric test runs the game against a local platform server: a first launch loads
 * the game, the player is then marked past the intro and the shuffle-and-hints tutorials, and a
 * second launch reaches the title screen. The test finds the bonus dialog among the title's
 * fragments, clicks collect, and checks both the coins gained and that the reward can no longer be
 * collected.
 */
package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.alvolor.standin.PlatformStandInServer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.dialogs.DailyBonusDialog;
import com.alvolor.wordxbeachandroid.managers.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The daily login bonus: the title screen of a player past the first tutorials offers the day's
 * reward, dated by the server's clock (the stand-in on this machine), and its collect button adds it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyBonusTest {

    @Test
    public void theTitleScreenOffersTheFirstDaysBonusWhoseCollectButtonAddsItsCoinsOnce() throws Exception {
        PlatformStandInServer server = PlatformStandInServer.startAtSetting();
        try {
            SplashActivity first = GameScreens.launch();
            // Each call removes one started intent, so the loop empties the queue; follow() below
            // fails unless exactly one screen was started, so it must see only the second
            // launch's.
            while (shadowOf(first).getNextStartedActivity() != null) {
                // the intro level the first launch opened is not visited
            }
            UserManager user = UserManager.sharedInstance();
            user.setUserHasFinishIntroTutorial(true);
            user.setUserHasFinishedShuffleAndHintsTutorial(true);
            // Saved before relaunching, as launchReturningPlayer does with the same flags.
            user.saveUser();
            // Read before the bonus is shown, so the assertion below measures only the gain.
            int coins = user.getCoinCount();

            TitleActivity title = GameScreens.follow(GameScreens.launch(), TitleActivity.class);
            GameScreens.settle();
            DailyBonusDialog bonus = null;
            // If several bonus dialogs were attached, the last one wins; if there are none, bonus
            // stays null and the assertion below fails.
            for (Fragment shown : title.getSupportFragmentManager().getFragments()) {
                if (shown instanceof DailyBonusDialog) {
                    bonus = (DailyBonusDialog) shown;
                }
            }
            assertNotNull("the daily bonus is offered", bonus);
            bonus.getView().findViewById(R.id.dailyBonusCollectButton).performClick();
            GameScreens.settle();

            // The first day's reward is ten coins: a player holding 100 coins must end with
            // exactly 110.
            assertEquals(coins + 10, user.getCoinCount());
            // Once collected, the same day's reward is refused, so collect pays only once.
            assertFalse(GameHandler.sharedInstance().getDailyRewardManager().canCollectReward());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
