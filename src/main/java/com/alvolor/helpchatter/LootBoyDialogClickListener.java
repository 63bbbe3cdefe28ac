/*
 * Gives LootBoyPackageThankYouDialog's buttons a shared click listener class. The listener holds
 * the dialog, and its kind sends a click to the first or second button handler, passing on the
 * clicked view.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.LootBoyPackageThankYouDialog;

public final class LootBoyDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final LootBoyPackageThankYouDialog dialog;

    public LootBoyDialogClickListener(LootBoyPackageThankYouDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Only kind 0 reaches the first-button handler. Any other value runs the second-button
        // handler.
        switch (this.kind) {
            case 0:
                LootBoyPackageThankYouDialog.onFirstButtonClick(this.dialog, v);
                return;
            default:
                LootBoyPackageThankYouDialog.onSecondButtonClick(this.dialog, v);
                return;
        }
    }
}
