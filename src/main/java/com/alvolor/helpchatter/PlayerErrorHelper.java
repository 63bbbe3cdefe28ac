package com.alvolor.helpchatter;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

public abstract class PlayerErrorHelper {
    /**
     * A null exoPlayer throws NullPointerException. Otherwise this returns whatever
     * getPlayerError_2 gives.
     */
    public static PlaybackException getPlayerError(ExoPlayer exoPlayer) {
        return exoPlayer.getPlayerError_2();
    }
}
