/*
 * Records which quests are completed and, for each, the identifier of the puzzle it was completed
 * on. Both round-trip through JSON for local saves and cloud sync. getJSON writes the set under
 * "completedQuest" and the map as a nested object under "completedQuestWithPuzzleId". update reads
 * both back, replacing the set, and replacing the map only when its key is present; reset clears
 * both.
 */
package com.alvolor.wordxbeachandroid.models.quest;

import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Iterator;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONException;
import org.json.JSONObject;

public class CompletedQuestIdentifierArray implements JsonIO, CloudSaveIO {

    private static final String PREFS_COMPLETED_QUEST_IDENTIFIER = "completedQuest";
    private static final String PREFS_COMPLETED_QUEST_WITH_PUZZLE_IDS = "completedQuestWithPuzzleId";

    /**
     * Sorted, concurrent set of quest identifiers, filled with Strings by
     * addCompletedQuestIdentifier and update.
     */
    public ConcurrentSkipListSet completedQuests = new ConcurrentSkipListSet<String>();
    public ConcurrentHashMap<String, String> puzzleIdsByQuestIdentifier = new ConcurrentHashMap<String, String>(); // key: quest identifier, value: puzzle identifier

    /**
     * Ignores null arguments and repeats, so a quest already in the set keeps the first puzzle
     * identifier recorded for it.
     */
    public void addCompletedQuestIdentifier(String questIdentifier, String puzzleIdentifier) {
        if ((puzzleIdentifier != null) && (questIdentifier != null) && (!completedQuests.contains(questIdentifier))) {
            completedQuests.add(questIdentifier);
            puzzleIdsByQuestIdentifier.put(questIdentifier, puzzleIdentifier);
        }
    }

    public boolean constainsQuestWithIdentifier(String identifier) {
        return completedQuests.contains(identifier);
    }

    @Override
    public String getDataIdentifier() {
        return PREFS_COMPLETED_QUEST_IDENTIFIER;
    }

    @Override
    public JSONObject getJSON() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is swallowed, so the returned object may lack one or both keys.
        try {
            jsonObject.put(PREFS_COMPLETED_QUEST_IDENTIFIER, completedQuests);
            jsonObject.put(PREFS_COMPLETED_QUEST_WITH_PUZZLE_IDS, new JSONObject(puzzleIdsByQuestIdentifier));
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    /**
     * Returns an empty string rather than null for a quest with no recorded puzzle.
     */
    public String getPuzzleIdWhenQuestCompleted(String questIdentifier) {
        if (puzzleIdsByQuestIdentifier.containsKey(questIdentifier)) {
            return puzzleIdsByQuestIdentifier.get(questIdentifier);
        }
        return "";
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    @Override
    public void loadDataFromCloud(JSONObject jsonObject) {
        // A null payload clears the completed set but leaves puzzleIdsByQuestIdentifier unchanged.
        if (jsonObject == null) {
            completedQuests = new ConcurrentSkipListSet<String>();
        } else {
            update(jsonObject);
        }
    }

    public void reset() {
        completedQuests = new ConcurrentSkipListSet<String>();
        puzzleIdsByQuestIdentifier = new ConcurrentHashMap<String, String>();
    }

    @Override
    public void update(JSONObject jsonObject) {
        try {
            // The set is replaced before the map is read. If reading the map then throws, the new
            // set stays, the map may be only partly rebuilt, and the error is only logged.
            completedQuests = JSONHelper.getConcurrentSkipListSetWithJsonObjectOrDefaultValue(jsonObject, PREFS_COMPLETED_QUEST_IDENTIFIER);

            if (jsonObject.has(PREFS_COMPLETED_QUEST_WITH_PUZZLE_IDS)) {
                // A fresh map is built only when the key exists; otherwise the current map is
                // kept.
                puzzleIdsByQuestIdentifier = new ConcurrentHashMap<String, String>();
                JSONObject puzzleIdsJson = jsonObject.getJSONObject(PREFS_COMPLETED_QUEST_WITH_PUZZLE_IDS);
                Iterator iterator = puzzleIdsJson.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = puzzleIdsJson.getString(key);
                    puzzleIdsByQuestIdentifier.put(key, value);
                }
            }
        } catch (Exception e) {
            Log.e("QuestIdentifier", e.getMessage());
        }
    }

}
