/*
 * Both bucketing paths walk an ascending bound array and stop at the first bound at or above the
 * value. Anything at or below zero is "0", and anything past the last bound is that bound plus
 * "+". Whole-number ranges start one above the lower bound, while money ranges start at the lower
 * bound itself.
 */
package com.alvolor.wordxbeachandroid.helpers;

/**
 * Turns exact amounts into range labels for analytics dimensions, so reports group players by
 * progress, balance and spending instead of by every single value.
 */
public class BucketStringHelper {
    /**
     * Bounds must ascend, and the leading 0 serves only as the lower edge of the first range.
     */
    public static final int[] SOLVED_PUZZLES_BUCKETS = {0, 10, 25, 50, 100, 250, 500, 1000, 2000};
    public static final int[] BALANCE_BUCKETS = {0, 100, 250, 500, 1000, 2500, 5000, 10000};
    public static final double[] EVENT_VALUE_BUCKETS = {0, 1, 5, 10, 25, 50, 100, 250, 500};

    /**
     * 0 gives "0", 7 gives "1-10", 26 gives "26-50", 2500 gives "2000+".
     */
    public static String getBucketStringForNumberOfSolvedPuzzles(int solvedPuzzles) {
        return getBucketString(solvedPuzzles, SOLVED_PUZZLES_BUCKETS);
    }

    public static String getBucketStringForBalance(int balance) {
        return getBucketString(balance, BALANCE_BUCKETS);
    }

    /**
     * For money: 0 gives "0", 0.99 gives "0-1", 12.5 gives "10-25", 600 gives "500+".
     */
    public static String getBucketStringForEventValue(double value) {
        if (value <= 0) {
            return "0";
        }
        for (int i = 1; i < EVENT_VALUE_BUCKETS.length; i++) {
            if (value <= EVENT_VALUE_BUCKETS[i]) {
                return format(EVENT_VALUE_BUCKETS[i - 1]) + "-" + format(EVENT_VALUE_BUCKETS[i]);
            }
        }
        return format(EVENT_VALUE_BUCKETS[EVENT_VALUE_BUCKETS.length - 1]) + "+";
    }

    public static String getBucketString(int value, int[] buckets) {
        // With the balance buckets, 300 passes 100 and 250 and stops at 500, giving "251-500"; a
        // negative balance gives "0".
        if (value <= 0) {
            return "0";
        }
        for (int i = 1; i < buckets.length; i++) {
            if (value <= buckets[i]) {
                return (buckets[i - 1] + 1) + "-" + buckets[i];
            }
        }
        return buckets[buckets.length - 1] + "+";
    }

    /**
     * Truncates toward zero, so 0.0 prints as "0" and each bound prints as a whole number.
     */
    public static String format(double value) {
        return String.valueOf((long) value);
    }
}
