/*
 * Success callback for a snapshot commit that drops the returned metadata and passes only the tag
 * given at construction to the owning handler's listener through onDataSaved.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.OnSuccessListener;

class SaveSuccessHandler implements OnSuccessListener<SnapshotMetadata> {
    private final SnapshotHandler snapshotHandler;
    private final String tag;

    SaveSuccessHandler(SnapshotHandler snapshotHandler, String tag) {
        this.snapshotHandler = snapshotHandler;
        this.tag = tag;
    }

    @Override
    public void onSuccess(SnapshotMetadata snapshotMetadata) {
        this.snapshotHandler.listener.onDataSaved(tag);
    }
}
