/*
 * Runs a follow-up step on the daily puzzle activity once a coin animation reports that it has
 * finished, and kind picks which static activity method is called.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.activities.DailyPuzzleActivityUpdated;
import com.alvolor.wordxbeachandroid.managers.CoinAnimationManager;

public final class CoinAnimationFinishListener implements CoinAnimationManager.CoinAnimationListener {

    public final int kind;
    public final DailyPuzzleActivityUpdated activity;

    /**
     * Kind is the last argument. Kind 0 routes to invokeTapNext. Every other value, negative
     * included, routes to invokeGiveStartingReward, so kind 1 and kind 7 behave the same.
     */
    public CoinAnimationFinishListener(DailyPuzzleActivityUpdated dailyPuzzleActivityUpdated, int i) {
        this.kind = i;
        this.activity = dailyPuzzleActivityUpdated;
    }

    @Override // com.alvolor.wordxbeachandroid.managers.CoinAnimationManager.CoinAnimationListener
    public final void didFinishCoinAnimation() {
        switch (this.kind) {
            case 0:
                DailyPuzzleActivityUpdated.invokeTapNext(this.activity);
                return;
            default:
                DailyPuzzleActivityUpdated.invokeGiveStartingReward(this.activity);
                return;
        }
    }
}
