/*
 * Decides from a quest's definition and saved progress whether the quest can be offered, and finds
 * which quests name a given quest as prerequisite. A quest is available only when it is enabled,
 * has no claimed reward (or no progress yet) and its prerequisite is "-" or has completed
 * progress. The unlock lookup scans raw quest-info JSON rather than Quest objects.
 */
package com.alvolor.wordxbeachandroid.systems.quest;

import com.alvolor.wordxbeachandroid.models.quest.Quest;
import com.alvolor.wordxbeachandroid.models.quest.QuestProgress;
import com.alvolor.wordxbeachandroid.models.quest.QuestProgressArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestAvailabilityChecker {
    public static boolean isQuestAvailable(Quest quest, QuestProgressArray questProgressArray) {
        // A null result means the quest has never been started.
        QuestProgress questProgress = questProgressArray.questProgressWithIdentifier(quest.getIdentifier());
        // If quest does not have any progress and not enabled
        if (questProgress == null) {
            if (!quest.isEnabled()) { return false; }
            if (isQuestPrerequisiteMet(quest, questProgressArray)) { return true; }
            else { return false; }

        } else {
            // If quest is not enabled or its reward is already claimed
            if (!quest.isEnabled()) {
                return false;
            } else if (questProgress.isRewardClaimed()) {
                return false;
            }
            if (isQuestPrerequisiteMet(quest, questProgressArray)) { return true; }
            else { return false; }
        }
    }

    public static boolean isQuestPrerequisiteMet(Quest quest, QuestProgressArray questProgressArray) {
        String prerequisiteQuestIdentifier = quest.getPrerequisite();
        // Prerequisite met if there is no prerequisite quest
        if (quest.getPrerequisite().equals("-")) { return true; }
        // Check that prerequisite quest is completed
        QuestProgress prerequisiteQuestProgress = questProgressArray.questProgressWithIdentifier(prerequisiteQuestIdentifier);
        // A prerequisite quest that has never been started counts as not met.
        if (prerequisiteQuestProgress == null) { return false; }
        else { return prerequisiteQuestProgress.isCompleted(); }
    }

    public static List<String> unlockedQuestAfterCompletingQuestWithIdentifier(String questIdentifier, JSONArray questInfoArray) {
        List<String> unlockedQuestArray = new ArrayList<>();
        try {
            // Matches are collected in the order they appear in the array.
            for (int currentQuestIndex = 0; currentQuestIndex < questInfoArray.length(); currentQuestIndex++) {
                JSONObject currentQuest = questInfoArray.getJSONObject(currentQuestIndex);
                if (currentQuest.getString("prerequisiteId").equals(questIdentifier)) {
                    unlockedQuestArray.add(currentQuest.getString("id"));
                }
            }
        } catch (JSONException e) {
            // On a malformed entry the scan stops and returns matches found so far; if the third
            // entry lacks "prerequisiteId", only matches from the first two are returned.
            return unlockedQuestArray;
        }
        return unlockedQuestArray;
    }
}
