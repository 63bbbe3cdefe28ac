/*
 * Picks how the puzzle screen leaves: to sharing, island select, level list, or by default.
 */
package com.alvolor.wordxbeachandroid.enums;

public enum PuzzleTransitionOutType {
    PUZZLE_TO_SHARE_OUT,
    PUZZLE_TO_ISLAND_SELECT_TRANSITION_OUT,
    PUZZLE_TO_LEVEL_LIST_SELECT_TRANSITION_OUT,
    DEFAULT_TRANSITION_OUT
}
