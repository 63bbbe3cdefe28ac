/*
 * Reports an operation's outcome as a success flag plus an error message string.
 */
package com.alvolor.helpchatter;

public interface ResultCallback {
    void onResult(boolean success, String errorMessage);
}
