/*
 * Looks up tutorial definitions from a list supplied through setTutorialInfoArray, either by
 * identifier or by picking the next tutorial a user should see on a given screen. The list must be
 * set before either lookup, since both iterate it directly. Choosing a tutorial combines each
 * entry's enabled state, level trigger and screen names with completion flags read from the
 * UserManager singleton.
 */
package com.alvolor.wordxbeachandroid.managers.tutorials;

import androidx.annotation.NonNull;

import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;

import java.util.ArrayList;

/**
 * This class handles finding the right tutorial for a user level.
 */

public class TutorialInfoManager {
    /**
     * List order is the priority order, because getUserTutorialInfo returns the first entry that
     * qualifies.
     */
    public ArrayList<TutorialInfo> tutorialInfos;

    /**
     * Linear scan by identifier that returns the first match, or null when no identifier matches.
     */
    @NonNull
    public TutorialInfo getTutorialInfo(String tutorialId) {
        for (TutorialInfo info : tutorialInfos) {
            if (info.identifier.equals(tutorialId)) {
                return info;
            }
        }

        return null;
    }

    /**
     * Returns the first enabled entry whose levelTrigger is not -1 and is at most userLevel, that
     * is not identifier 10, that lists screenName, and that the user has not finished; it returns
     * null when none qualifies. For example, at level 3 an entry with trigger 5 is skipped, while
     * one with trigger 2 goes on to the screen and completion checks.
     */
    public TutorialInfo getUserTutorialInfo(int userLevel, String screenName) {
        for (TutorialInfo info : tutorialInfos) {
            if (!info.isEnabled()) {
                continue;
            }

            int levelTrigger = info.levelTrigger;
            if (levelTrigger != -1 && levelTrigger <= userLevel && !info.identifier.equals("10")) {
                boolean shouldShow = false;
                // The loop does not stop at the first match; any equal name sets shouldShow.
                for (int i = 0; i < info.screenNames.size(); i++) {
                    if (info.screenNames.get(i).equals(screenName)) {
                        shouldShow = true;
                    }
                }

                if (!shouldShow) {
                    continue;
                }

                boolean hasFinishedTutorial = false;

                // Identifier 1 counts as finished for any user above level 1, whatever the stored
                // flag says. At level 2 it is therefore always skipped, while at level 0 or 1 the
                // intro flag decides.
                if (info.identifier.equals("1")) {
                    if (userLevel <= 1) {
                        hasFinishedTutorial = UserManager.sharedInstance().getHasFinishedIntroTutorial();
                    }
                    else {
                        hasFinishedTutorial = true;
                    }
                }
                else if (info.identifier.equals("2")) {
                    // Identifiers 2, 6 and 8 count as finished when either of their two
                    // UserManager flags is set.
                    hasFinishedTutorial = UserManager.sharedInstance().getHasFinishedShuffleAndHintsTutorial() || UserManager.sharedInstance().getHasAnsweredFirstHint();
                }
                else if (info.identifier.equals("5")) {
                    hasFinishedTutorial = UserManager.sharedInstance().hasFinishedMoneyWordTutorial();
                }
                else if (info.identifier.equals("9")) {
                    hasFinishedTutorial = UserManager.sharedInstance().getHasFinishedSecretWordsTutorial();
                }
                else if (info.identifier.equals("6")) {
                    hasFinishedTutorial = UserManager.sharedInstance().getHasFinishedRevealItemTutorial() || UserManager.sharedInstance().getHasAnsweredFirstMultiHint();
                }
                else if (info.identifier.equals("8")) {
                    hasFinishedTutorial = UserManager.sharedInstance().getHasFinishedRevealItemWithLocationTutorial() || UserManager.sharedInstance().getHasAnsweredFirstRevealWithLocation();
                }
                else if (info.identifier.equals("11")) {
                    hasFinishedTutorial = UserManager.sharedInstance().hasFinishedFlareTitleScreenTutorial();
                }
                else if (info.identifier.equals("12")) {
                    hasFinishedTutorial = UserManager.sharedInstance().hasFinishedFlareGameScreenTutorial();
                }
                else if (info.identifier.equals("14")) {
                    hasFinishedTutorial = UserManager.sharedInstance().hasFinishedDailyPuzzleTutorial();
                }
                else if (info.identifier.equals("15")) {
                    hasFinishedTutorial = UserManager.sharedInstance().hasFinishedDailyPuzzleDolphinTutorial();
                }
                else if (info.identifier.equals("16")) {
                    hasFinishedTutorial = UserManager.sharedInstance().hasFinishedWordSearchTitleScreenTutorial();
                }
                else if (info.identifier.equals("17")) {
                    hasFinishedTutorial = UserManager.sharedInstance().hasFinishedTournamentTitleScreenTutorial();
                }

                // Identifiers without a branch above keep this false, so they are returned
                // whenever they pass the level and screen checks.
                if (hasFinishedTutorial) {
                    continue;
                }
                return info;
            }
        }

        return null;
    }

    /**
     * Keeps the given list object, so later changes to that list are seen by both lookups.
     */
    public void setTutorialInfoArray(ArrayList<TutorialInfo> tutorialInfos) {
        this.tutorialInfos = tutorialInfos;
    }
}
