/*
 * Static defaults for MediaSource calls: the source reports a single window, returns no timeline,
 * rejects every MediaItem in the support check and ignores item updates. Preparing forwards to the
 * three-argument prepareSource with PlayerId.UNSET.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSource;

public abstract class MediaSourceStubs {
   public static boolean isSingleWindow(MediaSource mediaSource) {
      return true;
   }

   public static void prepareSourceWithListener(MediaSource mediaSource, MediaSource.MediaSourceCaller caller, TransferListener mediaTransferListener) {
      mediaSource.prepareSource(caller, mediaTransferListener, PlayerId.UNSET);
   }

   public static void attachItem(MediaSource mediaSource, MediaItem item) {
   }

   public static Timeline getSourceTimeline(MediaSource mediaSource) {
      return null;
   }

   public static boolean isItemSupported(MediaSource mediaSource, MediaItem item) {
      return false;
   }
}
