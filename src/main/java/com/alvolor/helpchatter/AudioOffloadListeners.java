/*
 * Static no-op defaults for two ExoPlayer audio offload callbacks. Calling either one has no
 * effect on the listener or the player.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.ExoPlayer;

public abstract class AudioOffloadListeners {
    public static void onSleepingForOffloadChanged(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean z) {
    }

    public static void onOffloadSchedulingChanged(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean z) {
    }
}
