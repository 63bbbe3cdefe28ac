/*
 * Lists the ways a rewarded video ad can behave, each with an integer code, and maps a code back
 * to its type.
 */
package com.alvolor.wordxbeachandroid.ads.enums;

public enum RewardedVideoAdBehaviorType {

    HIDDEN(0),
    REWARDED_VIDEO_ONLY(1),
    REWARDED_VIDEO_TOGGLE_DEPENDENT(2),
    FREE_ENTRY(3);

    public final int value;

    RewardedVideoAdBehaviorType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Codes 1 to 3 map to their constants. 0 and any other value fall to HIDDEN, so getType(7)
     * returns HIDDEN.
     */
    public static RewardedVideoAdBehaviorType getType(int value) {
        switch (value) {
            case 1:
                return REWARDED_VIDEO_ONLY;

            case 2:
                return REWARDED_VIDEO_TOGGLE_DEPENDENT;

            case 3:
                return FREE_ENTRY;
            default:
                return HIDDEN;
        }
    }
}
