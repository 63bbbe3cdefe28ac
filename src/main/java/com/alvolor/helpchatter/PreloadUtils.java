/*
 * Preload callback that takes a control and a source and does nothing with either.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

public abstract class PreloadUtils {
  public static void ignorePreload(PreloadMediaSource.PreloadControl preloadControl, PreloadMediaSource preloadMediaSource) {}
}
