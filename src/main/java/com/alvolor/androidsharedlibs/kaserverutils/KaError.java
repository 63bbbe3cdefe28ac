/*
 * Holds an error's text and optional cause. Every constructor ensures the message is non-null and
 * non-empty, falling back to "unknown error", while the cause may stay null.
 */
package com.alvolor.androidsharedlibs.kaserverutils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class KaError {

    @NonNull
    protected final String errorMessage;

    @Nullable
    protected final Throwable exception;

    @NonNull
    public String getErrorMessage() {
        return errorMessage;
    }

    @Nullable
    public Throwable getException() {
        return exception;
    }

    public KaError() {
        errorMessage = "unknown error";
        exception = null;
    }

    public KaError(String errorMessage) {
        this(errorMessage, null);
    }

    /**
     * A null or empty message becomes "unknown error"; the throwable is stored as given, null
     * included.
     */
    public KaError(String errorMessage, Throwable throwable) {
        if (errorMessage == null || errorMessage.isEmpty()) {
            this.errorMessage = "unknown error";
        } else {
            this.errorMessage = errorMessage;
        }
        this.exception = throwable;
    }

    /**
     * The message comes from the throwable's getMessage(), so a null throwable or one with no
     * message yields "unknown error".
     */
    public KaError(@Nullable Throwable throwable) {
        this.exception = throwable;

        if (throwable == null) {
            this.errorMessage = "unknown error";
        } else {
            String relatedMessage = throwable.getMessage();
            if (relatedMessage != null && !relatedMessage.isEmpty()) {
                this.errorMessage = relatedMessage;
            } else {
                this.errorMessage = "unknown error";
            }
        }
    }
}
