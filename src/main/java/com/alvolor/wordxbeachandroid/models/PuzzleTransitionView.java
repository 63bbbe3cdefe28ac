/*
 * Extends TransitionView with the extra state a puzzle screen transition tracks: an enabled flag,
 * the current transition status and a direction. A new instance starts enabled, with status
 * TRANISTION_NONE and direction NONE unless the second constructor supplies a direction. All
 * fields are public, and the getters and setters only read and assign them.
 */
package com.alvolor.wordxbeachandroid.models;

import android.view.View;

import androidx.annotation.NonNull;

import com.alvolor.wordxbeachandroid.enums.CurrentTransitionStatus;
import com.alvolor.wordxbeachandroid.enums.TransitionDirection;

import java.lang.ref.WeakReference;

public class PuzzleTransitionView extends TransitionView {

    public boolean enabled = true;

    public CurrentTransitionStatus currentTransitionStatus = CurrentTransitionStatus.TRANISTION_NONE;

    public TransitionDirection transitionDirection = TransitionDirection.NONE;

    public PuzzleTransitionView(@NonNull WeakReference<View> viewReference) {
        super(viewReference);
    }

    /**
     * Supplies the direction up front; the status and enabled flag keep their defaults.
     */
    public PuzzleTransitionView(@NonNull WeakReference<View> viewReference, @NonNull TransitionDirection transitionDirection) {
        super(viewReference);
        this.transitionDirection = transitionDirection;
    }

    @NonNull
    public CurrentTransitionStatus getCurrentTransitionStatus() {
        return currentTransitionStatus;
    }

    @NonNull
    public TransitionDirection getTransitionDirection() {
        return transitionDirection;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCurrentTransitionStatus(@NonNull CurrentTransitionStatus currentTransitionStatus) {
        this.currentTransitionStatus = currentTransitionStatus;
    }

    public void setIsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTransitionDirection(TransitionDirection transitionDirection) {
        this.transitionDirection = transitionDirection;
    }
}
