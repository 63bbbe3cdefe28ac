/*
 * Cancel listener for dialogs shown by TitleActivity: when a dialog is cancelled it passes the
 * activity and that dialog to one of two static TitleActivity handlers, chosen by the mode fixed
 * at construction.
 */
package com.alvolor.helpchatter;

import android.content.DialogInterface;

import com.alvolor.wordxbeachandroid.activities.TitleActivity;

public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    public final int mode;
    public final TitleActivity activity;

    public DialogCancelListener2(TitleActivity titleActivity, int i) {
        this.mode = i;
        this.activity = titleActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // Mode 0 goes to the no-storage handler; any other value, not only 1, goes to the
        // exit-dialog handler.
        switch (this.mode) {
            case 0:
                TitleActivity.clearDialogOnNoStorageDismiss(this.activity, dialogInterface);
                return;
            default:
                TitleActivity.onExitDialogDismissed(this.activity, dialogInterface);
                return;
        }
    }
}
