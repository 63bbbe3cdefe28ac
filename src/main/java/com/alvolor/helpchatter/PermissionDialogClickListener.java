/*
 * Routes a dialog button click to PermissionHelper, passing the owning ChatAlertDialog, the dialog
 * and the button index, with the variant fixed at construction choosing between dismissing and
 * opening settings.
 */
package com.alvolor.helpchatter;

import android.content.DialogInterface;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final ChatAlertDialog owner;

    public PermissionDialogClickListener(ChatAlertDialog chatAlertDialog, int i) {
        this.variant = i;
        this.owner = chatAlertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only variant 1 opens settings; 0 and every other value dismiss the dialog.
        switch (this.variant) {
            case 0:
                PermissionHelper.dismissDialog(this.owner, dialogInterface, i);
                return;
            case 1:
                PermissionHelper.openSettingsFromDialog(this.owner, dialogInterface, i);
                return;
            default:
                PermissionHelper.dismissDialog(this.owner, dialogInterface, i);
                return;
        }
    }
}
