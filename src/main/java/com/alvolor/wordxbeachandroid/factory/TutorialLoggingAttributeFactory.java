/*
 * Maps a tutorial's identifier string to the MetricsConstants.TutorialStep logged when that
 * tutorial starts or completes. Both methods compare identifier against fixed strings and return
 * UNSET, after an error log, for any unmatched id. identifier must be non-null, or equals throws
 * NullPointerException.
 */
package com.alvolor.wordxbeachandroid.factory;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.models.tutorial.TutorialInfo;

public class TutorialLoggingAttributeFactory {

    /**
     * Start steps exist for ids 1, 2, 4, 5, 6, 8, 9, 11, 12 and 15. Ids must match exactly as
     * strings, so " 1" or "01" falls through to UNSET.
     */
    public static MetricsConstants.TutorialStep getAttributeStringForStartTutorialInfo(TutorialInfo tutorialInfo) {
        MetricsConstants.TutorialStep attributeString = MetricsConstants.TutorialStep.UNSET;

        if (tutorialInfo.identifier.equals("1")) {
            attributeString = MetricsConstants.TutorialStep.INTRO_START;
        }
        else if (tutorialInfo.identifier.equals("2")) {
            attributeString = MetricsConstants.TutorialStep.HINT_SHUFFLE_FREE_HINT_START;
        }
        else if (tutorialInfo.identifier.equals("4")) {
            attributeString = MetricsConstants.TutorialStep.SMOOTHIE_START;
        }
        else if (tutorialInfo.identifier.equals("5")) {
            attributeString = MetricsConstants.TutorialStep.MONEY_WORD_START;
        }
        else if (tutorialInfo.identifier.equals("8")) {
            attributeString = MetricsConstants.TutorialStep.REVEAL_LOCATION_START;
        }
        else if (tutorialInfo.identifier.equals("6")) {
            attributeString = MetricsConstants.TutorialStep.MEGA_REVEAL_START;
        }
        else if (tutorialInfo.identifier.equals("9")) {
            attributeString = MetricsConstants.TutorialStep.HARD_LEVEL_START;
        }
        else if (tutorialInfo.identifier.equals("11")) {
            attributeString = MetricsConstants.TutorialStep.FLARE_TITLE_SCREEN_START;
        }
        else if (tutorialInfo.identifier.equals("12")) {
            attributeString = MetricsConstants.TutorialStep.FLARE_GAME_SCREEN_START;
        }
        else if (tutorialInfo.identifier.equals("15")) {
            attributeString = MetricsConstants.TutorialStep.DAILY_PUZZLE_DOLPHIN_START;
        }
        else {
            // The result stays UNSET, so callers get UNSET rather than null for an unknown
            // tutorial.
            Log.e("TUTORIAL_LOGGING_ATTRIBUTE_FACTORY", "Tutorial info invalid.");
        }

        return attributeString;
    }

    /**
     * Covers fewer ids than the start mapping: 6, 8 and 15 have no complete step here. Example:
     * identifier "8" yields REVEAL_LOCATION_START at start, but UNSET and an error log at
     * completion.
     */
    public static MetricsConstants.TutorialStep getAttributeStringForCompleteTutorialInfo(TutorialInfo tutorialInfo) {
        MetricsConstants.TutorialStep attributeString = MetricsConstants.TutorialStep.UNSET;

        if (tutorialInfo.identifier.equals("1")) {
            attributeString = MetricsConstants.TutorialStep.INTRO_COMPLETE;
        }
        else if (tutorialInfo.identifier.equals("2")) {
            attributeString = MetricsConstants.TutorialStep.HINT_SHUFFLE_FREE_HINT_COMPLETE;
        }
        else if (tutorialInfo.identifier.equals("4")) {
            attributeString = MetricsConstants.TutorialStep.SMOOTHIE_COMPLETE;
        }
        else if (tutorialInfo.identifier.equals("5")) {
            attributeString = MetricsConstants.TutorialStep.MONEY_WORD_COMPLETE;
        }
        else if (tutorialInfo.identifier.equals("9")) {
            attributeString = MetricsConstants.TutorialStep.HARD_LEVEL_COMPLETE;
        }
        else if (tutorialInfo.identifier.equals("11")) {
            attributeString = MetricsConstants.TutorialStep.FLARE_TITLE_SCREEN_COMPLETE;
        }
        else if (tutorialInfo.identifier.equals("12")) {
            attributeString = MetricsConstants.TutorialStep.FLARE_GAME_SCREEN_COMPLETE;
        }
        else {
            Log.e("TUTORIAL_LOGGING_ATTRIBUTE_FACTORY", "Tutorial info invalid.");
        }

        return attributeString;
    }
}
