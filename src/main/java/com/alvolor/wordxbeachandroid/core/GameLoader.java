/*
 * Routes game-loading work between one shared background handler thread and the main thread;
 * loader work is queued on loaderThread, and main-thread work is posted to the main looper.
 */
package com.alvolor.wordxbeachandroid.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.utils.KaHandlerThread;
import com.alvolor.sharedlibs.utils.KaRunnable;

public class GameLoader {
    public static final KaHandlerThread loaderThread = new KaHandlerThread("GameLoaderThread");

    public static Looper getLooper() {
        return loaderThread.getLooper();
    }

    /**
     * Runs the work on the loader thread, then posts the callback to the main looper from
     * onFinish, so the callback runs on the main thread after the work.
     */
    public static void loadGameAsync(@NonNull Runnable runnable, @NonNull Runnable callback){
        KaRunnable kaRunnable = new KaRunnable(runnable, new KaRunnable.KaRunnableListener() {
            @Override
            public void onFinish() {
                new Handler(Looper.getMainLooper()).post(callback);
            }
        });

        loaderThread.doRunnable(kaRunnable);
    }

    public static void loadGameOnBackground(@NonNull Runnable runnable){
        // runs on the loader's handler thread
        loaderThread.doRunnable(runnable);
    }

    /**
     * Posts to the main looper, so the runnable runs later even when called from the main thread.
     */
    public static void loadGameOnMainThread(@NonNull Runnable r){
        new Handler(Looper.getMainLooper()).post(r);
    }
}
