/*
 * Runnable that either runs a task and completes a Guava SettableFuture itself (mode 0) or hands
 * future, task and value to media3's Util.a (any other mode).
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.util.Util;
import com.google.common.util.concurrent.SettableFuture;

public final class FutureTaskRunnable implements Runnable {
    public final SettableFuture future;
    public final Runnable task;
    public final Object value;
    public final int mode;

    public FutureTaskRunnable(SettableFuture future, Runnable task, Object value, int mode) {
        this.mode = mode;
        this.future = future;
        this.task = task;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Object result = this.value;
                Runnable runnable = this.task;
                SettableFuture settableFuture = this.future;
                int sdkInt = Util.SDK_INT;
                try {
                    // A cancelled future skips the task entirely and is left untouched.
                    if (!settableFuture.isCancelled()) {
                        runnable.run();
                        // The future is completed with the stored value only after the task
                        // returns without throwing.
                        settableFuture.set(result);
                        return;
                    }
                    return;
                } catch (Throwable error) {
                    // Any Throwable from the task, errors included, completes the future
                    // exceptionally instead of escaping run.
                    settableFuture.setException(error);
                    return;
                }
            default:
                androidx.media3.common.util.Util.a(this.future, this.task, this.value);
                return;
        }
    }
}
