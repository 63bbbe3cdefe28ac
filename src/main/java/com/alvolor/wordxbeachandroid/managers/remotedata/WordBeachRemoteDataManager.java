/*
 * Bridges the game's local progress with a shared cloud-save library, answering that library's
 * callbacks with rules based on completed levels and configuration. The constructor builds the
 * library's RemoteDataManager, attaches this object, the popup manager and the logging manager as
 * its delegates, and then tries to authenticate. Restores come in through loadDataFromCloud, which
 * passes the JSON to the cloud save data manager and broadcasts the result. Uploads read
 * getSaveData. Network, background, foreground and trigger events reach the library through
 * listeners registered with EagerEventDispatcher. The static helpers work through the single
 * static instance, so they need the constructor to have run first.
 */
package com.alvolor.wordxbeachandroid.managers.remotedata;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.cloudtest.CloudSaveData;
import com.alvolor.sharedlibs.cloudtest.Interface.CloudAuthenticationDataDelegate;
import com.alvolor.sharedlibs.cloudtest.Interface.RemoteDataManagerDelegate;
import com.alvolor.sharedlibs.cloudtest.LoadingSyncHelper;
import com.alvolor.sharedlibs.cloudtest.RemoteDataManager;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.core.Udid;
import com.alvolor.sharedlibs.core.events.EventTriggerBackground;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.sharedlibs.utils.networkutil.EventNetworkStateChanged;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.UdidValidChecker;
import com.alvolor.wordxbeachandroid.models.events.AppEnteredBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.events.AppEnteredForegroundFromTrueBackgroundEvent;
import com.alvolor.wordxbeachandroid.models.events.AuthenticationDidFinishEvent;
import com.alvolor.wordxbeachandroid.models.events.CloudDataLoaded;
import com.alvolor.wordxbeachandroid.models.events.SaveToCloudEvent;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A wrapper for the cloud save system to communicate between the native system and the cloud save system.
 */
public class WordBeachRemoteDataManager implements LoadingSyncHelper.LoadingSyncHelperListener, RemoteDataManagerDelegate, CloudAuthenticationDataDelegate {
    private static final String TAG = "WordBeachRemoteDataManager";

    /**
     * Assigned in the constructor and dereferenced by every static helper, so calling those
     * helpers before construction fails; building a second manager replaces the instance.
     */
    public static WordBeachRemoteDataManager instance;
    @NonNull
    public final WordBeachRemoteDataLoggingManager loggingManager;
    @NonNull
    public final WordBeachRemoteDataPopupManager popupManager;
    @NonNull
    public final RemoteDataManager remoteDataManager;
    @NonNull
    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    @NonNull
    public final WordBeachRemoteDataConfig config;

    @NonNull
    public final WordBeachCloudSaveDataManager cloudSaveDataManager;
    @NonNull
    public final WordBeachRemoteDataUserProfileManager userProfileManager;
    /**
     * Field initializers run before the constructor body, so the authenticate() call in the
     * constructor already sees this value; when false, no authenticate path ever reaches the
     * library for this object.
     */
    public final boolean isUdidValid = UdidValidChecker.isUdidValid(Udid.getAndroidId());
    @NonNull
    public final AuthDataManager authDataManager;

    /**
     * The delegates are assigned before initialize() so that any callback made during
     * initialization finds them set, and setCanAuthenticate(true) precedes authenticate(). The
     * listener fields are also initialized before this body runs, so they are non-null when
     * registered below.
     */
    public WordBeachRemoteDataManager(@NonNull Context context, @NonNull WordBeachRemoteDataUserProfileManager userProfileManager, @NonNull WordBeachRemoteDataConfig config, @NonNull WordBeachCloudSaveDataManager cloudSaveDataManager, @NonNull AuthDataManager authDataManager) {
        instance = this;
        this.authDataManager = authDataManager;
        this.config = config;
        this.config.wordBeachRemoteDataManager = this;

        this.cloudSaveDataManager = cloudSaveDataManager;
        this.userProfileManager = userProfileManager;
        loggingManager = new WordBeachRemoteDataLoggingManager();
        popupManager = new WordBeachRemoteDataPopupManager(userProfileManager);
        remoteDataManager = new RemoteDataManager(context, "com.alvolor.wordxbeachandroid");
        remoteDataManager.remoteDataManagerDelegate = this;
        remoteDataManager.remoteDataManagerPopupDelegate = popupManager;
        remoteDataManager.remoteDataManagerLoggingInterface = loggingManager;
        remoteDataManager.initialize();
        remoteDataManager.setCanAuthenticate(true);
        // Not forced, so with zero completed levels on a fresh install this does nothing; later
        // calls from onCloudSaveEnable and the foreground listener retry it.
        authenticate();

        LoadingSyncHelper.addListener(this);

        //event listener
        EagerEventDispatcher.addListener(R.string.event_network_state_changed, networkListener);
        EagerEventDispatcher.addListener(R.string.event_app_entered_background, backgroundListener);
        EagerEventDispatcher.addListener(R.string.event_app_entered_foreground_from_true_background, foregroundListener);
        EagerEventDispatcher.addListener(R.string.event_trigger_background, triggerBackgroundListener);
    }

