/*
 * Maps numbers to fixed range labels for logging. Each method tests its thresholds from the
 * highest down and returns the first match, or a default label.
 */
package com.alvolor.wordxbeachandroid.helpers;

public class LocalyticsLoggingHelper {
    /**
     * Lower bounds are inclusive: 0.25 gives "0.25-0.50" and 0.2 gives "0.10-0.25". Values below
     * 0.01, negatives and NaN fail every test and give "0".
     */
    public static String getBucketStringForEventValue(double value)
    {
        String bucket = "0";
        if (value >= 50) {
            bucket = "50+";
        }
        else if (value >= 10) {
            bucket = "10-50";
        }
        else if (value >= 3) {
            bucket = "3-10";
        }
        else if (value >= 1) {
            bucket = "1-3";
        }
        else if (value >= 0.5) {
            bucket = "0.50-1";
        }
        else if (value >= 0.25) {
            bucket = "0.25-0.50";
        }
        else if (value >= 0.1) {
            bucket = "0.10-0.25";
        }
        else if (value >= 0.03) {
            bucket = "0.03-0.10+";
        }
        else if (value >= 0.01) {
            bucket = "0.01-0.03";
        }

        return bucket;
    }

    /**
     * The checks use "greater than", so 1500 gives "1.5k+", 499 gives "150-500", and 49 or less,
     * negatives included, gives "0-50".
     */
    public static String getBucketStringForBalance(int balance) {
        String bucket = "0-50";
        if (balance > 1499) {
            bucket = "1.5k+";
        }
        else if (balance > 499) {
            bucket = "500-1.5k";
        }
        else if (balance > 149) {
            bucket = "150-500";
        }
        else if (balance > 49) {
            bucket = "50-150";
        }

        return bucket;
    }

    /**
     * Values below 3, negatives included, give "0-3". There is no upper check, so 1000 still gives
     * "400-800".
     */
    public static String getBucketStringForNumberOfSolvedPuzzles(int solvedPuzzles) {
        String bucket = "0-3";
        if (solvedPuzzles >= 400) {
            bucket = "400-800";
        }
        else if (solvedPuzzles >= 200) {
            bucket = "200-400";
        }
        else if (solvedPuzzles >= 100) {
            bucket = "100-200";
        }
        else if (solvedPuzzles >= 50) {
            bucket = "50-100";
        }
        else if (solvedPuzzles >= 10) {
            bucket = "10-50";
        }
        else if (solvedPuzzles >= 3) {
            bucket = "3-10";
        }

        return bucket;
    }

}
