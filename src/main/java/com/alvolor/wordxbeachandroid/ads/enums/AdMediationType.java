/*
 * Names the ad mediation backends. Each has a lowercase label and an integer code, and UNKNOWN
 * uses -1.
 */
package com.alvolor.wordxbeachandroid.ads.enums;

import androidx.annotation.NonNull;

public enum AdMediationType {
    UNKNOWN("unknown", -1),
    ADMOB("admob", 0),
    MAX("max", 1);

    /**
     * This field holds the lowercase label, for example "admob", so getName differs from
     * Enum.name(), which returns "ADMOB".
     */
    public final String name;
    public final int value;

    AdMediationType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }
}
