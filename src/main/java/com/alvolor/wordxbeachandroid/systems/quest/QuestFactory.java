/*
 * Builds a Quest from one quest-info JSON object, reading its id, enabled flag, priority, text,
 * prerequisite, requirement, reward, multiline flag and notification string. Any missing key or
 * wrong type makes the whole conversion return null instead of a partial Quest.
 */
package com.alvolor.wordxbeachandroid.systems.quest;

import com.alvolor.wordxbeachandroid.models.quest.Quest;
import com.alvolor.wordxbeachandroid.models.quest.QuestTask;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestFactory {

    public QuestFactory() { }

    public static Quest questFromJSONObject(JSONObject questInfo) {
        try {
            String identifier = questInfo.getString("id");
            // Flags are stored as ints and only 1 means true, so 0 or 2 both give false.
            boolean enabled = questInfo.getInt("enabled") == 1;
            int priority = questInfo.getInt("priority");
            String description = questInfo.getString("text");
            String prerequisite = questInfo.getString("prerequisiteId");
            int requirement = questInfo.getInt("requirement");
            int reward = questInfo.getInt("reward");
            boolean isMultiline = questInfo.getInt("isMultiline") == 1;
            String notification = questInfo.getString("questNotificationString");
            // The task is built from the same notification string that is also passed to the
            // Quest.
            QuestTask task = new QuestTask(notification);

            return new Quest(identifier, enabled, priority, description, prerequisite, requirement, reward, isMultiline, notification, task);
        } catch (JSONException e) {
            return null;
        }
    }
}
