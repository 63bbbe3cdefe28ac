/*
 * Compares a fresh quest array with a saved one by "id". It returns the quests whose saved
 * "enabled" was 0 and whose new "enabled" is 1; quests missing from the saved array are never
 * included.
 */
package com.alvolor.wordxbeachandroid.models.quest;

import com.alvolor.wordxbeachandroid.helpers.JSONHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewlyEnabledQuestFactory {
    public  static JSONArray newlyEnabledQuestFromArray(JSONArray newQuestsArray, JSONArray savedQuestsArray) {
        JSONArray newlyEnabledQuest = new JSONArray();

    try {
        for (int i = 0; i < newQuestsArray.length(); i++ ) {
            JSONObject newQuest = newQuestsArray.getJSONObject(i);
            JSONObject savedQuest = JSONHelper.getJSONbjectWithKeyValueFromJSONArray(savedQuestsArray, "id", newQuest.getString("id"));
            if (savedQuest != null) {
                boolean wasQuestDisabled = savedQuest.getInt("enabled") == 0;
                boolean isQuestEnabled = newQuest.getInt("enabled") == 1;
                if (wasQuestDisabled && isQuestEnabled ) {
                    newlyEnabledQuest.put(newQuest);
                }
            }
        }
    } catch (JSONException e) {

    }

    return newlyEnabledQuest;
    }
}
