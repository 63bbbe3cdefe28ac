// Stand-in for Play Games Services v2's SnapshotMetadataBuffer (play-services-games-v2, not served).
package com.google.android.gms.games.snapshot;

import java.util.Iterator;
import java.util.List;

public final class SnapshotMetadataBuffer implements Iterable<SnapshotMetadata> {
    private final List<SnapshotMetadata> items;

    public SnapshotMetadataBuffer(List<SnapshotMetadata> items) { this.items = items; }

    @Override
    public Iterator<SnapshotMetadata> iterator() { return items.iterator(); }

    public void release() {}
}
