/*
 * Runnable that calls WordFoundProgressionDialog.expandCloseButtonHitBox on the stored dialog for
 * selector 0 and runStartAnimation for any other value. This lets either call be posted and run
 * later.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.dialogs.WordFoundProgressionDialog;

public final class ProgressionDialogRunnable implements Runnable {
    public final int selector;
    public final WordFoundProgressionDialog dialog;

    public ProgressionDialogRunnable(WordFoundProgressionDialog wordFoundProgressionDialog, int i) {
        this.selector = i;
        this.dialog = wordFoundProgressionDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                WordFoundProgressionDialog.expandCloseButtonHitBox(this.dialog);
                return;
            default:
                WordFoundProgressionDialog.runStartAnimation(this.dialog);
                return;
        }
    }
}
