/*
 * Updates a daily puzzle alert's message from remaining-time callbacks: every tick sets the
 * check-back text, and the end of the countdown switches to the ready message.
 */
package com.alvolor.wordxbeachandroid.activities;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

class DailyPuzzleAlertTimeListener implements DailyPuzzleManager.DailyPuzzleManagerRemainingTimeListener {
    public final WordBeachAlertView alertView;

    public DailyPuzzleAlertTimeListener(WordBeachAlertView wordBeachAlertView) {
        this.alertView = wordBeachAlertView;
    }

    @Override
    public void onChangeRemainingTime(long remainingTime) {
        // The remaining time is never shown, so every tick sets the same check-back text.
        this.alertView.setMessage(StringResourceHelper.getString(R.string.daily_puzzle_alert_check_back));
    }

    @Override
    public void onFinishRemainingTime() {
        // Passes the string resource id straight to setMessage, whereas the tick handler resolves
        // its text through StringResourceHelper first.
        this.alertView.setMessage(R.string.daily_puzzle_alert_ready_message);
    }
}
