/*
 * Callback contract: report a non-null result on success, or an optional cause and partial result
 * on failure.
 */
package com.alvolor.sharedlibs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CompletionListener<T> {
    void onComplete(@NonNull T result) throws Throwable;
    void onFail(@Nullable Throwable throwable, @Nullable T result);
}
