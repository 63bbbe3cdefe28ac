package com.alvolor.wordxbeachandroid.helpers;

import java.util.Comparator;

/**
 * Orders words shortest first and alphabetically within one length, the order a puzzle's answer
 * rows are shown in: US, SUN, ACT, CAT, STAR.
 */
public class StringNameAndLengthComparator implements Comparator<String> {
    @Override
    public int compare(String left, String right) {
        if (left.length() != right.length()) {
            return left.length() - right.length();
        }
        return left.compareTo(right);
    }
}
