/*
 * Supplies CMCD configurations by handing each MediaItem to b_2.a and returning the configuration
 * that call produces.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;

public final class CmcdConfigFactory implements CmcdConfiguration.Factory {
  @Override
  public final CmcdConfiguration createCmcdConfiguration(MediaItem fileState) {
    return androidx.media3.exoplayer.upstream.b_2.a(fileState);
  }
}
