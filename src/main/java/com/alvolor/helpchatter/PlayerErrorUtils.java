/*
 * Reads the current playback error of an ExoPlayer through getPlayerError_2 and returns it
 * unchanged.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;

public abstract class PlayerErrorUtils {
    public static PlaybackException getError(ExoPlayer player) {
        return player.getPlayerError_2();
    }
}
