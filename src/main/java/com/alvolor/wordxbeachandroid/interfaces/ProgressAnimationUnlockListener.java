/*
 * Callback contract with one no-argument void method, onAnimationComplete, for implementers.
 */
package com.alvolor.wordxbeachandroid.interfaces;

public interface ProgressAnimationUnlockListener {
    void onAnimationComplete();
}
