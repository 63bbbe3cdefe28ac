package com.alvolor.wordxbeachandroid.managers.kacloudsave;

import android.util.Log;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.alvolor.androidsharedlibs.kagooglecloudsave.CloudSaveComparator;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachRemoteDataUserProfileManager;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conflict rules: load cloud data only if it is not behind in completed levels; overwrite the
 * cloud when it is missing, unreadable, or differs in coins or completed levels.
 */
public class WordBeachCloudSaveComparator extends CloudSaveComparator {

    /**
     * Read once when the comparator is built, so GameHandler must already have its profile manager
     * then.
     */
    public final WordBeachRemoteDataUserProfileManager profileManager =
            GameHandler.sharedInstance().getWBRemoteDataUserProfile();

    //-------------------------------------------------------------------------
    // CloudSaveComparator Implementations
    //-------------------------------------------------------------------------

    /**
     * Checks whether the snapshot of a conflict can be restored automatically.
     * @param snapshotConflict : The conflict whose snapshot is checked.
     * @param useServerCache   : Whether to use the server cache.
     * @return True if the save data can be loaded, false otherwise.
     */
    @Override
    public boolean shouldAutoRestoreSaveData(SnapshotsClient.SnapshotConflict snapshotConflict,
                                             boolean useServerCache) {
        // A null conflict is never restored automatically.
        if (snapshotConflict == null) {
            return false;
        }
        return shouldLoadSaveData(snapshotConflict.getSnapshot(), useServerCache);
    }

    /**
     * Checks whether the save data can be loaded: it must be valid JSON and must not
     * have fewer completed levels than the current user.
     * @param data  : The save data bytes to check.
     * @return True if the save data can be loaded, false otherwise.
     */
    @Override
    public boolean shouldLoadSaveData(byte[] data) {
        // Empty bytes give an empty string and are rejected; null data throws.
        final String jsonDataString = new String(data, StandardCharsets.UTF_8);
        if (jsonDataString.isEmpty()) {
            return false;
        }

        JSONObject remoteDataJSON = null;
        try {
            remoteDataJSON = new JSONObject(jsonDataString);
        } catch (JSONException e) {
            Log.getStackTraceString(e);
        }
        if (remoteDataJSON == null) {
            return false;
        }

        final int currentUserCompletedLevels = profileManager.getCurrentUserCompletedLevels();
        final int remoteDataCompletedLevels = profileManager.getCompletedLevels(remoteDataJSON);

        // Only a strictly lower remote count blocks loading; coins are not checked. Local 40 and
        // remote 39 gives false; remote 40 or 41 gives true.
        if (currentUserCompletedLevels > remoteDataCompletedLevels) {
            new Exception("StackTrace");
            return false;
        }

        return true;
    }

    /**
     * Checks whether the cloud save should be overwritten: it is when there is no valid
     * remote data or when coins or completed levels differ from the current user's.
     * @param snapshot        : The snapshot to overwrite to.
     * @param useServerCache  : Whether to use the server cache.
     * @return True if the save data can be overwritten, false otherwise.
     */
    @Override
    public boolean shouldOverwriteCloudSave(Snapshot snapshot, boolean useServerCache) {
        // Missing, empty or unparseable cloud data always allows overwriting, so an unreadable
        // save gets replaced.
        byte[] cloudSaveData = readDataFromSnapshot(snapshot, useServerCache);
        if (cloudSaveData == null) {
            // no cloud save data, so we allow overwriting
            return true;
        }

        final String jsonDataString = new String(cloudSaveData, StandardCharsets.UTF_8);
        if (jsonDataString.isEmpty()) {
            return true;
        }

        JSONObject remoteDataJSON = null;
        try {
            remoteDataJSON = new JSONObject(jsonDataString);
        } catch (JSONException e) {
            Log.getStackTraceString(e);
        }
        if (remoteDataJSON == null) {
            return true;
        }

        WordBeachRemoteDataUserProfileManager.WordBeachRemoteDataUserProfile currentUserProfile =
                profileManager.getCurrentUserProfile();
        WordBeachRemoteDataUserProfileManager.WordBeachRemoteDataUserProfile remoteUserProfile =
                profileManager.getRemoteUserProfile(remoteDataJSON);
        final int currentCoins = currentUserProfile.getCoins();
        final int remoteCoins = remoteUserProfile.getCoins();
        // A difference in either direction counts, even a remote balance higher than the local
        // one.
        if (currentCoins != remoteCoins) {
            return true;
        }
        final int currentCompletedLevels = currentUserProfile.getCompletedLevels();
        final int remoteCompletedLevels = remoteUserProfile.getCompletedLevels();
        // Only coins and completed levels are compared; other profile fields never trigger an
        // overwrite.
        if (currentCompletedLevels != remoteCompletedLevels) {
            return true;
        }
        return false;
    }
}
