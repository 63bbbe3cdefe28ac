/*
 * Stores each quest's progress as its own JSON file under a Quests folder, named from the quest
 * identifier. Loading always returns an object: a fresh QuestProgress when the file is missing,
 * empty or not valid JSON, otherwise one filled from the file. setContext must be called before
 * any file access.
 */
package com.alvolor.wordxbeachandroid.systems.quest;

import android.content.Context;

import com.alvolor.sharedlibs.SaveFileHelper;
import com.alvolor.wordxbeachandroid.models.quest.QuestProgress;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestProgressSaveLoadManager {
    public Context context;

    public static String getQuestFilePath(String questIdentifier) {
        // For identifier "7" the path is "Quests/quest7.sav".
        final String formatter = "Quests" + "/quest%s.sav";
        return String.format(Locale.getDefault(), formatter, questIdentifier);
    }

    public QuestProgressSaveLoadManager() {
    }

    public boolean hasExistingProgressWithIdentifier(String identifier) {
        String path = getQuestFilePath(identifier);
        String jsonString = SaveFileHelper.loadDataAsString(context, path);
        // An empty file counts as no existing progress.
        return jsonString != null && !jsonString.isEmpty();
    }

    public QuestProgress loadPersistentQuestProgressWithIdentifier(String identifier) {
        String path = getQuestFilePath(identifier);
        String jsonString = SaveFileHelper.loadDataAsString(context, path);
        if (jsonString == null || jsonString.isEmpty()) {
            return new QuestProgress(identifier);
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            QuestProgress progress = new QuestProgress(identifier);
            progress.update(json);
            return progress;
        } catch (JSONException e) {
            return new QuestProgress(identifier);
        }
    }

    public void saveQuestProgressObject(QuestProgress questProgress, String identifier) {
        String content = questProgress.jsonValue().toString();
        // The file name comes from the identifier argument, not from the progress object.
        SaveFileHelper.save(this.context, getQuestFilePath(identifier), content, null, true);
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
