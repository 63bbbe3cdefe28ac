/*
 * One static method per player event, each taking the receiving object first and the event's
 * values after it. Every body is empty, so any of these methods can be passed where a handler is
 * required and calling it changes nothing.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzak;
import com.google.android.gms.internal.ads.zzan;
import com.google.android.gms.internal.ads.zzau;
import com.google.android.gms.internal.ads.zzav;
import com.google.android.gms.internal.ads.zzax;
import com.google.android.gms.internal.ads.zzay;
import com.google.android.gms.internal.ads.zzaz;
import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzbb;
import com.google.android.gms.internal.ads.zzbf;
import com.google.android.gms.internal.ads.zzbn;
import com.google.android.gms.internal.ads.zzbv;

// No-op default handlers for player events.
public abstract class PlayerEventCallbacks {
    /**
     * The first parameter is the object the event is reported on; no method here reads it or any
     * other argument.
     */
    public static void onAudioAttributesChanged(zzaz thisRef, zzau attributes) {
    }

    public static void onAudioSessionEvent(zzaz thisRef, zzau event) {
    }

    public static void onLoadingChanged(zzaz thisRef, boolean isLoading) {
    }

    public static void onMediaItemChanged(zzaz thisRef, zzak mediaItem, int reason) {
    }

    public static void onMetadataChanged(zzaz thisRef, zzbv metadata) {
    }

    public static void onPlaybackParametersChanged(zzaz thisRef, zzbn parameters) {
    }

    public static void onPlaybackStateChanged(zzaz thisRef, int state) {
    }

    public static void onPlayWhenReadyChanged(zzaz thisRef, boolean playWhenReady, int reason) {
    }

    public static void onPlayWhenReadyReasonChanged(zzaz thisRef, boolean playWhenReady, int reason) {
    }

    public static void onPlayerErrorOccurred(zzaz thisRef, zzan error) {
    }

    public static void onPlayerStateReport(zzaz thisRef, zzax report) {
    }

    /**
     * Receives both the previous and the new position plus a reason code, and ignores all three.
     */
    public static void onPositionDiscontinuity(zzaz thisRef, zzba position, zzba newPosition, int reason) {
    }

    public static void onRepeatModeChanged(zzaz thisRef, int repeatMode) {
    }

    public static void onSeekProcessed(zzaz thisRef, int value) {
    }

    public static void onShuffleModeChanged(zzaz thisRef, boolean enabled) {
    }

    public static void onSkipSilenceChanged(zzaz thisRef, boolean enabled) {
    }

    /**
     * Takes two event objects, source info and its details, and returns without touching either.
     */
    public static void onSourceInfoChanged(zzaz thisRef, zzbb sourceInfo, zzay details) {
    }

    public static void onTimelineChanged(zzaz thisRef, zzav timeline) {
    }

    public static void onTrackChanged(zzaz thisRef, zzbf track, int reason) {
    }

    public static void onVideoSizeChanged(zzaz thisRef, int width, int height) {
    }

    public static void onVolumeChanged(zzaz thisRef, float volume) {
    }
}
