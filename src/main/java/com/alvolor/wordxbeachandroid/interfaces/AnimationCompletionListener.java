/*
 * Callback contract: implementers supply a single no-argument void method, onAnimationComplete.
 */
package com.alvolor.wordxbeachandroid.interfaces;

public interface AnimationCompletionListener {

    public void onAnimationComplete();

}
