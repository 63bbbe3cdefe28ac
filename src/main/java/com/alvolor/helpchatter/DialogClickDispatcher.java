package com.alvolor.helpchatter;

import android.content.DialogInterface;

import com.alvolor.wordxbeachandroid.activities.DailyPuzzleActivityUpdated;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;

/**
 * Holds no state but the action id, which alone picks the handler; the button index is passed
 * through unchanged.
 */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int actionId;

    public DialogClickDispatcher(int i) {
        this.actionId = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Renumbering breaks existing call sites.
        switch (this.actionId) {
            case 4:
                DailyPuzzleActivityUpdated.onNoStorageAlertCancelled(dialogInterface, i);
                return;
            case 5:
                DailyPuzzleActivityUpdated.invokeCheatSetSolvedBoxBgConfirm(dialogInterface, i);
                return;
            case 8:
                PuzzleActivity.handleCheatSolvedBoxCancel(dialogInterface, i);
                return;
            case 9:
                PuzzleActivity.handleNoRvAlertNextLevel(dialogInterface, i);
                return;
            case 10:
                // Id 10 only dismisses the dialog and ignores which button was pressed.
                dialogInterface.dismiss();
                return;
            // The ids whose handlers the cheat fragment, the pause menu and the title screen now register
            // themselves are in DialogClickDispatcherInternals, out of the build.
        }
    }
}
