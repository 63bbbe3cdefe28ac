package com.alvolor.wordxbeachandroid.enums;

/**
 * Transition completion listeners for screens
 */

public interface TransitionCompletionListener {

    /**
     * Callback when screen transition is complete
     */
    public void onTransitionComplete();
}
