/*
 * Groups the level list screen's transition enums: where it goes out to, island select or puzzle,
 * and where it comes in from, island select, puzzle or title.
 */
package com.alvolor.wordxbeachandroid.enums;

public class LevelListTransitionEnums {
    public enum LevelListTransitionOutState {
        LEVEL_LIST_TRANSITION_OUT_STATE_TO_ISLAND_SELECT,
        LEVEL_LIST_TRANSITION_OUT_STATE_TO_PUZZLE_SCREEN
    }
    public enum LevelListTransitionInState {
        LEVEL_LIST_TRANSITION_IN_STATE_FROM_ISLAND_SELECT,
        LEVEL_LIST_TRANSITION_IN_STATE_FROM_PUZZLE_SCREEN,
        LEVEL_LIST_TRANSITION_IN_STATE_FROM_TITLE_SCREEN
    }
}
