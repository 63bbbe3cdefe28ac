/*
 * Maps the two crossword orientation labels to constants and back. enumValue matches exactly, so
 * "Horizontal" or any other text gives null, and a null label throws.
 */
package com.alvolor.wordxbeachandroid.models.crossword;

public enum CrossWordOrientation {
    HORIZONTAL("horizontal"),
    VERTICAL("vertical");

    public final String label;

    CrossWordOrientation(String text) {
        label = text;
    }

    public static CrossWordOrientation enumValue(String label) {
        if (label.equals("horizontal")) {
            return HORIZONTAL;
        } else if (label.equals("vertical")) {
            return VERTICAL;
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        return label;
    }
}
