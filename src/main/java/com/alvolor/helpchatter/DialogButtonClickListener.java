/*
 * Handles the two buttons of a ShakePopupDialog. Type 0 only dismisses the dialog. Any other type
 * opens a conversation that carries the dialog's screenshot, then dismisses.
 */
package com.alvolor.helpchatter;

import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final ShakePopupDialog dialog;
    public final int type;

    public DialogButtonClickListener(ShakePopupDialog shakePopupDialog, int i) {
        this.type = i;
        this.dialog = shakePopupDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        ShakePopupDialog dialog = this.dialog;
        switch (type) {
            case 0: {
                ShakePopupDialog instance = ShakePopupDialog.current;
                dialog.dismiss();
                break;
            }
            default:
                // The image is stored before openConversation, so it is already set when the
                // conversation opens.
                HelpchatterController.cachedScreenshot = dialog.image;
                Helpchatter.openConversation();
                dialog.dismiss();
                break;
        }
    }
}
