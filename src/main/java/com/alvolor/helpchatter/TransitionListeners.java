/*
 * Static bridges that each take a Transition.TransitionListener, a transition and a boolean, and
 * call the matching one-argument resume, cancel or pause callback with only the transition.
 */
package com.alvolor.helpchatter;

import androidx.transition.Transition;

public abstract class TransitionListeners {
    public static void notifyTransitionResume(Transition.TransitionListener transitionListener, Transition transition, boolean z) {
        // The boolean parameter is not forwarded, so the listener cannot tell calls apart by it.
        transitionListener.onTransitionResume(transition);
    }

    public static void notifyTransitionCancel(Transition.TransitionListener transitionListener, Transition transition, boolean z) {
        transitionListener.onTransitionCancel(transition);
    }

    public static void notifyTransitionPause(Transition.TransitionListener transitionListener, Transition transition, boolean z) {
        transitionListener.onTransitionPause(transition);
    }
}
