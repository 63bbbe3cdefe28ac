/*
 * Supplies on demand a new player state with media items inserted into the playlist at a given
 * index, for either the ExoPlayer or the Media3 SimpleBasePlayer, chosen by caseId. Nothing is
 * computed until get runs, and each call rebuilds the result from the captured state and list.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.common.base.Supplier;

import java.util.ArrayList;
import java.util.List;

public final class DispatchSupplier implements Supplier {
    public final int caseId;
    public final Object playerArg;
    public final Object stateArg;
    public final List mediaItems;
    public final int index;

    public DispatchSupplier(Object playerArg, Object stateArg, List mediaItems, int index, int caseId) {
        this.caseId = caseId;
        this.playerArg = playerArg;
        this.stateArg = stateArg;
        this.mediaItems = mediaItems;
        this.index = index;
    }

    @Override
    public final Object get() {
        int caseId = this.caseId;
        Object playerArg = this.playerArg;
        Object stateArg = this.stateArg;
        List mediaItems = this.mediaItems;
        int index = this.index;
        switch (caseId) {
            case 0:
                SimpleBasePlayer simpleBasePlayer = (SimpleBasePlayer) playerArg;
                SimpleBasePlayer.State state = (SimpleBasePlayer.State) stateArg;
                // The playlist is copied into a new ArrayList, so inserting into it leaves
                // state.playlist unchanged.
                ArrayList arrayList = new ArrayList(state.playlist);
                int offset = 0;
                while (true) {
                    int size = mediaItems.size();
                    List items = mediaItems;
                    if (offset >= size) {
                        return SimpleBasePlayer.k(state, arrayList, simpleBasePlayer.e);
                    }
                    // Item i goes to index + i, which keeps the insertion order: placeholders for
                    // [A, B] inserted at index 2 of [X, Y, Z] give [X, Y, A', B', Z]. index must
                    // lie between 0 and the playlist size, or add throws
                    // IndexOutOfBoundsException.
                    arrayList.add(index + offset, simpleBasePlayer.getPlaceholderMediaItemData((MediaItem) items.get(offset)));
                    offset++;
                }
            default:
                return androidx.media3.common.SimpleBasePlayer.E((androidx.media3.common.SimpleBasePlayer) playerArg, (androidx.media3.common.SimpleBasePlayer.State) stateArg, mediaItems, index);
        }
    }
}
