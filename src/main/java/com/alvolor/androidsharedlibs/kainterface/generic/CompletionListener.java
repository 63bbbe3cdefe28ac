/*
 * Reports success with a non-null item, or failure where both cause and item may be null;
 * onComplete may throw.
 */
package com.alvolor.androidsharedlibs.kainterface.generic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CompletionListener<T> {
    void onComplete(@NonNull T item) throws Throwable;
    void onFail(@Nullable Throwable throwable, @Nullable T item);
}
