/*
 * Records which tutorial steps have already been reported, in a local JSON save and in cloud save
 * data, so each step reaches analytics at most once per record. The constructor builds the save
 * manager around a LocalyticsLogRecord and loads it. The logTutorialStepForLocalytics overloads
 * check the step's flag through isTutorialStepDone, forward the step to the game's analytics
 * manager, then set the flag and save through markTutorialStepDone. Cloud restore either updates
 * or resets the same record and saves it locally, and reset clears it.
 */
package com.alvolor.wordxbeachandroid.systems.localyticslog;

import android.content.Context;

import com.alvolor.sharedlibs.core.Udid;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.helpers.PasswordGenerator;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;

import org.json.JSONObject;

public class LocalyticsLogHandler implements CloudSaveIO {
    private Context context;
    private SaveLoadManager saveLoadManager;
    /**
     * The one record holding the done flags; the save manager reads into and writes from this same
     * object, so a flag change persists only once saveState runs.
     */
    private LocalyticsLogRecord logRecord;
    private String password;




    public LocalyticsLogHandler(Context context) {
        this.context = context;

        // The password is derived from the context and the device's Android ID and handed to the
        // save manager with the file name.
        this.password = PasswordGenerator.generatePassword(this.context, Udid.getAndroidId() );
        // This file name matches the one returned by getDataIdentifier for cloud saves.
        this.saveLoadManager = new SaveLoadManager<>(this.context, "LocalyticsLogRecord.json", this.password);
        this.logRecord = new LocalyticsLogRecord();
        // The record must be registered as the JSON target before load() so that loading fills its
        // flags; reversing the order would leave the defaults in place.
        this.saveLoadManager.setJsonIO( logRecord );
        this.loadRecord();
    }

    private void loadRecord(){
        this.saveLoadManager.load();
        // When the record reports that the load did not succeed, the default record is written at
        // once so a saved file exists from then on.
        if (this.logRecord.recordLoadedSuccesfully == false) {
            this.saveLoadManager.saveState();
        }
    }

    /**
     * Logs the step only the first time: two calls with INTRO_START send one event, because the
     * first call sets doneOnIntroStart and saves it. The flag is set only after the analytics call
     * returns, so if that call throws, the step stays unmarked and can be logged again.
     */
    public void logTutorialStepForLocalytics( long timeForTutorialStart, MetricsConstants.TutorialStep step){

        boolean isDone = this.isTutorialStepDone(step);
        if(isDone == false){
            GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep( timeForTutorialStart, step);
            this.markTutorialStepDone(step);
        }
    }

    /**
     * Follows the same once-only rule as the other overload, passing the done and solved values
     * through to the analytics manager.
     */
    public void logTutorialStepForLocalytics(long timeForTutorialStart, MetricsConstants.TutorialStep step, boolean done, boolean solved){

        boolean isDone = this.isTutorialStepDone(step);
        if(isDone == false){
            GameHandler.sharedInstance().getAnalyticsManager().logTutorialStep( timeForTutorialStart, step, done, solved);
            this.markTutorialStepDone(step);
        }
    }

