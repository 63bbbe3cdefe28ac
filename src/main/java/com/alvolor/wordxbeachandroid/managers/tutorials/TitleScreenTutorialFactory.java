/*
 * Builds the title-screen tutorial manager that matches a TutorialInfo identifier and gives it the
 * title-screen views it needs. The views are held in static weak references that callers fill
 * through the static setters. Each manager receives the reference objects current at creation
 * time, so the setters must run before createTitleScreenTutorialManager. The tournament manager
 * reads the mini-dialog reference as soon as it is set, so that reference must hold an existing
 * view when a tournament manager is built.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;

import java.lang.ref.WeakReference;

public class TitleScreenTutorialFactory {

    //Weak references
    public static WeakReference<Activity> activityWeakReference = null;
    /**
     * These are static, so every manager built later shares whatever was last set, and each stays
     * null until its setter is called.
     */
    public static WeakReference<ViewGroup> titleViewWeakReference = null;
    public static WeakReference<View> miniDialogWeakReference = null;
    public static WeakReference<View> wordSearchButtonWeakReference = null;
    public static WeakReference<View> wordSearchButtonTextWeakReference = null;
    public static WeakReference<View> dailyPuzzleButtonWeakReference = null;
    public static WeakReference<View> dailyPuzzleTextWeakReference = null;
    public static WeakReference<View> tournamentButtonTextWeakReference = null;

    /**
     * Returns a configured manager for identifiers 11, 14, 16 and 17 and null for any other
     * identifier, so callers must handle a null result; nextTutorialInfo and skipCompletionCheck
     * matter only for identifier 11.
     */
    @Nullable
    public static TitleScreenTutorialManager createTitleScreenTutorialManager(@NonNull TutorialInfo tutorialInfo, @Nullable TutorialInfo nextTutorialInfo, boolean skipCompletionCheck) {
        TitleScreenTutorialManager titleScreenTutorialManager = null;
        switch (tutorialInfo.identifier) {
            case "11":
                // Identifier 11 yields a manager only when the check is not skipped and the next
                // tutorial is 12. For example, skipCompletionCheck true, or a next identifier of
                // 13, leaves the result null.
                if (!skipCompletionCheck && nextTutorialInfo != null && nextTutorialInfo.identifier.equals("12")) {
                    titleScreenTutorialManager = new FlareTitleScreenTutorialManager(tutorialInfo);
                }
                break;
            case "14":
                DailyPuzzleTutorialManager dailyPuzzleTutorialManager = new DailyPuzzleTutorialManager(tutorialInfo);
                dailyPuzzleTutorialManager.setActivityWeakReference(activityWeakReference);
                dailyPuzzleTutorialManager.setTitleViewWeakReference(titleViewWeakReference);
                dailyPuzzleTutorialManager.setMiniDialogWeakReference(miniDialogWeakReference);
                dailyPuzzleTutorialManager.setDailyPuzzleButtonWeakReference(dailyPuzzleButtonWeakReference);
                dailyPuzzleTutorialManager.setDailyPuzzleTextWeakReference(dailyPuzzleTextWeakReference);
                titleScreenTutorialManager = dailyPuzzleTutorialManager;
                break;
            case "16":
                WordSearchTutorialManager wordSearchTutorialManager = new WordSearchTutorialManager(tutorialInfo);
                wordSearchTutorialManager.setActivityWeakReference(activityWeakReference);
                wordSearchTutorialManager.setTitleViewWeakReference(titleViewWeakReference);
                wordSearchTutorialManager.setMiniDialogWeakReference(miniDialogWeakReference);
                wordSearchTutorialManager.setWordSearchButtonWeakReference(wordSearchButtonWeakReference);
                wordSearchTutorialManager.setWordSearchButtonTextWeakReference(wordSearchButtonTextWeakReference);
                titleScreenTutorialManager = wordSearchTutorialManager;
                break;
            case "17":
                // This manager's setMiniDialogWeakReference looks up the close-button views inside
                // the dialog straight away, so miniDialogWeakReference must already point at an
                // existing dialog when this branch runs.
                TournamentTutorialManager tournamentTutorialManager = new TournamentTutorialManager(tutorialInfo);
                tournamentTutorialManager.setActivityWeakReference(activityWeakReference);
                tournamentTutorialManager.setTitleViewWeakReference(titleViewWeakReference);
                tournamentTutorialManager.setMiniDialogWeakReference(miniDialogWeakReference);
                tournamentTutorialManager.setTournamentButtonWeakReference(tournamentButtonTextWeakReference);
                tournamentTutorialManager.setTournamentButtonTextWeakReference(tournamentButtonTextWeakReference);
                // The tournamentTutorialForce feature decides whether a close button is wired up;
                // when it is forced, the tutorial ends only through the completion and popup
                // callbacks.
                tournamentTutorialManager.setIsTutorialForced(FeatureManager.sharedInstance().isFeatureEnabled("tournamentTutorialForce"));
                titleScreenTutorialManager = tournamentTutorialManager;
                break;
        }

        // Null here means either an unmatched identifier or an 11 whose condition failed.
        return titleScreenTutorialManager;
    }

    /**
     * Each setter replaces only the shared field. Managers already built keep the reference object
     * they were given, so a new value reaches only managers created afterwards.
     */
    public static void setActivityWeakReference(WeakReference<Activity> _activityWeakReference) {
        activityWeakReference = _activityWeakReference;;
    }

    public static void setTitleViewWeakReference(WeakReference<ViewGroup> _titleViewWeakReference) {
        titleViewWeakReference = _titleViewWeakReference;
    }

    public static void setMiniDialogWeakReference(WeakReference<View> _miniDialogWeakReference) {
        miniDialogWeakReference = _miniDialogWeakReference;
    }

    public static void setDailyPuzzleButtonWeakReference(WeakReference<View> _dailyPuzzleButtonWeakReference) {
        dailyPuzzleButtonWeakReference = _dailyPuzzleButtonWeakReference;
    }

    public static void setDailyPuzzleTextWeakReference(WeakReference<View> _dailyPuzzleTextWeakReference) {
        dailyPuzzleTextWeakReference = _dailyPuzzleTextWeakReference;
    }

    public static void setWordSearchButtonWeakReference(WeakReference<View> _wordSearchButtonWeakReference) {
        wordSearchButtonWeakReference = _wordSearchButtonWeakReference;
    }

    public static void setWordSearchButtonTextWeakReference(WeakReference<View> _wordSearchButtonTextWeakReference) {
        wordSearchButtonTextWeakReference = _wordSearchButtonTextWeakReference;
    }

    public static void setTournamentButtonTextWeakReference(WeakReference<View> _tournamentButtonTextWeakReference) {
        tournamentButtonTextWeakReference = _tournamentButtonTextWeakReference;
    }
}
