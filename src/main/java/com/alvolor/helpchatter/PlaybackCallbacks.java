package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzne;

/**
 * Static hooks that take the player as an explicit argument; only the timeout method reads it, and
 * the others have no effect.
 */
public abstract class PlaybackCallbacks {

    public static void onStarted(zzne player) {

    }

    public static void onStopped(zzne player) {

    }

    public static void onVolumeChanged(zzne player, float leftVolume, float rightVolume) {

    }

    /**
     * Always returns false whatever the player or time, so callers never retry through this hook.
     */
    public static boolean shouldRetry(zzne player, long timeUs) {
        return false;
    }

    /**
     * Returns a longer timeout when the player's state is 1 and either of its two flags is set.
     */
    public static long getTimeoutUs(zzne player, long timeUs, long elapsedUs) {
        // Both time arguments are ignored. State 1 with neither flag set gives 10000 µs (10 ms),
        // state 1 with either flag gives 1000000 µs (1 s), and any other state gives 10000 µs.
        return player.zze() == 1 ? (!player.zzab() && !player.zzac() ? 10000L : 1000000L) : 10000L;
    }
}
