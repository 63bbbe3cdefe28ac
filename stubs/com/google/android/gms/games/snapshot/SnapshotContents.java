// Stand-in for Play Games Services v2's SnapshotContents (play-services-games-v2, not served): the bytes of an
// opened saved game, in its working copy on this device.
package com.google.android.gms.games.snapshot;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

public final class SnapshotContents {
    /**
     * Public here so SnapshotsClient can move or delete the working copy, whereas the SDK's
     * SnapshotContents exposes no file.
     */
    public final File file;
    private ParcelFileDescriptor descriptor;

    SnapshotContents(File file) { this.file = file; }

    public byte[] readFully() throws IOException { return Files.readAllBytes(file.toPath()); }

    public boolean writeBytes(byte[] content) {
        try {
            Files.write(file.toPath(), content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public ParcelFileDescriptor getParcelFileDescriptor() {
        try {
            if (descriptor == null) {
                descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
            }
            return descriptor;
        } catch (FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void close() {
        try {
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
        descriptor = null;
    }
}
