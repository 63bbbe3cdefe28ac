package com.alvolor.wordxbeachandroid.activities;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

/**
 * Alert listener for the daily puzzle countdown; it changes only the alert's message text.
 */
class DailyPuzzleAlertTimeListener implements DailyPuzzleManager.DailyPuzzleManagerRemainingTimeListener {
    public final /* synthetic */ WordBeachAlertView val$alertView;

    public DailyPuzzleAlertTimeListener(WordBeachAlertView wordBeachAlertView) {
        this.val$alertView = wordBeachAlertView;
    }

    @Override
    public void onChangeRemainingTime(long j) {
        // The remaining time j is never shown, so every tick sets the same check-back text.
        String string = StringResourceHelper.getString(R.string.daily_puzzle_alert_check_back);
        this.val$alertView.setMessage(string);
    }

    @Override
    public void onFinishRemainingTime() {
        // When the countdown ends, the alert switches to the ready message.
        this.val$alertView.setMessage(R.string.daily_puzzle_alert_ready_message);
    }
}
