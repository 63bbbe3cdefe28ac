/*
 * Picks how the daily puzzle information view enters: default or without its title.
 */
package com.alvolor.wordxbeachandroid.enums;

public enum DailyPuzzleInformationTransitionInType  {
    DAILY_PUZZLE_INFORMATION_TRANSITION_IN_TYPE_DEFAULT,
    DAILY_PUZZLE_INFORMATION_TRANSITION_IN_TYPE_NO_TITLE
}
