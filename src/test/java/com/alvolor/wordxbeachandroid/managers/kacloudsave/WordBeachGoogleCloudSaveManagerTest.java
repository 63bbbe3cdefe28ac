package com.alvolor.wordxbeachandroid.managers.kacloudsave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alvolor.sharedlibs.cloudtest.CloudSaveManager;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.utils.networkutil.EventNetworkStateChanged;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.activities.GameScreens;
import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.dialogs.DialogRestoreDataSelection;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachRemoteDataUserProfileManager;
import com.alvolor.wordxbeachandroid.models.events.AppEnteredBackgroundEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Cloud save through Play Games' saved games (the stand-in keeps them on this machine): saved when the game goes to the background, offered and restored on a fresh device. */
@RunWith(RobolectricTestRunner.class)
public class WordBeachGoogleCloudSaveManagerTest {
    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void progressSavedInTheBackgroundIsOfferedOnAFreshDeviceAheadOfItAndTheCloudIsRestored() throws Exception {
        TitleActivity first = GameScreens.launchReturningPlayer(2);
        GameScreens.settle();
        // the game goes to the background until it saves: the title's Play Games check, finding no saved game, waits
        // for the game server's sign-in (on its own thread), whose failure lets it save; where that answer came too
        // early for it, the next sign-in, when the phone's network comes back, does
        File saved = new File(app.getFilesDir(), "play-games-snapshots/mainData.data");
        for (int i = 0; i < 100 && !saved.exists(); i++) {
            if (i % 20 == 19) {
                EagerEventDispatcher.dispatch(new EventNetworkStateChanged(null, false));
                EagerEventDispatcher.dispatch(new EventNetworkStateChanged(null, true));
            }
            EagerEventDispatcher.dispatch(new AppEnteredBackgroundEvent());
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(saved.exists());
        GameScreens.settle();

        // a fresh device: the game's progress and its record of the last cloud save are gone, the player's saved games stay
        first.finish();
        GameHandler.sharedInstance().resetGame(false);
        app.getSharedPreferences("cloudSave", Context.MODE_PRIVATE).edit().clear().commit();
        // where the player has played further than the cloud save before the game signs in
        TitleActivity title = GameScreens.launchReturningPlayer(4);
        GameScreens.settle();
        WordBeachRemoteDataUserProfileManager profile = GameHandler.sharedInstance().getWBRemoteDataUserProfile();
        assertEquals(4, profile.getCurrentUserCompletedLevels());

        // the title's cloud check answers through Play Games' tasks and the popup queue (up to 30 s when the machine is busy)
        Fragment choice = null;
        for (int i = 0; i < 300 && choice == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
            choice = title.getSupportFragmentManager().findFragmentByTag("DIALOG_RESTORE_DATA_SELECTION");
        }
        assertTrue("queued popups: " + GameHandler.sharedInstance().getPopupQueuer().popupQueue + ", screen's: "
                + title.getSupportFragmentManager().getFragments(), choice instanceof DialogRestoreDataSelection);
        choice.requireView().findViewById(R.id.cloudButton).performClick();
        GameScreens.settle();
        assertEquals(2, profile.getCurrentUserCompletedLevels());
    }

    @Test
    public void aSaveWithAccentedLettersComesBackWholeFromTheServersCloudPacket() {
        String save = "{\"playerName\":\"Zoë\",\"island\":\"Île de Ré\",\"words\":\"crème brûlée\"}";
        assertEquals(save, CloudSaveManager.decompressString(CloudSaveManager.compressString(save)));
    }
}
