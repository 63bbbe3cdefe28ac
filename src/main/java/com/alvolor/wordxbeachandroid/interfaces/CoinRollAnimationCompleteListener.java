/*
 * Callback contract with one no-argument void method, onCoinRollAnimationComplete.
 */
package com.alvolor.wordxbeachandroid.interfaces;

public interface CoinRollAnimationCompleteListener {
    void onCoinRollAnimationComplete();
}
