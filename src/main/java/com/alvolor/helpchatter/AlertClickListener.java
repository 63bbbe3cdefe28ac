/*
 * Dialog button listener that forwards a click to a static handler on one of two activity classes,
 * together with the three text fields and the alert view captured at construction. The int type
 * chosen at construction picks the handler: 0 routes to the daily puzzle handler, and any other
 * value routes to the puzzle handler.
 */
package com.alvolor.helpchatter;

import android.content.DialogInterface;
import android.widget.EditText;

import com.alvolor.wordxbeachandroid.activities.DailyPuzzleActivityUpdated;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

public final class AlertClickListener implements DialogInterface.OnClickListener {
    public final WordBeachActivity activity;
    public final EditText textField1;
    public final EditText textField2;
    public final EditText textField3;
    public final WordBeachAlertView alertView;
    /**
     * Selects the target handler; the stored activity must be an instance of the class the chosen
     * branch casts to, or onClick throws ClassCastException.
     */
    public final int type;

    public AlertClickListener(WordBeachActivity wordBeachActivity, EditText editText, EditText editText2, EditText editText3, WordBeachAlertView wordBeachAlertView, int i) {
        this.type = i;
        this.activity = wordBeachActivity;
        this.textField1 = editText;
        this.textField2 = editText2;
        this.textField3 = editText3;
        this.alertView = wordBeachAlertView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                DailyPuzzleActivityUpdated.invokeCheatSetSolvedBoxBgPopupOk((DailyPuzzleActivityUpdated) activity, textField1, textField2, textField3, alertView, dialogInterface, i);
                return;
            default:
                // Any type other than 0, for example 1 or -3, lands here.
                PuzzleActivity.handleCheatSolvedBoxConfirm((PuzzleActivity) activity, textField1, textField2, textField3, alertView, dialogInterface, i);
                return;
        }
    }
}
