/*
 * Lazily created shared instance holding island description JSON, which loadBeachUnlockData reads
 * from the json/IslandDescriptions.json path. getBeachUnlockString returns the value stored under
 * a key, or null before loading or when the key is absent.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;

import com.alvolor.wordxbeachandroid.helpers.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BeachUnlockDataManager {

    public static BeachUnlockDataManager instance;
    public JSONObject data;

    public static BeachUnlockDataManager sharedInstance() {
        if (instance == null) {
            instance = new BeachUnlockDataManager();
        }
        return instance;
    }

    public String getBeachUnlockString(String key) {
        try {
            if (null != data){
                return data.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void loadBeachUnlockData(Context context) {
        // Each call replaces whatever data was loaded before.
        data = JSONHelper.convertJSONStringToJSONObject(context, "json/IslandDescriptions.json", JSONHelper.JSONHelperMode.GET_FROM_BINARY);
    }
}
