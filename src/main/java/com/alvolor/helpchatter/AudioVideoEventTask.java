/*
 * Delivers a decoder-initialized event, carrying the decoder name and two long values, for one of
 * four dispatcher types from two player library packages. The constructor only stores its
 * arguments, and run does the work whenever it is called. The taskId decides how target is cast,
 * so the id must match the target's class or run throws ClassCastException.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;

public final class AudioVideoEventTask implements Runnable {

    public final int      taskId;
    public final Object   target;
    public final String   decoderName;
    public final long     timestampMs;
    public final long     durationMs;

    public AudioVideoEventTask(Object target,
                               String   decoderName,
                               long     timestampMs,
                               long     durationMs,
                               int      taskId) {
        this.taskId      = taskId;
        this.target      = target;
        this.decoderName = decoderName;
        this.timestampMs = timestampMs;
        this.durationMs  = durationMs;
    }

    @Override
    public final void run() {
        // Cases 0 and 3 call the listener method on the value read from the dispatcher after
        // Util.castNonNull, with no null check of their own, while cases 1 and 2 pass the
        // dispatcher and the values to a static helper.
        switch (taskId) {
            case 0:
                Util.castNonNull(((AudioRendererEventListener.EventDispatcher)
                        target).b).onAudioDecoderInitialized(
                                decoderName, timestampMs, durationMs);
                break;
            case 1:
                androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.k(
                        (androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher)
                                target,
                        decoderName, timestampMs, durationMs);
                break;
            case 2:
                VideoRendererEventListener.EventDispatcher.a(
                        (VideoRendererEventListener.EventDispatcher)
                                target,
                        decoderName, timestampMs, durationMs);
                break;
            default:
                Util.castNonNull(((com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher)
                        target).b).onVideoDecoderInitialized(
                                decoderName, timestampMs, durationMs);
                break;
        }
    }
}
