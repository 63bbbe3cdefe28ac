/*
 * Holds static hooks named after the media3 AudioRendererEventListener callbacks, each taking a
 * listener plus that callback's event data. Every body is empty: no method forwards anything to
 * the listener, reads its arguments or keeps state. Calls may therefore come in any order, and
 * with null arguments, without effect.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

/**
 * Abstract with only static members, so it is used through the class name and never instantiated.
 */
public abstract class AudioRendererEventNotifier {
    public static void notifyAudioDecoderInitialized(AudioRendererEventListener audioRendererEventListener, String decoderName, long timestamp, long duration) {}

    public static void notifyAudioDecoderReleased(AudioRendererEventListener audioRendererEventListener, String decoderName) {}

    public static void notifyAudioDisabled(AudioRendererEventListener audioRendererEventListener, DecoderCounters decoderCounters) {}

    public static void notifyAudioEnabled(AudioRendererEventListener audioRendererEventListener, DecoderCounters decoderCounters) {}

    public static void notifyAudioInputFormatChanged(AudioRendererEventListener audioRendererEventListener, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {}

    public static void notifyAudioPositionAdvancing(AudioRendererEventListener audioRendererEventListener, long time) {}

    public static void notifyAudioSinkError(AudioRendererEventListener audioRendererEventListener, Exception exception) {}

    public static void notifyAudioSinkWriteError(AudioRendererEventListener audioRendererEventListener, Exception exception) {}

    public static void notifyAudioSkipSilence(AudioRendererEventListener audioRendererEventListener, boolean enabled) {}

    public static void notifyAudioTrackChanged(AudioRendererEventListener audioRendererEventListener, AudioSink.AudioTrackConfig audioTrackConfig) {}

    public static void notifyAudioTrackInitialized(AudioRendererEventListener audioRendererEventListener, AudioSink.AudioTrackConfig audioTrackConfig) {}

    /**
     * The size and the two millisecond values arrive as given and are dropped, like every other
     * argument here.
     */
    public static void notifyAudioUnderrun(AudioRendererEventListener audioRendererEventListener, int size, long durationMs, long elapsedMs) {}
}
