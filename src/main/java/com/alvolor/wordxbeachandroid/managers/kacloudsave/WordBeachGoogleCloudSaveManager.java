/*
 * Syncs the game's progress with Google Play Games snapshots, building on the shared
 * CloudSaveManager base class and using one save slot named "mainData". saveData turns game state
 * into a WordBeachCloudSave and uploads it, and restoreFromCloudSave loads a save back into the
 * game and dispatches a CloudDataLoaded event with the GOOGLE source. Listeners registered in the
 * constructor upload on background and save-to-cloud events and load when the network becomes
 * available. They also finish a legacy save conversion after a server load or a failed sign-in.
 * Loads and conflicts that arrive before the game screen is ready, or while there is no live
 * activity, are kept in pending fields and replayed from gameScreenInitializationDidFinish.
 * Choosing "later" in a conflict popup sets shouldSkipConflictPopup until the app returns from
 * true background.
 */
package com.alvolor.wordxbeachandroid.managers.kacloudsave;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.SnapshotsClient;
import com.alvolor.androidsharedlibs.kagooglecloudsave.CloudSaveComparator;
import com.alvolor.androidsharedlibs.kagooglecloudsave.CloudSaveException;
import com.alvolor.androidsharedlibs.kagooglecloudsave.CloudSaveManager;
import com.alvolor.androidsharedlibs.kagooglecloudsave.CompressionHelper;
import com.alvolor.androidsharedlibs.kagooglecloudsave.SnapshotHandler;
import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.CloudSaveStrategy;
import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.OnCompletionListener;
import com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces.Result;
import com.alvolor.sharedlibs.cloudtest.Interface.RemoteDataManagerPopupInterface;
import com.alvolor.sharedlibs.cloudtest.LoadingSyncHelper;
import com.alvolor.sharedlibs.cloudtest.google.GoogleManagerV2;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.utils.networkutil.EventNetworkStateChanged;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachCloudSaveDataManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachRemoteDataConfig;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachRemoteDataLoggingManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachRemoteDataPopupManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.WordBeachRemoteDataUserProfileManager;
import com.alvolor.wordxbeachandroid.models.events.AppEnteredBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.events.AppEnteredForegroundFromTrueBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.events.AuthenticationDidFinishEvent;
import com.alvolor.wordxbeachandroid.models.events.CloudDataLoaded;
import com.alvolor.wordxbeachandroid.models.events.CloudDataResetEvent;
import com.alvolor.wordxbeachandroid.models.events.SaveToCloudEvent;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WordBeachGoogleCloudSaveManager extends CloudSaveManager implements LoadingSyncHelper.LoadingSyncHelperListener {
    private static final String TAG = "WordBeachGoogleCloudSaveManager";

    /**
     * Records which choice the player makes in conflict and account popups, and records restores,
     * tagged with the current puzzle id.
     */
    public final WordBeachRemoteDataLoggingManager loggingManager = new WordBeachRemoteDataLoggingManager();

    final public WordBeachRemoteDataUserProfileManager userProfileManager;
    final public WordBeachCloudSaveDataManager cloudSaveDataManager;
    final public WordBeachRemoteDataConfig remoteDataConfig;
    final public WordBeachRemoteDataPopupManager popupManager;

    /**
     * Set by handleLoadedData when a load finishes before the game handler and game screen are
     * both initialized; gameScreenInitializationDidFinish restores pendingCloudSave and then
     * clears this flag.
     */
    public boolean pendingCloudLoad;
    public WordBeachCloudSave pendingCloudSave;

    /**
     * Parked snapshot conflict that could not be shown because no live activity existed; it is
     * replayed from gameScreenInitializationDidFinish.
     */
    public SnapshotsClient.SnapshotConflict pendingConflict;
    /**
     * Goes with the inherited pendingSwitchBinaryData and pendingSwitchSaveHash for the byte-array
     * conflict popup, and is reset to 0 once that popup is shown.
     */
    public long pendingTimeStamp;

    /**
     * Once it is true, showInvalidSaveError does nothing for the rest of this instance's life; it
     * is set on the UI thread after the dialog is shown.
     */
    public boolean invalidSaveErrorShown;
    /**
     * Only the replay in gameScreenInitializationDidFinish checks this; a direct showConflictPopup
     * call still shows the popup.
     */
    public boolean shouldSkipConflictPopup;

    /**
     * Armed by handleSaveConversion so that authenticationFinishedListener acts only on sign-ins
     * that the conversion started; the listener disarms it after acting.
     */
    public boolean shouldListenToAuthenticationFinish;

    /**
     * The user profile manager comes from the GameHandler singleton at construction time, and the
     * popup manager is built from it, so both depend on GameHandler being available here.
     */
    public WordBeachGoogleCloudSaveManager(@NonNull Context context, WordBeachCloudSaveDataManager cloudSaveDataManager, WordBeachRemoteDataConfig remoteDataConfig) {
        super(context);
        this.debugMode = AppInfo.debuggable();

        userProfileManager = GameHandler.sharedInstance().getWBRemoteDataUserProfile();
        this.cloudSaveDataManager = cloudSaveDataManager;
        this.remoteDataConfig = remoteDataConfig;
        this.popupManager = new WordBeachRemoteDataPopupManager(userProfileManager);

        // Snapshot bytes are treated as compressed text, which is why showConflictPopup
        // decompresses the raw snapshot contents before parsing them.
        shouldUseCompression = true;

        // The listener fields below are assigned by instance initializers, which run right after
        // super(context) and before this body, so none of them is null when registered here.
        LoadingSyncHelper.addListener(this);
        EagerEventDispatcher.addListener(R.string.event_app_entered_background, appEnteredBackgroundListener);
        EagerEventDispatcher.addListener(R.string.event_app_entered_foreground_from_true_background, appEnteredForegroundListener);
        EagerEventDispatcher.addListener(R.string.event_network_state_changed, networkStateListener);
        EagerEventDispatcher.addListener(R.string.event_save_to_cloud, saveToCloudListener);
        EagerEventDispatcher.addListener(R.string.event_cloud_data_loaded, cloudDataLoadedListener);
        EagerEventDispatcher.addListener(R.string.event_authentication_did_finish, authenticationFinishedListener);
    }

    //******* Listeners *******
    final public EventListener cloudDataLoadedListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            CloudDataLoaded cloudDataLoadedEvent = (CloudDataLoaded) event;

            // restoreFromCloudSave dispatches this event with the GOOGLE source, so this filter
            // keeps the class's own restores from triggering another upload.
            if (cloudDataLoadedEvent.getDataSource() == CloudDataLoaded.CloudSaveDataSource.SERVER) {
                // A server load completes a pending legacy conversion: the flag is cleared and
                // saving re-enabled before the base hook runs, so the saveData below is allowed to
                // upload.
                needToConvertSave = false;
                canSaveGame = true;

                onLegacySaveConversion();
                if (cloudDataLoadedEvent.hasData()) {
                    saveData();
                } else {
                    Log.d(TAG, "CloudDataLoaded - event has no data");
                }
            } else {
                Log.d(TAG, "CloudDataLoaded - CloudSaveDataSource is not server");
            }
        }
    };

    final public EventListener authenticationFinishedListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            AuthenticationDidFinishEvent authEvent = (AuthenticationDidFinishEvent) event;

            // Stays false if isSuccessful throws, so an unreadable auth result counts as a failed
            // sign-in.
            boolean isSuccessful = false;
            try {
                isSuccessful = authEvent.isSuccessful();
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
            // Acts only on a failed sign-in during a conversion started by handleSaveConversion:
            // the conversion is abandoned, saving is re-enabled and later auth events are ignored.
            if (shouldListenToAuthenticationFinish && needToConvertSave && !isSuccessful) {
                needToConvertSave = false;
                canSaveGame = true;
                shouldListenToAuthenticationFinish = false;

                onLegacySaveConversion();

            } else {
                Log.d(TAG, "AuthenticationDidFinishEvent - shouldListenToAuthenticationFinish = false");
            }
        }
    };

    final public EventListener appEnteredBackgroundListener = event -> {
        AppEnteredBackgroundEvent appEnteredBackgroundEvent = (AppEnteredBackgroundEvent) event;

        // The strategy may not be set yet, so the null check keeps early events from uploading.
        if (cloudSaveStrategy != null) {
            // Uploads only if saving is allowed, cloud save is enabled, the player has reached the
            // write threshold and has at least one completed level. For example, with a threshold
            // of 5 and 3 completed levels, nothing is sent.
            if(cloudSaveStrategy.canUploadCloudSaveData() && cloudSaveStrategy.isSaveDataValid()) {
                saveData();
            }
        }
    };

    final public EventListener appEnteredForegroundListener = event -> {
        AppEnteredForegroundFromTrueBackgroundEvent appEnteredFromBackgroundEvent = (AppEnteredForegroundFromTrueBackgroundEvent) event;
        shouldSkipConflictPopup = false;
    };

    final public EventListener saveToCloudListener = event -> {
        SaveToCloudEvent saveToCloudEvent = (SaveToCloudEvent) event;

        if (cloudSaveStrategy != null) {
            if(cloudSaveStrategy.canUploadCloudSaveData() && cloudSaveStrategy.isSaveDataValid()) {
                saveData();
            }
        }
    };

    final public EventListener networkStateListener = event -> {
        EventNetworkStateChanged networkEvent = (EventNetworkStateChanged) event;
        // Each change to "internet available" triggers a fresh load of "mainData"; losing the
        // connection does nothing.
        if (networkEvent.isInternetAvailable()) {
            loadData();
        }
    };

    //******* Overrides *******

    @Override
    public void setup(Activity activity) {
        super.setup(activity);
        // Gives the popup manager the current activity so its dialogs can be attached to it.
        if (popupManager != null) {
            popupManager.setActivity(activity);
        }
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        if (popupManager != null) {
            popupManager.setActivity(activity);
        }
    }

    @Override
    public void gameHandlerInitializationDidFinish() {
    }

    @Override
    public void gameScreenInitializationDidFinish() {
        // Priority order: a pending conversion runs first; otherwise a parked load is restored;
        // only when there is no parked load are parked conflicts shown. Both conflict kinds can
        // appear in the same call.
        if (shouldConvertSave() && canSaveGame) {
            handleSaveConversion();
        } else {
            if (pendingCloudLoad) {
                restoreFromCloudSave(pendingCloudSave);
                pendingCloudLoad = false;
            } else {
                if (pendingConflict != null && !shouldSkipConflictPopup) {
                    showConflictPopup(pendingConflict);
                }

                if (pendingSwitchBinaryData != null && !shouldSkipConflictPopup) {
                    showConflictPopup(pendingSwitchBinaryData, pendingSwitchSaveHash, pendingTimeStamp);
                }
            }
        }
    }

    @Override
    public CloudSaveComparator setupCloudSaveComparator() {
        return new WordBeachCloudSaveComparator();
    }

    @Override
    public CloudSaveStrategy setupCloudSaveStrategy() {
        // Decides when saves are valid and allowed to upload, and supplies the version code; the
        // base class uses it through the canUploadCloudSaveData and isSaveDataValid checks seen in
        // the listeners.
        return new CloudSaveStrategy() {

            @Override
            public boolean isSaveDataValid() {
                int totalCompletedLevels = userProfileManager.getCurrentUserCompletedLevels();
                // A profile with zero completed levels counts as empty and is never uploaded.
                return totalCompletedLevels > 0;
            }

            @Override
            public boolean isCloudSaveEnabled() {
                return remoteDataConfig.isGoogleCloudSaveEnabled();
            }

            @Override
            public boolean canUploadCloudSaveData() {
                // canSaveGame is false while a legacy conversion is pending, so this also blocks
                // uploads until the conversion finishes.
                return canSaveGame && isCloudSaveEnabled() && (userProfileManager.getCurrentUserCompletedLevels() >= remoteDataConfig.getUdidLeveLWrite());
            }

            @Override
            public int getVersionCode() {
                return AppInfo.getVersionCode();
            }

            @Override
            public void debugLog(String tag) {
                Log.d(TAG, tag);
            }

            @Override
            public void debugLog(String exceptionMessage, Exception exception) {
            }

            @Override
            public boolean isSaveVersionCheckEnabled() {
                return true;
            }
        };
    }

    /**
     * Deletes the single "mainData" slot, which resetSave delegates to. The success toast, the log
     * entry and the clearing of hasLegacySave all run only when shared prefs are initialized and
     * debug mode is on.
     */
    public void deleteData() {
        String saveName = "mainData";
        deleteData(saveName, new OnCompletionListener<Boolean>() {
            @Override
            public void onComplete(Result result) {
                if (isSharedPrefsInitialized && debugMode) {
                    Toast.makeText(context, String.format(Locale.ROOT, "Deleted save %s!", saveName), Toast.LENGTH_LONG).show();
                    Log.i(TAG, "Deleted save %s! | Result: " + result);
                    sharedPrefs.edit().putBoolean("hasLegacySave", false).apply();
                }
            }

            @Override
            public void onFail(Exception e) {
                if (debugMode) {
                    Toast.makeText(context, String.format(Locale.ROOT, "Deleted save %s failed!", saveName), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void resetSave() {
        deleteData();
    }

    public void loadData() {
        loadData(false);
    }

    /**
     * A CloudSaveException thrown while starting the load is passed to onError instead of
     * propagating; isLoadingState is passed through unchanged to the base loader.
     */
    public void loadData(boolean isLoadingState) {
        try {
            String path = "mainData";
            loadDataFromGoogle(path, isLoadingState);
        } catch (CloudSaveException exception) {
            onError(exception);
        }
    }

    public void saveData() {
        saveData(false);
    }

    public void saveData(boolean isSavingState) {
        JSONObject data = null;
        try {
            // Builds the JSON form of the game state meant for Google; if serialization fails, the
            // method returns before any upload.
            data = cloudSaveDataManager.getSaveDataForCloud(WordBeachCloudSaveDataManager.DataForCloudSaveManager.GOOGLE);
        } catch (JSONException ex) {
            onError(ex);
            return;
        }
        WordBeachCloudSave cloudSave = new WordBeachCloudSave(data);
        try {
            uploadData("mainData", cloudSave, isSavingState);
        } catch (CloudSaveException exception) {
            onError(exception);
        }
    }

    @Override
    public void handleLoadedData(byte[] binaryData) {
        WordBeachCloudSave cloudSave = new WordBeachCloudSave(binaryData);
        // Data loaded before initialization is parked, and a second early load replaces the first,
        // so only the latest save is restored later.
        if (!LoadingSyncHelper.isGameHandlerAndGameScreenFinishedInitializing()) {
            pendingCloudLoad = true;
            pendingCloudSave = cloudSave;
            return;
        }
        restoreFromCloudSave(cloudSave);
    }

    @Override
    public void handleSavedData() {
        //TODO: add listener here
    }

    //******* Conflict Popups *******

    //Stores the conflict for later when no usable activity is available; pendingConflict is cleared once the popup is shown.
    @Override
    public void showConflictPopup(SnapshotsClient.SnapshotConflict conflict) {

        // A null conflict is never parked, and the check below drops it; a non-null conflict is
        // parked whenever the activity reference is missing, cleared or finishing.
        if ((currentActivity == null || (currentActivity.get() == null || currentActivity.get().isFinishing())) && conflict != null)
        {
            pendingConflict = conflict;
            return;
        }

        if (conflict == null)
        {
            return;
        }

        try
        {
            // Reads the whole conflicting cloud snapshot; with compression on, the bytes are read
            // as UTF-8 text and decompressed before WordBeachCloudSave parses them.
            byte[] decompressed = conflict.getSnapshot().getSnapshotContents().readFully();
            if (shouldUseCompression)
            {
                decompressed = CompressionHelper.decompress(new String(decompressed, StandardCharsets.UTF_8));
            }
            WordBeachCloudSave playerData = new WordBeachCloudSave(decompressed);



            long lastModifiedTimeStampSeconds = conflict.getSnapshot().getMetadata().getLastModifiedTimestamp();

        RemoteDataManagerPopupInterface.RemoteDataManagerPopupDataSelectionListener dataSelectionListener = new RemoteDataManagerPopupInterface.RemoteDataManagerPopupDataSelectionListener()
        {
            @Override
            public void onChooseCloud(ServerAuthenticationManager.AuthenticationType authenticationType) {

                try {
                    // Keeping the cloud copy resolves the conflict in favor of the cloud snapshot;
                    // the restore is logged only when resolveConflict does not throw.
                    resolveConflict(SnapshotHandler.SaveChoice.CLOUD, conflict);
                    loggingManager.logRestoreFromCloudEvent(WordBeachRemoteDataLoggingManager.getCurrentUserPuzzleId());
                } catch (CloudSaveException e) {
                    onError(e);
                }
            }

            @Override
            public void onChooseDevice(ServerAuthenticationManager.AuthenticationType authenticationType) {

                try {
                    // Keeping the device copy resolves the conflict with local data, which
                    // overwrites the remote save.
                    resolveConflict(SnapshotHandler.SaveChoice.LOCAL, conflict);
                    loggingManager.logOverwriteRemoteDataEvent(WordBeachRemoteDataLoggingManager.getCurrentUserPuzzleId());
                } catch (CloudSaveException e) {
                    onError(e);
                }
            }

            @Override
            public void onChooseLater() {
                // Only sets the skip flag; the conflict is cleared below regardless, so this
                // method does not park it again.
                shouldSkipConflictPopup = true;
            }
        };
        popupManager.showRestoreOrReplacePopup(playerName,
                playerData.getJSONData(),
                lastModifiedTimeStampSeconds,
                playerID,
                ServerAuthenticationManager.AuthenticationType.GOOGLE,
                dataSelectionListener
        );

        // Reached only after the popup call; if reading or decompressing throws an IOException,
        // this is skipped and the conflict stays pending for a later replay.
        pendingConflict = null;
        }
        catch (IOException e )
        {
             onError(e);
        }
    }

    @Override
    public void showConflictPopup(byte[] snapshotBinaryData, String winnerHash, long timeStamp) {

        // Parks all three values together, so a replay gets the matching hash and timestamp.
        if ((currentActivity == null || (currentActivity.get() == null || currentActivity.get().isFinishing())) && snapshotBinaryData != null)
        {
            pendingSwitchBinaryData = snapshotBinaryData;
            pendingSwitchSaveHash = winnerHash;
            pendingTimeStamp = timeStamp;
            return;
        }

        if (snapshotBinaryData == null)
        {
            return;
        }

        try
        {
            // The bytes go straight to WordBeachCloudSave with no decompression step, unlike the
            // snapshot overload above.
            WordBeachCloudSave playerData = new WordBeachCloudSave(snapshotBinaryData);
            RemoteDataManagerPopupInterface.RemoteDataManagerPopupDataSelectionListener dataSelectionListener = new RemoteDataManagerPopupInterface.RemoteDataManagerPopupDataSelectionListener()
            {
                @Override
                public void onChooseCloud(ServerAuthenticationManager.AuthenticationType authenticationType) {
                    // Records the winning hash and player ID before restoring, then restores the
                    // cloud data locally without uploading anything.
                    saveHash(winnerHash);
                    savePlayerID(playerID);

                    restoreFromCloudSave(playerData);
                    loggingManager.logRestoreFromCloudEvent(WordBeachRemoteDataLoggingManager.getCurrentUserPuzzleId());
                }

                @Override
                public void onChooseDevice(ServerAuthenticationManager.AuthenticationType authenticationType) {

                    // Re-enables saving first, because saveData's upload depends on canSaveGame,
                    // then pushes the device data over the cloud copy.
                    canSaveGame = true;
                    saveData();
                    loggingManager.logOverwriteRemoteDataEvent(WordBeachRemoteDataLoggingManager.getCurrentUserPuzzleId());
                }

                @Override
                public void onChooseLater() {
                    shouldSkipConflictPopup = true;
                }
            };
            popupManager.showRestoreOrReplacePopup(playerName,
                    playerData.getJSONData(),
                    timeStamp,
                    playerID,
                    ServerAuthenticationManager.AuthenticationType.GOOGLE,
                    dataSelectionListener
            );
            // Cleared only after the popup call succeeds; any exception leaves the parked values
            // for a retry.
            pendingSwitchBinaryData = null;
            pendingSwitchSaveHash = null;
            pendingTimeStamp = 0;
        }
        catch (Exception ex)
        {
        onError(ex);
        }
    }

    @Override
    public void showNoAccountWarningPopup() {
        RemoteDataManagerPopupInterface.RemoteDataManagerPopupListener popupListener = new RemoteDataManagerPopupInterface.RemoteDataManagerPopupListener() {
                @Override
                public void onChooseYes() {
                    //Sign In
                    loggingManager.logPopupEvent("NoGoogleAccountWarning", "SignIn");
                    GoogleManagerV2.login(currentActivity.get());
                }

                @Override
                public void onChooseCancel() {
                    //NA
                }

                @Override
                public void onChooseSwitch() {
                }

                @Override
                public void onChooseLater() {
                    loggingManager.logPopupEvent("NoGoogleAccountWarning", "PlayAsGuest");
                    // Choosing to play as a guest sets the inherited per-session flag that records
                    // a "later" choice.
                    didPressLaterThisSession = true;
                }
        };

        // The popup must be shown on the main thread. Off that thread it is posted to the
        // activity's UI thread, and it is dropped if no live activity exists.
        if (!Looper.getMainLooper().isCurrentThread()) {
            Activity activity = currentActivity.get();

            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    popupManager.showNoAccountWarningPopup(popupListener, ServerAuthenticationManager.AuthenticationType.GOOGLE);
                }
            });
        } else {
            popupManager.showNoAccountWarningPopup(popupListener, ServerAuthenticationManager.AuthenticationType.GOOGLE);
        }
    }

    @Override
    public void showInvalidSaveError() {
        if (invalidSaveErrorShown) {
            return;
        }

        if (currentActivity == null) {
            return;
        }

        Activity activity = currentActivity.get();

        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        // The dialog is built on the UI thread, and the once-only flag is set there right after
        // show.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.alert_save_version_error_title)
                        .setMessage(R.string.alert_save_version_error_message)
                        .setPositiveButton(R.string.generic_text_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();

                invalidSaveErrorShown = true;
            }
        });
    }

    @Override
    public void showReplaceWithExistingAccount(String playerName, boolean isRestoreFromCloud) {
        // With no live, non-destroyed activity the popup is skipped entirely.
        if (currentActivity == null || currentActivity.get() == null ||
                currentActivity.get().isFinishing() ||
                currentActivity.get().isDestroyed() ) {
            new Exception("StackTrace");
            return;
        }

        RemoteDataManagerPopupInterface.RemoteDataManagerPopupListener remoteDataManagerPopupListener = new RemoteDataManagerPopupInterface.RemoteDataManagerPopupListener() {
            @Override
            public void onChooseYes() {
                //NA
            }

            @Override
            public void onChooseCancel() {
                // Cancel and Later both log the same "Later" label and set the same session flag.
                loggingManager.logPopupEvent("ReplaceWithExistingAccount", "Later");
                didPressLaterThisSession = true;
            }

            @Override
            public void onChooseLater() {
                loggingManager.logPopupEvent("ReplaceWithExistingAccount", "Later");
                didPressLaterThisSession = true;
            }

            @Override
            public void onChooseSwitch() {
                loggingManager.logPopupEvent("ReplaceWithExistingAccount", "Restore");
                // Restoring from the cloud applies the pending mismatch data and then broadcasts a
                // reset. The other path resets the game locally first and then applies the pending
                // data with the flag set to true. Both paths then tell the remote data manager
                // that account linking was chosen.
                if (isRestoreFromCloud) {
                    handlePendingDataFromUserIdMismatchError();
                    EagerEventDispatcher.dispatch(new CloudDataResetEvent());
                } else {
                    GameHandler.sharedInstance().resetGame(false);
                    handlePendingDataFromUserIdMismatchError(true);
                }

                GameHandler.sharedInstance().getRemoteDataManager().didChooseLinkAccount();
            }
        };

        popupManager.showReplaceWithExistingAccount(playerName, remoteDataManagerPopupListener);
    }

    @Override
    public void showAlertForException(@NonNull Exception exception) {
        if (exception instanceof ApiException) {
            ApiException ae = (ApiException) exception;
            //No alert for this status code
            if (ae.getStatusCode() == 26570) {
                return;
            }
        }

        if (currentActivity == null) {
            return;
        }

        Activity activity = currentActivity.get();

        if (activity == null) {
            return;
        }

        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Shows a raw diagnostic alert: the exception message as the title and the full stack
        // trace as the body.
        new AlertDialog.Builder(activity)
                .setTitle(exception.getMessage())
                .setMessage(Arrays.toString(exception.getStackTrace()))
                .show();
    }

    @Override
    public void showActivityWithIntent(@NonNull Intent intent, int requestCode) {
        if (currentActivity == null) {
            return;
        }

        Activity activity = currentActivity.get();

        if (activity == null) {
            return;
        }

        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // The request code lets the activity match the result in onActivityResult; without a live
        // activity the intent is dropped silently.
        activity.startActivityForResult(intent, requestCode);
    }

    public void handleSwitch() {
        //Check if cloud save is enabled
        if (!cloudSaveStrategy.isCloudSaveEnabled()) {
            return;
        }

        if (shouldConvertSave()) {
            handleSaveConversion();
        } else {
            canSaveGame = true;
            handlePendingDataFromUserIdMismatchError(true);
        }
    }

    @Override
    public void handleSaveConversion() {
        // Conversion needs a live activity reference, because it starts sign-in and a forced data
        // load through the remote data manager.
        if (currentActivity == null || currentActivity.get() == null) {
            return;
        }
        GameHandler.sharedInstance().getRemoteDataManager().setShouldForceLoadData(true);
        GameHandler.sharedInstance().getRemoteDataManager().authenticate(true);
        // Armed after authenticate returns, so authenticationFinishedListener can end the
        // conversion if this sign-in fails.
        shouldListenToAuthenticationFinish = true;
    }

    //******* Client Overrides *******

    public final void restoreFromCloudSave(WordBeachCloudSave loadedData) {
        CloudDataLoaded cloudDataLoadedEvent = null;
        // Captured before the load, so the logged id is the puzzle the player was on before the
        // restore.
        final String cloudSavePuzzleId = WordBeachRemoteDataLoggingManager.getCurrentUserPuzzleId();
        try {
            // A null save still dispatches CloudDataLoaded, with hasData false. A JSON failure
            // skips both the log and the event and goes to onError.
            if (loadedData != null) {
                cloudSaveDataManager.loadDataFromCloud(loadedData.getJSONData());
                cloudDataLoadedEvent = new CloudDataLoaded(true, CloudDataLoaded.CloudSaveDataSource.GOOGLE);
            } else {
                cloudDataLoadedEvent = new CloudDataLoaded(false, CloudDataLoaded.CloudSaveDataSource.GOOGLE);
            }
            loggingManager.logRestoreFromCloudEvent(cloudSavePuzzleId);
            EagerEventDispatcher.dispatch(cloudDataLoadedEvent);
        } catch (JSONException e) {
            onError(e);
        }
    }
}
