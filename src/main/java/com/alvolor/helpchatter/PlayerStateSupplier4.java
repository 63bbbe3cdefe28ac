/*
 * Defers a call to one of four static methods of SimpleBasePlayer, each handed the same state and
 * playWhenReady flag. get chooses the method by mode, and any mode other than 0, 1 or 2 uses the
 * last one. Both values are fixed at construction, so get always works from the state reference
 * and flag it was built with, not from any later state.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.SimpleBasePlayer;

import com.google.common.base.Supplier;

/**
 * Supplier that derives a value from a {@link SimpleBasePlayer.State}, selected by mode.
 */
public final class PlayerStateSupplier4 implements Supplier {

    public final int mode;
    public final SimpleBasePlayer.State state;
    public final boolean playWhenReady;

    public PlayerStateSupplier4(SimpleBasePlayer.State state, boolean playWhenReady, int mode) {
        this.mode = mode;
        this.state = state;
        this.playWhenReady = playWhenReady;
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                return SimpleBasePlayer.d0(state, playWhenReady);
            case 1:
                return SimpleBasePlayer.c0(state, this.playWhenReady);
            case 2:
                return SimpleBasePlayer.j0(state, this.playWhenReady);
            default:
                return SimpleBasePlayer.y(state, this.playWhenReady);
        }
    }
}
