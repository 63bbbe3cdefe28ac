/*
 * Static no-op handlers for playback and decoder events. Each method takes the event time as a
 * zzaey plus event details, then returns without reading or storing anything. The class holds no
 * state, so no instance is needed to call the methods and any call order is accepted.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzaey;
import com.google.android.gms.internal.ads.zzbv;
import com.google.android.gms.internal.ads.zzjc;
import com.google.android.gms.internal.ads.zzje;
import com.google.android.gms.internal.ads.zzjf;
import com.google.android.gms.internal.ads.zzv;

public abstract class AdEventHandler {
    /**
     * The enable and disable handlers take the same zzaey and zzje pair, and neither body does
     * anything with it.
     */
    public static void onEnabled(zzaey eventTime, zzje decoderCounters) {
    }

    public static void onDecoderInitialized(zzaey eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void onInputFormatChanged(zzaey eventTime, zzv format, zzjf decoderReuseEvaluation) {
    }

    public static void onDroppedFrames(zzaey eventTime, int droppedFrameCount, long elapsedMs) {
    }

    public static void onAudioAttributes(zzaey eventTime, zzbv audioAttributes) {
    }

    public static void onRenderStart(zzaey eventTime, Object output, long renderStartTimeMs) {
    }

    public static void onDecoderReleased(zzaey eventTime, String decoderName) {
    }

    public static void onDisabled(zzaey eventTime, zzje decoderCounters) {
    }

    public static void onStreamChanged(zzaey eventTime, long offsetUs, int seekOffsetMs) {
    }

    public static void onError(zzaey eventTime, Exception error) {
    }

    public static void onBufferUpdate(zzaey eventTime, zzjc stateChangeEvent) {
    }
}
