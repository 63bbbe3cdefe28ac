/*
 * Returns an immutable empty list whatever period and list are passed in.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.source.MediaPeriod;

import java.util.Collections;
import java.util.List;

public abstract class MediaPeriodTracks {
    public static List emptyTrackList(MediaPeriod mediaPeriod, List list) {
        return Collections.emptyList();
    }
}
