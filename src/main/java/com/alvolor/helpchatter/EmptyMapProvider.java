/*
 * Static helper that ignores its argument and returns the shared immutable empty map on every
 * call.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzhs;

import java.util.Collections;
import java.util.Map;

public abstract class EmptyMapProvider {

  public static Map emptyMap(zzhs caller) {
    return Collections.EMPTY_MAP;
  }

}
