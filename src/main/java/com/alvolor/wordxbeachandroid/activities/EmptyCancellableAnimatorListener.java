/*
 * Listener that adds nothing to CancellableAnimatorListenerAdapter, so it carries only the base
 * class behaviour.
 */
package com.alvolor.wordxbeachandroid.activities;

import com.alvolor.wordxbeachandroid.ui.CancellableAnimatorListenerAdapter;

class EmptyCancellableAnimatorListener extends CancellableAnimatorListenerAdapter {
    public EmptyCancellableAnimatorListener() {
        super();
    }
}
