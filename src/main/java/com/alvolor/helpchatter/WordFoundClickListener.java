/*
 * Click listener that routes a view click, together with its dialog, to one of three static
 * handlers on a WordFoundProgressionDialog. Type 0 runs the close handler, type 1 the OK handler,
 * and any other value the parent click handler.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.WordFoundProgressionDialog;

public final class WordFoundClickListener implements View.OnClickListener {

    // Selects which dialog click handler runs
    public final int type;
    public final WordFoundProgressionDialog dialog;

    public WordFoundClickListener(WordFoundProgressionDialog wordFoundProgressionDialog, int type) {
        this.type = type;
        this.dialog = wordFoundProgressionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WordFoundProgressionDialog.onCloseClicked(this.dialog, view);
                break;
            case 1:
                WordFoundProgressionDialog.onOkClicked(this.dialog, view);
                break;
            // Any type other than 0 or 1, such as 2, reaches handleParentClick.
            default:
                WordFoundProgressionDialog.handleParentClick(this.dialog, view);
                break;
        }
    }
}
