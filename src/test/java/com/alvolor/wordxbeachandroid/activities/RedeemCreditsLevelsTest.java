package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.provider.Settings;

import com.alvolor.standin.PlatformStandInServer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.UserManager;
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

/** A levels credit granted by the game's support (the redeem credits stand-in's grant) reaches the level screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RedeemCreditsLevelsTest {
    private PlatformStandInServer server;
    private File grantsFile;

    @Before
    public void startTheServer() throws Exception {
        grantsFile = File.createTempFile("redeemCredits", ".json");
        Files.writeString(grantsFile.toPath(), "[]");
        System.setProperty("alvolor.redeem.credits", grantsFile.getPath());
        server = PlatformStandInServer.startAtSetting();
    }

    @After
    public void stopTheServer() {
        server.stop();
        System.clearProperty("alvolor.redeem.credits");
        grantsFile.delete();
    }

    @Test
    public void grantedLevelsAreUnlockedAndRankedAndTheLevelScreenGoesOnToTheLast() throws Exception {
        TitleActivity title = GameScreens.launchReturningPlayer(2);
        GameScreens.settle();
        int coins = UserManager.sharedInstance().getCoinCount();
        String device = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        Files.writeString(grantsFile.toPath(), new JSONArray().put(new JSONObject().put("uid", device).put("type", "levels").put("amount", 10)).toString());
        // the level screen the player opens asks for the device's credits
        GameScreens.tap(title, R.id.titlePlayLayout);
        PuzzleActivity level = GameScreens.follow(title, PuzzleActivity.class);
        LevelProgressTracker levels = GameHandler.sharedInstance().getLevelProgressTracker();
        GameScreens.settleUntil(() -> "10".equals(levels.latestUnsolvedLevelIdentifier));
        // the rank points of the nine levels, three packs and one island now completed (1, 5 and 20 each)
        assertEquals(36, UserManager.sharedInstance().getFlyerProgressionPoints());
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("10 levels are unlocked for you.", shadowOf(message).getMessage().toString());
        message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameScreens.settle();
        assertFalse(level.isFinishing());
        assertEquals("10", level.mPuzzleIdentifier);
        assertEquals("no pack reward", coins, UserManager.sharedInstance().getCoinCount());
    }
}
