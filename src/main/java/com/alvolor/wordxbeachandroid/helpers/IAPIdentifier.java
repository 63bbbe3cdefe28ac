/*
 * Holds fixed string identifiers for in-app purchase products.
 */
package com.alvolor.wordxbeachandroid.helpers;

public final class IAPIdentifier {
    public final static String GOOGLE_PLAY_EXCLUSIVE_ID = "8";
    public final static String NO_ADS_ID = "7";
    public final static String BEACH_PASS_ID = "20";
}
