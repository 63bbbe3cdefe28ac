/*
 * Routes a click to the dialog's buy-now handler when taskId is 0 and to its close handler for any
 * other id, passing the dialog and the clicked view.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.BeachPassDialog;

public final class BeachPassClickListener implements View.OnClickListener {

    public final int           taskId;
    public final BeachPassDialog dialog;

    public BeachPassClickListener(BeachPassDialog dialog, int taskId) {
        this.taskId = taskId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (taskId) {
            case 0:
                BeachPassDialog.handleBuyNowClick(dialog, view);
                break;
            default:
                BeachPassDialog.handleCloseClick(dialog, view);
        }
    }
}
