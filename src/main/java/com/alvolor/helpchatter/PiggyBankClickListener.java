/*
 * One click listener type serves three piggy bank dialog buttons. Kind 0 routes the click to the
 * info handler, 1 to close, and any other value to collect; each handler receives the dialog and
 * the clicked view.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.PiggyBankDialog;

public final class PiggyBankClickListener implements View.OnClickListener {

    /**
     * Set once per button at construction, so a wrong value silently triggers collect instead of
     * failing.
     */
    public final int kind;

    public final PiggyBankDialog dialog;

    public PiggyBankClickListener(PiggyBankDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PiggyBankDialog.onInfoClicked(
                        dialog,
                        view
                );
                break;
            case 1:
                PiggyBankDialog.onCloseClicked(
                        dialog,
                        view
                );
                break;
            default:
                PiggyBankDialog.onCollectClicked(
                        dialog,
                        view
                );
                break;
        }
    }
}
