package com.alvolor.wordxbeachandroid.enums;

/**
 * Directions for Screen Transition
 */

public enum TransitionDirection {
    /**
     * Transition directions, with NONE declared last; the order sets the ordinals.
     */
    TOP,
    BOTTOM,
    LEFT,
    RIGHT,
    NONE
}
