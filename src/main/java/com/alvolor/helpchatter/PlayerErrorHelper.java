package com.alvolor.helpchatter;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

public abstract class PlayerErrorHelper {
    /**
     * A null exoPlayer throws NullPointerException. Otherwise this returns whatever
     * getPlayerError gives.
     */
    public static PlaybackException getPlayerError(ExoPlayer exoPlayer) {
        return exoPlayer.getPlayerError();
    }
}
