/*
 * Returns the constant Long.MIN_VALUE + 1 without reading the meter, so every meter, even null,
 * gives the same value.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public abstract class BandwidthMeterHelper {
  public static long getTimeUnset(BandwidthMeter bandwidthMeter) {
    return -9223372036854775807L;
  }

}
