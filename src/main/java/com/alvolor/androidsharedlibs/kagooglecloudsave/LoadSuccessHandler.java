package com.alvolor.androidsharedlibs.kagooglecloudsave;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.OnSuccessListener;

class LoadSuccessHandler implements OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>> {

    private final SnapshotHandler.SnapshotOpenListener openListener;

    LoadSuccessHandler(SnapshotHandler.SnapshotOpenListener listener) {
        this.openListener = listener;
    }

    @Override
    public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> result) {
        // With the manual resolution policy, an open can succeed and still return a conflict.
        // Exactly one of handleConflict or onLoad runs.
        if (result.isConflict()) {
            // There was a conflict; pass it on to handleConflict.
            openListener.handleConflict(result.getConflict());
            return;
        }
        // There was no conflict, proceed with Snapshot contents as usual.
        openListener.onLoad(result.getData());
    }
}
