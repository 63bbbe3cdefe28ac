/*
 * Runs a Callable on the next display frame through Choreographer, logging rather than propagating
 * any exception it throws; the caller must be on a Looper thread.
 */
package com.alvolor.sharedlibs.utils;

import android.view.Choreographer;

import java.util.concurrent.Callable;

public class Dispatcher {

    public static void invokeNextFrame(final Callable<Void> callable) {
        Choreographer.getInstance().postFrameCallback(frameTimeNanos -> {
            try {
                callable.call();
            } catch (Exception e) {
                Log.e("Dispatcher", "invokeNextFrame", e);
            }
        });
    }
}
