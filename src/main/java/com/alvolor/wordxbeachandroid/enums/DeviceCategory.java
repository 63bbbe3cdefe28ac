/*
 * Ranks devices as low, medium or high, each with a lowercase label.
 */
package com.alvolor.wordxbeachandroid.enums;

/**
 * Device category enums
 */
public enum DeviceCategory {
    LOW("low"),
    MEDIUM("medium"),
    HIGH("high");

    public final String label;

    DeviceCategory(String label) {
        this.label = label;
    }

    /**
     * String concatenation shows the label, e.g. "medium", not the constant name.
     */
    @Override
    public String toString() {
        return label;
    }
}
