/*
 * Static hooks taking an AudioSink.Listener first; each body is empty, so the listener is never
 * notified and any error passed in is dropped.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.audio.AudioSink;

// Default no-op implementations of the audio sink listener callbacks.
public abstract class AudioSinkEventForwarder {
    public static void onAudioSinkError(AudioSink.Listener listener, Exception audioSinkError) {
    }
    public static void onPositionAdvancing(AudioSink.Listener listener) {
    }
    public static void onUnderrun(AudioSink.Listener listener) {
    }
    public static void onSkipSilenceEnabled(AudioSink.Listener listener, long value) {
    }
}
