package com.alvolor.wordxbeachandroid.enums;

/**
 * Types of states to notify refresh hint buttons
 */
public enum RefreshHintButtonsSource {
    /**
     * The declaration order sets the ordinals of these refresh sources.
     */
    LOAD_PUZZLE,
    DEFAULT
    ;
}
