/*
 * Forwards transition start and end events to a TransitionListener through its single-argument
 * callbacks.
 */
package com.alvolor.helpchatter;

import androidx.transition.Transition;

/** Listener event dispatchers for {@link Transition.TransitionListener}. */
public abstract class TransitionListenerDispatch {
  /**
   * isReverse is dropped, so a reversed transition looks the same to the listener as a forward
   * one; a null listener throws NullPointerException.
   */
  public static void notifyTransitionEnd(Transition.TransitionListener listener, Transition transition, boolean isReverse) {
    listener.onTransitionEnd(transition);
  }
  public static void notifyTransitionStart(Transition.TransitionListener listener, Transition transition, boolean isReverse) {
    listener.onTransitionStart(transition);
  }
}
