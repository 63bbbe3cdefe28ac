package com.alvolor.sharedlibs.utils;

/**
 * Debug and plain log lines through the library's Log.
 */
public final class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
