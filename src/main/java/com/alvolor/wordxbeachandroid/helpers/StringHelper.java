package com.alvolor.wordxbeachandroid.helpers;

import java.util.ArrayList;

public class StringHelper {
    /**
     * Splits and trims, leaving out empty parts: "Ava, Ben,," with "," gives [Ava, Ben], and ""
     * gives an empty list.
     */
    public static ArrayList<String> splitStrings(String text, String delimiter) {
        ArrayList<String> parts = new ArrayList<>();
        for (String part : text.split(delimiter)) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }
}
