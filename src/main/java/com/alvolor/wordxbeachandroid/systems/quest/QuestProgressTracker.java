/*
 * Pairs one quest identifier with a per-quest file store. loadProgress reads the file for the
 * tracker's own identifier, while saveProgress writes whatever QuestProgress was last given to
 * setQuestProgress under that progress's identifier. setQuestProgress must run before
 * saveProgress.
 */
package com.alvolor.wordxbeachandroid.systems.quest;

import android.content.Context;

import com.alvolor.wordxbeachandroid.models.quest.QuestProgress;

public class QuestProgressTracker {
    public final String identifier;
    public QuestProgress questProgress;

    // File system access
    public final QuestProgressSaveLoadManager progressSaveLoadManager = new QuestProgressSaveLoadManager();

    /**
     * @param identifier the identifier to represent this progress tracker
     * @param context the context used for file access
     */
    public QuestProgressTracker(String identifier, Context context) {
        // The context is handed to the store before any file access can happen.
        this.progressSaveLoadManager.setContext(context);
        this.identifier = identifier;
    }

    /**
     * Checks any quest identifier, not only this tracker's.
     */
    public boolean hasProgressWithIdentifier(String questIdentifier) {
        return progressSaveLoadManager.hasExistingProgressWithIdentifier(questIdentifier);
    }

    public QuestProgress loadProgress() {
        return progressSaveLoadManager.loadPersistentQuestProgressWithIdentifier(identifier);
    }

    public void saveProgress() {
        final QuestProgress progressToBeSaved = questProgress;
        // The file name is taken from the progress, so a progress for another quest is written to
        // that quest's file.
        final String identifierToBeSaved = progressToBeSaved.getIdentifier();

        progressSaveLoadManager.saveQuestProgressObject(progressToBeSaved, identifierToBeSaved);
    }

    public void setQuestProgress(QuestProgress questProgress) {
        this.questProgress = questProgress;
    }
}
