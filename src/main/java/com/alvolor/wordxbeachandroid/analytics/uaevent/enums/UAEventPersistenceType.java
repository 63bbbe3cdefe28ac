package com.alvolor.wordxbeachandroid.analytics.uaevent.enums;

import androidx.annotation.NonNull;

/**
 * Defines the type of persistence used to store event data.
 */
public enum UAEventPersistenceType {
    NONE(0), // In-memory only
    LOCAL_PERSISTENCE(1), // Local device storage
    CLOUD_SYNCED_PERSISTENCE(2);

    public final int value;

    UAEventPersistenceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Finds the enum constant corresponding to the given integer value.
     */
    @NonNull
    public static UAEventPersistenceType fromValue(int value) {
        for (UAEventPersistenceType type : UAEventPersistenceType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        // Unknown values become NONE, so such configs count in memory only and lose their count
        // when the process ends.
        return NONE; // Default fallback
    }
}
