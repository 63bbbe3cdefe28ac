/*
 * Dialog cancel listener bound to a PuzzleActivity that passes the cancelled dialog to one of four
 * static PuzzleActivity callbacks. The int given at construction picks the callback, so one class
 * can serve several dialogs.
 */
package com.alvolor.helpchatter;

import android.content.DialogInterface;

import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;

public final class PuzzleActivityCancelListener implements DialogInterface.OnCancelListener {
    public final int type;
    public final PuzzleActivity activity;

    public PuzzleActivityCancelListener(PuzzleActivity puzzleActivity, int i) {
        this.type = i;
        this.activity = puzzleActivity;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        // Types 0, 1 and 2 each have their own callback; 3 and every other value, negatives
        // included, fall to the cheat-solved popup handler.
        switch (this.type) {
            case 0:
                PuzzleActivity.invokeItemClickDialogCallback(this.activity, dialogInterface);
                return;
            case 1:
                PuzzleActivity.invokeAppLaunchFailCallback(this.activity, dialogInterface);
                return;
            case 2:
                PuzzleActivity.invokeNoStorageAlertCallback(this.activity, dialogInterface);
                return;
            default:
                PuzzleActivity.handleCheatSolvedBoxPopupDismiss(this.activity, dialogInterface);
                return;
        }
    }
}
