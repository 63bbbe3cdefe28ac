/*
 * Runnable that reports an audio underrun (buffer size, buffer duration in milliseconds and
 * milliseconds since the last feed) to one event dispatcher. The type chosen at construction
 * decides whether that dispatcher is treated as the com.google.android.exoplayer2 one or the
 * androidx.media3 one.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;

public final class AudioUnderrunDispatcher implements Runnable {
    public final int type;
    public final Object dispatcher;
    public final int bufferSize;
    public final long bufferSizeMs;
    public final long elapsedSinceLastFeedMs;

    public AudioUnderrunDispatcher(Object dispatcher, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs, int type) {
        this.type = type;
        this.dispatcher = dispatcher;
        this.bufferSize = bufferSize;
        this.bufferSizeMs = bufferSizeMs;
        this.elapsedSinceLastFeedMs = elapsedSinceLastFeedMs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 0 casts dispatcher to the exoplayer2 EventDispatcher and calls its listener
        // directly, so dispatcher must be that class or run throws ClassCastException. Any other
        // type passes the same three values to the Media3 static b.
        switch (this.type) {
            case 0:
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.dispatcher;
                Util.castNonNull(eventDispatcher.listener).onAudioUnderrun(this.bufferSize, this.bufferSizeMs, this.elapsedSinceLastFeedMs);
                return;
            default:
                androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.b((androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) this.dispatcher, this.bufferSize, this.bufferSizeMs, this.elapsedSinceLastFeedMs);
                return;
        }
    }
}
