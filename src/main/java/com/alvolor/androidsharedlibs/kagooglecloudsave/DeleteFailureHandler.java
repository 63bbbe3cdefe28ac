/*
 * Failure callback for a snapshot delete task that reports the exception to both the per-call
 * completion listener and the owning SnapshotHandler's shared listener, in that order.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.OnCompletionListener;

class DeleteFailureHandler implements OnFailureListener {

    private final OnCompletionListener listener;
    private final SnapshotHandler snapshotHandler;

    DeleteFailureHandler(OnCompletionListener listener, SnapshotHandler snapshotHandler) {
        this.listener = listener;
        this.snapshotHandler = snapshotHandler;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        this.listener.onFail(e);
        // The shared listener is read when the failure arrives, not at construction.
        this.snapshotHandler.listener.onError(e);
    }
}
