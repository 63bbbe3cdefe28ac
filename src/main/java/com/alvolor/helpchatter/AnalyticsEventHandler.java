/*
 * Static callbacks with empty bodies. Each takes a zzrz listener first and the event's data after
 * it. Calling any of them has no effect, and none of the arguments is read, null ones included.
 * They fit wherever a handler is required but the event should be ignored.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzjc;
import com.google.android.gms.internal.ads.zzje;
import com.google.android.gms.internal.ads.zzjf;
import com.google.android.gms.internal.ads.zzrz;
import com.google.android.gms.internal.ads.zzsc;
import com.google.android.gms.internal.ads.zzv;

// No-op default handlers for listener events.
public abstract class AnalyticsEventHandler {
   public static void onDecoderDisabled(zzrz listener, zzje counters) {
   }

   public static void onDecoderEnabled(zzrz listener, zzje counters) {
   }

   /**
    * The name and the two long values are received and discarded like every other argument here.
    */
   public static void onDecoderInitialized(zzrz listener, String name, long firstTime, long secondTime) {
   }

   public static void onInputFormatChanged(zzrz listener, zzv format, zzjf evaluation) {
   }

   public static void onDroppedFrames(zzrz listener, int count, long firstTime, long secondTime) {
   }

   public static void onDecoderReleased(zzrz listener, String name) {
   }

   public static void onLoadingChanged(zzrz listener, boolean loading) {
   }

   public static void onRendererError(zzrz listener, Exception error) {
   }

   public static void onDecoderError(zzrz listener, Exception error) {
   }

   public static void onAudioInputChanged(zzrz listener, zzsc config) {
   }

   public static void onVideoInputChanged(zzrz listener, zzsc config) {
   }

   public static void onPlaybackStateChanged(zzrz listener, int state) {
   }

   public static void onMediaLoaded(zzrz listener, zzjc media) {
   }

   public static void onFrameRendered(zzrz listener, long time) {
   }
}
