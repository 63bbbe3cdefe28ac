/*
 * Picks how the island select screen leaves: to the title screen or by default.
 */
package com.alvolor.wordxbeachandroid.enums;

public enum IslandSelectTransitionOutType {
    ISLAND_SELECT_TO_TITLE_TRANSITION_OUT,
    DEFAULT_TRANSITION_OUT
}
