/*
 * Static notification hooks for an ExoPlayer audio offload listener, one each for experimental
 * sleeping, sleeping for offload and offload scheduling, each taking a boolean that is never
 * passed on.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.ExoPlayer;

// All methods are intentionally empty
public abstract class AudioOffloadEventDispatcher {
    public static void notifyExperimentalSleepingChanged(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean z) {
    }

    public static void notifySleepingForOffloadChanged(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean z) {
    }

    public static void notifyOffloadSchedulingEnabledChanged(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean z) {
    }
}
