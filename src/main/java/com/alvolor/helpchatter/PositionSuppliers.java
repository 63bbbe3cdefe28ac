/*
 * Builds Media3 SimpleBasePlayer position suppliers and computes the positions they report, either
 * a fixed value or one extrapolated from SystemClock.elapsedRealtime in milliseconds.
 */
package com.alvolor.helpchatter;

import android.os.SystemClock;

import androidx.media3.common.SimpleBasePlayer;

public abstract class PositionSuppliers {
    static {
        SimpleBasePlayer.PositionSupplier positionSupplier = SimpleBasePlayer.PositionSupplier.ZERO;
    }

    public static long getStaticPosition(long j) {
        return j;
    }

    public static long getExtrapolatedPosition(long j, long j2, float f) {
        // For example, base 1000, start 5000, now 7000 and speed 1.5 give 1000 + (long) (2000 ×
        // 1.5) = 4000; the cast truncates toward zero.
        return j + ((long) ((SystemClock.elapsedRealtime() - j2) * f));
    }

    public static SimpleBasePlayer.PositionSupplier staticPositionSupplier(long j) {
        return new FixedPositionSupplier(j, 1);
    }

    public static SimpleBasePlayer.PositionSupplier extrapolatingPositionSupplier(long j, float f) {
        // The clock is read once here, so later extrapolation measures elapsed time from the
        // moment the supplier is created.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        return new PlayerPositionSupplier(1, j, f, elapsedRealtime);
    }
}
