/*
 * One click listener class serves two buttons of a StartingRewardDialog. The caseId given at
 * construction routes each click, with its View, to onCollectButtonClicked for 0 or to
 * onCloseButtonClicked for anything else.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.StartingRewardDialog;

public final class DialogClickListener3 implements View.OnClickListener {
    public final int caseId;
    public final StartingRewardDialog dialog;

    public DialogClickListener3(StartingRewardDialog startingRewardDialog, int caseId) {
        this.caseId = caseId;
        this.dialog = startingRewardDialog;
    }

    @Override
    public final void onClick(View view) {
        int caseId = this.caseId;
        StartingRewardDialog startingRewardDialog = this.dialog;
        switch (caseId) {
            case 0:
                StartingRewardDialog.onCollectButtonClicked(startingRewardDialog, view);
                return;
            // A listener built with caseId 1, or with any value other than 0, acts as the close
            // handler.
            default:
                StartingRewardDialog.onCloseButtonClicked(startingRewardDialog, view);
                return;
        }
    }
}
