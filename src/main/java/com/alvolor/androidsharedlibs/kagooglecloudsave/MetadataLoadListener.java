/*
 * Success callback for a metadata load that searches the returned buffer for the entry whose
 * unique name matches. It completes the listener with a MetadataResult, or with null when nothing
 * matches, and fails it when the buffer is absent.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.tasks.OnSuccessListener;
import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.OnCompletionListener;

class MetadataLoadListener implements OnSuccessListener<AnnotatedData<SnapshotMetadataBuffer>> {
    private final OnCompletionListener listener;
    private final String uniqueName;

    MetadataLoadListener(String uniqueName, OnCompletionListener listener) {
        this.listener = listener;
        this.uniqueName = uniqueName;
    }

    @Override
    public void onSuccess(AnnotatedData<SnapshotMetadataBuffer> annotatedData) {
        SnapshotMetadataBuffer buff = annotatedData.get();

        if (buff == null) {
            this.listener.onFail(new CloudSaveException("Buffer not found"));
            return;
        }

        SnapshotMetadata foundMetadata = null;

        // Stops at the first match; names are compared case-sensitively with equals.
        for (SnapshotMetadata metadata : buff) {
            if (metadata.getUniqueName().equals(this.uniqueName)) {
                // freeze copies the entry so it stays usable after the buffer is released below.
                foundMetadata = metadata.freeze();
                break;
            }
        }

        if (foundMetadata == null) {
            buff.release();
            // Not finding the name counts as completion with a null result, not as a failure.
            this.listener.onComplete(null);
        } else {
            buff.release();
            MetadataResult result = new MetadataResult(foundMetadata);
            this.listener.onComplete(result);
        }
    }
}
