/*
 * Static no-op versions of the video renderer listener callbacks: each takes the listener plus the
 * event arguments and returns without reading any of them, so calling one has no effect on the
 * listener.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public abstract class VideoRendererEvents {
    /**
     * Receives a dropped-frame count and elapsed time, and discards both.
     */
    public static void onDroppedFrames(VideoRendererEventListener listener, int i, long j) {
    }

    public static void onRenderedFirstFrame(VideoRendererEventListener listener, Object obj, long j) {
    }

    public static void onVideoCodecError(VideoRendererEventListener listener, Exception exc) {
    }

    /**
     * The decoder name and both timing values are ignored; nothing about initialization is
     * recorded.
     */
    public static void onVideoDecoderInitialized(VideoRendererEventListener listener, String str, long j, long j2) {
    }

    public static void onVideoDecoderReleased(VideoRendererEventListener listener, String str) {
    }

    public static void onVideoDisabled(VideoRendererEventListener listener, DecoderCounters decoderCounters) {
    }

    public static void onVideoEnabled(VideoRendererEventListener listener, DecoderCounters decoderCounters) {
    }

    public static void onVideoFrameProcessingOffset(VideoRendererEventListener listener, long j, int i) {
    }

    /**
     * Neither the new format nor the reuse evaluation is read.
     */
    public static void onVideoInputFormatChanged(VideoRendererEventListener listener, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    public static void onVideoSizeChanged(VideoRendererEventListener listener, VideoSize videoSize) {
    }
}
