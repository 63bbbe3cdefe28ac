/*
 * Base class that keeps a game's save in Play Games snapshots in step with the local game, and
 * leaves UI and data handling to subclasses through its abstract methods. After init binds a
 * SnapshotHandler to an activity, loadDataFromGoogle fetches the current player, then the snapshot
 * metadata, and may then load the snapshot, whose data comes back through onDataLoaded into
 * applyLoadedData. uploadData hashes the data and asks the handler to save it, and the outcome
 * arrives in onDataSaved or onDataSaveFailed. These callbacks share the canSaveGame and
 * needToConvertSave flags, the current player ID, and the hash and player ID kept in the
 * "cloudSave" preferences, and together these decide whether a non-forced upload may run. init
 * must run before loading, and preference reads and writes have no effect until a background
 * thread has opened the preferences.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.CloudSaveStrategy;
import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.OnCompletionListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The abstract class that manages the cloud save currently
 */
public abstract class CloudSaveManager implements SnapshotHandler.SnapshotHandlerListener {

    /**
     * Request code passed to showActivityWithIntent when the handler shows the saved games screen.
     */
    public static final int RC_SAVED_GAMES = 9009;

    protected SnapshotHandler snapShotHandler = new SnapshotHandler();
    @NonNull protected final Context context;
    protected SharedPreferences sharedPrefs;
    protected boolean debugMode = false;
    protected boolean isInitialized;
    /**
     * Volatile, so a thread that sees it true also sees the sharedPrefs value written before it;
     * every preference helper checks it and returns a default or does nothing until then.
     */
    protected volatile boolean isSharedPrefsInitialized = false;
    protected WeakReference<Activity> currentActivity;

    /**
     * Gates non-forced uploads: cleared when a load starts or an upload is sent, and set again by
     * a successful load, the save callbacks, or the metadata checks.
     */
    protected boolean canSaveGame = false;

    /**
     * Set when no snapshot was found and the local save still has to be converted; while it is set
     * and a conversion has been recorded, non-forced uploads are skipped.
     */
    protected boolean needToConvertSave = false;

    /**
     * Filled in by CurrentPlayerListener and compared with the ID stored under "playerID" to
     * detect an account switch.
     */
    protected String playerID;
    protected String playerName;
    /**
     * Written asynchronously by AuthCompleteListener or LoginFailureListener after init.
     */
    protected boolean hasLoggedIn;

    /**
     * Whether save data is compressed when saving, loading and deleting
     * snapshots. False by default; subclasses may change it.
     */
    protected boolean shouldUseCompression = false;

    /* Flag to tell us if we have already pressed later on the save
     * conversion UI in this session, so that loading from the cloud is skipped.
     */
    protected boolean didPressLaterThisSession = false;

    /**
     * Data from a save that was passed for loading but not loaded due to a
     * playerID mismatch, kept so that it can be loaded once the user has
     * accepted to replace the existing account's save.
     */
    @Nullable
    protected byte[] pendingSwitchBinaryData = null;

    /**
     * Snapshot hash belonging to pendingSwitchBinaryData; both must be non-null for the pending
     * data to be applied.
     */
    @Nullable
    protected String pendingSwitchSaveHash = null;

    protected final CloudSaveStrategy cloudSaveStrategy;
    protected final CloudSaveComparator cloudSaveComparator;

    public static final String HAS_CONVERTED_LEGACY_SAVE = "hasLegacySave";

    public CloudSaveManager(@NonNull Context context) {
        // Keeps the application context so the manager holds no activity strongly; activities are
        // held only through the weak reference in currentActivity.
        this.context = context.getApplicationContext();

        // These abstract setup methods run inside this constructor, before the subclass's field
        // initializers and constructor body, so they cannot rely on subclass state.
        this.cloudSaveStrategy = setupCloudSaveStrategy();
        this.cloudSaveComparator = setupCloudSaveComparator();
    }

    public abstract CloudSaveStrategy setupCloudSaveStrategy();

    public abstract CloudSaveComparator setupCloudSaveComparator();

    /**
     * Sets up the cloud save manager with an activity.
     */
    public void setup(Activity activity) {
        // Once initialized, only the handler and activity are rebound: the preferences are not
        // reloaded and the sign-in check is not repeated.
        if (isInitialized) {
            snapShotHandler.init(activity);
            snapShotHandler.setListener(this);
            currentActivity = new WeakReference<>(activity);
        } else {
            init(activity);
        }
    }

