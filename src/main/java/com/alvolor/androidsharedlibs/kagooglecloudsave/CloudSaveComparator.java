package com.alvolor.androidsharedlibs.kagooglecloudsave;

import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

/**
 * Abstract class, used for Cloud Save Comparison, between the local save state and the one on cloud.
 */
public abstract class CloudSaveComparator {
    /**
     * Decide whether the cloud save should be overwritten, given the conflicting snapshot from cloud
     * @param conflictingSnapshot The conflicting snapshot from cloud
     * @return True if the cloud save shall be overwritten, false otherwise.
     */
    public abstract boolean shouldOverwriteCloudSave(Snapshot conflictingSnapshot, boolean isCompressed);

    /**
     * Check if the streamed saved data should be loaded to local
     *
     * @param data Data stream passed in
     * @return True if the streamed save data shall be loaded, false otherwise.
     */
    public abstract boolean shouldLoadSaveData(byte[] data);

    /**
     * Load save data from snapshot, and check if it shall be loaded into local
     * @param snapshot Cloud Save snapshot
     * @return True if this snapshot shall be restored, false otherwise
     */
    public boolean shouldLoadSaveData(Snapshot snapshot, boolean isCompressed) {
        // Subclasses receive null here when the snapshot could not be read.
        return shouldLoadSaveData(readDataFromSnapshot(snapshot,isCompressed));
    }

    /**
     * Check if conflicting snapshot shall be auto restored or not
     * @param conflict Conflicting snapshot to check.
     * @return True if conflicting snapshot check passes, false otherwise
     */
    public boolean shouldAutoRestoreSaveData(SnapshotsClient.SnapshotConflict conflict, boolean isCompressed) {
        // No conflict means nothing to restore.
        if (conflict == null) {
            return false;
        }
        Snapshot snapshot = conflict.getSnapshot();
        return shouldLoadSaveData(snapshot, isCompressed);
    }

    /**
     * Read all bytes from the snapshot, after decompression if needed
     * @param snapshot Snapshot to process
     * @param isCompressed True if the saved data needs to be decompressed before reading
     * @return Data bytes read from the snapshot
     */
    @Nullable
    public byte[] readDataFromSnapshot(Snapshot snapshot, boolean isCompressed) {
        byte[] data;
        // The snapshot's own descriptor is left open; only the duplicate is closed here
        ParcelFileDescriptor originalDescriptor = snapshot.getSnapshotContents().getParcelFileDescriptor();
        // Works on a duplicate descriptor so closing the stream does not close the snapshot's own
        // descriptor; resources close in reverse order.
        try (ParcelFileDescriptor syncedDescriptor = originalDescriptor.dup();
             FileInputStream fis = new FileInputStream(syncedDescriptor.getFileDescriptor());
             FileChannel fileChannel = fis.getChannel()
        ) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            // Reads in 1024-byte chunks until -1 marks end of stream, e.g. 2500 bytes arrive as
            // 1024, 1024, 452.
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
            data = bos.toByteArray();
            // The duplicate shares its file offset with the original, so rewinding leaves the
            // snapshot's descriptor at the start.
            fileChannel.position(0);
        } catch (IOException e) {
            // Read failure yields null instead of throwing.
            return null;
        }
        if (isCompressed){
            // Compressed payloads are stored as UTF-8 text and decoded to a string before
            // decompression.
            String compressedStr = new String(data,StandardCharsets.UTF_8);
            return CompressionHelper.decompress(compressedStr);
        } else {
            return data;
        }
    }
}
