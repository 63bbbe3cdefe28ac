/*
 * Checked exception that carries only a message string, so callers must catch or declare it.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

public class CloudSaveException extends Exception {
    public CloudSaveException(String errorMessage) {
        super(errorMessage);
    }
}
