package com.alvolor.wordxbeachandroid.helpers;

public class UdidValidChecker {
    /**
     * Only null, the length and the all-zero string are checked. The characters are not validated.
     */
    public static boolean isUdidValid(String udid) {
        if (udid == null) {
            // Null is not valid.
            return false;
        }
        if (udid.length() != 16) {
            // Check if this is exactly 16 characters.
            return false;
        }
        if (udid.equals("0000000000000000")) {
            // Check if the udid were using is just 0s.
            return false;
        }
        return true;
    }
}
