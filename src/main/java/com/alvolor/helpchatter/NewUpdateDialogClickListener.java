/*
 * Routes a click on a new-update dialog button to the matching static handler on NewUpdateDialog,
 * passing the dialog and the clicked view; the action code given at construction decides which
 * handler runs.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.NewUpdateDialog;

public final class NewUpdateDialogClickListener implements View.OnClickListener {
    public final int action;
    public final NewUpdateDialog dialog;

    public NewUpdateDialogClickListener(NewUpdateDialog newUpdateDialog, int i) {
        this.action = i;
        this.dialog = newUpdateDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 calls onCloseClicked, 1 calls onGoClicked, and every other code calls onNotNowClicked.
        switch (this.action) {
            case 0:
                NewUpdateDialog.onCloseClicked(this.dialog, view);
                return;
            case 1:
                NewUpdateDialog.onGoClicked(this.dialog, view);
                return;
            default:
                NewUpdateDialog.onNotNowClicked(this.dialog, view);
                return;
        }
    }
}
