/*
 * Counts how many times each hint key has been used and persists the counts through a
 * SaveLoadManager under "hintusage.sav". One shared instance is created on first request and loads
 * saved data in its constructor. Every change from tracking, removal or a cloud load writes the
 * state back at once. The JSON form is a flat object mapping each key to its integer count, and it
 * serves both local saving and cloud sync.
 */
package com.alvolor.wordxbeachandroid.models;

import android.content.Context;

import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HintUsageTracker implements JsonIO, CloudSaveIO {
    public static HintUsageTracker instance;
    public ConcurrentHashMap usageCounts = new ConcurrentHashMap<String, Integer>();
    public final SaveLoadManager saveLoadManager;

    /**
     * Log tag.
     */
    private static final String TAG = "HintUsageTracker";

    public HintUsageTracker(Context context) {
        super();

        // Create save data manager.
        this.saveLoadManager = new SaveLoadManager<HintUsageTracker>(context, DATA_IDENTIFIER, null);
        this.saveLoadManager.setJsonIO(this);
        this.saveLoadManager.load();
    }

    /**
     * The first call builds and loads the tracker; later calls return the same object and ignore
     * the context passed in.
     */
    public static HintUsageTracker sharedInstance(Context context) {
        if (instance == null) {
            instance = new HintUsageTracker(context);
        }
        return instance;
    }

    private static final String DATA_IDENTIFIER = "hintusage.sav";

    @Override
    public String getDataIdentifier() {
        return DATA_IDENTIFIER;
    }

    public int getHintUsage(String key) {
        Integer usage = (Integer) usageCounts.get(key);
        // A key that was never tracked, or was removed, reads as 0.
        return usage == null ? 0 : usage;
    }

    @Override
    public JSONObject getJSON() {
        return new JSONObject(usageCounts);
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    @Override
    public void loadDataFromCloud(JSONObject jsonCloudData) {
        // Null cloud data clears every count and saves the empty state, unlike update(), which
        // ignores null.
        if (jsonCloudData == null) {
            usageCounts = new ConcurrentHashMap<String, Integer>();
            saveLoadManager.saveState();
            return;
        }

        this.update(jsonCloudData);
        saveLoadManager.saveState();

    }

    public void removeTracking(String key) {
        usageCounts.remove(key);
        saveLoadManager.saveState();
    }

    /**
     * Example: tracking "x" twice stores 1 and then 2, with a save after each call.
     */
    public void trackHintUsage(String key) {
        Integer current = (Integer) usageCounts.get(key);
        if (current == null) {
            usageCounts.put(key, 1);
        } else {
            usageCounts.put(key, current + 1);
        }
        saveLoadManager.saveState();
    }

    @Override
    public void update(JSONObject json) {
        if (json == null) {
            return;
        }
        ConcurrentHashMap newUsageCounts = new ConcurrentHashMap<String, Integer>();
        Iterator<String> i = json.keys();
        String currentKey;
        try {
            while (i.hasNext()) {
                currentKey = i.next();
                newUsageCounts.put(currentKey, json.getInt(currentKey));
            }

            // The new map replaces the old one only after every key has parsed; if any value is
            // not an int, the exception skips this line and the old counts stay.
            usageCounts = newUsageCounts;

        } catch (JSONException ex) {
            Log.e(TAG, "error", ex);
        }
    }
}
