/*
 * Click listener that forwards the clicked view and its puzzle activity to one of seven static
 * activity handlers, chosen by the index fixed at construction.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;

public final class PuzzleClickListener implements View.OnClickListener {
    public final int index;
    public final PuzzleActivity activity;

    public PuzzleClickListener(PuzzleActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 and 1 reach the two reveal handlers and 2 to 5 the four onCreate handlers; any
        // other index, e.g. 6 or -1, goes to handleSetupButtonClick.
        switch (this.index) {
            case 0:
                PuzzleActivity.invokeRevealLocationSelectionClick(this.activity, view);
                return;
            case 1:
                PuzzleActivity.invokeRevealWithLocationSelectionPopup(this.activity, view);
                return;
            case 2:
                PuzzleActivity.forwardOnCreateClick(this.activity, view);
                return;
            case 3:
                PuzzleActivity.handleOnCreateButtonClick(this.activity, view);
                return;
            case 4:
                PuzzleActivity.handleOnCreateViewTap(this.activity, view);
                return;
            case 5:
                PuzzleActivity.handleOnCreateButtonTap(this.activity, view);
                return;
            default:
                PuzzleActivity.handleSetupButtonClick(this.activity, view);
                return;
        }
    }
}
