/*
 * Keeps one JSON object persisted to "authdata.sav" through a SaveLoadManager and exposes it as a
 * cloud save section under that same identifier. The constructor registers this object as the JSON
 * source before loading. Every replacement of the object, whether local or from the cloud, is
 * followed by a save.
 */
package com.alvolor.wordxbeachandroid.managers.remotedata;

import android.content.Context;

import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;

import org.json.JSONObject;

public class AuthDataManager implements JsonIO, CloudSaveIO {

    public final SaveLoadManager saveLoadManager;
    public JSONObject json = new JSONObject();

    public AuthDataManager(Context context, boolean shouldLoad) {
        this.saveLoadManager = new SaveLoadManager(context, "authdata.sav", null);
        // Set before load(shouldLoad) runs, so the manager already has this object as its JSON
        // target during the load.
        saveLoadManager.setJsonIO(this);
        saveLoadManager.load(shouldLoad);
    }

    @Override
    public JSONObject getJSON() {
        return json;
    }

    @Override
    public void update(JSONObject jsonObject) {
        // A null argument resets the data to an empty object, so getJSON never returns null after
        // an update.
        if (jsonObject == null) jsonObject = new JSONObject();
        this.json = jsonObject;
        saveLoadManager.saveState();
    }

    @Override
    public String getDataIdentifier() {
        return "authdata.sav";
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    @Override
    public void loadDataFromCloud(JSONObject data) {
        // A null cloud section wipes the local auth data to an empty object and persists that.
        if (data == null) {
            JSONObject newJson = new JSONObject();
            this.json = newJson;
            saveLoadManager.saveState();
            return;
        }
        this.update(data);
        saveLoadManager.saveState();
    }
}
