/*
 * Static fallbacks that take an ExoTrackSelection and never read it: chunk-load cancelling always
 * answers false, the enable, pause and disable hooks do nothing, and the bitrate estimate is a
 * fixed constant.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.source.chunk.Chunk;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

import java.util.List;

public abstract class ExoTrackSelectionHelper {
    public static boolean shouldCancelChunkLoad(ExoTrackSelection exoTrackSelection, long positionUs, Chunk chunk, List list) {
        return false;
    }

    public static void enable(ExoTrackSelection exoTrackSelection) {
    }

    public static void setPlaybackPaused(ExoTrackSelection exoTrackSelection, boolean paused) {
    }

    public static void disable(ExoTrackSelection exoTrackSelection) {
    }

    /**
     * Every argument gets this same value; nothing on the selection is consulted.
     */
    public static long getBitrateEstimate(ExoTrackSelection exoTrackSelection) {
        return -2147483647L;
    }
}
