/*
 * Defers launching an Intent from TitleActivity until a transition finishes: onTransitionComplete
 * passes the stored activity and intent to launchSpecialEventIntent when caseId is 0, or to
 * launchDailyPuzzleIntent otherwise.
 */
package com.alvolor.helpchatter;

import android.content.Intent;

import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;

public final class TitleTransitionListener implements TransitionCompletionListener {
    public final int caseId;
    public final TitleActivity activity;
    public final Intent intent;

    public TitleTransitionListener(TitleActivity titleActivity, Intent intent, int caseId) {
        this.caseId = caseId;
        this.activity = titleActivity;
        this.intent = intent;
    }

    @Override
    public final void onTransitionComplete() {
        int caseId = this.caseId;
        Intent intent = this.intent;
        TitleActivity titleActivity = this.activity;
        switch (caseId) {
            case 0:
                TitleActivity.launchSpecialEventIntent(titleActivity, intent);
                return;
            // Any caseId other than 0 takes the daily puzzle path, so an unexpected value never
            // launches the special event intent.
            default:
                TitleActivity.launchDailyPuzzleIntent(titleActivity, intent);
                return;
        }
    }
}
