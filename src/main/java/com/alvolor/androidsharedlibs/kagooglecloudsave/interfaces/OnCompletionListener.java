/*
 * Receives either a Result carrying a K value or the exception that caused a failure.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces;

public interface OnCompletionListener<K> {

    void onComplete(Result<K> result);

    void onFail(Exception e);
}
