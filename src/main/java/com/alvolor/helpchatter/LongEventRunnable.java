/*
 * Holds a target and a long timestamp so that a call needing both can be queued as a Runnable. The
 * kind chooses which type target is cast to and which call it receives.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

import com.google.android.exoplayer2.util.Util;
import com.ironsource.Va;

public final class LongEventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final long timestamp;

    public LongEventRunnable(Object target, long timestamp, int kind) {
        this.kind = kind;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) target, timestamp);
                return;
            case 1:
                // Util.castNonNull only casts, so if field b is null the callback call throws
                // NullPointerException.
                Util.castNonNull(((com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) target).b).onAudioPositionAdvancing(timestamp);
                return;
            case 2:
                PreloadMediaSource.d((PreloadMediaSource) target, timestamp);
                return;
            default:
                // Every kind other than 0, 1 and 2 ends up here, so target must be a Va or the
                // cast throws ClassCastException.
                Va.n((Va) target, timestamp);
                return;
        }
    }
}
