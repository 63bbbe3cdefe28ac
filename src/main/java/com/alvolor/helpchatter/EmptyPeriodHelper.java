/*
 * Returns an immutable empty list for any media period and input list, ignoring both arguments.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.source.MediaPeriod;

import java.util.Collections;
import java.util.List;

public abstract class EmptyPeriodHelper {

    public static List emptyTrackList(MediaPeriod instance, List list) {
        return Collections.emptyList();
    }

}
