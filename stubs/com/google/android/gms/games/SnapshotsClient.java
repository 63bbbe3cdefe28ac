// Stand-in for Play Games Services v2's SnapshotsClient (play-services-games-v2, not served): saved games kept
// on this device, one data file and one metadata file a name, in the folder named by the system property
// "playgames.snapshots" (default: play-games-snapshots under the app's files). An opened snapshot is edited in a
// working copy that commitAndClose makes the saved game and discardAndClose drops. One device makes no conflicts.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class SnapshotsClient {
    public static final int RESOLUTION_POLICY_MANUAL = -1;

    private final File folder;

    SnapshotsClient(Context context) {
        String setting = System.getProperty("playgames.snapshots");
        folder = setting != null ? new File(setting) : new File(context.getFilesDir(), "play-games-snapshots");
        folder.mkdirs();
    }

    /**
     * forceReload is ignored: each call lists the .meta files in the folder, and a file that
     * SnapshotMetadata.read cannot parse is skipped rather than failing the task.
     */
    public Task<AnnotatedData<SnapshotMetadataBuffer>> load(boolean forceReload) {
        List<SnapshotMetadata> all = new ArrayList<>();
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".meta"));
        for (File file : files != null ? files : new File[0]) {
            SnapshotMetadata metadata = SnapshotMetadata.read(file);
            if (metadata != null) {
                all.add(metadata);
            }
        }
        return Tasks.forResult(new AnnotatedData<>(new SnapshotMetadataBuffer(all)));
    }

    /**
     * conflictPolicy is ignored and every result holds a null conflict, so isConflict is always
     * false. Each open copies the data to a single .open working file for that name, replacing any
     * copy left by an earlier open.
     */
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        File data = new File(folder, fileName + ".data");
        File meta = new File(folder, fileName + ".meta");
        try {
            if (!data.exists()) {
                if (!createIfNotFound) {
                    return Tasks.forException(new IOException("no saved game " + fileName));
                }
                Files.write(data.toPath(), new byte[0]);
                new SnapshotMetadata(fileName, "", System.currentTimeMillis()).write(meta);
            }
            File work = new File(folder, fileName + ".open");
            Files.copy(data.toPath(), work.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            SnapshotMetadata metadata = SnapshotMetadata.read(meta);
            return Tasks.forResult(new DataOrConflict<>(new Snapshot(metadata, work), null));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        String name = snapshot.getMetadata().getUniqueName();
        try {
            snapshot.getSnapshotContents().close();
            Files.move(snapshot.getSnapshotContents().file.toPath(), new File(folder, name + ".data").toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            String description = change.description != null ? change.description : snapshot.getMetadata().getDescription();
            SnapshotMetadata metadata = new SnapshotMetadata(name, description, System.currentTimeMillis());
            metadata.write(new File(folder, name + ".meta"));
            return Tasks.forResult(metadata);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        snapshot.getSnapshotContents().close();
        snapshot.getSnapshotContents().file.delete();
        return Tasks.forResult(null);
    }

    public Task<String> delete(SnapshotMetadata metadata) {
        new File(folder, metadata.getUniqueName() + ".data").delete();
        new File(folder, metadata.getUniqueName() + ".meta").delete();
        return Tasks.forResult(metadata.getUniqueName());
    }

    /**
     * Nothing is written: the snapshot comes back unchanged as the data, whatever conflictId is,
     * whereas the SDK stores it as the resolved saved game.
     */
    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        return Tasks.forResult(new DataOrConflict<>(snapshot, null));
    }

    /** There is no saved games screen on this device. */
    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        return Tasks.forException(new UnsupportedOperationException("no saved games screen on this device"));
    }

    public static final class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public boolean isConflict() { return conflict != null; }

        public T getData() { return data; }

        public SnapshotConflict getConflict() { return conflict; }
    }

    public static final class SnapshotConflict {
        private final String conflictId;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;

        SnapshotConflict(String conflictId, Snapshot snapshot, Snapshot conflictingSnapshot) {
            this.conflictId = conflictId;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public String getConflictId() { return conflictId; }

        public Snapshot getSnapshot() { return snapshot; }

        public Snapshot getConflictingSnapshot() { return conflictingSnapshot; }
    }
}
