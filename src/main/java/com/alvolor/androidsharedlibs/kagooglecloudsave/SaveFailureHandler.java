/*
 * Failure callback for a snapshot commit that notifies the owning handler's shared listener twice:
 * first onError with the exception, then onDataSaveFailed with its message, which may be null.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class SaveFailureHandler implements OnFailureListener {

    private final SnapshotHandler snapshotHandler;

    SaveFailureHandler(SnapshotHandler snapshotHandler) {
        this.snapshotHandler = snapshotHandler;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        this.snapshotHandler.listener.onError(e);
        this.snapshotHandler.listener.onDataSaveFailed(e.getMessage());
    }
}
