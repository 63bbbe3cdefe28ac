/*
 * Checks SimpleRewardManager's daily row of 10, 20 and 30 coins with a reset hour of 5, using
 * times in server seconds around a fixed noon. Each manager built by startManager uses the same
 * save file, so building a second one plays a restart. waitForSavedIndex polls that file because
 * saving runs apart from the test thread. The last test checks SaveLoadManager on its own: a keyed
 * save is not plain text and reads back only with the same key.
 */
package com.alvolor.wordxbeachandroid.systems.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alvolor.sharedlibs.SaveFileHelper;
import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.reward.BasicReward;
import com.alvolor.sharedlibs.reward.DailyRewardConfigBuilder;
import com.alvolor.sharedlibs.reward.RewardArrayBuilder;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The daily login bonus: one reward a reward day, in row order, kept in its save file across restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleRewardManagerTest {
    /**
     * One day in seconds, matching the server-second timestamps.
     */
    private static final long DAY = 86400;
    /** 2023-11-15 12:00 UTC, in server seconds. */
    private static final long NOON = 1700049600L;

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        EagerPlayerSettings.init("com.alvolor.wordxbeachandroid", "1.0", "test-udid");
    }

    /**
     * Each call builds a fresh manager over the same save, so a later call reads what an earlier
     * one saved.
     */
    private SimpleRewardManager<BasicReward> startManager() {
        RewardArrayBuilder<BasicReward> rewards = RewardArrayBuilder.builder();
        for (int coins : new int[]{10, 20, 30}) {
            rewards.add(new BasicReward(coins));
        }
        return new SimpleRewardManager<>(context, DailyRewardConfigBuilder.<BasicReward>builder()
                .setRewards(rewards.build()).setResetHour(5).build());
    }

    /**
     * Waits until the save file holds the index and no write is under way (a write keeps a ".bak" copy).
     */
    private void waitForSavedIndex(int index) throws Exception {
        File file = new File(context.getFilesDir(), "dailyRewardTracker.sav");
        File backup = new File(file.getPath() + ".bak");
        int settled = 0;
        // Up to 300 rounds of 10 ms, about 3 seconds. Three matching reads in a row are needed,
        // and any miss resets the count to 0.
        for (int i = 0; i < 300 && settled < 3; i++) {
            Thread.sleep(10);
            String saved = "";
            try {
                // A read that fails mid-write leaves saved empty, which counts as a miss.
                saved = new String(Files.readAllBytes(file.toPath()));
            } catch (IOException midWrite) {
            }
            // The trailing comma keeps index 1 from matching a saved 10.
            settled = saved.contains("\"trackerIndexKey\":" + index + ",") && !backup.exists() ? settled + 1 : 0;
        }
        assertEquals("reward index " + index + " saved", 3, settled);
    }

    @Test
    public void rewardsComeOncePerDayInRowOrderAndSurviveARestart() throws Exception {
        SimpleRewardManager<BasicReward> manager = startManager();
        waitForSavedIndex(0);
        assertEquals(10, manager.collectReward(NOON).amount);
        waitForSavedIndex(1);
        // One hour after noon is still the same reward day, so nothing can be collected.
        assertFalse(manager.canCollectReward(NOON + 3600));
        assertNull(manager.collectReward(NOON + 3600));
        assertEquals(20, manager.collectReward(NOON + DAY).amount);
        waitForSavedIndex(2);

        SimpleRewardManager<BasicReward> restarted = startManager();
        assertEquals(2, restarted.getCurrentIndex());
        // The restarted manager keeps the day of its last collect: a minute after it, nothing is
        // due.
        assertFalse(restarted.canCollectReward(NOON + DAY + 60));
        assertEquals(30, restarted.collectReward(NOON + 2 * DAY).amount);
    }

    @Test
    public void rowStartsAgainAfterAMissedDayOrAtItsEnd() {
        SimpleRewardManager<BasicReward> manager = startManager();
        manager.collectReward(NOON);
        // Collecting at noon and then two days later skips a day, so the row restarts and gives 10
        // again.
        assertEquals(10, manager.collectReward(NOON + 2 * DAY).amount);

        manager.collectReward(NOON + 3 * DAY);
        manager.collectReward(NOON + 4 * DAY);
        // After 10, 20 and 30 the index is 3, past the last reward, and the next day wraps to 10.
        assertEquals(3, manager.getCurrentIndex());
        assertEquals(10, manager.collectReward(NOON + 5 * DAY).amount);
    }

    @Test
    public void dayTurnsAtTheResetHourAndNothingComesWithoutServerTime() {
        SimpleRewardManager<BasicReward> manager = startManager();
        // -1 is passed as "no server time", and it yields neither a collect nor a reward.
        assertFalse(manager.canCollectReward(-1));
        assertNull(manager.collectReward(-1));

        // Eight hours before 12:00 is 04:00, before the reset hour 5, so this collect belongs to
        // the previous reward day.
        long fourAm = NOON - 8 * 3600;
        manager.collectReward(fourAm);
        assertFalse(manager.canCollectReward(fourAm + 59 * 60));
        // 05:30 is past the reset hour: a new, consecutive day, which gives the second reward, 20.
        // At 04:59 nothing was due.
        assertEquals(20, manager.collectReward(fourAm + 90 * 60).amount);
    }

    @Test
    public void saveInterruptedMidWriteIsReadFromItsBackup() throws Exception {
        SimpleRewardManager<BasicReward> manager = startManager();
        waitForSavedIndex(0);
        manager.collectReward(NOON);
        waitForSavedIndex(1);
        File file = new File(context.getFilesDir(), "dailyRewardTracker.sav");
        // Only the ".bak" copy is left, as after an interrupted write. The next manager must still
        // read index 1 from it.
        assertTrue(file.renameTo(new File(file.getPath() + ".bak")));

        assertEquals(1, startManager().getCurrentIndex());
    }

    @Test
    public void encryptedSaveReadsBackOnlyWithItsKey() throws Exception {
        // A one-slot array lets the anonymous JsonIO hand back what load passes to update.
        JSONObject[] loaded = new JSONObject[1];
        JsonIO state = new JsonIO() {
            public JSONObject getJSON() {
                try {
                    return new JSONObject().put("coins", 42);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            public void update(JSONObject json) {
                loaded[0] = json;
            }
        };
        SaveLoadManager<JsonIO> saver = new SaveLoadManager<>(context, "secret.sav", "key-one");
        saver.setJsonIO(state);
        saver.saveData();
        // The raw file must not contain the key name, so the save is not plain JSON.
        assertFalse(SaveFileHelper.loadDataAsString(context, "secret.sav").contains("coins"));

        saver.load();
        assertEquals(42, loaded[0].getInt("coins"));

        SaveLoadManager<JsonIO> wrongKey = new SaveLoadManager<>(context, "secret.sav", "key-two");
        wrongKey.setJsonIO(state);
        wrongKey.load();
        // loaded[0] held the earlier JSON, so null here means a load with the wrong key passes
        // null to update.
        assertNull(loaded[0]);
    }
}
