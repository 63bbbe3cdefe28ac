/*
 * Wraps one snapshot metadata entry as a Result: getResult returns the entry itself, and success
 * requires it to be non-null and to report valid data.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.Result;

class MetadataResult implements Result {
    private final SnapshotMetadata metadata;

    MetadataResult(SnapshotMetadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public Object getResult() {
        return this.metadata;
    }

    @Override
    public boolean finishedSuccessfully() {
        return this.metadata != null && this.metadata.isDataValid();
    }
}
