package com.alvolor.helpchatter;

import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Supplier;

import java.util.ArrayList;

/**
 * Produces an updated player state in which a range of playlist items has been removed. It works
 * for either the exoplayer2 or the media3 SimpleBasePlayer. player and state are stored as Object,
 * so the kind given at construction must match their real classes, or get throws
 * ClassCastException.
 */
public final class PlaylistStateSupplier implements Supplier {
    public final int from;
    public final int kind;
    public final Object player;
    public final Object state;
    public final int to;

    public PlaylistStateSupplier(int from, int to, int kind, Object player, Object state) {
        this.kind = kind;
        this.player = player;
        this.state = state;
        this.from = from;
        this.to = to;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0: {
                int toIndex = this.to;
                int fromIndex = this.from;
                SimpleBasePlayer.State state = (SimpleBasePlayer.State) this.state;
                SimpleBasePlayer simpleBasePlayer = (SimpleBasePlayer) this.player;
                // The playlist is copied into a new list first, so the removal never changes the
                // state passed in.
                ArrayList arrayList = new ArrayList(state.playlist);
                // Removes the items from index from up to, but not including, to. For a five-item
                // playlist with from 1 and to 3, items 0, 3 and 4 remain.
                Util.removeRange(arrayList, fromIndex, toIndex);
                // The trimmed copy, the old state and the player's e field go to k to build the
                // returned state.
                return SimpleBasePlayer.k(state, arrayList, simpleBasePlayer.e);
            }
            default: {
                androidx.media3.common.SimpleBasePlayer simpleBasePlayer = (androidx.media3.common.SimpleBasePlayer) this.player;
                androidx.media3.common.SimpleBasePlayer.State state = (androidx.media3.common.SimpleBasePlayer.State) this.state;
                int fromIndex = this.from;
                int toIndex = this.to;
                // The media3 path hands the range to c unchanged, in from, to order, instead of
                // trimming a copy here.
                return androidx.media3.common.SimpleBasePlayer.c(simpleBasePlayer, state, fromIndex, toIndex);
            }
        }
    }
}
