/*
 * Static hooks matching audio sink listener events such as init, errors, track setup and release,
 * reset, start, skipped silence and drain. Every body is empty, so the listener and the event data
 * passed in are ignored.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.audio.AudioSink;

public abstract class AudioSinkEventDispatcher {
    public static void onAudioSinkInit(AudioSink.Listener listener) {
    }

    public static void onAudioSinkError(AudioSink.Listener listener, Exception exc) {
    }

    public static void onAudioTrackInitialized(AudioSink.Listener listener, AudioSink.AudioTrackConfig audioTrackConfig) {
    }

    public static void onAudioTrackReleased(AudioSink.Listener listener, AudioSink.AudioTrackConfig audioTrackConfig) {
    }

    public static void onAudioSinkReset(AudioSink.Listener listener) {
    }

    public static void onAudioSinkStarted(AudioSink.Listener listener) {
    }

    public static void onSilenceSkipped(AudioSink.Listener listener, long j) {
    }

    public static void onAudioSinkDrain(AudioSink.Listener listener) {
    }
}
