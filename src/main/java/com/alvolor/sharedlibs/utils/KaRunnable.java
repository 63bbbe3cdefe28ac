package com.alvolor.sharedlibs.utils;

import androidx.annotation.NonNull;

/**
 * Runs a runnable, then tells the listener it has finished, on the same thread.
 */
public class KaRunnable implements Runnable {

    public interface KaRunnableListener {
        void onFinish();
    }

    public final Runnable runnable;
    public final KaRunnableListener listener;

    public KaRunnable(@NonNull Runnable runnable, @NonNull KaRunnableListener listener) {
        this.runnable = runnable;
        this.listener = listener;
    }

    @Override
    public void run() {
        runnable.run();
        listener.onFinish();
    }
}