    /**
     * Maps each step to its flag in the record; several steps share one flag, and a step with no
     * case here returns false.
     */
    public boolean isTutorialStepDone(MetricsConstants.TutorialStep step){

        boolean stepDone = false;

        switch (step) {
            case INTRO_START:
                stepDone = this.logRecord.doneOnIntroStart;
                break;
            case INTRO_FIRST_WORD:
                stepDone = this.logRecord.doneOnIntroWord;
                break;
            case INTRO_COMPLETE:
                stepDone = this.logRecord.doneOnIntroComplete;
                break;
            case HINT_SHUFFLE_FREE_HINT_START:
                stepDone = this.logRecord.doneOnHintAndShuffleTutorialStart;
                break;
            // These four steps share doneOnHintAndShuffleUse, so once any one of them is logged,
            // e.g. HINT_SHUFFLE_USE, later calls for HINT_WRONG_WORD or the others are skipped
            // too.
            case HINT_SHUFFLE_USE:
            case HINT_FREE_HINT_USE:
            case HINT_SHUFFLE_GOT_IT:
            case HINT_WRONG_WORD:
                stepDone = this.logRecord.doneOnHintAndShuffleUse;
                break;
            case HINT_SHUFFLE_FREE_HINT_COMPLETE:
                stepDone = this.logRecord.doneOnHintAndShuffleTutorialComplete;
                break;
            case SMOOTHIE_PROMPT:
                stepDone = this.logRecord.doneOnSmoothiePrompt;
                break;
            case SMOOTHIE_START:
                stepDone = this.logRecord.doneOnSmoothieStart;
                break;
            case SMOOTHIE_OPEN:
                stepDone = this.logRecord.doneOnSmoothieOpen;
                break;
            case SMOOTHIE_USE:
                stepDone = this.logRecord.doneOnSmoothieUse;
                break;
            case SMOOTHIE_COMPLETE:
                stepDone = this.logRecord.doneOnSmoothieComplete;
                break;
            case MONEY_WORD_START:
                stepDone = this.logRecord.doneOnMoneyWordStart;
                break;
            case MONEY_WORD_COMPLETE:
                stepDone = this.logRecord.doneOnMoneyWordComplete;
                break;
            case REVEAL_LOCATION_START:
                stepDone = this.logRecord.doneOnRevealLocationStart;
                break;
            // Both reveal-location completion steps share one flag, so only whichever arrives
            // first is logged.
            case REVEAL_LOCATION_USE_COMPLETE:
            case REVEAL_LOCATION_COMPLETE:
                stepDone = this.logRecord.doneOnRevealLocationComplete;
                break;
            case MEGA_REVEAL_START:
                stepDone = this.logRecord.doneOnMegaRevealStart;
                break;
            // Both mega-reveal completion steps share one flag, so only whichever arrives first is
            // logged.
            case MEGA_REVEAL_USE_COMPLETE:
            case MEGA_REVEAL_COMPLETE:
                stepDone = this.logRecord.doneOnMegaRevealComplete;
                break;
            case HARD_LEVEL_START:
                stepDone = this.logRecord.doneOnHardLevelStart;
                break;
            case HARD_LEVEL_COMPLETE:
                stepDone = this.logRecord.doneOnHardLevelComplete;
                break;
            case FLARE_TITLE_SCREEN_START:
                stepDone = this.logRecord.doneOnFlareTitleTutorialStart;
                break;
            case FLARE_TITLE_SCREEN_COMPLETE:
                stepDone = this.logRecord.doneOnFlareTitleScreenComplete;
                break;
            case FLARE_GAME_SCREEN_START:
                stepDone = this.logRecord.doneOnFlareGameScreenStart;
                break;
            case FLARE_GAME_SCREEN_COMPLETE:
                stepDone = this.logRecord.doneOnFlareGameScreenComplete;
                break;
            case FLARE_LETTER_AVAILABILITY_START:
                stepDone = this.logRecord.doneOnFlareLetterAvailabilityStart;
                break;
            case FLARE_LETTER_AVAILABILITY_COMPLETE:
                stepDone = this.logRecord.doneOnFlareLetterAvailabilityComplete;
                break;
            case DAILY_PUZZLE_DOLPHIN_START:
                stepDone = this.logRecord.doneOnDailyPuzzleDolphinStart;
                break;
            case DAILY_PUZZLE_DOLPHIN_COMPLETE:
                stepDone = this.logRecord.doneOnDailyPuzzleDolphinComplete;
                break;
            case DAILY_PUZZLE_TITLE_SCREEN_START:
                stepDone = this.logRecord.doneOnDailyPuzzleTitleScreenStart;
                break;
            case DAILY_PUZZLE_TITLE_SCREEN_COMPLETE:
                stepDone = this.logRecord.doneOnDailyPuzzleTitleScreenComplete;
                break;
        }

        return stepDone;
    }

