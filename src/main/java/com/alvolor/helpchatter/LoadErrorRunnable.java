/*
 * Runnable that delivers one load-error event for either of two player libraries: kind 0 treats
 * its fields as ExoPlayer 2 objects, and every other kind treats them as Media3 objects. The
 * fields are typed Object so one class can carry both, so the kind must match the objects given to
 * the constructor or run throws ClassCastException.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

public final class LoadErrorRunnable implements Runnable {
   public final int kind;
   public final Object dispatcher;
   public final Object listener;
   public final Object loadEventInfo;
   public final Object mediaLoadData;
   public final IOException error;
   public final boolean wasCanceled;

   public LoadErrorRunnable(Object dispatcher, Object listener, Object loadEventInfo, Object mediaLoadData, IOException error, boolean wasCanceled, int kind) {
      this.kind = kind;
      this.dispatcher = dispatcher;
      this.listener = listener;
      this.loadEventInfo = loadEventInfo;
      this.mediaLoadData = mediaLoadData;
      this.error = error;
      this.wasCanceled = wasCanceled;
   }

   @Override
   public final void run() {
      switch(this.kind) {
       case 0:
         MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher)this.dispatcher;
         MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener)this.listener;
         LoadEventInfo loadEventInfo = (LoadEventInfo)this.loadEventInfo;
         MediaLoadData mediaLoadData = (MediaLoadData)this.mediaLoadData;
         // The windowIndex and mediaPeriodId are read from the dispatcher when run executes, not
         // when the runnable was built.
         mediaSourceEventListener.onLoadError(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, loadEventInfo, mediaLoadData, this.error, this.wasCanceled);
         break;
       default:
         // The Media3 branch hands all six values to the dispatcher class's static f instead of
         // calling the listener here.
         androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher.f((androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher)this.dispatcher, (androidx.media3.exoplayer.source.MediaSourceEventListener)this.listener, (androidx.media3.exoplayer.source.LoadEventInfo)this.loadEventInfo, (androidx.media3.exoplayer.source.MediaLoadData)this.mediaLoadData, this.error, this.wasCanceled);
      }

   }
}
