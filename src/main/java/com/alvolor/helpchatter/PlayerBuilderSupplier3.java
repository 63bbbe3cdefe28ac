package com.alvolor.helpchatter;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

import com.google.common.base.Supplier;

/**
 * A Guava Supplier over a stored BandwidthMeter. Each get call runs one of two ExoPlayer.Builder
 * helpers and returns its result, with no caching between calls.
 */
public final class PlayerBuilderSupplier3 implements Supplier {
    public final int kind;
    public final BandwidthMeter meter;

    public PlayerBuilderSupplier3(BandwidthMeter bandwidthMeter, int kind) {
        this.kind = kind;
        this.meter = bandwidthMeter;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        int kind = this.kind;
        BandwidthMeter bandwidthMeter = this.meter;
        // Kind 0 goes to t and every other kind to i. Both receive the same meter, so the kind
        // alone changes the returned value.
        switch (kind) {
            case 0:
                return ExoPlayer.Builder.t(bandwidthMeter);
            default:
                return ExoPlayer.Builder.i(bandwidthMeter);
        }
    }
}
