/*
 * Adapts Android MediaDrm events to two player libraries, selected by type. Type 0 goes to a
 * static Media3 FrameworkMediaDrm method, and any other value calls the
 * com.google.android.exoplayer2 listener directly.
 */
package com.alvolor.helpchatter;

import android.media.MediaDrm;

import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;

public final class DrmEventListener implements MediaDrm.OnEventListener {
   public final int type;
   /**
    * Both fields are held as Object so either library's types fit. Each branch casts them to its
    * own classes, so a mismatch throws ClassCastException.
    */
   public final Object mediaDrm;
   public final Object listener;

   public DrmEventListener(int i, Object object, Object object2) {
      this.type = i;
      this.mediaDrm = object;
      this.listener = object2;
   }

   @Override
   public final void onEvent(MediaDrm drm, byte[] sessionId, int event, int extra, byte[] data) {
      switch (this.type) {
         case 0:
            FrameworkMediaDrm.c((FrameworkMediaDrm)this.mediaDrm, (ExoMediaDrm.OnEventListener)this.listener, drm, sessionId, event, extra, data);
            return;
         default:
            ((com.google.android.exoplayer2.drm.ExoMediaDrm.OnEventListener)this.listener).onEvent((com.google.android.exoplayer2.drm.FrameworkMediaDrm)this.mediaDrm, sessionId, event, extra, data);
            return;
      }
   }
}
