package com.alvolor.helpchatter;

// Logging is disabled: every method is a no-op.
public class HelpchatterLogger {
    public static void logInfo(String tag, String message) {
    }

    /**
     * The throwable is discarded. It is neither logged nor rethrown.
     */
    public static void logException(String tag, String message, Throwable throwable) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }
}
