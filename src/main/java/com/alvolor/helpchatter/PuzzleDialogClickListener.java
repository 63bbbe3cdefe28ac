/*
 * Routes button presses from three puzzle-screen alerts to PuzzleActivity handlers, passing along
 * the alert view as well as the activity.
 */
package com.alvolor.helpchatter;

import android.content.DialogInterface;

import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

public final  class PuzzleDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final WordBeachAlertView alertView;
    public final PuzzleActivity activity;

    public PuzzleDialogClickListener(PuzzleActivity puzzleActivity, WordBeachAlertView wordBeachAlertView, int mode) {
        this.mode = mode;
        this.activity = puzzleActivity;
        this.alertView = wordBeachAlertView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Mode 0 handles the item-click dialog and mode 1 the no-storage alert, and any other
        // value goes to the app-launch-failure handler. Each handler gets the dialog and the
        // pressed button index i exactly as Android delivered them, for example
        // DialogInterface.BUTTON_POSITIVE, which is -1.
        switch (mode) {
            case 0:
                PuzzleActivity.handleItemClickDialog(activity, this.alertView, dialogInterface, i);
                return;
            case 1:
                PuzzleActivity.handleNoStorageAlert(activity, this.alertView, dialogInterface, i);
                return;
            default:
                PuzzleActivity.handleAppLaunchFailAlert(activity, this.alertView, dialogInterface, i);
                return;
        }
    }
}
