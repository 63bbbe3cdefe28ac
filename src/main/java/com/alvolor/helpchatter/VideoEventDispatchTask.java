/*
 * Posts one of two video renderer events as a Runnable. It carries the dispatcher, a count and a
 * duration. There is no kind parameter: the kind is set by which constructor is called, and the
 * two differ only in parameter order.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoEventDispatchTask implements Runnable {
    public final int kind;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final long duration;
    public final int count;

    /**
     * An (int, long) argument order selects kind 0. For example, passing (dispatcher, 3, 500L)
     * later runs c with count 3 and duration 500.
     */
    public VideoEventDispatchTask(VideoRendererEventListener.EventDispatcher dispatcher, int count, long duration) {
        this.kind = 0;
        this.dispatcher = dispatcher;
        this.count = count;
        this.duration = duration;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Both branches pass count before duration, whichever constructor built the task.
                VideoRendererEventListener.EventDispatcher.c(this.dispatcher, this.count, this.duration);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.g(this.dispatcher, this.count, this.duration);
                return;
        }
    }

    /**
     * A (long, int) argument order selects kind 1, which runs g. Swapping the argument types
     * changes the event sent.
     */
    public VideoEventDispatchTask(VideoRendererEventListener.EventDispatcher dispatcher, long duration, int count) {
        this.kind = 1;
        this.dispatcher = dispatcher;
        this.duration = duration;
        this.count = count;
    }
}
