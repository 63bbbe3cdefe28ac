/*
 * Guards a game reset behind a yes/no alert and a listener callback. The accept button gets a
 * DialogActionHandler tied to this manager. resetGame notifies the registered listener at most
 * once, because resetTriggered is never cleared here.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.app.Activity;

import com.alvolor.helpchatter.DialogActionHandler;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

public class ResetGameManager {

    public boolean resetTriggered = false;
    public ResetGameListener listener;

    public interface ResetGameListener {
        void didPressResetButton();
    }

    public void resetGame() {
        // Without a listener the call returns early and leaves resetTriggered false, so a call
        // after setListener can still fire.
        if (resetTriggered || listener == null) {
            return;
        }

        resetTriggered = true;
        listener.didPressResetButton();
    }

    public void showResetGameNativePopup(Activity activity) {
        try {
            WordBeachAlertView resetGameAlertDialog = new WordBeachAlertView(activity);
            resetGameAlertDialog.setTitle("Reset");
            resetGameAlertDialog.setMessage("Are you sure you want to reset entire game?");
            resetGameAlertDialog.setAcceptButtonTitle(R.string.yes_text, new DialogActionHandler(3, this, resetGameAlertDialog));
            resetGameAlertDialog.setCancelButtonTitle(R.string.no_text, null);
            resetGameAlertDialog.show();
        } catch (Exception e) {
            // Any failure while building or showing the alert is logged and swallowed, and no
            // popup appears.
            Log.e("ResetGameManager", "showResetGameNativePopup error ", e);
        }

    }

    public void setListener(ResetGameListener listener) {
        // Only the first listener is kept. Later calls are ignored while one is set.
        if (this.listener != null) {
            return;
        }
        this.listener = listener;
    }
}
