/*
 * Sends a click in WhatsNewDialog to one of two static dialog handlers, passing the dialog and the
 * clicked view. Type 0 selects showCoinFlyAnimation and any other type selects
 * showCheatAfterCancel.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.WhatsNewDialog;

public final class WhatsNewClickListener implements View.OnClickListener {
    public final WhatsNewDialog dialog;
    public final int type;

    public WhatsNewClickListener(WhatsNewDialog whatsNewDialog, int i) {
        this.type = i;
        this.dialog = whatsNewDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WhatsNewDialog.showCoinFlyAnimation(this.dialog, view);
                break;
            default:
                WhatsNewDialog.showCheatAfterCancel(this.dialog, view);
                break;
        }
    }
}
