/*
 * Static hooks for video renderer listener events: dropped frames, first rendered frame, codec
 * errors, decoder init and release, enable and disable, frame processing offset, input format
 * changes and size changes. Each body is empty, so the listener and the event data passed in are
 * ignored and calls have no effect.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

public abstract class VideoEventDispatcher {
    /**
     * Takes a count and a long for dropped frames; both are ignored, like every other argument
     * here.
     */
    public static void onDroppedFrames(VideoRendererEventListener videoRendererEventListener, int i, long j) {
    }

    public static void onRenderedFirstFrame(VideoRendererEventListener videoRendererEventListener, Object obj, long j) {
    }

    public static void onVideoCodecError(VideoRendererEventListener videoRendererEventListener, Exception exc) {
    }

    public static void onVideoDecoderInitialized(VideoRendererEventListener videoRendererEventListener, String str, long j, long j2) {
    }

    public static void onVideoDecoderReleased(VideoRendererEventListener videoRendererEventListener, String str) {
    }

    public static void onVideoEnabled(VideoRendererEventListener videoRendererEventListener, DecoderCounters decoderCounters) {
    }

    public static void onVideoDisabled(VideoRendererEventListener videoRendererEventListener, DecoderCounters decoderCounters) {
    }

    public static void onVideoFrameProcessingOffset(VideoRendererEventListener videoRendererEventListener, long j, int i) {
    }

    public static void onVideoInputFormatChanged(VideoRendererEventListener videoRendererEventListener, Format format) {
    }

    /**
     * Variant of the input format hook that also takes a decoder reuse evaluation; it ignores
     * both.
     */
    public static void onVideoInputFormatChangedReuse(VideoRendererEventListener videoRendererEventListener, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    public static void onVideoSizeChanged(VideoRendererEventListener videoRendererEventListener, VideoSize videoSize) {
    }
}
