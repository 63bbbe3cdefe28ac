package com.alvolor.wordxbeachandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.provider.Settings;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.standin.PlatformStandInServer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachCloudSaveDataManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** An opt-out credit granted by the game's support (the redeem credits stand-in) opts the player out. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RedeemOptOutTest {
    private PlatformStandInServer server;
    private File grantsFile;

    @After
    public void stopTheServer() {
        server.stop();
        System.clearProperty("alvolor.redeem.credits");
        grantsFile.delete();
    }

    @Test
    public void anOptOutCreditOptsThePlayerOutWithItsMessageAndInTheCloudSave() throws Exception {
        TitleActivity title = GameScreens.launchReturningPlayer(2);
        GameScreens.settle();
        String device = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        grantsFile = File.createTempFile("redeemCredits", ".json");
        Files.writeString(grantsFile.toPath(), new JSONArray().put(new JSONObject().put("uid", device).put("type", "optOut").put("amount", 1)).toString());
        System.setProperty("alvolor.redeem.credits", grantsFile.getPath());
        server = PlatformStandInServer.startAtSetting();
        // the level screen asks for the device's credits
        GameScreens.tap(title, R.id.titlePlayLayout);
        PuzzleActivity level = GameScreens.follow(title, PuzzleActivity.class);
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
