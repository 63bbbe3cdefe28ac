/*
 * Wraps the Play Games snapshots client to load, save, delete and list saved games and to resolve
 * conflicts. init must run first, and load, save, delete and conflict resolution also require a
 * SnapshotHandlerListener, otherwise they throw CloudSaveException. Each open goes through
 * openSnapshot, whose outcome LoadSuccessHandler and LoadFailureHandler route to a per-call
 * SnapshotOpenListener. Results arrive asynchronously through the shared listener field, which the
 * separate success and failure handlers read back from this object.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.OnCompletionListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class SnapshotHandler {
    /**
     * Selects the side handleConflict keeps: LOCAL keeps the conflict's conflicting snapshot, and
     * CLOUD keeps its getSnapshot side.
     */
    public enum SaveChoice {
        LOCAL,
        CLOUD
    }

    /**
     * Per-open callbacks: success routes to onLoad or handleConflict, and failure routes to
     * onError.
     */
    public interface SnapshotOpenListener {
        void onLoad(@Nullable Snapshot snapshot);

        void onError(Exception e);

        void handleConflict(SnapshotsClient.SnapshotConflict conflict);
    }

    /**
     * Null until init; loadData, saveData, deleteData, showSavedGamesUI and handleConflict throw
     * CloudSaveException while it is.
     */
    public SnapshotsClient snapshotsClient;
    /**
     * Handlers read this field when tasks finish, so replacing it redirects the callbacks of tasks
     * still running.
     */
    public SnapshotHandlerListener listener;

    public void setListener(@Nullable SnapshotHandlerListener listener) {
        this.listener = listener;
    }

    public void init(Activity activity) {
        this.snapshotsClient = PlayGames.getSnapshotsClient(activity);
    }

    /**
     * load(true) forces a fresh fetch instead of cached metadata; MetadataLoadListener then picks
     * the entry named uniqueName and answers the per-call listener.
     */
    public void getMetadataWithName(final String uniqueName, @NonNull final OnCompletionListener<SnapshotMetadata> listener) {
        this.snapshotsClient.load(true)
                            .addOnSuccessListener(new MetadataLoadListener(uniqueName, listener))
                            .addOnFailureListener(new FailureForwarder(listener));
    }


    /**
     * The manual resolution policy returns a conflicting copy to the caller as a conflict, to be
     * settled through handleConflict, instead of resolving it automatically.
     */
    public final void openSnapshot(String snapshotName,
                                   boolean createIfNotFound,
                                   final SnapshotOpenListener openListener) {

        Task<SnapshotsClient.DataOrConflict<Snapshot>> openTask =
                this.snapshotsClient.open(snapshotName,
                                          createIfNotFound,
                                          SnapshotsClient.RESOLUTION_POLICY_MANUAL);

        openTask.addOnSuccessListener(new LoadSuccessHandler(openListener))
                .addOnFailureListener(new LoadFailureHandler(openListener));
    }

    /**
     * Success completes the per-call listener with true; a delete failure reaches both that
     * listener and the shared one, while open errors and conflicts reach only the shared one.
     */
    public void deleteData(String saveName, boolean createIfNecessary, final OnCompletionListener<Boolean> listener) throws CloudSaveException {
        if (snapshotsClient == null) {
            throw new CloudSaveException("Save not initialized");
        }
        if (this.listener == null) {
            throw new CloudSaveException("No listener");
        }
        // Creation is off, so deleting never creates a snapshot. The parameter listener shadows
        // the field, hence SnapshotHandler.this.listener below.
        openSnapshot(saveName, false, new SnapshotOpenListener() {
            @Override
            public void onLoad(@Nullable Snapshot snapshot) {

                // A null snapshot ends the call without any callback.
                if (snapshot != null) {
                    snapshotsClient.delete(snapshot.getMetadata())
                            .addOnSuccessListener(new DeleteSuccessHandler(listener))
                            .addOnFailureListener(new DeleteFailureHandler(listener, SnapshotHandler.this));
                }
            }

            @Override
            public void onError(Exception e) {
                SnapshotHandler.this.listener.onError(e);
            }

            @Override
            public void handleConflict(SnapshotsClient.SnapshotConflict conflict) {
                SnapshotHandler.this.listener.onConflict(conflict);
            }
        });
    }

    /**
     * The picker intent goes to the listener to launch; maxNumberOfSaveGamesToShow caps the listed
     * saves, and a listener missing at callback time drops the intent.
     */
    public void showSavedGamesUI(String title, boolean allowAddButton, boolean allowDelete, int maxNumberOfSaveGamesToShow) throws CloudSaveException {
        if (this.snapshotsClient == null) {
            throw new CloudSaveException("Save not initialized");
        }
        Task<Intent> intentTask = this.snapshotsClient.getSelectSnapshotIntent(title,
                                                                               allowAddButton,
                                                                               allowDelete,
                                                                               maxNumberOfSaveGamesToShow);
        intentTask.addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                if (listener != null) {
                    listener.showActivityWithIntent(intent);
                }
            }
        });
    }

    /**
     * Delivers the snapshot's bytes, with tag and last-modified time, to onDataLoaded; conflicts
     * go to onConflict for the caller to settle with handleConflict.
     */
    public void loadData(String saveName,
                         boolean createIfNotFound,
                         final boolean decompress,
                         final String tag) throws CloudSaveException {
        if (this.snapshotsClient == null) {
            throw new CloudSaveException("Save not initialized");
        }
        if (listener == null) {
            throw new CloudSaveException("No listener");
        }

        openSnapshot(saveName, createIfNotFound, new SnapshotOpenListener() {
            @Override
            public void onLoad(@Nullable Snapshot snapshot) {

                if (snapshot != null) {
                    try {
                        byte[] data = snapshot.getSnapshotContents().readFully();
                        if (decompress) {
                            // Compressed saves are stored as UTF-8 text, so the bytes become a
                            // string before CompressionHelper decodes them.
                            String compressedString = new String(data, StandardCharsets.UTF_8);
                            data = CompressionHelper.decompress(compressedString);
                        }
                        listener.onDataLoaded(data,
                                              tag,
                                              snapshot.getMetadata().getLastModifiedTimestamp());
                    } catch (Exception e) {
                        // Read or decompression errors go to the listener.
                        listener.onError(e);
                    } finally {
                        // Runs after success and error alike: reading leaves the save unchanged,
                        // so the snapshot is discarded rather than committed, and closed.
                        snapshotsClient.discardAndClose(snapshot);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }

            @Override
            public void handleConflict(SnapshotsClient.SnapshotConflict conflict) {
                listener.onConflict(conflict);
            }
        });
    }

    /**
     * Optionally compresses, encodes as UTF-8 and delegates with compression and forced overwrite
     * off, so shouldOverwriteSaveOnServer decides whether anything is written.
     */
    public void saveData(String saveName,
                         boolean createIfNotFound,
                         @NonNull String string,
                         boolean compress,
                         final String tag,
                         int version) throws CloudSaveException {
        if (snapshotsClient == null) {
            throw new CloudSaveException("Save not initialized");
        }
        if (listener == null) {
            throw new CloudSaveException("No listener");
        }
        if (compress) {
            string = CompressionHelper.compress(string);
        }

        // A null compression result ends the save with no listener callback; the byte overload
        // instead reports Compression failed.
        if (string == null) {
            return;
        }

        byte[] binaryData = string.getBytes(StandardCharsets.UTF_8);
        saveData(saveName, createIfNotFound, binaryData, false, tag, version, false);
    }

    /**
     * The write happens when shouldOverWriteSave is true or the listener approves the opened
     * snapshot; otherwise the snapshot is discarded and onDataSaveFailed is called.
     */
    public void saveData(String saveName, boolean createIfNotFound, @NonNull final byte[] data, boolean compress, final String tag, final int version, final boolean shouldOverWriteSave) throws CloudSaveException {
        if (this.snapshotsClient == null) {
            throw new CloudSaveException("Save not initialized");
        }
        if (this.listener == null) {
            throw new CloudSaveException("No listener");
        }

        final byte[] binaryData;

        // Compression treats the bytes as UTF-8 text and stores the compressed string's UTF-8
        // bytes, the form that loadData and handleConflict decompress.
        if (compress) {
            String compressedString = CompressionHelper.compress(new String(data, StandardCharsets.UTF_8));
            if (compressedString == null) {
                listener.onError(new CloudSaveException("Compression failed"));
                return;
            }
            binaryData = compressedString.getBytes(StandardCharsets.UTF_8);
        } else {
            binaryData = data;
        }

        // Checked after compression: 3*1024*1024 is 3145728 bytes, so 3145729 bytes are rejected
        // through onError before any snapshot opens.
        if (binaryData.length > 3*1024*1024) {
            Log.d("SnapshotHandler", "Save file larger than 3 MB!");
            listener.onError(new CloudSaveException("Save file larger than 3 MB!"));
            return;
        }

        openSnapshot(saveName, createIfNotFound, new SnapshotOpenListener() {
            @Override
            public void onLoad(@Nullable Snapshot snapshot) {
                // The listener is consulted even when shouldOverWriteSave is already true.
                boolean shouldOverWriteSaveOnServer = listener.shouldOverwriteSaveOnServer(snapshot);
                if(shouldOverWriteSave || shouldOverWriteSaveOnServer){
                    snapshot.getSnapshotContents().writeBytes(binaryData);

                    // Locale.ROOT keeps ASCII digits on every device locale; saveName slot1, tag
                    // auto and version 2 give slot1,auto,2.
                    String description = String.format(Locale.ROOT, "%s,%s,%d", saveName, tag, version);

                    SnapshotMetadataChange change = new SnapshotMetadataChange.Builder()
                            .setDescription(description)
                            .build();

                    // commitAndClose writes and closes in one step; SaveSuccessHandler then calls
                    // onDataSaved(tag), and SaveFailureHandler calls onError and onDataSaveFailed.
                    Task<SnapshotMetadata> commitTask = snapshotsClient.commitAndClose(snapshot, change);

                    commitTask.addOnSuccessListener(new SaveSuccessHandler(SnapshotHandler.this, tag));
                    commitTask.addOnFailureListener(new SaveFailureHandler(SnapshotHandler.this));
                }else{
                    snapshotsClient.discardAndClose(snapshot);
                    SnapshotHandler.this.listener.onDataSaveFailed("shouldOverWriteSave == false");
                }
            }

            @Override
            public void onError(Exception e) {
                // Open failures count as both an error and a failed save, as in
                // SaveFailureHandler.
                SnapshotHandler.this.listener.onError(e);
                listener.onDataSaveFailed(e.getMessage());
            }

            @Override
            public void handleConflict(SnapshotsClient.SnapshotConflict conflict) {
                SnapshotHandler.this.listener.onConflict(conflict);
            }
        });
    }

    /**
     * Keeps the snapshot chosen by choice, discards the other, resolves the conflict and loads the
     * result; compressed says whether to decompress as loadData does.
     */
    public void handleConflict(final SaveChoice choice, SnapshotsClient.SnapshotConflict conflict, final boolean compressed) throws CloudSaveException {
        if (this.snapshotsClient == null) {
            throw new CloudSaveException("Save not initialized");
        }
        if (this.listener == null) {
            throw new CloudSaveException("No listener");
        }

        // "Mine" is the chosen snapshot that resolves the conflict; "theirs" is discarded.
        String conflictId = conflict.getConflictId();

        Snapshot mine;
        Snapshot theirs;

        if (choice == SaveChoice.LOCAL) {
            mine = conflict.getConflictingSnapshot();
            theirs = conflict.getSnapshot();
        } else {
            theirs = conflict.getConflictingSnapshot();
            mine = conflict.getSnapshot();
        }

        // The unkept side is closed before resolveConflict receives the kept snapshot under the
        // conflict's id.
        snapshotsClient.discardAndClose(theirs);

        Task<SnapshotsClient.DataOrConflict<Snapshot>> resolveTask =
                snapshotsClient.resolveConflict(conflictId, mine);

        resolveTask.addOnSuccessListener(new OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
            @Override
            public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> result) {
                // Resolving can meet a newer conflict, which goes back to onConflict for another
                // choice; an exception thrown there is caught and ends the callback.
                if (result.isConflict()) {
                    try {
                        listener.onConflict(result.getConflict());
                    } catch (Exception e) {
                        Log.getStackTraceString(e);
                        return;
                    }
                    return;
                }
                Snapshot snapshot = result.getData();
                if (snapshot != null) {
                    try {
                        byte[] data = snapshot.getSnapshotContents().readFully();

                        if(compressed){
                            String compressedString = new String(data, StandardCharsets.UTF_8);
                            data = CompressionHelper.decompress(compressedString);
                        }

                        // Unlike in loadData, the tag slot of onDataLoaded carries the
                        // 64-character SHA-256 hex of the decompressed data, or an empty string
                        // for empty data.
                        String hash = Sha256Util.sha256Hex(data);
                        listener.onDataLoaded(data, hash,snapshot.getMetadata().getLastModifiedTimestamp());
                    } catch (IOException e) {
                        listener.onError(e);
                        return;
                    } finally {
                        // The resolved snapshot is only read here, so it is discarded and closed
                        // whether reading succeeds or not.
                        snapshotsClient.discardAndClose(snapshot);
                    }
                }else if(snapshot != null){
                    snapshotsClient.discardAndClose(snapshot);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Shared outcome callbacks; the task listeners are added without an executor, so these run on
     * the main thread.
     */
    public interface SnapshotHandlerListener {
        void showActivityWithIntent(Intent intent);
        /**
         * tag is the loadData tag, or the data hash after handleConflict.
         */
        void onDataLoaded(byte[] data,String tag, long serverTimeStamp);
        void onDataSaved(String fileNameWithTags);
        void onDataSaveFailed(String errorMsg);
        void onConflict(SnapshotsClient.SnapshotConflict conflict);
        void onError(Exception e);
        /**
         * Asked for each snapshot saveData opens; true allows the write.
         */
        boolean shouldOverwriteSaveOnServer(Snapshot snapshot);
    }


}
