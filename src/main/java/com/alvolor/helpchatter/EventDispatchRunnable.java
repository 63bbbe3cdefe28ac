/*
 * Delivers one video event to a renderer's listener when the task runs. dispatcher.listener is
 * read at run time, not when the task is built.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class EventDispatchRunnable implements Runnable {
   // 0 reports dropped frames, 1 reports the frame processing offset
   public final int type;
   public final int count;
   public final long time;
   public final VideoRendererEventListener.EventDispatcher dispatcher;

   /**
    * The two constructors differ only in parameter order: (int, long) gives type 0 and (long, int)
    * gives type 1. A call with two int arguments matches both and does not compile, so the long
    * argument must be typed explicitly.
    */
   public EventDispatchRunnable(VideoRendererEventListener.EventDispatcher dispatcher, int count, long time) {
      this.type = 0;
      this.dispatcher = dispatcher;
      this.count = count;
      this.time = time;
   }

   public EventDispatchRunnable(VideoRendererEventListener.EventDispatcher dispatcher, long time, int count) {
      this.type = 1;
      this.dispatcher = dispatcher;
      this.time = time;
      this.count = count;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         Util.castNonNull(this.dispatcher.listener).onDroppedFrames(this.count, this.time);
         return;
      default:
         Util.castNonNull(this.dispatcher.listener).onVideoFrameProcessingOffset(this.time, this.count);
      }
   }
}
