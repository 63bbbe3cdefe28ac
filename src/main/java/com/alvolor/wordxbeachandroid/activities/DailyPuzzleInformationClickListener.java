/*
 * Click listener that hands the this$0 held by its DailyPuzzleInformationActivity$1 to
 * DailyPuzzleInformationActivity.invokeOnLeaderboardsButtonPressed, so a click runs that
 * activity's leaderboards-button handling.
 */
package com.alvolor.wordxbeachandroid.activities;

import android.view.View;

public final class DailyPuzzleInformationClickListener implements View.OnClickListener {
    public final DailyPuzzleInformationActivity$1 this$0;

    public DailyPuzzleInformationClickListener(DailyPuzzleInformationActivity$1 dailyPuzzleInformationActivity$1) {
        this.this$0 = dailyPuzzleInformationActivity$1;
    }

    @Override
    public void onClick(View view) {
        DailyPuzzleInformationActivity.invokeOnLeaderboardsButtonPressed(this.this$0.this$0);
    }
}
