/*
 * Each get call runs the builder method again; nothing is cached between calls.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;

import com.google.common.base.Supplier;

/**
 * A generic Supplier that obtains its value through ExoPlayer.Builder for a given LoadControl.
 */
public final class ExoPlayerBuilderSupplier implements Supplier {

    public final int kind;
    public final LoadControl loadControl;

    public ExoPlayerBuilderSupplier(LoadControl loadControl, int kind) {
        this.kind = kind;
        this.loadControl = loadControl;
    }

    @Override
    public final Object get() {
        // Kind 0 calls Builder.g with the load control. Any other kind calls Builder.v.
        switch (kind) {
            case 0: {
                return ExoPlayer.Builder.g(loadControl);
            }
            default: {
                return ExoPlayer.Builder.v(loadControl);
            }
        }
    }
}
