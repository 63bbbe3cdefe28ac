/*
 * Drives SnapshotHandler through a save, a refused second save and a load. Each step is followed
 * by draining the main looper, so the listener's result is recorded before the next step. The
 * listener logs every outcome to calls, and its overwrite answer comes from the overwrite field.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Saved games through SnapshotHandler: written compressed with their tag, read back, and kept when the listener refuses. */
@RunWith(RobolectricTestRunner.class)
public class SnapshotHandlerTest {
    final List<String> calls = new ArrayList<>();
    /**
     * Read each time the handler asks whether to overwrite. Setting it to false between the two
     * saves makes only the second save refuse.
     */
    boolean overwrite = true;

    final SnapshotHandler.SnapshotHandlerListener listener = new SnapshotHandler.SnapshotHandlerListener() {
        @Override public void showActivityWithIntent(Intent intent) {}
        // The loaded bytes are read as UTF-8 text. The assertion sees the saved JSON unchanged, so
        // loading undoes whatever compression saving applied.
        @Override public void onDataLoaded(byte[] data, String tag, long serverTimeStamp) { calls.add("loaded " + tag + " " + new String(data, StandardCharsets.UTF_8)); }
        @Override public void onDataSaved(String tag) { calls.add("saved " + tag); }
        @Override public void onDataSaveFailed(String errorMsg) { calls.add("saveFailed " + errorMsg); }
        @Override public void onConflict(SnapshotsClient.SnapshotConflict conflict) { calls.add("conflict"); }
        @Override public void onError(Exception e) { calls.add("error " + e.getMessage()); }
        @Override public boolean shouldOverwriteSaveOnServer(Snapshot snapshot) { return overwrite; }
    };

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSaveIsReadBackAndKeptWhenTheListenerRefusesToOverwrite() throws Exception {
        SnapshotHandler handler = new SnapshotHandler();
        // Loading before init fails with CloudSaveException instead of reaching the listener,
        // which is not set yet either.
        assertThrows(CloudSaveException.class, () -> handler.loadData("mainData", false, true, "t"));
        handler.init(Robolectric.buildActivity(Activity.class).setup().get());
        handler.setListener(listener);

        handler.saveData("mainData", true, "{\"coins\":120}", true, "hash1", 7);
        idle();
        overwrite = false;
        // The listener now refuses, so the save fails with the message "shouldOverWriteSave ==
        // false" and the stored game stays as it was.
        handler.saveData("mainData", true, "{\"coins\":5}", true, "hash2", 7);
        idle();
        // The load returns tag hash1 and 120 coins, showing that the refused save replaced neither
        // the data nor the tag.
        handler.loadData("mainData", false, true, "hash1");
        idle();

        assertEquals(List.of("saved hash1", "saveFailed shouldOverWriteSave == false", "loaded hash1 {\"coins\":120}"), calls);
    }
}
