/*
 * Click listener that routes a tap to one of four static handlers on the daily puzzle information
 * activity, passing along the activity it was built with and the tapped view.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.activities.DailyPuzzleInformationActivity;

public final class DailyPuzzleClickListener2 implements View.OnClickListener {

    public final int kind;
    public final DailyPuzzleInformationActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 calls onCloseClicked, 1 calls onPlayClicked, 2 calls onPreviousClicked, and any
        // other value calls onNextClicked, so an out-of-range kind acts like the next button.
        switch (this.kind) {
            case 0:
                DailyPuzzleInformationActivity.onCloseClicked(this.activity, view);
                break;
            case 1:
                DailyPuzzleInformationActivity.onPlayClicked(this.activity, view);
                break;
            case 2:
                DailyPuzzleInformationActivity.onPreviousClicked(this.activity, view);
                break;
            default:
                DailyPuzzleInformationActivity.onNextClicked(this.activity, view);
                break;
        }
    }

    public DailyPuzzleClickListener2(DailyPuzzleInformationActivity dailyPuzzleInformationActivity, int i) {
        this.kind = i;
        this.activity = dailyPuzzleInformationActivity;
    }
}
