/*
 * Names the daily puzzle button's three roles: play, play again, get beach pass.
 */
package com.alvolor.wordxbeachandroid.enums;

public enum DailyPuzzlePlayButtonType {
    PLAY_AGAIN,
    PLAY,
    GET_BEACH_PASS
}
