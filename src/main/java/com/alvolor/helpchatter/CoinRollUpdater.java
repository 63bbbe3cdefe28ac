/*
 * Runnable that applies three coin values to a CoinRollManager and then, if a listener was given,
 * reports the roll animation as complete.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.interfaces.CoinRollAnimationCompleteListener;
import com.alvolor.wordxbeachandroid.managers.CoinRollManager;

public final class CoinRollUpdater implements Runnable {

    public final CoinRollManager manager;
    /**
     * The three values go to updateCoins in constructor order, so callers must keep them in the
     * positions that method expects.
     */
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;
    public final CoinRollAnimationCompleteListener listener;

    public CoinRollUpdater(CoinRollManager coinRollManager, int firstValue, int secondValue, int thirdValue, CoinRollAnimationCompleteListener coinRollAnimationCompleteListener) {
        this.manager = coinRollManager;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.listener = coinRollAnimationCompleteListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The listener runs only after updateCoins returns.
        this.manager.updateCoins(this.firstValue, this.secondValue, this.thirdValue);
        CoinRollAnimationCompleteListener coinRollAnimationCompleteListener = this.listener;
        // A null listener is allowed and only skips the completion callback.
        if (coinRollAnimationCompleteListener != null) {
            coinRollAnimationCompleteListener.onCoinRollAnimationComplete();
        }
    }
}
