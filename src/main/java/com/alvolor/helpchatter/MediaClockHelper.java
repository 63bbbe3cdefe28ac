/*
 * Returns false for any MediaClock, without reading it.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.MediaClock;

public abstract class MediaClockHelper {
    public static boolean isClockAdjusting(MediaClock mediaClock) {
        return false;
    }
}
