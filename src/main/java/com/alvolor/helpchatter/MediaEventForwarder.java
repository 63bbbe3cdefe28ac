/*
 * Static hooks taking a zznt listener and event arguments, each with an empty body, so calling
 * them reads nothing, keeps no state and returns nothing.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzau;
import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzbb;
import com.google.android.gms.internal.ads.zzbv;
import com.google.android.gms.internal.ads.zzje;
import com.google.android.gms.internal.ads.zzjf;
import com.google.android.gms.internal.ads.zznr;
import com.google.android.gms.internal.ads.zzns;
import com.google.android.gms.internal.ads.zznt;
import com.google.android.gms.internal.ads.zzv;
import com.google.android.gms.internal.ads.zzxf;
import com.google.android.gms.internal.ads.zzxk;

import java.io.IOException;

// Default no-op implementations of the listener callbacks.
public abstract class MediaEventForwarder {
    public static void onReadingStarted(zznt listener, zznr eventTime, zzba previous, zzba current, int reason) {
    }
    public static void onLoadStarted(zznt listener, zznr eventTime, zzxk loadData) {
    }
    public static void onLoadProgress(zznt listener, zznr eventTime, int count, long first, long second) {
    }
    public static void onDecoderInitialized(zznt listener, zznr eventTime, zzje counters) {
    }
    /**
     * Unlike the others this takes a zzbb and a zzns instead of a zznr; none of them are read.
     */
    public static void onTracksChanged(zznt listener, zzbb player, zzns events) {
    }
    public static void onBufferingStarted(zznt listener, zznr eventTime, int state) {
    }
    public static void onBandwidthSample(zznt listener, zznr eventTime, zzau value) {
    }
    /**
     * The IOException is swallowed and wasCanceled ignored, so a load failure passed here never
     * reaches the caller as an exception.
     */
    public static void onLoadError(zznt listener, zznr eventTime, zzxf loadInfo, zzxk loadData, IOException error, boolean wasCanceled) {
    }
    /**
     * Same parameter list as onDownstreamFormatChanged; both ignore format and evaluation, so
     * either can be called with the same effect.
     */
    public static void onUpstreamDiscarded(zznt listener, zznr eventTime, zzv format, zzjf evaluation) {
    }
    public static void onDownstreamFormatChanged(zznt listener, zznr eventTime, zzv format, zzjf evaluation) {
    }
    /**
     * No rate is derived from count and elapsedMs, so a zero elapsedMs causes no division error.
     */
    public static void onDroppedFrames(zznt listener, zznr eventTime, int count, long elapsedMs) {
    }
    public static void onRenderedFirstFrame(zznt listener, zznr eventTime, Object output, long renderTimeMs) {
    }
    public static void onMetadataLoaded(zznt listener, zznr eventTime, zzbv metadata) {
    }
}
