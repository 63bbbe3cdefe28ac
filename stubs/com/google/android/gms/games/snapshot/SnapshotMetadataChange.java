// Stand-in for Play Games Services v2's SnapshotMetadataChange (play-services-games-v2, not served).
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadataChange {
    /**
     * Description only; the SDK also sets playtime and cover.
     */
    public final String description;

    private SnapshotMetadataChange(String description) { this.description = description; }

    public static final class Builder {
        private String description;

        public Builder setDescription(String description) { this.description = description; return this; }

        public SnapshotMetadataChange build() { return new SnapshotMetadataChange(description); }
    }
}
