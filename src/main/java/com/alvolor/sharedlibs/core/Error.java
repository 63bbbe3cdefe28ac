/*
 * An error type that carries an integer code next to its message and prints both.
 */
package com.alvolor.sharedlibs.core;

import androidx.annotation.NonNull;

import com.alvolor.helpchatter.TextBuildUtils;

import java.util.Locale;

public class Error extends Throwable {

    public final int code;

    public Error(int code, @NonNull String message) {
        super(message);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    /**
     * The text comes from TextBuildUtils.concatWithInt, given the code, the literals "Error " and
     * ": ", and the message; locale is not passed to it.
     */
    @Override
    public String toString() {
        Locale locale = Locale.ENGLISH;
        return TextBuildUtils.concatWithInt(getErrorCode(), "Error ", ": ", getMessage());
    }
}
