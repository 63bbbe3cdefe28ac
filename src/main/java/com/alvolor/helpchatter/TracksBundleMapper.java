/*
 * Guava Function that converts media3 track objects to and from Bundles, with direction and type
 * set by mode; input is cast per mode, so a mismatched input throws ClassCastException.
 */
package com.alvolor.helpchatter;

import android.os.Bundle;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;

import com.google.common.base.Function;

import java.util.Map;

public final class TracksBundleMapper implements Function {
    public final int mode;

    public TracksBundleMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.mode) {
            case 0:
                return TrackGroup.fromBundle((Bundle) input);
            case 1:
                return ((TrackSelectionOverride) input).toBundle();
            case 2:
                return TrackSelectionOverride.fromBundle((Bundle) input);
            case 3:
                return ((Tracks.Group) input).toBundle();
            case 4:
                return Tracks.Group.fromBundle((Bundle) input);
            // Any mode outside 0 to 4 instead treats input as a Map and returns an iterator over
            // its keys.
            default:
                return ((Map) input).keySet().iterator();
        }
    }
}
