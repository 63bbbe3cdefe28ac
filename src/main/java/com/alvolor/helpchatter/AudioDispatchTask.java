/*
 * Packages an audio renderer event dispatcher and an exception into a Runnable, so the report can
 * be queued and run later. run() passes both to one of two static dispatcher methods: action 0
 * selects the first, and any other value selects the second.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class AudioDispatchTask implements Runnable {
    // Selects which dispatcher callback run() invokes
    public final int action;
    public final AudioRendererEventListener.EventDispatcher eventDispatcher;
    public final Exception exception;

    public AudioDispatchTask(AudioRendererEventListener.EventDispatcher eventDispatcher, Exception exception, int action) {
        this.action = action;
        this.eventDispatcher = eventDispatcher;
        this.exception = exception;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                AudioRendererEventListener.EventDispatcher.g(this.eventDispatcher, this.exception);
                break;
            default:
                AudioRendererEventListener.EventDispatcher.j(this.eventDispatcher, this.exception);
                break;
        }
    }
}
