/*
 * Keeps one true/false flag per tutorial or feature step and moves them to and from a flat JSON
 * object of booleans through the JsonIO methods. update reads every flag from its key, getJSON
 * writes the same keys back, and reset clears part of the flags in memory. The public String
 * constants are the stored key names and are shared by both directions, so a value written by
 * getJSON comes back into the same field through update. recordLoadedSuccesfully is set true by a
 * finished update or by reset and false by an update given null, and it is never written to JSON
 * itself.
 */
package com.alvolor.wordxbeachandroid.systems.localyticslog;

import android.util.Log;

import com.alvolor.sharedlibs.KaErrorLogHelper;
import com.alvolor.sharedlibs.saveload.JsonIO;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalyticsLogRecord implements JsonIO {

    /**
     * Each constant is the JSON key under which its matching field is saved and loaded. The stored
     * name is this string value, not the field name, so the field
     * doneOnHintAndShuffleTutorialStart is stored as "doneOnHintAndShuffleStart". Changing a value
     * here makes data saved under the old key read back as false.
     */
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_INTRO_START = "doneOnIntroStart";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_INTRO_WORD = "doneOnIntroWord";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_INTRO_COMPLETE = "doneOnIntroComplete";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_HINT_SHUFFLE_START = "doneOnHintAndShuffleStart";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_HINT_SHUFFLE_USE = "doneOnHintAndShuffleUse";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_HINT_SHUFFLE_COMPLETE = "doneOnHintAndShuffleComplete";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_SMOOTHIE_PROMPT = "doneOnSmoothiePrompt";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_SMOOTHIE_START = "doneOnSmoothieStart";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_SMOOTHIE_OPEN = "doneOnSmoothieOpen";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_SMOOTHIE_USE = "doneOnSmoothieUse";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_SMOOTHIE_COMPLETE = "doneOnSmoothieComplete";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_MONEY_WORD_START = "doneOnMoneyWordStart";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_MONEY_WORD_COMPLETE = "doneOnMoneyWordComplete";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_REVEAL_LOCATION_START = "doneOnRevealLocationStart";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_REVEAL_LOCATION_COMPLETE = "doneOnRevealLocationComplete";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_MEGA_REVEAL_START = "doneOnMegaRevealStart";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_MEGA_REVEAL_COMPLETE = "doneOnMegaRevealComplete";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_HARD_LEVEL_START = "doneOnHardLevelStart";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_HARD_LEVEL_COMPLETE = "doneOnHardLevelComplete";

    /**
     * Several of these values do not follow their constant names; for example, the title screen
     * start key has no "Screen" and its completion key has no "Tutorial". Match each new field to
     * its constant by the value, not by the name.
     */
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_TITLE_SCREEN_TUTORIAL_START = "doneOnFlareTitleTutorialStart";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_TITLE_SCREEN_TUTORIAL_COMPLETE = "doneOnFlareTitleScreenComplete";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_GAME_SCREEN_TUTORIAL_START = "doneOnFlareGameScreenTutorialStart";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_GAME_SCREEN_TUTORIAL_COMPLETE = "doneOnFlareGameScreenComplete";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_LETTER_AVAILABILITY_SCREEN_TUTORIAL_START = "doneOnFlareLetterAvailabilityTutorialStart";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_LETTER_AVAILABILITY_SCREEN_TUTORIAL_COMPLETE = "doneOnFlareLetterAvailabilityTutorialComplete";

    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_DAILY_PUZZLE_DOLPHIN_TUTORIAL_START = "doneOnDailyPuzzleDolphinStart";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_DAILY_PUZZLE_DOLPHIN_TUTORIAL_COMPLETE = "doneOnDailyPuzzleDolphinComplete";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_DAILY_PUZZLE_TITLE_SCREEN_TUTORIAL_START = "doneOnDailyPuzzleTitleScreenStart";
    public static final String LOCALYTICS_LOG_RECORD_DONE_ON_DAILY_PUZZLE_TITLE_SCREEN_TUTORIAL_COMPLETE = "doneOnDailyPuzzleTitleScreenComplete";

    /**
     * All flags start false on a new instance. update and getJSON map each flag except
     * recordLoadedSuccesfully to exactly one key, 29 keys in all.
     */
    public boolean doneOnIntroStart;
    public boolean doneOnIntroWord;
    public boolean doneOnIntroComplete;

    public boolean doneOnHintAndShuffleTutorialStart;
    public boolean doneOnHintAndShuffleUse;
    public boolean doneOnHintAndShuffleTutorialComplete;
    public boolean doneOnSmoothiePrompt;
    public boolean doneOnSmoothieStart;
    public boolean doneOnSmoothieOpen;
    public boolean doneOnSmoothieUse;
    public boolean doneOnSmoothieComplete;
    public boolean doneOnMoneyWordStart;
    public boolean doneOnMoneyWordComplete;
    public boolean doneOnRevealLocationStart;
    public boolean doneOnRevealLocationComplete;
    public boolean doneOnMegaRevealStart;
    public boolean doneOnMegaRevealComplete;
    public boolean doneOnHardLevelStart;
    public boolean doneOnHardLevelComplete;


    /**
     * The flare and daily puzzle flags are saved and loaded like the others, but reset leaves them
     * as they are.
     */
    public boolean doneOnFlareTitleTutorialStart;
    public boolean doneOnFlareTitleScreenComplete;
    public boolean doneOnFlareGameScreenStart;
    public boolean doneOnFlareGameScreenComplete;
    public boolean doneOnFlareLetterAvailabilityStart;
    public boolean doneOnFlareLetterAvailabilityComplete;

    public boolean doneOnDailyPuzzleDolphinStart;
    public boolean doneOnDailyPuzzleDolphinComplete;
    public boolean doneOnDailyPuzzleTitleScreenStart;
    public boolean doneOnDailyPuzzleTitleScreenComplete;

    /**
     * Not persisted. It is true after an update that reached its last read or after reset, false
     * after update(null), and unchanged if update throws partway.
     */
    public boolean recordLoadedSuccesfully;

    @Override
    public void update(JSONObject json) {
        // A null object is the only case that marks the record as not loaded; the flags then keep
        // whatever values they had.
        if (json != null) {
            try {
                // readBoolean turns a missing or non-boolean key into false, which overwrites any
                // true already in memory. Example: loading {"doneOnIntroStart": true} sets
                // doneOnIntroStart true and the other 28 flags false, and still counts as a
                // successful load.
                doneOnIntroStart = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_INTRO_START, false);
                doneOnIntroWord = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_INTRO_WORD, false);
                doneOnIntroComplete = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_INTRO_COMPLETE, false);
                doneOnHintAndShuffleTutorialStart = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_HINT_SHUFFLE_START, false);
                doneOnHintAndShuffleUse = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_HINT_SHUFFLE_USE, false);
                doneOnHintAndShuffleTutorialComplete = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_HINT_SHUFFLE_COMPLETE, false);
                doneOnSmoothiePrompt = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_SMOOTHIE_PROMPT, false);
                doneOnSmoothieStart = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_SMOOTHIE_START, false);
                doneOnSmoothieOpen = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_SMOOTHIE_OPEN, false);
                doneOnSmoothieUse = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_SMOOTHIE_USE, false);
                doneOnSmoothieComplete = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_SMOOTHIE_COMPLETE, false);
                doneOnMoneyWordStart = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_MONEY_WORD_START, false);
                doneOnMoneyWordComplete = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_MONEY_WORD_COMPLETE, false);
                doneOnRevealLocationStart = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_REVEAL_LOCATION_START, false);
                doneOnRevealLocationComplete = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_REVEAL_LOCATION_COMPLETE, false);
                doneOnMegaRevealStart = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_MEGA_REVEAL_START, false);
                doneOnMegaRevealComplete = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_MEGA_REVEAL_COMPLETE, false);
                doneOnHardLevelStart = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_HARD_LEVEL_START, false);
                doneOnHardLevelComplete = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_HARD_LEVEL_COMPLETE, false);

                doneOnFlareTitleTutorialStart = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_TITLE_SCREEN_TUTORIAL_START, false);
                doneOnFlareTitleScreenComplete = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_TITLE_SCREEN_TUTORIAL_COMPLETE, false);
                doneOnFlareGameScreenStart = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_GAME_SCREEN_TUTORIAL_START, false);
                doneOnFlareGameScreenComplete = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_GAME_SCREEN_TUTORIAL_COMPLETE, false);
                doneOnFlareLetterAvailabilityStart = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_LETTER_AVAILABILITY_SCREEN_TUTORIAL_START, false);
                doneOnFlareLetterAvailabilityComplete = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_LETTER_AVAILABILITY_SCREEN_TUTORIAL_COMPLETE, false);

                doneOnDailyPuzzleDolphinStart = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_DAILY_PUZZLE_DOLPHIN_TUTORIAL_START, false);
                doneOnDailyPuzzleDolphinComplete = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_DAILY_PUZZLE_DOLPHIN_TUTORIAL_COMPLETE, false);
                doneOnDailyPuzzleTitleScreenStart = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_DAILY_PUZZLE_TITLE_SCREEN_TUTORIAL_START, false);
                doneOnDailyPuzzleTitleScreenComplete = readBoolean(json, LOCALYTICS_LOG_RECORD_DONE_ON_DAILY_PUZZLE_TITLE_SCREEN_TUTORIAL_COMPLETE, false);

                // Reached only after all 29 reads, so a partial load never sets this flag true.
                recordLoadedSuccesfully = true;
            } catch (Exception e) {
                // readBoolean already absorbs JSONException, so only another kind of exception
                // gets here. Flags assigned before the failure keep their new values, later ones
                // keep their old values, and recordLoadedSuccesfully keeps its previous value.
                Log.e("Localytics Log Record", "update error", e);
            }
        } else {
            // Only this branch sets the flag false; the flag fields themselves are not cleared.
            recordLoadedSuccesfully = false;
        }
    }

    @Override
    public JSONObject getJSON() {
        try {
            JSONObject json = new JSONObject();

            // Key order is irrelevant in a JSONObject. A flag left out of this list would read
            // back as false on the next update.
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_INTRO_START, doneOnIntroStart);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_INTRO_WORD, doneOnIntroWord);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_INTRO_COMPLETE, doneOnIntroComplete);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_HINT_SHUFFLE_START, doneOnHintAndShuffleTutorialStart);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_HINT_SHUFFLE_USE, doneOnHintAndShuffleUse);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_HINT_SHUFFLE_COMPLETE, doneOnHintAndShuffleTutorialComplete);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_SMOOTHIE_PROMPT, doneOnSmoothiePrompt);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_SMOOTHIE_START, doneOnSmoothieStart);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_SMOOTHIE_OPEN, doneOnSmoothieOpen);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_SMOOTHIE_USE, doneOnSmoothieUse);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_SMOOTHIE_COMPLETE, doneOnSmoothieComplete);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_MONEY_WORD_START, doneOnMoneyWordStart);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_MONEY_WORD_COMPLETE, doneOnMoneyWordComplete);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_REVEAL_LOCATION_START, doneOnRevealLocationStart);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_REVEAL_LOCATION_COMPLETE, doneOnRevealLocationComplete);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_MEGA_REVEAL_START, doneOnMegaRevealStart);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_MEGA_REVEAL_COMPLETE, doneOnMegaRevealComplete);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_HARD_LEVEL_START, doneOnHardLevelStart);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_HARD_LEVEL_COMPLETE, doneOnHardLevelComplete);

            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_TITLE_SCREEN_TUTORIAL_START, doneOnFlareTitleTutorialStart);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_TITLE_SCREEN_TUTORIAL_COMPLETE, doneOnFlareTitleScreenComplete);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_GAME_SCREEN_TUTORIAL_START, doneOnFlareGameScreenStart);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_GAME_SCREEN_TUTORIAL_COMPLETE, doneOnFlareGameScreenComplete);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_LETTER_AVAILABILITY_SCREEN_TUTORIAL_START, doneOnFlareLetterAvailabilityStart);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_FLARE_LETTER_AVAILABILITY_SCREEN_TUTORIAL_COMPLETE, doneOnFlareLetterAvailabilityComplete);

            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_DAILY_PUZZLE_DOLPHIN_TUTORIAL_START, doneOnDailyPuzzleDolphinStart);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_DAILY_PUZZLE_DOLPHIN_TUTORIAL_COMPLETE, doneOnDailyPuzzleDolphinComplete);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_DAILY_PUZZLE_TITLE_SCREEN_TUTORIAL_START, doneOnDailyPuzzleTitleScreenStart);
            json.put(LOCALYTICS_LOG_RECORD_DONE_ON_DAILY_PUZZLE_TITLE_SCREEN_TUTORIAL_COMPLETE, doneOnDailyPuzzleTitleScreenComplete);

            // recordLoadedSuccesfully is not included, so it is decided again on each load.
            return json;
        } catch (Exception e) {
            // Any failure gives null instead of a partial object. Callers must handle null before
            // saving it or passing it to update, where null marks the record as not loaded.
            Log.e("Localytics Log Record", "getJSON", e);
            // The exception is also passed to KaErrorLogHelper.logExceptionStack, besides the
            // Android log call above.
            KaErrorLogHelper.logExceptionStack("Localytics Logging Error", "Saving error", e);
            return null;
        }
    }

    /**
     * Returns the stored boolean for key, or defaultValue when getBoolean throws JSONException
     * because the key is absent or its value cannot be read as a boolean. The parameter is reused
     * as the result, so on failure the caller's default comes back unchanged.
     */
    private boolean readBoolean(JSONObject json, String key, boolean defaultValue) {
        try {
            defaultValue = json.getBoolean(key);
        } catch (JSONException e) {
            // missing or non-boolean value keeps the default
        }
        return defaultValue;
    }

    /**
     * Sets the intro, hint and shuffle, smoothie, money word, reveal location, mega reveal and
     * hard level flags to false. The flare and daily puzzle flags are not touched, so a reset
     * followed by getJSON still writes their current values.
     */
    public void reset() {
        doneOnIntroStart = false;
        doneOnIntroWord = false;
        doneOnIntroComplete = false;
        doneOnHintAndShuffleTutorialStart = false;
        doneOnHintAndShuffleUse = false;
        doneOnHintAndShuffleTutorialComplete = false;
        doneOnSmoothiePrompt = false;
        doneOnSmoothieStart = false;
        doneOnSmoothieOpen = false;
        doneOnSmoothieUse = false;
        doneOnSmoothieComplete = false;
        doneOnMoneyWordStart = false;
        doneOnMoneyWordComplete = false;
        doneOnRevealLocationStart = false;
        doneOnRevealLocationComplete = false;
        doneOnMegaRevealStart = false;
        doneOnMegaRevealComplete = false;
        doneOnHardLevelStart = false;
        doneOnHardLevelComplete = false;

        // After a reset the record counts as loaded even if the last update was given null.
        recordLoadedSuccesfully = true;
    }
}
