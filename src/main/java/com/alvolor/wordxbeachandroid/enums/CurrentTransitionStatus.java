/*
 * Records whether a screen has transitioned in, out, or neither.
 */
package com.alvolor.wordxbeachandroid.enums;

public enum CurrentTransitionStatus {
    TRANSITIONED_IN,
    TRANSITIONED_OUT,
    TRANISTION_NONE
}
