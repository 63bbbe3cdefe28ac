/*
 * Rolls the coin counter up to a stored reward in timed steps.
 * startAnimatedUserCoinsUpdateWithUserCoinsAndReward splits the reward into cycles and posts a
 * CoinRollUpdater to the activity's UI thread. updateCoins then schedules one CoinRollTask per
 * cycle on a new Handler and keeps each task, so that removeCoinRollListener can cancel pending
 * ones for the registered activity.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.alvolor.helpchatter.CoinRollTask;
import com.alvolor.helpchatter.CoinRollUpdater;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.interfaces.CoinRollAnimationCompleteListener;

import java.util.ArrayList;

public class CoinRollManager {
    public int reward = 0;
    public WordBeachActivity activity;
    public Handler handler = null;
    public final ArrayList<CoinRollTask> callbacks = new ArrayList<CoinRollTask>();

    public CoinRollManager() {

    }

    public void removeCoinRollListener(WordBeachActivity weakListener) {
        ViewAnimationManager.setCoinRollStarted(false);
        // The coin-roll flag is cleared even when a different activity is passed, but callbacks
        // are cancelled only for the registered one.
        if (weakListener != activity) {
            return;
        }

        activity = null;
        if (handler != null) {
            for (CoinRollTask runnable : callbacks) {
                handler.removeCallbacks(runnable);
            }
        }

        handler = null;
    }

    public void setCoinRollListener(WordBeachActivity activity) {
        this.activity = activity;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void startAnimatedUserCoinsUpdateWithUserCoinsAndReward(@Nullable CoinRollAnimationCompleteListener callback) {
        if (activity == null) {
            return;
        }
        // At most 21 cycles, and step uses integer division. For example, reward 50 gives 21
        // cycles of step 2, and reward 10 gives 10 cycles of step 1.
        int cycles = reward > 21 ? 21 : reward;
        if (cycles == 0){
            CoinAnimationManager.shouldCheckCoinView();
            return;
        }

        int step = reward / cycles;
        int oldCoinCount = UserManager.sharedInstance().getCoinCount();

        activity.runOnUiThread(new CoinRollUpdater(this, cycles,step, oldCoinCount, callback));
    }

    public void updateCoins(int cycles, int step, int oldUserCoinCount) {

        handler = new Handler();
        callbacks.clear();
        for (int i = 0; i < cycles; i++) {
            CoinRollTask coinRollTask = new CoinRollTask(this, oldUserCoinCount, step, cycles, i);
            callbacks.add(coinRollTask);
            // Tasks run 50 ms apart, the first at once, so 21 cycles span 1000 ms.
            handler.postDelayed(coinRollTask, 50 * i);
        }

    }
}
