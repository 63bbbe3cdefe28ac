/*
 * Static shortcuts that forward tagged error messages and exception stacks to the shared
 * KaErrorLog instance.
 */
package com.alvolor.sharedlibs;

import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;

public class KaErrorLogHelper {
    public static void logError(String tag, String errorMessage) {
        KaErrorLog.getSharedInstance().logError(tag, errorMessage);
    }

    public static void logExceptionStack(String tag, String errorMessage, Exception exception) {
        KaErrorLog.getSharedInstance().logExceptionStack(tag, errorMessage, exception);
    }
}