    /**
     * Each case must set the same flag that isTutorialStepDone reads for that step, or the
     * once-only check would not see it. A step with no case sets nothing but still triggers a
     * save, so such a step is logged on every call.
     */
    private void markTutorialStepDone(MetricsConstants.TutorialStep step){

        switch (step){
            case INTRO_START:
                this.logRecord.doneOnIntroStart = true;
                break;
            case INTRO_FIRST_WORD:
                this.logRecord.doneOnIntroWord = true;
                break;
            case INTRO_COMPLETE:
                this.logRecord.doneOnIntroComplete = true;
                break;
            case HINT_SHUFFLE_FREE_HINT_START:
                this.logRecord.doneOnHintAndShuffleTutorialStart = true;
                break;
            case HINT_SHUFFLE_USE:
            case HINT_FREE_HINT_USE:
            case HINT_SHUFFLE_GOT_IT:
            case HINT_WRONG_WORD:
                this.logRecord.doneOnHintAndShuffleUse = true;
                break;
            case HINT_SHUFFLE_FREE_HINT_COMPLETE:
                this.logRecord.doneOnHintAndShuffleTutorialComplete = true;
                break;
            case SMOOTHIE_PROMPT:
                this.logRecord.doneOnSmoothiePrompt = true;
                break;
            case SMOOTHIE_START:
                this.logRecord.doneOnSmoothieStart = true;
                break;
            case SMOOTHIE_OPEN:
                this.logRecord.doneOnSmoothieOpen = true;
                break;
            case SMOOTHIE_USE:
                this.logRecord.doneOnSmoothieUse = true;
                break;
            case SMOOTHIE_COMPLETE:
                this.logRecord.doneOnSmoothieComplete = true;
                break;
            case MONEY_WORD_START:
                this.logRecord.doneOnMoneyWordStart = true;
                break;
            case MONEY_WORD_COMPLETE:
                this.logRecord.doneOnMoneyWordComplete = true;
                break;
            case REVEAL_LOCATION_START:
                this.logRecord.doneOnRevealLocationStart = true;
                break;
            case REVEAL_LOCATION_USE_COMPLETE:
            case REVEAL_LOCATION_COMPLETE:
                this.logRecord.doneOnRevealLocationComplete = true;
                break;
            case MEGA_REVEAL_START:
                this.logRecord.doneOnMegaRevealStart = true;
                break;
            case MEGA_REVEAL_USE_COMPLETE:
            case MEGA_REVEAL_COMPLETE:
                this.logRecord.doneOnMegaRevealComplete = true;
                break;
            case HARD_LEVEL_START:
                this.logRecord.doneOnHardLevelStart = true;
                break;
            case HARD_LEVEL_COMPLETE:
                this.logRecord.doneOnHardLevelComplete = true;
                break;
            case FLARE_TITLE_SCREEN_START:
                this.logRecord.doneOnFlareTitleTutorialStart = true;
                break;
            case FLARE_TITLE_SCREEN_COMPLETE:
                this.logRecord.doneOnFlareTitleScreenComplete = true;
                break;
            case FLARE_GAME_SCREEN_START:
                this.logRecord.doneOnFlareGameScreenStart = true;
                break;
            case FLARE_GAME_SCREEN_COMPLETE:
                this.logRecord.doneOnFlareGameScreenComplete = true;
                break;
            case FLARE_LETTER_AVAILABILITY_START:
                this.logRecord.doneOnFlareLetterAvailabilityStart = true;
                break;
            case FLARE_LETTER_AVAILABILITY_COMPLETE:
                this.logRecord.doneOnFlareLetterAvailabilityComplete = true;
                break;
            case DAILY_PUZZLE_DOLPHIN_START:
                this.logRecord.doneOnDailyPuzzleDolphinStart = true;
                break;
            case DAILY_PUZZLE_DOLPHIN_COMPLETE:
                this.logRecord.doneOnDailyPuzzleDolphinComplete = true;
                break;
            case DAILY_PUZZLE_TITLE_SCREEN_START:
                this.logRecord.doneOnDailyPuzzleTitleScreenStart = true;
                break;
            case DAILY_PUZZLE_TITLE_SCREEN_COMPLETE:
                this.logRecord.doneOnDailyPuzzleTitleScreenComplete = true;
                break;
        }

        // Saves after every mark, so the flag is already on disk if the app stops before any other
        // save.
        this.saveLoadManager.saveState();
    }

    /**
     * Clears the record through its own reset and persists it, so steps cleared there will be
     * logged again on their next call.
     */
    public void reset(){
        this.logRecord.reset();
        this.saveLoadManager.saveState();
    }

    // CloudSaveIO

    @Override
    public void loadDataFromCloud(JSONObject jsonObject) {

        // A null cloud payload counts as no saved data, so the record is reset and saved rather
        // than keeping the current local flags.
        if (jsonObject == null) {
            this.logRecord.reset();
            this.saveLoadManager.saveState();
            return;
        }

        // Merges the cloud JSON into the record through update, then writes it locally so the
        // restored flags survive a restart.
        this.logRecord.update(jsonObject);
        this.saveLoadManager.saveState();
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        // Returns the record's own JSON for upload; loadDataFromCloud reads it back through
        // update.
        return this.logRecord.getJSON();
    }

    @Override
    public String getDataIdentifier() {
        // Uses the same name as the local save file to identify this data among cloud saves.
        return "LocalyticsLogRecord.json";
    }
}
