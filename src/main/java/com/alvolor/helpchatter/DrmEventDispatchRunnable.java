/*
 * Runs one static EventDispatcher method on the stored dispatcher and listener, chosen by the
 * fixed kind.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

/**
 * A generic Runnable for DrmSessionEventListener that calls a specific method of a given
 * EventDispatcher with a given DrmSessionEventListener.
 */
public final class DrmEventDispatchRunnable implements Runnable {

    /**
     * Set once in the constructor, so every run of one instance makes the same call.
     */
    public final int kind;
    public final DrmSessionEventListener.EventDispatcher dispatcher;
    public final DrmSessionEventListener listener;

    public DrmEventDispatchRunnable(DrmSessionEventListener.EventDispatcher dispatcher, DrmSessionEventListener listener, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Kind 0 calls f, 1 calls a and 2 calls d. Any other value, negatives included, calls b.
        // Each call runs on the thread executing this runnable.
        switch (kind) {
            case 0: {
                DrmSessionEventListener.EventDispatcher.f(dispatcher, listener);
                break;
            }
            case 1: {
                DrmSessionEventListener.EventDispatcher.a(dispatcher, listener);
                break;
            }
            case 2: {
                DrmSessionEventListener.EventDispatcher.d(dispatcher, listener);
                break;
            }
            default: {
                DrmSessionEventListener.EventDispatcher.b(dispatcher, listener);
                break;
            }
        }
    }
}
