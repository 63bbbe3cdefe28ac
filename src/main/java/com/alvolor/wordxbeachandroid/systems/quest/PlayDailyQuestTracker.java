/*
 * Tracks a play-streak index together with the server time of its last increment, persisted
 * locally and through cloud save. The reset hour comes from the daily-login config key, falling
 * back to 21, and both checks pass lastTimeStamp, the current server time and that hour to
 * TimeUtil.isDaysPastWithResetHour, with a day count of 1 for advancing and 2 for restarting.
 * resetProgress clears the save file and fields and then increments at once, so a restarted streak
 * begins at index 1. The constructor does not read the save file; load must be called for that.
 */
package com.alvolor.wordxbeachandroid.systems.quest;

import android.content.Context;

import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.TimeUtil;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayDailyQuestTracker implements JsonIO, CloudSaveIO {
    public final SaveLoadManager saveLoadManager;
    public int index;
    public long lastTimeStamp;
    /**
     * Replaced in the constructor when the config holds the reset-hour key.
     */
    public long serverResetHour = 21; // initiate with default value

    public PlayDailyQuestTracker(Context context) {
        saveLoadManager  = new SaveLoadManager<>(context, getDataIdentifier(), null);
        saveLoadManager.setJsonIO(this);
        index = 0;
        lastTimeStamp = 0;
        // get config
        try {
            // A missing or non-numeric key keeps the default of 21.
            serverResetHour = GameHandler.sharedInstance().getConfig().gameConfig.getLong("dailyLoginNextServerResetHour");
        } catch (JSONException e) {
        }
    }

    public int getCurrentIndex() {
        return this.index;
    }

    @Override
    public String getDataIdentifier() {
        return "PlayDailyQuestTracker";
    }

    @Override
    public JSONObject getJSON() {
        JSONObject json = new JSONObject();

        try {
            json.put("index", this.index);
            json.put("lastTimeStamp", this.lastTimeStamp);
        } catch (JSONException e) {
        }

        return json;
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    public void incrementProgress() {
        this.index += 1;
        // Later checks measure elapsed days from this stamp.
        this.lastTimeStamp = EagerServerTimeHandler.currentTime();
        save();
    }

    public void load() {
        saveLoadManager.load();
    }

    @Override
    public void loadDataFromCloud(JSONObject cloudData) {
        if (cloudData == null) {
            // Null cloud data restores the fresh zero state and saves it.
            this.index = 0;
            this.lastTimeStamp = 0;
            this.save();
            return;
        }

        this.update(cloudData);
        this.save();
    }

    public void resetProgress() {
        saveLoadManager.resetSaveFile();
        index = 0;
        lastTimeStamp = 0;
        // After the clear, the increment sets index to 1, stamps the current time and saves.
        this.incrementProgress();
    }

    public void save() {
        saveLoadManager.saveState();
    }

    public boolean shouldIncrementProgress() {
        // A zero index or zero timestamp is the never-played state, so the first check always
        // allows an increment.
        if (index == 0 || lastTimeStamp == 0) {
            return true;
        }

        // A current time of 0 blocks advancing rather than comparing against it.
        if (EagerServerTimeHandler.currentTime() == 0) {
            return false;
        }

        return TimeUtil.isDaysPastWithResetHour(lastTimeStamp, EagerServerTimeHandler.currentTime(), serverResetHour, 1);
    }

    public boolean shouldResetProgress() {
        // With no progress there is nothing to restart.
        if (index == 0 || lastTimeStamp == 0) {
            return false;
        }

        if (EagerServerTimeHandler.currentTime() == 0) {
            return false;
        }

        return TimeUtil.isDaysPastWithResetHour(lastTimeStamp, EagerServerTimeHandler.currentTime(), serverResetHour, 2);
    }

    @Override
    public void update(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // If index parses but lastTimeStamp fails, index is updated while lastTimeStamp
                // keeps its old value.
                this.index = jsonObject.getInt("index");
                this.lastTimeStamp = jsonObject.getLong("lastTimeStamp");
            } catch (JSONException ignore) {
            }
        }
    }
}
