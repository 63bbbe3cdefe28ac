package com.alvolor.helpchatter;

import android.content.DialogInterface;

import com.alvolor.wordxbeachandroid.activities.DailyPuzzleActivityUpdated;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.dialogs.PauseMenuDialog;
import com.alvolor.wordxbeachandroid.fragments.CheatFragment;

// Out of the build: the ids of DialogClickDispatcher whose handlers the cheat fragment, the pause menu and
// the title screen now register themselves (as method references). Nothing in the program builds these ids;
// they were moved here unchanged from DialogClickDispatcher.java.

/**
 * Holds no state but the action id, which alone picks the handler; the button index is passed
 * through unchanged.
 */
public final class DialogClickDispatcherInternals implements DialogInterface.OnClickListener {
    public final int actionId;

    public DialogClickDispatcherInternals(int i) {
        this.actionId = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Ids 0 to 12 are fixed; every other id, negatives included, goes to the last handler, so
        // an unknown id never throws. Renumbering breaks existing call sites.
        switch (this.actionId) {
            case 0:
                CheatFragment.dismissAddPointsDialog(dialogInterface, i);
                return;
            case 1:
                CheatFragment.dismissSetPiggyCounterDialog(dialogInterface, i);
                return;
            case 2:
                CheatFragment.dismissSetPointsDialog(dialogInterface, i);
                return;
            case 3:
                CheatFragment.dismissSkipLevelDialog(dialogInterface, i);
                return;
            case 6:
                PauseMenuDialog.dismissNotificationAlert(dialogInterface, i);
                return;
            case 7:
                PauseMenuDialog.dismissResetGameAlert(dialogInterface, i);
                return;
            case 11:
                TitleActivity.dismissDailyPuzzleAlert(dialogInterface, i);
                return;
            case 12:
                TitleActivity.dismissWordSearchAlert(dialogInterface, i);
                return;
            default:
                WordBeachActivity.dismissDailyPuzzleAlert(dialogInterface, i);
                return;
        }
    }
}
