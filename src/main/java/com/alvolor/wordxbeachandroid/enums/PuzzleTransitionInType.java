/*
 * Picks how the puzzle screen enters: from sharing, title, level list, or by default.
 */
package com.alvolor.wordxbeachandroid.enums;

public enum PuzzleTransitionInType {
    SHARE_TO_PUZZLE_IN,
    TITLE_TO_PUZZLE_TRANSITION_IN,
    LEVEL_LIST_TO_PUZZLE_TRANSITION_IN,
    DEFAULT_TRANSITION_IN

}
