package com.alvolor.androidsharedlibs.kagooglecloudsave;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.OnCompletionListener;
import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.Result;

/**
 * Final step of loadDataFromGoogle. From the snapshot metadata it decides whether to load the
 * snapshot, start save conversion, or just allow saving.
 */
class MetadataResultListener implements OnCompletionListener {

    private final CurrentPlayerListener parentListener;

    MetadataResultListener(CurrentPlayerListener listener) {
        parentListener = listener;
    }

    @Override
    public void onComplete(Result result) {
        CloudSaveManager manager = parentListener.manager;

        // A null or unsuccessful result is treated like a missing snapshot.
        if (result == null || !result.finishedSuccessfully()) {

            if (manager.hasConvertedLegacySave()) {
                /*
                 * No valid snapshot metadata, but the legacy save was already converted.
                 */
                String lastPlayerID = manager.getLastPlayerID();
                manager.cloudSaveStrategy.debugLog("SnapshotMetaData result is invalid - lastID: " + lastPlayerID + " | currentID: " + manager.playerID);

                if (manager.isUserIDValid()) {
                    manager.needToConvertSave = false;
                    manager.canSaveGame = true;
                } else {
                    manager.canSaveGame = false;
                    manager.needToConvertSave = true;
                    manager.cloudSaveStrategy.debugLog("User ID invalid, but still need to convert save");
                    manager.showReplaceWithExistingAccount(manager.playerName, true);
                }
            } else {
                // The snapshot does not exist, wait for us to convert save
                manager.canSaveGame = false;
                manager.needToConvertSave = true;
                manager.cloudSaveStrategy.debugLog("Do not load data, no save yet");

                manager.handleSaveConversion();
            }

            return;
        }

        // No need to convert save, since snapshot exists
        manager.needToConvertSave = false;

        SnapshotMetadata snapshotMetaData = (SnapshotMetadata) (result.getResult());

        // The description is comma-separated: index 1 is the save hash and index 2 the version
        // code. For example "x,abc123,7" gives hash "abc123" and version 7.
        String[] chunks = snapshotMetaData.getDescription().split(",");

        String saveHash = null;

        try {
            // If this field is missing, saveHash stays null, which forces a load below.
            saveHash = chunks[1];
        } catch (Exception e) {
            manager.canSaveGame = false;
            manager.cloudSaveStrategy.debugLog("Hash not found!", e);
        }


        // A missing or unparseable version counts as 0, which always passes the compatibility
        // check.
        int saveVersionCode = 0;
        try {
            saveVersionCode = Integer.parseInt(chunks[2]);
        } catch (Exception e) {
            manager.canSaveGame = false;
            manager.cloudSaveStrategy.debugLog("Save version string not found or invalid!", e);
        }

        /*
         * Note that we do a reverse check here for a more intuitive flow, to abort and
         * showing an error popup.
         */
        boolean isSaveVersionValid = manager.checkSaveVersionCompatibility(saveVersionCode);
        if (!isSaveVersionValid) {
            manager.showInvalidSaveError();
            manager.canSaveGame = false;
            return;
        }

        String cachedHash = manager.getLastSaveHash();

        // * Hash Mismatch check *

        // Initialize to true if we don't have cached hash or hash in prefs
        boolean hashMismatch = cachedHash.isEmpty() || saveHash == null ? true : !cachedHash.equals(saveHash);

        // Don't allow save data to be saved, then load it back
        boolean shouldLoadData = isSaveVersionValid && hashMismatch;

        // * Logic Check End *

        if (shouldLoadData) {
            try {
                // canSaveGame stays false here; applyLoadedData sets it once the loaded data is
                // applied.
                manager.snapShotHandler.loadData(parentListener.saveName, true, true, saveHash);
            } catch (CloudSaveException e) {
                manager.onError(e);
            }
        }
        else {
            // Equal hashes mean the cloud holds what this device last saved or loaded, so saving
            // is allowed without loading.
            manager.canSaveGame = true;
        }
    }

    @Override
    public void onFail(Exception e) {
        CloudSaveManager manager = parentListener.manager;

        // Status code 26504 is handled the same way as a missing save
        if (e instanceof ApiException && ((ApiException) e).getStatusCode() == 26504) {
            // Like onComplete, this path allows saving only after checking the player ID.
            if (manager.hasConvertedLegacySave()) {
                if (!manager.isUserIDValid()) {
                    manager.canSaveGame = false;
                    manager.needToConvertSave = true;
                    manager.showReplaceWithExistingAccount(manager.playerName, true);
                    return;
                }
                manager.needToConvertSave = false;
                manager.canSaveGame = true;
                return;
            }
            manager.canSaveGame = false;
            manager.needToConvertSave = true;
            manager.cloudSaveStrategy.debugLog("Do not load data, no save yet");
            manager.handleSaveConversion();
            return;
        }
        manager.onError(e);
    }
}
