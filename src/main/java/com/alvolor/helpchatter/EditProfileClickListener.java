/*
 * Gives the edit-profile dialog's buttons one listener class, with mode choosing confirm, close or
 * name editing.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.EditProfileDialog;

public final  class EditProfileClickListener implements View.OnClickListener {
    public final int mode;
    public final EditProfileDialog dialog;

    public EditProfileClickListener(EditProfileDialog editProfileDialog, int mode) {
        this.mode = mode;
        this.dialog = editProfileDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Modes 0 and 1 map to confirm and close. Any other value, for example 2, runs name
        // editing, so an unexpected mode still triggers a handler rather than being ignored.
        switch (mode) {
            case 0:
                EditProfileDialog.confirmButtonClicked(dialog, v);
                return;
            case 1:
                EditProfileDialog.closeButtonClicked(dialog, v);
                return;
            default:
                EditProfileDialog.editNameClicked(dialog, v);
                return;
        }
    }
}
