/*
 * Unchecked exception whose getMessage() always returns the same fixed sentence about
 * UserDefaults.init().
 */
package com.alvolor.androidsharedlibs.kore.error.exceptions;

import androidx.annotation.Nullable;

public class UserDefaultsInitException extends RuntimeException {

    @Nullable
    @Override
    public String getMessage() {
        return "UserDefaults.init() has not been called or has failed to initialize";
    }
}
