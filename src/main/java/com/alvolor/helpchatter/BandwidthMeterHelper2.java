/*
 * Returns the fixed value Long.MIN_VALUE + 1, whatever bandwidth meter is passed.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.upstream.BandwidthMeter;

public abstract class BandwidthMeterHelper2 {
    public static long getUnsetTimeUs(BandwidthMeter bandwidthMeter) {
        return -9223372036854775807L;
    }
}
