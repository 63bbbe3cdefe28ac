/*
 * Keeps one persisted value, the server time when the app last went to the background, in a lazily
 * created shared instance. The constructor subscribes to the app-entered-background event, and
 * each such event stamps the current server time and saves it. init must be given a Context to
 * create the SaveLoadManager, which uses this object for JSON conversion; until then changes stay
 * in memory only. The same JSON shape serves the local file and cloud saves, and cloud data either
 * replaces the value or, when null, resets it to -1, with a save in both cases.
 */
package com.alvolor.wordxbeachandroid.systems.gamestatetracker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;

import org.json.JSONException;
import org.json.JSONObject;

public class UserGameStateTracker
    implements JsonIO,
            CloudSaveIO,
            EventListener
{
    /**
     * Created on the first sharedInstance call and reused afterwards.
     */
    public static UserGameStateTracker instance;

    /**
     * save or load data directly from disk
     */
    public SaveLoadManager saveLoadManager;

    /**
     * time stamp of when the app last entered the background
     */
    public long gameResumeLastTimeStamp = -1;

    /**
     * Each construction registers one listener; going through sharedInstance constructs a single
     * instance.
     */
    public UserGameStateTracker() {
        EagerEventDispatcher.addListener(R.string.event_app_entered_background, this);
    }

    /**
     * Until this runs saveLoadManager is null, so stamps and cloud loads change memory but are not
     * saved.
     */
    public static void init(Context context) {
        sharedInstance().setContext(context);
    }

    public static UserGameStateTracker sharedInstance() {
        if (instance == null) {
            instance = new UserGameStateTracker();
        }
        return instance;
    }

    @Override
    public String getDataIdentifier() {
        return "user_game_state.sav";
    }

    /**
     * -1 means no background entry has been recorded.
     */
    public long getGameResumeLastTimeStamp() {
        return gameResumeLastTimeStamp;
    }

    @Override
    public JSONObject getJSON() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The key must match the one read back in update.
            jsonObject.put("gameResumeLastTimeStamp", gameResumeLastTimeStamp);
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    public boolean isGameResumeLastTimeStampAvailable() {
        // A server time of -1 counts as no time available, so the stamp is reported unavailable
        // even when one is stored.
        if (EagerServerTimeHandler.currentTime() == -1L) {
            return false;
        }
        return gameResumeLastTimeStamp != -1;
    }

    @Override
    public void loadDataFromCloud(JSONObject cloudData) {
        if (cloudData == null) {
            // RESET THE DATA
            gameResumeLastTimeStamp = -1;
            if (saveLoadManager != null) {
                saveLoadManager.saveState();
            }
            return;
        }

        // update keeps the old value when the key is missing, and the save then writes whatever
        // value remains.
        this.update(cloudData);

        if (saveLoadManager != null) {
            saveLoadManager.saveState();
        }
    }

    @Override
    public void onEvent(@NonNull Event event) {
        if (event.getId() == R.string.event_app_entered_background) {
            // Events with any other id are ignored.
            updateGameResumeLastTimeStamp();
        }
    }

    public void setContext(Context context) {
        // Each call creates a new store and reloads from disk, replacing any previous store.
        saveLoadManager = new SaveLoadManager<>(context, getDataIdentifier(), null);
        saveLoadManager.setJsonIO(this);
        saveLoadManager.load();
    }

    @Override
    public void update(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        try {
            // A missing or non-numeric key leaves the previous value in place.
            gameResumeLastTimeStamp = jsonObject.getLong("gameResumeLastTimeStamp");
        } catch (JSONException ignored) {
        }
    }

    public void updateGameResumeLastTimeStamp() {
        long currentTime = EagerServerTimeHandler.currentTime();
        // Without server time nothing is stamped or saved, so the previous stamp survives.
        if (currentTime == -1) {
            return;
        }
        gameResumeLastTimeStamp = currentTime;
        if (saveLoadManager != null) {
            saveLoadManager.saveState();
        }
    }
}
