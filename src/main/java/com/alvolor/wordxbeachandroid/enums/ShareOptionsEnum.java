/*
 * Names three share targets: the puzzle, Twitter and the end game.
 */
package com.alvolor.wordxbeachandroid.enums;

public enum ShareOptionsEnum {
    SharePuzzle,
    ShareToTwitter,
    ShareToEndGame
}
