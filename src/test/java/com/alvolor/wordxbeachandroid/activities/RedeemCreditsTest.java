package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.provider.Settings;

import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.standin.PlatformStandInServer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachCloudSaveDataManager;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** Credits granted to the device by the game's support (the redeem credits stand-in's grants) reach the player. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RedeemCreditsTest {
    private PlatformStandInServer server;
    private File grantsFile;
    /**
     * Grows across one test's calls to grant, so the file always holds every grant made so far in
     * that test.
     */
    private final JSONArray grants = new JSONArray();

    @Before
    public void startTheServer() throws Exception {
        grantsFile = File.createTempFile("redeemCredits", ".json");
        // Writes an empty array so the file exists and parses before any grant is added.
        Files.writeString(grantsFile.toPath(), grants.toString());
        // Set before the server starts so it can find the grants file.
        System.setProperty("alvolor.redeem.credits", grantsFile.getPath());
        server = PlatformStandInServer.startAtSetting();
    }

    @After
    public void stopTheServer() {
        server.stop();
        System.clearProperty("alvolor.redeem.credits");
        grantsFile.delete();
    }

    /** The support grants the device (its uid is the ANDROID_ID the game keeps) a credit. */
    private void grant(String type, int amount) throws Exception {
        // The uid must equal the ANDROID_ID the game reads on this device, or the grant would
        // belong to another device.
        String device = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        grants.put(new JSONObject().put("uid", device).put("type", type).put("amount", amount));
        // Rewrites the whole array, so earlier grants stay in the file; the coin test's later
        // checks depend on the game not paying a grant it has already paid.
        Files.writeString(grantsFile.toPath(), grants.toString());
    }

    /** The player opens the level screen after the grant: each screen the player opens asks for the device's credits. */
    private PuzzleActivity levelScreenAfterGranting(TitleActivity title, String type, int amount) throws Exception {
        grant(type, amount);
        // Tapping play opens a new screen, which is what makes the game ask for the device's
        // credits.
        GameScreens.tap(title, R.id.titlePlayLayout);
        return GameScreens.follow(title, PuzzleActivity.class);
    }

    @Test
    public void grantedCoinsArePaidOnceWithTheirMessageAndABeachPassOpensTheChallengeLevels() throws Exception {
        TitleActivity title = GameScreens.launchReturningPlayer(2);
        GameScreens.settle();
        int coins = UserManager.sharedInstance().getCoinCount();
        PuzzleActivity level = levelScreenAfterGranting(title, "coin", 50);
        // Waits until the coin count changes rather than for one settle, because the credit is
        // applied only after the server's reply is handled.
        GameScreens.settleUntil(() -> UserManager.sharedInstance().getCoinCount() != coins);
        assertEquals(coins + 50, UserManager.sharedInstance().getCoinCount());
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message.isShowing());
        assertEquals(level.getString(R.string.redeem_credits_title_thank_you), shadowOf(message).getTitle().toString());
        // The 50 in the message comes from the granted amount.
        assertEquals("You got 50 coins.", shadowOf(message).getMessage().toString());
        message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Recreating the screen asks for credits again while the coin grant is still in the file;
        // the sleep and settle give that request time to finish, so an unchanged count shows the
        // grant is not paid twice.
        GameScreens.recreate(level);
        Thread.sleep(1000);
        GameScreens.settle();
        assertEquals("paid once", coins + 50, UserManager.sharedInstance().getCoinCount());

        assertFalse(UserManager.sharedInstance().hasPurchasedBeachPass());
        grant("beachPass30D", 1);
        // the game started again from the launcher
        title = GameScreens.follow(GameScreens.launch(), TitleActivity.class);
        GameScreens.settleUntil(() -> UserManager.sharedInstance().hasPurchasedBeachPass());
        // A current time of 0 means the server time is not known yet, so the test waits for it
        // before opening the daily puzzle screen.
        GameScreens.settleUntil(() -> EagerServerTimeHandler.currentTime() > 0);
        GameScreens.tap(title, R.id.dailyPuzzleButton);
        DailyPuzzleInformationActivity information = GameScreens.follow(title, DailyPuzzleInformationActivity.class);
        GameScreens.settle();
        // The third challenge level's button is enabled only because of the granted pass.
        assertTrue(information.getSupportFragmentManager().findFragmentById(R.id.challengeLevelButton3).requireView()
                .findViewById(R.id.challengeLevelButton).isEnabled());
    }

    @Test
    public void grantedLevelsAreUnlockedAndRankedAndTheLevelScreenGoesOnToTheLast() throws Exception {
        TitleActivity title = GameScreens.launchReturningPlayer(2);
        GameScreens.settle();
        int coins = UserManager.sharedInstance().getCoinCount();
        PuzzleActivity level = levelScreenAfterGranting(title, "levels", 10);
        LevelProgressTracker levels = GameHandler.sharedInstance().getLevelProgressTracker();
        // Level identifiers are strings; "10" as the latest unsolved level means the grant has
        // solved the levels before it.
        GameScreens.settleUntil(() -> "10".equals(levels.latestUnsolvedLevelIdentifier));
        // the rank points of the nine levels, three packs and one island now completed (1, 5 and 20 each)
        assertEquals(36, UserManager.sharedInstance().getFlyerProgressionPoints());
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("10 levels are unlocked for you.", shadowOf(message).getMessage().toString());
        message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameScreens.settle();
        // The level screen is not closed after the message; it moves on to level 10 in place.
        assertFalse(level.isFinishing());
        assertEquals("10", level.mPuzzleIdentifier);
        // Levels unlocked by a grant pay no pack reward, so the coin count is unchanged.
        assertEquals("no pack reward", coins, UserManager.sharedInstance().getCoinCount());
    }

    @Test
    public void anOptOutCreditOptsThePlayerOutWithItsMessageAndInTheCloudSave() throws Exception {
        TitleActivity title = GameScreens.launchReturningPlayer(2);
        GameScreens.settle();
        PuzzleActivity level = levelScreenAfterGranting(title, "optOut", 1);
        // Waits for the stored permanent opt-out flag, which the opt-out credit sets.
        GameScreens.settleUntil(() -> UserDefaults.getBoolean("userPermanentOptedOut", false));
        GameScreens.settle();
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message.isShowing());
        assertEquals(level.getString(R.string.redeem_credits_message_opt_out), shadowOf(message).getMessage().toString());
        // what the game saves to the cloud keeps the player opted out
        JSONObject cloud = GameHandler.sharedInstance().cloudSaveDataManager.getSaveDataForCloud(WordBeachCloudSaveDataManager.DataForCloudSaveManager.SERVER);
        assertTrue(cloud.getJSONObject("userConsent").getBoolean("hasOptedOut"));
    }
}
