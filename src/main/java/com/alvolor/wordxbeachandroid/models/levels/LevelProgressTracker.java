/*
 * Tracks which levels are done, plus the current and latest unsolved level ids, and persists them
 * through SaveLoadManager, with this class as its JsonIO, and through the cloud save interface.
 * Completed ids live in persistingLevelInfoArray, which starts from the levels already flagged
 * complete. When saving, getJSON first copies the live fields into levelProgress with
 * updateLevelProgress and then serializes that object. When loading, update parses the JSON into
 * levelProgress, rebuilds the completion set and calls the listener that load stored.
 */
package com.alvolor.wordxbeachandroid.models.levels;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.StringUtil;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelProgressTracker implements JsonIO, CloudSaveIO {
    public static final String FIRST_HOLIDAY_LEVEL_IDENTIFIER = "1418";
    public static final String SAVE_FILE_NAME = "levelprogresstracker.sav";
    public PersistingLevelInfoArray persistingLevelInfoArray;
    public final LevelInfoArray levelInfoArray;
    public final SaveLoadManager saveLoadManager;
    public final LevelProgress levelProgress;

    public String currentLevelIdentifier;
    public String currentLevelIdentifierUserisPlaying;
    public String latestUnsolvedLevelIdentifier;
    public HashMap currentLevelHashMap;
    public String retainedPuzzleIdentifier;

    public LevelProgressTracker(Context context, LevelInfoArray levelInfoArray) {
        this.levelInfoArray = levelInfoArray;

        persistingLevelInfoArray = new PersistingLevelInfoArray();

        // The seed comes only from levels whose isCompleted flag is already true at construction
        // time.
        persistingLevelInfoArray.initWithLevelInfo(levelInfoArray.getCompletedLevels());

        levelProgress = new LevelProgress();
        // This is a copy. Later completeLevel calls do not show up in levelProgress until
        // updateLevelProgress or update runs again.
        levelProgress.completedLevels = persistingLevelInfoArray.getArrayCopy();

        String hashPassKey = "SAVE_FILE_KEY_PLACEHOLDER";

        saveLoadManager = new SaveLoadManager<>(context, SAVE_FILE_NAME, hashPassKey);
        saveLoadManager.setJsonIO(this);
    }


    //------------------------------------------------------------
    // EXTERNAL METHOD
    //------------------------------------------------------------

    public void completeLevel(String levelIdentifier) {
        // An unknown id changes neither the flag nor the set.
        LevelInfo levelInfo = this.levelInfoArray.getLevelInfo(levelIdentifier);
        if (levelInfo != null) {
            levelInfo.isCompleted = true;
            persistingLevelInfoArray.addLevel(levelIdentifier);
        }
    }

    public HashMap getCurrentLevelHashMap() {
        return this.currentLevelHashMap;
    }

    public String getCurrentLevelIdentifier() {
        return this.currentLevelIdentifier;
    }

    public String getCurrentLevelUserIsPlaying() {
        return this.currentLevelIdentifierUserisPlaying;
    }

    public LevelProgress getLevelProgress() {
        return this.levelProgress;
    }

    public int getNumberOfLevelsCompleted() {
        // This counts the copied list in levelProgress, not the live set, so it reflects the last
        // refresh.
        return this.levelProgress.completedLevels.size();
    }

    public boolean isLevelArrayCompleted(LevelInfoArray levelInfoArray) {
        // Walks the given level list. Returns false at the first level missing from the
        // completed set and true if there is none, including for an empty list.
        Iterator levelInfoIter = levelInfoArray.getAllLevelInfos(false).iterator();

        LevelInfo l;
        do {
            if (!levelInfoIter.hasNext()) {
                return true;
            }

            l = (LevelInfo)levelInfoIter.next();
        } while(persistingLevelInfoArray.isContainingLevel(l.identifier));

        return false;
    }

    public boolean isLevelCompleted(String levelIdentifier) {
        return persistingLevelInfoArray.isContainingLevel(levelIdentifier);
    }

    public boolean isLevelUnlocked(String identifier) {
        // latestUnsolvedLevelIdentifier must be set and numeric first, otherwise parseInt throws.
        // The comparison is numeric: with latest "12", "9" is unlocked and "13" is not.
        int unsolvedLevel  = Integer.parseInt(latestUnsolvedLevelIdentifier);
        int levelname = Integer.parseInt(identifier);
        return levelname <= unsolvedLevel;
    }

    public interface LevelProgressTrackerLoadListener{
        void onLoadFinish(LevelProgress loadData);
    }

    public LevelProgressTrackerLoadListener loadListener;

    public void load(LevelProgressTrackerLoadListener listener) {
        // The listener is stored before loading so that update can notify it. It stays set, so
        // later update calls, such as from loadDataFromCloud, notify it too.
        this.loadListener = listener;
        this.saveLoadManager.load();
    }

    public void resetCurrentLevelMap() {
        currentLevelHashMap = null;
    }

    public void resetLevelProgress() {
        saveLoadManager.resetSaveFile();
    }

    public void save() {
        saveLoadManager.saveState();
    }

    public void setCurrentLevel(String currentLevel) {
        setCurrentLevelIdentifier(currentLevel);
    }

    public void setCurrentLevelHashmap(String currentLevelIdentifier, HashMap currentLevelHashMap) {
        // Any previous map is replaced, so at most one level's map is kept, keyed by its id. The
        // state is saved at once.
        this.currentLevelHashMap = new HashMap();
        this.currentLevelHashMap.put(currentLevelIdentifier, currentLevelHashMap);
        save();
    }

    public void setCurrentLevelIdentifier(String currentLevelIdentifier)  {
        this.currentLevelIdentifier = currentLevelIdentifier;
    }

    public void setCurrentLevelPlayerIsUsing(String  identifier) {
        this.currentLevelIdentifierUserisPlaying = identifier;
    }

    public void setLatestUnsolvedLevel(String latestUnsolvedLevel) {
        latestUnsolvedLevelIdentifier = latestUnsolvedLevel;
    }

    public void unlockLevel(String levelIdentifier) {
        LevelInfo levelInfo = this.levelInfoArray.getLevelInfo(levelIdentifier);
        if (levelInfo != null) {
            levelInfo.isPlayable = true;
        }
    }

    public void unlockLevelTo(int value) {
        LevelInfo currentlevel;
        // Walks the levels in order-sorted order and compares their numeric ids with value. With
        // value 3 and ids 1 to 5: 1 and 2 are unlocked and completed, 3 is only unlocked, and 4
        // and 5 are left as they are.
        ArrayList<LevelInfo> levels = levelInfoArray.getArrangedLevelInfo();
        Iterator levelIter = levels.iterator();

        while (levelIter.hasNext()) {
            currentlevel = (LevelInfo)levelIter.next();
            int currentlevelidentifier = Integer.parseInt(currentlevel.identifier);
            if (currentlevelidentifier < value) {
                unlockLevel(currentlevel.identifier);
                completeLevel(currentlevel.identifier);
            } else if (currentlevelidentifier == value) {
                unlockLevel(currentlevel.identifier);
            }
        }
    }

    //------------------------------------------------------------
    // SAVE / LOAD
    //------------------------------------------------------------

    @Override
    public String getDataIdentifier() {
        return SAVE_FILE_NAME;
    }

    @Override
    public JSONObject getJSON() {
        JSONObject json = null;
        try {
            // levelProgress is refreshed first so the saved JSON matches the current fields and
            // completion set.
            updateLevelProgress();
            LevelProgress levelProgress = getLevelProgress();

            json = new JSONObject();
            json.put("levelProgressCurrentLevel",levelProgress.currentLevel);
            json.put("levelProgressLatestUnsolvedLevel",levelProgress.latestUnsolvedLevel);
            // parseLevelProgress reads this entry back through getString and StringUtil.
            json.put("levelProgressCompletedLevels",levelProgress.completedLevels);

            if(currentLevelHashMap != null){
                // The JSONObject map constructor turns the nested per-level map into JSON.
                JSONObject currentLevelHashMapObj = new JSONObject(currentLevelHashMap);
                json.put("levelCurrentLevelMap",currentLevelHashMapObj);
            }

            return json;
        } catch (JSONException e) {
            KaErrorLog.getSharedInstance().logExceptionStack("LevelProgressTracker", "getJSON", e);
        }
        // Reached only after a JSONException has been logged, so callers receive null.
        return null;
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    @Override
    public void loadDataFromCloud(JSONObject saveObject) {
        if (saveObject == null) {
            // With no cloud data, progress falls back to level 1 and is saved at once.
            updateToDefaultUser();
            this.save();
        } else {
            update(saveObject);
            this.save();
        }
    }

    @Override
    public void update(JSONObject saveObject) {
        try {
            if (saveObject != null) {
                // Parses into the shared levelProgress instance, the same one returned by
                // getLevelProgress().
                parseLevelProgress(saveObject, levelProgress);

                setCurrentLevelIdentifier(levelProgress.currentLevel);
                latestUnsolvedLevelIdentifier = levelProgress.latestUnsolvedLevel;

                // The completion set is replaced wholesale with the loaded ids. The isCompleted
                // flags on LevelInfo objects are not touched.
                persistingLevelInfoArray = new PersistingLevelInfoArray();
                persistingLevelInfoArray.initWithLevelIdentifier(levelProgress.completedLevels);

                // If the key is absent, currentLevelHashMap keeps whatever value it had before.
                if (saveObject.has("levelCurrentLevelMap")) {
                    currentLevelHashMap = new HashMap();
                    JSONObject currentLevelMapJSON = saveObject.getJSONObject("levelCurrentLevelMap");
                    Iterator<String> iter = currentLevelMapJSON.keys();
                    while(iter.hasNext()) {
                        String key = iter.next();
                        // Each value must be a JSON object, otherwise getJSONObject throws and the
                        // catch below runs.
                        currentLevelHashMap.put(key, JSONHelper.jsonToMap(currentLevelMapJSON.getJSONObject(key)));
                    }
                }

                if(loadListener!=null)
                    loadListener.onLoadFinish(levelProgress);
            } else {
                if (loadListener!=null)
                    loadListener.onLoadFinish(null);
            }
        } catch (JSONException e) {
            KaErrorLog.getSharedInstance().logExceptionStack("LevelProgressTracker", "update", e);
            // Fields assigned before the failure stay changed while the listener receives null.
            if (loadListener!=null)
                loadListener.onLoadFinish(null);
        }
    }

    public void updateLevelProgress() {
        String currentLevelidentifier = this.getCurrentLevelIdentifier();
        levelProgress.currentLevel = currentLevelidentifier;
        levelProgress.latestUnsolvedLevel = this.latestUnsolvedLevelIdentifier;
        levelProgress.completedLevels = persistingLevelInfoArray.getArrayCopy();
    }

    public void updateToDefaultUser() {
        // unlockLevel does nothing if no level has id "1". The current and latest ids are set
        // regardless.
        this.unlockLevel("1");
        this.setCurrentLevelIdentifier("1");
        this.latestUnsolvedLevelIdentifier = "1";
    }

    /**
     * The current and latest keys are optional, and missing ones leave those fields unchanged. The
     * completed-levels key is required, and getString throws JSONException without it.
     */
    public static void parseLevelProgress(JSONObject levelProgressObj,LevelProgress levelProgress) throws JSONException {
        if (levelProgressObj.has("levelProgressCurrentLevel")) {
            levelProgress.currentLevel = levelProgressObj.getString("levelProgressCurrentLevel");
        }

        if (levelProgressObj.has("levelProgressLatestUnsolvedLevel")) {
            levelProgress.latestUnsolvedLevel = levelProgressObj.getString("levelProgressLatestUnsolvedLevel");
        }

        levelProgress.completedLevels = StringUtil.convertJSONArrayStringToArrayList(levelProgressObj.getString("levelProgressCompletedLevels"));
    }

    @Nullable
    public LevelProgress getLevelProgress(JSONObject saveObject) {
        LevelProgress levelProgress = new LevelProgress();
        try {
            parseLevelProgress(saveObject,levelProgress);
        } catch (JSONException e){
            KaErrorLog.getSharedInstance().logExceptionStack("LevelProgressTracker", "getLevelProgress", e);
            return null;
        }
        return levelProgress;
    }

}
