/*
 * Holds one static hook that takes a track selector's invalidation listener and a renderer.
 * Calling it has no effect.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

public abstract class TrackSelectionUpdater {

    // Intentionally empty.
    public static void onRendererInvalidated(TrackSelector.InvalidationListener listener, Renderer renderer) {
    }
}
