/*
 * Static fallbacks for ExoMediaDrm calls: restoring keys and listing key request types always
 * throw UnsupportedOperationException, while setting the player id does nothing.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.ExoMediaDrm;

import java.util.List;

public abstract class DrmStubs {
   public static void restoreKeys(ExoMediaDrm mediaDrm, byte[] keys) {
      throw new UnsupportedOperationException();
   }

   public static void setPlayerId(ExoMediaDrm mediaDrm, byte[] sessionId, PlayerId playerId) {
   }

   public static List getKeyRequestTypes(ExoMediaDrm mediaDrm) {
      throw new UnsupportedOperationException();
   }
}
