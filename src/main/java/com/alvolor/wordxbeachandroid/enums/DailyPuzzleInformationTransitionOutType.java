/*
 * Picks how the daily puzzle information view leaves: default or to the daily puzzle.
 */
package com.alvolor.wordxbeachandroid.enums;

public enum DailyPuzzleInformationTransitionOutType {
    DAILY_PUZZLE_INFORMATION_TRANSITION_OUT_TYPE_DEFAULT,
    DAILY_PUZZLE_INFORMATION_TRANSITION_OUT_TYPE_TO_DAILY_PUZZLE
}
