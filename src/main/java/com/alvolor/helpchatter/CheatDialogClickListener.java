/*
 * Forwards a dialog button press to one of eight CheatFragment static handlers. Each handler gets
 * the fragment, the EditText bound at construction, the dialog and the button index. The taskId
 * picks the handler: ids 0 to 6 map one to one, and any other id, negatives included, runs the
 * skip-level handler.
 */
package com.alvolor.helpchatter;

import android.content.DialogInterface;
import android.widget.EditText;

import com.alvolor.wordxbeachandroid.fragments.CheatFragment;

public final class CheatDialogClickListener implements DialogInterface.OnClickListener {

    public final int          taskId;
    public final CheatFragment fragment;
    public final EditText     input;

    public CheatDialogClickListener(CheatFragment fragment, EditText input, int taskId) {
        this.taskId   = taskId;
        this.fragment = fragment;
        this.input    = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is passed on unchanged, because this listener never checks which button
        // was pressed, so each case runs for any button that has this listener.
        switch (taskId) {
            case 0:
                CheatFragment.onAddPointsConfirmed(fragment, input, dialog, which);
                break;
            case 1:
                CheatFragment.onSetPiggyCounterConfirmed(fragment, input, dialog, which);
                break;
            case 2:
                CheatFragment.onDailyPuzzleGetStarConfirmed(fragment, input, dialog, which);
                break;
            case 3:
                CheatFragment.onResetDailyPuzzleConfirmed(fragment, input, dialog, which);
                break;
            case 4:
                CheatFragment.onTiarasGiftConfirmed(fragment, input, dialog, which);
                break;
            case 5:
                CheatFragment.onSetPointsConfirmed(fragment, input, dialog, which);
                break;
            case 6:
                CheatFragment.onFlareConfirmed(fragment, input, dialog, which);
                break;
            default:
                CheatFragment.onSkipLevelConfirmed(fragment, input, dialog, which);
        }
    }
}
