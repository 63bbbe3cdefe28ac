/*
 * Holds all quest progress in a concurrent map keyed by quest identifier and serializes it as one
 * JSON object whose keys are identifiers and whose values are each progress's JSON. setContext
 * must run before load or save, since it creates the SaveLoadManager that uses this object for
 * JSON conversion. Cloud data replaces the map, or clears it when null, and is saved at once;
 * updateQuestProgressMap changes memory only.
 */
package com.alvolor.wordxbeachandroid.systems.quest;

import android.content.Context;

import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.quest.QuestProgress;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestProgressManager
        implements
            JsonIO,
            CloudSaveIO {

    /**
     * save or load data directly from disk
     */
    public SaveLoadManager saveLoadManager;

    /**
     * Replaced wholesale by update and by a null cloud load, so a reference kept from before
     * refers to the old map.
     */
    public ConcurrentHashMap<String, QuestProgress> progressMap = new ConcurrentHashMap<>();

    @Override
    public String getDataIdentifier() {
        return "questprogress.sav";
    }

    @Override
    public JSONObject getJSON() {
        try {
            JSONObject json = new JSONObject();

            // Each entry is written under the progress's own identifier; this matches the map key
            // because update and updateQuestProgressMap both key entries by that identifier.
            for (String key : this.progressMap.keySet()) {
                QuestProgress questProgress = this.progressMap.get(key);
                json.put(questProgress.getIdentifier(), questProgress.jsonValue());
            }

            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    public ArrayList<QuestProgress> getQuestProgressArray() {
        ArrayList<QuestProgress> progressArray = new ArrayList<>();
        for (String key : this.progressMap.keySet()) {
            QuestProgress questProgress = this.progressMap.get(key);

            // A key removed by another thread between keySet iteration and get yields null and is
            // skipped.
            if (questProgress == null) {
                continue;
            }

            progressArray.add(questProgress);
        }

        return progressArray;
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    public void load() {
        saveLoadManager.load();
    }

    @Override
    public void loadDataFromCloud(JSONObject cloudData) {
        if (cloudData == null) {
            // RESET THE DATA
            this.progressMap = new ConcurrentHashMap<>();
        } else {
            this.update(cloudData);
        }

        // Saved in both branches, so a cloud reset also clears the local file contents.
        this.save();
    }

    public void save() {
        saveLoadManager.saveState();
    }

    public void setContext(Context context) {
        saveLoadManager = new SaveLoadManager<>(context, getDataIdentifier(), null);
        saveLoadManager.setJsonIO(this);

    }

    @Override
    public void update(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        try {
            // Entries are parsed into a new map that replaces the current one only once every
            // entry is read, so a malformed entry leaves the old progress in place.
            ConcurrentHashMap<String, QuestProgress> newMap = new ConcurrentHashMap<>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each progress starts from its key and is filled from that key's JSON object
                // before being stored under its identifier.
                QuestProgress questProgress = new QuestProgress(key);
                JSONObject jData = jsonObject.getJSONObject(key);
                questProgress.update(jData);
                newMap.put(questProgress.getIdentifier(), questProgress);
            }
            this.progressMap = newMap;
        } catch (JSONException ignored) {
        }
    }

    public void updateQuestProgressMap(QuestProgress questProgress) {
        // Replaces any existing entry with the same identifier; call save to persist it.
        this.progressMap.put(questProgress.getIdentifier(), questProgress);
    }
}
