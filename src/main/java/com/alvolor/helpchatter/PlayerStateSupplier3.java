/*
 * Defers building a player state from a player, its current state and three indices until get()
 * runs. Kind 0 selects the ExoPlayer SimpleBasePlayer and any other value the Media3 one.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Supplier;

import java.util.ArrayList;

public final class PlayerStateSupplier3 implements Supplier {
    // 0: ExoPlayer SimpleBasePlayer, otherwise Media3 SimpleBasePlayer.
    public final int kind;
    public final Object player;
    public final Object playerState;
    public final int fromIndex;
    public final int toIndex;
    public final int newFromIndex;

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0: {
                SimpleBasePlayer simpleBasePlayer = (SimpleBasePlayer) this.player;
                SimpleBasePlayer.State state = (SimpleBasePlayer.State) this.playerState;
                // The playlist is copied so the existing state's list stays unchanged.
                // Util.moveItems then shifts the items from fromIndex (inclusive) to toIndex
                // (exclusive) so they start at newFromIndex; for example, [a,b,c,d] with 1, 3, 0
                // becomes [b,c,a,d].
                ArrayList arrayList = new ArrayList(state.playlist);
                Util.moveItems(arrayList, this.fromIndex, this.toIndex, this.newFromIndex);
                return SimpleBasePlayer.k(state, arrayList, simpleBasePlayer.e);
            }
            default: {
                androidx.media3.common.SimpleBasePlayer simpleBasePlayer = (androidx.media3.common.SimpleBasePlayer) this.player;
                androidx.media3.common.SimpleBasePlayer.State state = (androidx.media3.common.SimpleBasePlayer.State) this.playerState;
                // Here the indices go straight to K, with no local copy of the playlist.
                return androidx.media3.common.SimpleBasePlayer.K(simpleBasePlayer, state, this.fromIndex, this.toIndex, this.newFromIndex);
            }
        }
    }

    public PlayerStateSupplier3(Object obj, Object obj2, int i, int i2, int i3, int i4) {
        this.kind = i4;
        this.player = obj;
        this.playerState = obj2;
        this.fromIndex = i;
        this.toIndex = i2;
        this.newFromIndex = i3;
    }
}
