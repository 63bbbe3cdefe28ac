/*
 * Decides which hint notification, if any, to slide in after the player submits a word, based on
 * its answer state and the selected letters. The regular and daily variants apply the same rules
 * for repeated words and single-letter taps. Both variants update lastLetterIdentifier and
 * consecutiveSingleLetterCount, so taps counted by one carry over into the other. Level thresholds
 * start at the field defaults and can be replaced by updateConfig.
 */
package com.alvolor.wordxbeachandroid.managers;

import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.enums.SlidingNotificationType;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.letters.LetterArray;

import org.json.JSONException;
import org.json.JSONObject;

public class SlidingNotificationManager {

    public static SlidingNotificationManager instance;

    public static SlidingNotificationManager sharedInstance() {
        if (instance == null) {
            instance = new SlidingNotificationManager();
        }
        return instance;
    }
    /**
     * Identifier of the last single letter submitted. Together with the counter below, it detects
     * repeated taps on one letter instead of a swipe.
     */
    public String lastLetterIdentifier;
    public int consecutiveSingleLetterCount = 0;
    /**
     * These defaults apply until updateConfig reads the matching key.
     */
    public int twoLetterWordInvalidPuzzleId = 28;
    public int twoLetterWordInvalidPuzzleCompletedCount = 27;
    public int letterImageNonSwipeLevelThreshold = 22;
    public int repeatedNormalWordsLevelThreshold = 22;

    public @Nullable
    SlidingNotificationType getSlidingNotificationToShow(AnswerState answerState,
                                                         LetterArray letters,
                                                         String levelIdentifier, int levelsCompleted) {
        // The repeated-word checks run before the correctness check. An unlocked normal word at or
        // past the threshold falls through to the rules below.
        if (answerState.isUnlocked) {
            if (answerState.isSecret) {
                return SlidingNotificationType.REPEATED_SECRET_WORD;
            } else if (levelsCompleted < repeatedNormalWordsLevelThreshold) {
                return SlidingNotificationType.REPEATED_NORMAL_WORD;
            }
        }

        if (answerState.isCorrect) {
            return null;
        }
        if (letters.getLetterCount() == 1) {
            String currentLetterIdentifier;
            // The counter grows while the same letter repeats and restarts at 1 for a different
            // letter. Multi-letter attempts leave it untouched.
            if (lastLetterIdentifier == null) {
                currentLetterIdentifier = letters.getLetterAtIndex(0).identifier;
                lastLetterIdentifier = currentLetterIdentifier;
                consecutiveSingleLetterCount++;
            } else if (lastLetterIdentifier.equals(letters.getLetterAtIndex(0).identifier)) {
                consecutiveSingleLetterCount++;
            } else {
                consecutiveSingleLetterCount = 1;

                currentLetterIdentifier = letters.getLetterAtIndex(0).identifier;
                lastLetterIdentifier = currentLetterIdentifier;
            }

            // Example: tapping the same letter three times with 5 levels completed returns
            // NON_SWIPE_GESTURE on the third call and zeroes the count. With 22 or more levels
            // completed, the count keeps growing and nothing is returned.
            if (consecutiveSingleLetterCount >= 3 && levelsCompleted < letterImageNonSwipeLevelThreshold) {
                consecutiveSingleLetterCount = 0;
                return SlidingNotificationType.NON_SWIPE_GESTURE;
            }
        } else if (letters.getLetterCount() == 2) {
            // The level identifier must be numeric, because parseInt throws NumberFormatException
            // otherwise.
            int levelIdentifierInt = Integer.parseInt(levelIdentifier);
            // Either test is enough on its own. With the defaults, level "30" with 10 completed
            // and level "5" with 27 completed both give NO_TWO_LETTER.
            if (levelIdentifierInt >= twoLetterWordInvalidPuzzleId) {
                return SlidingNotificationType.NO_TWO_LETTER;
            }

            if (levelsCompleted >= twoLetterWordInvalidPuzzleCompletedCount) {
                return SlidingNotificationType.NO_TWO_LETTER;
            }
        }

        return null;
    }

    public SlidingNotificationType getSlidingNotificationToShowForDaily(AnswerState answerState,
                                                                 LetterArray letters,
                                                                 AnswerArray answers) {
        // The daily variant takes its level number from the latest unsolved regular level and
        // compares with <=, so a level equal to a threshold still qualifies.
        String currentLevelIdentifier = GameHandler.sharedInstance().getLevelProgressTracker().latestUnsolvedLevelIdentifier;
        if (answerState.isUnlocked) {
            if (answerState.isSecret) {
                return SlidingNotificationType.REPEATED_SECRET_WORD;
            } else if (Integer.parseInt(currentLevelIdentifier) <= repeatedNormalWordsLevelThreshold) {
                return SlidingNotificationType.REPEATED_NORMAL_WORD;
            }
        }

        // get shortest answer
        Answer answer = answers.getAnswerWithShortestLength();

        if (answerState.isCorrect) {
            return null;
        }

        if (letters.getLetterCount() == 1) {
            String currentLetterIdentifier;
            if (lastLetterIdentifier == null) {
                currentLetterIdentifier = letters.getLetterAtIndex(0).identifier;
                lastLetterIdentifier = currentLetterIdentifier;
                consecutiveSingleLetterCount++;
            } else if (lastLetterIdentifier.equals(letters.getLetterAtIndex(0).identifier)) {
                consecutiveSingleLetterCount++;
            } else {
                consecutiveSingleLetterCount = 1;

                currentLetterIdentifier = letters.getLetterAtIndex(0).identifier;
                lastLetterIdentifier = currentLetterIdentifier;
            }

            if (consecutiveSingleLetterCount >= 3 && Integer.parseInt(currentLevelIdentifier) <= letterImageNonSwipeLevelThreshold) {
                consecutiveSingleLetterCount = 0;
                return SlidingNotificationType.NON_SWIPE_GESTURE;
            }
        } else if (letters.getLetterCount() == 2) {
            // Two letters give NO_TWO_LETTER only when the shortest daily answer has three
            // characters. Three letters give THREE_LETTER only when it has four.
            if (answer.answerString.length() == 3) {
                return SlidingNotificationType.NO_TWO_LETTER;
            }
        } else if (letters.getLetterCount() == 3) {
            if (answer.answerString.length() == 4) {
                return SlidingNotificationType.THREE_LETTER;
            }

        }

        return null;
    }

    public int getTwoLetterWordInvalidPuzzleCompletedCount() {
        return twoLetterWordInvalidPuzzleCompletedCount;
    }

    public int getTwoLetterWordInvalidPuzzleId() {
        return twoLetterWordInvalidPuzzleId;
    }

    public void updateConfig(JSONObject config) {
        try {
            // Keys are read in order, and a missing or non-integer key throws an exception that is
            // swallowed. For example, if the third key is absent, the first two fields take the
            // new values and the last two keep their old ones.
            twoLetterWordInvalidPuzzleId = config.getInt("twoLetterWordInvalidPuzzleId");
            twoLetterWordInvalidPuzzleCompletedCount = config.getInt("twoLetterWordInvalidPuzzleCompletedCount");
            letterImageNonSwipeLevelThreshold = config.getInt("letterImageNonSwipeSlidingNotificationLevelThreshold");
            repeatedNormalWordsLevelThreshold = config.getInt("repeatedNormalWordsSlidingNotificationLevelThreshold");
        } catch (JSONException e) {
        }
    }
}
