// Stand-in for Play Games Services v2's Snapshot (play-services-games-v2, not served): an opened saved game.
package com.google.android.gms.games.snapshot;

import java.io.File;

public final class Snapshot {
    private final SnapshotMetadata metadata;
    private final SnapshotContents contents;

    public Snapshot(SnapshotMetadata metadata, File workingCopy) {
        this.metadata = metadata;
        this.contents = new SnapshotContents(workingCopy);
    }

    public SnapshotMetadata getMetadata() { return metadata; }

    public SnapshotContents getSnapshotContents() { return contents; }
}
