/*
 * Wraps a KaError in a checked exception, using its toString() at construction as the message and
 * keeping the error for callers.
 */
package com.alvolor.androidsharedlibs.kore.error.exceptions;

import androidx.annotation.NonNull;

import com.alvolor.androidsharedlibs.kore.error.KaError;

public class KaErrorException extends Exception {
    public KaError kaError;

    public KaErrorException(@NonNull KaError kaError) {
        super(kaError.toString());
        this.kaError = kaError;
    }
}