    //<editor-fold desc="Interface">

    public static void deleteCloudSaveData() {
        instance.remoteDataManager.deleteCloudSaveData();
    }

    /**
     * The event is dispatched after the non-forced save request returns, whether or not the
     * library actually uploads anything.
     */
    public static void saveToCloud() {
        saveToCloud(false);
        EagerEventDispatcher.dispatch(new SaveToCloudEvent());
    }

    /**
     * Held weakly so the manager does not keep a finished activity alive; getActivity() returns
     * null once it is collected.
     */
    public static void setActivity(Activity activity) {
        instance.activityRef = new WeakReference<>(activity);
        instance.popupManager.setActivity(activity);
    }

    public void authenticate() {
        authenticate(false);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean canGoogleSilentSignIn() {
        // Uses the same threshold as a non-forced authenticate: at least one completed level.
        return userProfileManager.getCurrentUserCompletedLevels() >= 1;
    }

    public void didChooseLinkAccount() {
        remoteDataManager.didChooseLinkAccount();
    }

    /**
     * When cloud save is switched on, try to authenticate again
     */
    public void onCloudSaveEnable() {
        authenticate();
    }

    /**
     * Notifies the remote data manager that the save data was reset
     */
    public void onResetSaveToCloud() {
        remoteDataManager.onResetSaveToCloud();
    }

    public void setShouldForceLoadData(boolean shouldForceLoadData) {
        remoteDataManager.setShouldForceLoadData(shouldForceLoadData);
    }
    //</editor-fold>

    //<editor-fold desc="RemoteDataAuthenticationDelegate">
    @Override
    public boolean canUploadCloudSaveData() {

        // Uploading needs cloud save switched on and the completed levels to meet the write
        // threshold; for example, with a threshold of 5, a user with 4 levels gets false.
        if (!isCloudSaveEnabled())
            return false;

        return userProfileManager.getCurrentUserCompletedLevels() >= config.getUdidLeveLWrite();
    }

    @Override
    public void didFinishAuthenthication(boolean isSuccess) {
        // Rebroadcasts the library's result so other parts of the game can react to the outcome of
        // sign-in.
        EagerEventDispatcher.dispatch(new AuthenticationDidFinishEvent(isSuccess));
    }

    @NonNull
    public WordBeachRemoteDataPopupManager getWBRemoteDataPopupManager() {
        return popupManager;
    }

    @Override
    public void gameHandlerInitializationDidFinish() {
        onGameHandlerInitializationDidFinish();
    }

    /**
     * Empty hook; the game handler finishing initialization currently triggers nothing here.
     */
    public void onGameHandlerInitializationDidFinish() {
    }

    @Override
    public void gameScreenInitializationDidFinish() {
        onGameScreenInitializationDidFinish();
    }

    public void onGameScreenInitializationDidFinish() {
        remoteDataManager.gameScreenInitializationDidFinish();
    }

    @Override
    public @Nullable Activity getActivity() {
        return activityRef.get();
    }

    @Override
    public void handleSwitch() {
        // Delegates switching to the Google cloud save manager, which is reached through the
        // GameHandler singleton.
        GameHandler.sharedInstance().getGoogleCloudSaveManager().handleSwitch();
    }

    @Override
    public void saveServerAuthData(JSONObject authData) {
        authDataManager.update(authData);
    }

    @Override
    public void onAuthenticationSucceeded() {
        //do nothing
    }

    //</editor-fold>

    //<editor-fold desc="LoadingSyncHelperListener">
    @Override
    public boolean isGameHandlerAndGameScreenFinishedInitializing() {
        return LoadingSyncHelper.isGameHandlerAndGameScreenFinishedInitializing();
    }

    @Override
    public boolean isGameHandlerFinishedInitializing() {
        return LoadingSyncHelper.isGameHandlerFinishedInitializing();
    }

    //</editor-fold>

    //<editor-fold desc="WordBeachRemoteDataManagerDelegate">

    @Override
    public boolean isSaveDataValid() {
        // A strict greater-than-zero check, which for an integer count is the same as requiring at
        // least one completed level.
        return userProfileManager.getCurrentUserCompletedLevels() > 0;
    }

    @Override
    public boolean isAboveUdidAuthenticationLevelRequirementWrite() {
        // The same level check as the second half of canUploadCloudSaveData, but without requiring
        // cloud save to be enabled.
        return userProfileManager.getCurrentUserCompletedLevels() >= config.getUdidLeveLWrite();
    }

    public boolean isAuthenticated() {
        return remoteDataManager.isAuthenticated();
    }

    public boolean isCloudSaveEnabled() {
        return config.isCloudSaveEnabled();
    }

    @Override
    public boolean isGoogleCloudSaveEnabled() {
        if (config != null) {
            return config.isGoogleCloudSaveEnabled();
        }
        return false;
    }

    @Override
    public boolean isServerCloudSaveEnabled() {
        if (config != null) {
            // Reports the same flag as isCloudSaveEnabled, so the server and general cloud-save
            // switches are one setting here.
            return config.isCloudSaveEnabled();
        }
        return false;
    }

    @Override
    public boolean isUdidAuthenticationEnabled() {
        // Reading uses its own threshold from the config; for example, with a read level of 3 and
        // 2 completed levels, UDID authentication stays off.
        return isCloudSaveEnabled() && userProfileManager.getCurrentUserCompletedLevels() >= config.getUdidLevelRead();
    }

    @Override
    public void loadDataFromCloud(@Nullable CloudSaveData cloudSaveData) {
        // Captured before the restore runs, so the logged id is the puzzle the user was on
        // locally.
        String puzzleId = WordBeachRemoteDataLoggingManager.getCurrentUserPuzzleId();

        CloudDataLoaded cloudDataLoaded;
        try {
            // Missing data still logs the restore and dispatches CloudDataLoaded with false. A
            // JSONException from the restore skips both the log and the event.
            if (cloudSaveData != null && cloudSaveData.saveData != null) {
                cloudSaveDataManager.loadDataFromCloud(cloudSaveData.saveData);
                cloudDataLoaded = new CloudDataLoaded(true, CloudDataLoaded.CloudSaveDataSource.SERVER);
            } else {
                cloudDataLoaded = new CloudDataLoaded(false, CloudDataLoaded.CloudSaveDataSource.SERVER);
            }
            loggingManager.logRestoreFromCloudEvent(puzzleId);
            EagerEventDispatcher.dispatch(cloudDataLoaded);
        } catch (JSONException jsonException) {
            Log.e(TAG, "load data from cloud error", jsonException);
        }

    }

    @Override
    public void willReplaceRemoteData(String udid) {
        //log
        loggingManager.logOverwriteRemoteDataEvent(WordBeachRemoteDataLoggingManager.getCurrentUserPuzzleId());
    }

    @Override
    public JSONObject getSaveData() {
        try {
            // Returns null when building the JSON fails, so the library must handle a null
            // payload.
            return cloudSaveDataManager.getSaveDataForCloud(WordBeachCloudSaveDataManager.DataForCloudSaveManager.SERVER);
        } catch (JSONException e) {
            Log.e(TAG, "get save data error", e);

        }
        return null;
    }

    @Override
    public JSONObject getServerAuthData() {
        return authDataManager.getJSON();
    }

    /**
     * Missing users appear as the text "null" in the result; any exception yields its message
     * instead.
     */
    public String logDebugInfo() {
        KaPlatformUser currentlyLinkedUser = remoteDataManager.getLinkedPlayer();
        KaPlatformUser playerUser = remoteDataManager.getLocalPlayer();

        try {
            String linkedPlayerName = null;
            String linkedPlayerId = null;
            String playerName = null;
            String playerId = null;

            if (currentlyLinkedUser != null) {
                linkedPlayerName = currentlyLinkedUser.name;
                linkedPlayerId = currentlyLinkedUser.kaUserId;
            }
            if (playerUser != null) {
                playerName = playerUser.name;
                playerId = playerUser.kaUserId;
            }

            return "linked : " + linkedPlayerId + " " + linkedPlayerName + "\n" + "local : " + playerId + " " + playerName;
        } catch (Exception e) {
            return e.getMessage();
        }

    }

    /**
     * Cloud data is restored automatically only when it has strictly more completed levels than
     * local progress. For example, local 10 and cloud 10 gives false, while cloud 11 gives true.
     */
    @Override
    public boolean shouldAutoRestoreSaveData(CloudSaveData cloudSaveData) {
        if (cloudSaveData == null || cloudSaveData.saveData == null) {
            Log.w(TAG,  "shouldAutoRestoreSaveData = False - No Data");
            return false;
        } else {
            int currentUserCompletedLevels = userProfileManager.getCurrentUserCompletedLevels();
            int completedLevelsFromData = userProfileManager.getCompletedLevels(cloudSaveData.saveData);

            if (currentUserCompletedLevels >= completedLevelsFromData) {
                Log.i(TAG, "shouldAutoRestoreSaveData = False - Level Requirement not met" +
                                "\ncurrentUserCompletedLevels: " + currentUserCompletedLevels +
                                ", completedLevelsFromData: " + completedLevelsFromData);
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public boolean shouldReplaceCloudSaveData(CloudSaveData cloudSaveData) {
        // With nothing usable in the cloud, local data always replaces it.
        if (cloudSaveData == null || cloudSaveData.saveData == null) {
            return true;
        }

        WordBeachRemoteDataUserProfileManager.WordBeachRemoteDataUserProfile local = userProfileManager.getCurrentUserProfile();
        WordBeachRemoteDataUserProfileManager.WordBeachRemoteDataUserProfile remote = userProfileManager.getRemoteUserProfile(cloudSaveData.saveData);
        // Local data must be at least as far along in both coins and levels. For example, local 20
        // levels and 100 coins against remote 15 levels and 300 coins gives false, so the cloud
        // copy is kept.
        return local.getCoins() >= remote.getCoins() && local.getCompletedLevels() >= remote.getCompletedLevels();
    }
    //</editor-fold>

    //<editor-fold desc="Helpers">

    /**
     * Only authenticate with a valid udid, and unless forced, after the user completed at least one level.
     */
    public void authenticate(boolean force) {
        // The force flag bypasses only the level check; an invalid UDID still blocks
        // authentication.
        if (isUdidValid) {
            if (!force && userProfileManager.getCurrentUserCompletedLevels() < 1) {
                return;
            }
            remoteDataManager.authenticate();
        }
    }

    /**
     * forceSave is passed straight through to the library; the triggerBackgroundListener uses
     * true.
     */
    public static void saveToCloud(boolean forceSave) {
        instance.remoteDataManager.saveToCloud(forceSave);
    }
    //</editor-fold>

    //<editor-fold desc="EventListeners">
    public final EventListener networkListener = new EventListener() {
        @Override
        public void onEvent(@NonNull Event event) {
            // The cast relies on this listener being registered only for the network-state event
            // in the constructor.
            EventNetworkStateChanged changeEvent = (EventNetworkStateChanged)event;

            if (changeEvent.isInternetAvailable()) {
                // Connection changes are forwarded to the library, which owns any retry or sync
                // behaviour.
                remoteDataManager.onNetworkConnected();
            } else {
                remoteDataManager.onNetworkDisconnected();
            }
        }
    };

    public final EventListener backgroundListener = new EventListener() {
        @Override
        public void onEvent(@NonNull Event event) {
            AppEnteredBackgroundEvent appEnteredBackgroundEvent = (AppEnteredBackgroundEvent)event;
            if (remoteDataManager != null) {
                // Forwards the background transition to the library.
                remoteDataManager.onAppEnterBackground();
            }
        }
    };

    public final EventListener foregroundListener = new EventListener() {
        @Override
        public void onEvent(@NonNull Event event) {
            AppEnteredForegroundFromTrueBackgroundEvent appEnteredForegroundFromTrueBackgroundEvent = (AppEnteredForegroundFromTrueBackgroundEvent)event;

            if (remoteDataManager != null) {
                remoteDataManager.onAppEnterForeground();
            }

            // Each return from a true background retries authentication with the same UDID and
            // level gating.
            authenticate();
        }
    };

    public final EventListener triggerBackgroundListener = new EventListener() {
        @Override
        public void onEvent(@NonNull Event event) {
            EventTriggerBackground changeEvent = (EventTriggerBackground)event;
            // Only an "EMAIL" trigger, matched case-insensitively, forces a save; other triggers
            // are ignored.
            if ("EMAIL".equalsIgnoreCase(changeEvent.getTrigger())) {
                saveToCloud(true);
            }
        }
    };
    //</editor-fold>
}
