/*
 * Returns what zze_3 gives for the index on the source, with no checks of its own.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzifo;
import com.google.android.gms.internal.ads.zzify;

public abstract class MediaTrackHelper {
  public static zzify getTrack(zzifo source, int i) {
    return source.zze_3(i);
  }
}