    public void init(Activity activity) {
        // A finishing activity leaves the manager uninitialized, so a later setup call runs init
        // again.
        if (activity.isFinishing()){
            return;
        }

        snapShotHandler.init(activity);
        snapShotHandler.setListener(this);
        currentActivity = new WeakReference<>(activity);
        isInitialized = true;

        // Shared preferences are loaded on a background thread
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        // The preferences are opened off the calling thread; until this task sets the flag, reads
        // return defaults and writes are dropped.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                sharedPrefs = context.getSharedPreferences("cloudSave", Context.MODE_PRIVATE);
                isSharedPrefsInitialized = true;
            }
        });
        // shutdown lets the queued task finish, then ends the single worker thread.
        executorService.shutdown();

        // The sign-in check runs asynchronously, so hasLoggedIn keeps its previous value until one
        // of the two listeners runs.
        PlayGames.getGamesSignInClient(activity).isAuthenticated()
                .addOnCompleteListener(new AuthCompleteListener(this))
                .addOnFailureListener(new LoginFailureListener(this));
    }

    /**
     * Opens SavedGames UI from google play.
     * Displayed the saved games.
     * @param title the title to display
     * @param allowAddButton To allow adding
     * @param allowDelete To allow deleting the games
     * @param maxSnapshots the max number of games to show
     */
    public void showGooglePlaySaveGamesUI(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        try {
            snapShotHandler.showSavedGamesUI(title, allowAddButton, allowDelete, maxSnapshots);
        }
        catch (CloudSaveException e) {
            onError(e);
        }
    }

    public void deleteData(@NonNull String saveName, @NonNull OnCompletionListener<Boolean> listener) {
        // As with the saved games UI, a CloudSaveException from the handler goes to onError
        // instead of to the caller.
        try {
            snapShotHandler.deleteData(saveName, shouldUseCompression, listener);
        }
        catch (CloudSaveException e) {
            onError(e);
        }
    }

    /**
     * Load the data from Google
     */
    public void loadDataFromGoogle(final String saveName, final boolean checkSaveHash) throws CloudSaveException {
        // Unlike the UI and delete helpers, this method throws when the manager is not initialized
        // or its activity is gone or finishing.
        if (!isInitialized) {
            throw new CloudSaveException("loadDataFromGoogle: Not initialized yet!");
        }
        if (currentActivity == null || currentActivity.get() == null || currentActivity.get().isFinishing()) {
            throw new CloudSaveException("loadDataFromGoogle: Invalid activity!");
        }
        // With checkSaveHash true the load runs even when the strategy has cloud saving disabled;
        // a null strategy always returns here.
        if (cloudSaveStrategy == null || (!cloudSaveStrategy.isCloudSaveEnabled() && !checkSaveHash)) { // Can be set to override this when checkSaveHash is active
            return;
        }
        if (didPressLaterThisSession) {
            cloudSaveStrategy.debugLog("loadDataFromGoogle - didPressLaterThisSession - saveName: " + saveName);
            return;
        }

        // Uploads stay blocked from here until the chain below re-enables them: the current player
        // is fetched, CurrentPlayerListener requests the snapshot metadata, and
        // MetadataResultListener may load the snapshot, which ends in onDataLoaded.
        canSaveGame = false;
        CurrentPlayerListener playerListener = new CurrentPlayerListener(this, saveName);
        PlayGames.getPlayersClient(currentActivity.get())
                .getCurrentPlayer()
                .addOnSuccessListener(new PlayerSuccessListener(playerListener))
                .addOnFailureListener(new FailureForwarder(playerListener));
    }

    /**
     * Save the Data with checking of Save Hash
     */
    public void uploadData(String saveName, CloudSaveData saveData, boolean shouldForceUpload) throws CloudSaveException {
        // A forced upload skips every gate below and leaves canSaveGame unchanged.
        if (!shouldForceUpload) {
            if (!canSaveGame || shouldConvertSave()) {
                return;
            }

            boolean canUploadData = cloudSaveStrategy.canUploadCloudSaveData();
            boolean isSaveValid = cloudSaveStrategy.isSaveDataValid();

            if (!canUploadData || !isSaveValid) {
                return;
            }

            // Cleared so a second upload cannot start until onDataSaved or onDataSaveFailed sets
            // it back.
            canSaveGame = false;
        }

        // Data identical to the last saved or loaded snapshot is not uploaded again; that case is
        // reported as a failed save, which re-enables saving.
        String saveDataHash = Sha256Util.sha256Hex(saveData.getBinaryData());

        String cachedHash = getLastSaveHash();
        int versionCode = cloudSaveStrategy != null ? cloudSaveStrategy.getVersionCode() : 0;

        if (!saveDataHash.equals(cachedHash)) {
            /*
             * Hash between existing data is different from saving data so proceed with saving
             */
            snapShotHandler.saveData(saveName, true, saveData.getBinaryData(), shouldUseCompression, saveDataHash, versionCode, shouldForceUpload);
        }
        else {
            onDataSaveFailed("saveHash == cachedHash");
        }
    }

    // *** Interface Methods Start *** //

    @Override
    public boolean shouldOverwriteSaveOnServer(Snapshot cloudSnapshot) {
        return cloudSaveComparator.shouldOverwriteCloudSave(cloudSnapshot, shouldUseCompression);
    }

    @Override
    public void showActivityWithIntent(Intent intent) {
        showActivityWithIntent(intent, RC_SAVED_GAMES);
    }

    public void handleConflict(SnapshotsClient.SnapshotConflict conflict) {
        showConflictPopup(conflict);
    }

    @Override
    public void onConflict(SnapshotsClient.SnapshotConflict conflict) {
        // The comparator may pick the cloud version automatically, and a failure while resolving
        // is only logged; otherwise the subclass shows a popup so the player can choose.
        if (cloudSaveComparator.shouldAutoRestoreSaveData(conflict, shouldUseCompression)) {
            try {
                snapShotHandler.handleConflict(SnapshotHandler.SaveChoice.CLOUD, conflict, shouldUseCompression);
            } catch (CloudSaveException e) {
                cloudSaveStrategy.debugLog(Log.getStackTraceString(e));
            }
        }
        else {
            handleConflict(conflict);
        }
    }

    /**
     * The method called by the Snapshot Handler when it loads the saves
     */
    @Override
    public void onDataLoaded(byte[] data, String newSaveHash, long newPlayTime) {
        // Loads from the handler are not forced, so both the player ID check and the comparator
        // apply.
        applyLoadedData(data, newSaveHash, newPlayTime, false);
    }

    @Override
    public void onDataSaveFailed(String errorString) {
        // Re-enables uploads so the next uploadData call can try again.
        canSaveGame = true;
        cloudSaveStrategy.debugLog("Failed save, " + errorString);
    }

    @Override
    public void onDataSaved(String saveHash) {
        // Storing the new hash and the current player ID lets the next upload of the same data be
        // skipped and the next load recognise the account.
        canSaveGame = true;
        saveHash(saveHash);
        saveToPrefs("playerID", playerID, false);
        handleSavedData();
        cloudSaveStrategy.debugLog("Save success");
    }

    @Override
    public void onError(Exception e) {
        // A sign-in-required API error shows the no-account popup and is not logged; any other
        // error is logged, and shown as an alert only in debug mode.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;

            if (apiException.getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
                showNoAccountWarningPopup();
                return;
            }
        }
        cloudSaveStrategy.debugLog(Log.getStackTraceString(e));
        if (debugMode) {
            showAlertForException(e);
        }
    }

    /**
     * Writes made before the preferences are loaded are dropped. isImmediate chooses a synchronous
     * commit, whose result is ignored, over apply, which updates memory at once and writes to disk
     * in the background.
     */
    public final void saveToPrefs(String key, String val, boolean isImmediate) {
        if (!isSharedPrefsInitialized) {
            return;
        }

        SharedPreferences.Editor editor = sharedPrefs.edit().putString(key, val);

        if (isImmediate) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    public String getStringFromPrefs(String key, String defaultValue) {
        if (!isSharedPrefsInitialized) {
            return defaultValue;
        }
        return sharedPrefs.getString(key, defaultValue);
    }

    /**
     * Accepts saves written by the same or an older version code: with version 12, a save from 12
     * passes and one from 13 fails. With no strategy, or with the check disabled, every save
     * passes.
     */
    public boolean checkSaveVersionCompatibility(int saveVersionCode) {
        if (cloudSaveStrategy == null || !cloudSaveStrategy.isSaveVersionCheckEnabled()) {
            return true;
        }

        return cloudSaveStrategy.getVersionCode() >= saveVersionCode;
    }

    /**
     * Reads false until the preferences are loaded, even if a conversion was recorded.
     */
    public boolean hasConvertedLegacySave() {
        if (!isSharedPrefsInitialized) {
            return false;
        }

        return sharedPrefs.getBoolean(HAS_CONVERTED_LEGACY_SAVE, false);
    }

    public void onLegacySaveConversion() {
        if (!isSharedPrefsInitialized) {
            return;
        }

        sharedPrefs.edit().putBoolean(HAS_CONVERTED_LEGACY_SAVE, true).apply();
    }

    // *** Interface Methods End *** //

    public final void applyLoadedData(byte[] data, String newSaveHash, long newPlayTime, boolean shouldForce) {
        // The player ID check comes first: for a different account the data is kept pending and
        // the player is asked whether to replace, and the comparator is not consulted.
        if (isUserIDValid()) {
            // shouldForce bypasses only the comparator, not the player ID check.
            if (cloudSaveComparator.shouldLoadSaveData(data) || shouldForce) {
                saveHash(newSaveHash);
                saveToPrefs("playerID", playerID, false);
                handleLoadedData(data);
                canSaveGame = true;
                pendingSwitchBinaryData = null;
                pendingSwitchSaveHash = null;
                cloudSaveStrategy.debugLog("Data loaded");
            } else {
                // Rejected data goes to the subclass's conflict popup along with its hash and play
                // time, so it can still be applied later.
                showConflictPopup(data, newSaveHash, newPlayTime);
            }
        } else {
            pendingSwitchBinaryData = data;
            pendingSwitchSaveHash = newSaveHash;
            showReplaceWithExistingAccount(playerName, false);
        }
    }

    public void handlePendingDataFromUserIdMismatchError() {
        handlePendingDataFromUserIdMismatchError(false);
    }

    /**
     * Handle the case when we want to convert saves and continue playing,
     * remember to allow user to continue playing in case the conversion is
     * not required and aborted
     */
    public void handlePendingDataFromUserIdMismatchError(boolean shouldForce) {

        // Storing the current player ID first makes isUserIDValid pass in applyLoadedData, because
        // apply updates the in-memory preferences at once.
        saveToPrefs("playerID", playerID, false);

        if (pendingSwitchBinaryData != null &&
                pendingSwitchSaveHash != null) {
            // Pending data carries no play time, so 0 is passed.
            applyLoadedData(pendingSwitchBinaryData, pendingSwitchSaveHash, 0, shouldForce);
        } else {
            // Without pending data the switch is treated as a finished conversion: it is recorded
            // and uploads are re-enabled.
            onLegacySaveConversion();
            needToConvertSave = false;
            canSaveGame = true;
        }
    }

    /**
     * Falls back to an empty string when no hash is stored or the preferences are not loaded yet.
     */
    public String getLastSaveHash() {
        return getStringFromPrefs("hash", "");
    }

    public String getLastPlayerID() {
        return getStringFromPrefs("playerID", "");
    }

    /**
     * Example: with no stored ID the result is true; stored A with current A gives true; stored A
     * with current B gives false, as does a null current ID against a stored one.
     */
    public boolean isUserIDValid() {
        String lastPlayerID = getLastPlayerID();

        // If there was no last player ID,
        // it's a new player so allow them to save without converting.
        if (lastPlayerID.isEmpty()) {
            return true;
        }

        boolean hasCorrectPlayerID = lastPlayerID.equals(playerID);
        return hasCorrectPlayerID;
    }

    /**
     * True only when a conversion is still needed and one has already been recorded; uploadData
     * skips non-forced uploads in that state.
     */
    public boolean shouldConvertSave() {
        return needToConvertSave && hasConvertedLegacySave();
    }

    /**
     * Lets the subclass's conflict popup apply the player's choice; unlike onConflict, this throws
     * CloudSaveException to the caller.
     */
    public void resolveConflict(SnapshotHandler.SaveChoice whichSave, SnapshotsClient.SnapshotConflict conflict) throws CloudSaveException {
        snapShotHandler.handleConflict(whichSave, conflict, shouldUseCompression);
    }

    public void saveHash(String hash) {
        saveToPrefs("hash", hash, false);
    }

    public void savePlayerID(String playerID) {
        saveToPrefs("playerID", playerID, false);
    }

    public void savePlayerID(String playerID, boolean isImmediate) {
        saveToPrefs("playerID", playerID, isImmediate);
    }

    public void setDebug(boolean flag) {
        debugMode = flag;
    }

    public abstract void resetSave();

    public abstract void showActivityWithIntent(@NonNull Intent intent, int requestCode);

    public abstract void showAlertForException(@NonNull Exception e);

    public abstract void showConflictPopup(final SnapshotsClient.SnapshotConflict conflict);

    public abstract void showConflictPopup(final byte[] saveData, final String newSaveHash, final long newPlayTime);

    public abstract void showInvalidSaveError();

    public abstract void showReplaceWithExistingAccount(String playerName, boolean shouldLoadNewPlayerData);

    public abstract void showNoAccountWarningPopup();

    public abstract void handleLoadedData(byte[] data);

    /**
     * Handle the case where the previous save is not auto-converted, so
     * do something about that. For example: it can be UI pop-ups, or it can
     * be something else
     */
    public abstract void handleSaveConversion();

    public abstract void handleSavedData();
}
