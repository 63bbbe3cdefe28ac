/*
 * Offers one static method, enableStrictMode, whose body performs no work.
 */
package com.alvolor.wordxbeachandroid.utils;

public class StrictModeUtility {
    public static void enableStrictMode() {}
}
