/*
 * Names two tournament duration modes, by date or weekly, with values 1 and 2 returned by
 * getValue.
 */
package com.alvolor.wordxbeachandroid.enums;

public enum TournamentEventDurationMode {
    TOURNAMENT_EVENT_DURATION_MODE_DATE(1),
    TOURNAMENT_EVENT_DURATION_MODE_WEEKLY(2);

    public final int modeValue;

    TournamentEventDurationMode(int value) {
        this.modeValue = value;
    }

    public int getValue() {
        return this.modeValue;
    }
}
