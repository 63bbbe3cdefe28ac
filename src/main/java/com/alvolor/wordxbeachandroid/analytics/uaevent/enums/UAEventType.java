/*
 * Event types a UA config can count; fromValue maps a JSON integer code to its constant and falls
 * back to UNSET for any code without a match, such as 5.
 */
package com.alvolor.wordxbeachandroid.analytics.uaevent.enums;

import androidx.annotation.NonNull;

public enum UAEventType {
    UNSET(0),
    RV_COUNT(1),
    USER_ENGAGED(2);

    public final int value;

    UAEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @NonNull
    public static UAEventType fromValue(int value) {
        for (UAEventType type : UAEventType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNSET;
    }
}
