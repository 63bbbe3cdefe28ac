/*
 * Supplies a playback position that advances with elapsed realtime at a set speed. One
 * implementation serves both the media3 and the exoplayer2 position-supplier interfaces.
 */
package com.alvolor.helpchatter;

import android.os.SystemClock;

import com.google.android.exoplayer2.SimpleBasePlayer;

public final class PlayerPositionSupplier implements androidx.media3.common.SimpleBasePlayer.PositionSupplier, SimpleBasePlayer.PositionSupplier {

    public final int type;
    public final long position;
    public final long baseRealtime;
    public final float speed;

    /**
     * The argument order is type, position, speed, base realtime, which differs from the field
     * order.
     */
    public PlayerPositionSupplier(int i, long j, float f, long j2) {
        this.type = i;
        this.position = j;
        this.baseRealtime = j2;
        this.speed = f;
    }

    @Override // com.google.android.exoplayer2.SimpleBasePlayer.PositionSupplier
    public final long get() {
        long elapsed;
        int i = this.type;
        float f = this.speed;
        long j = this.baseRealtime;
        long j2 = this.position;
        switch (i) {
            case 0:
                // Example: position 1000, base 5000 ms, now 7000 ms and speed 1.5 give 1000 + 3000
                // = 4000. The cast drops any fraction.
                elapsed = (long) ((SystemClock.elapsedRealtime() - j) * f);
                break;
            default:
                // Types other than 0 pass the same three values to PositionSuppliers.extrapolate.
                return PositionSuppliers.extrapolate(j2, j, f);
        }
        return j2 + elapsed;
    }
}
