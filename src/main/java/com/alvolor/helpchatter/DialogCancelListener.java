/*
 * Forwards a dialog cancel in DailyPuzzleActivityUpdated to one of two static handlers, passing
 * the activity and the cancelled dialog.
 */
package com.alvolor.helpchatter;

import android.content.DialogInterface;

import com.alvolor.wordxbeachandroid.activities.DailyPuzzleActivityUpdated;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DailyPuzzleActivityUpdated activity;
    public final int type;

    public DialogCancelListener(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated, int i) {
        this.type = i;
        this.activity = dailyPuzzleActivityUpdated;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // onCancel fires only when the dialog is cancelled, for example by a back press or a touch
        // outside when cancelable, and not on a plain dismiss(). Type 0 goes to the no-storage
        // handler and every other type to the other handler.
        switch (this.type) {
            case 0:
                DailyPuzzleActivityUpdated.invokeNoStorageAlertDismiss(this.activity, dialogInterface);
                break;
            default:
                DailyPuzzleActivityUpdated.invokeCheatSetSolvedBoxBgDismiss(this.activity, dialogInterface);
                break;
        }
    }
}
