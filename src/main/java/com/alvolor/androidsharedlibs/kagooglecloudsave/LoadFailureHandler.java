/*
 * Failure callback for a snapshot open task that forwards the exception unchanged to the
 * SnapshotOpenListener given at construction, so open failures reach that caller's onError.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class LoadFailureHandler implements OnFailureListener {

    private final SnapshotHandler.SnapshotOpenListener openListener;

    LoadFailureHandler(SnapshotHandler.SnapshotOpenListener listener) {
        this.openListener = listener;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        this.openListener.onError(e);
    }
}
