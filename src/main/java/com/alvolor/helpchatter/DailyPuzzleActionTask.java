/*
 * Turns one of nine steps of the daily puzzle activity into a Runnable, so the step can be queued
 * and run later. The code given at construction picks which static activity method run() calls
 * with the stored activity. Codes 0 to 7 select specific steps, such as handling the next level,
 * resuming, reacting to an ad or enlarging button hit boxes.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.activities.DailyPuzzleActivityUpdated;

public final class DailyPuzzleActionTask implements Runnable {
    // Selects which activity action run() invokes
    public final int action;
    public final DailyPuzzleActivityUpdated activity;

    public DailyPuzzleActionTask(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated, int action) {
        this.action = action;
        this.activity = dailyPuzzleActivityUpdated;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                DailyPuzzleActivityUpdated.invokeHandleNextLevelDelayed(this.activity);
                break;
            case 1:
                DailyPuzzleActivityUpdated.invokeResumeHandler(this.activity);
                break;
            case 2:
                DailyPuzzleActivityUpdated.invokeResumeHandlerAfterAd(this.activity);
                break;
            case 3:
                DailyPuzzleActivityUpdated.invokeConfigurationChanged(this.activity);
                break;
            case 4:
                DailyPuzzleActivityUpdated.invokeSuccessfullyPlayedAd(this.activity);
                break;
            case 5:
                DailyPuzzleActivityUpdated.invokeHandleNextLevel(this.activity);
                break;
            case 6:
                DailyPuzzleActivityUpdated.forwardIncreaseButtonHitBoxes(this.activity);
                break;
            case 7:
                DailyPuzzleActivityUpdated.triggerRewardUserForVideoAdAction(this.activity);
                break;
            // Catch-all: a code of 8, or any other unlisted value, runs the puzzle-complete step.
            default:
                DailyPuzzleActivityUpdated.invokePuzzleComplete(this.activity);
                break;
        }
    }
}
