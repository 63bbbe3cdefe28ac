/*
 * Adapts one activity to three callback interfaces: a coin animation listener, a pass dialog
 * listener and a timer listener. Each callback is forwarded to a static method on the activity
 * class, with the stored activity as the argument.
 */
package com.alvolor.helpchatter;

import com.alvolor.sharedlibs.utils.TimerTask;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.dialogs.BeachPassDialog;
import com.alvolor.wordxbeachandroid.managers.CoinAnimationManager;

public final class BeachActivityListener implements CoinAnimationManager.CoinAnimationListener, BeachPassDialog.BeachPassDialogListener, TimerTask.TimerTaskListener {
    /**
     * Shared by all three callbacks and set once in the constructor.
     */
    public final WordBeachActivity activity;

    public BeachActivityListener(WordBeachActivity wordBeachActivity) {
        this.activity = wordBeachActivity;
    }

    @Override
    public void didFinishCoinAnimation() {
        WordBeachActivity.onDailyBonusCollected(activity);
    }

    @Override
    public void didPressBuyNow() {
        WordBeachActivity.buyBeachPassProduct(activity);
    }

    @Override
    public void onCountdownFinish() {
        WordBeachActivity.onKillAppTimerFired(activity);
    }
}
