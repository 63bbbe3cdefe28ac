/*
 * Coordinates a device's login to the game server with cloud save syncing. initialize() builds the
 * CloudSaveManager and ServerAuthenticationManager, wires this object into them as data source and
 * listener, and registers it with GoogleManagerV2. authenticate() starts a UDID request; the
 * server manager then reports success, failure, or a timestamp, save id or user id mismatch. This
 * class settles each mismatch by overwriting local or remote data, or by asking the player through
 * popups. When no Activity exists or the game is not ready, the popup or cloud load is parked in
 * pending fields, and gameScreenInitializationDidFinish() replays it. The authenticating,
 * authenticated and forceLoadData flags are shared by all these paths, and finishAuthentication()
 * reports the outcome and replays a queued force-load.
 */
package com.alvolor.sharedlibs.cloudtest;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.cloudtest.Interface.CloudAuthenticationDataDelegate;
import com.alvolor.sharedlibs.cloudtest.Interface.RemoteDataManagerDelegate;
import com.alvolor.sharedlibs.cloudtest.Interface.RemoteDataManagerLoggingInterface;
import com.alvolor.sharedlibs.cloudtest.Interface.RemoteDataManagerPopupInterface;
import com.alvolor.sharedlibs.cloudtest.google.GoogleManagerV2;
import com.alvolor.sharedlibs.cloudtest.google.interfaces.GoogleLoginListener;
import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.AuthenticationErrorHandler;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.ServerAuthenticationManager;
import com.alvolor.sharedlibs.utils.Log;

import java.util.Date;

import org.json.JSONObject;

/**
 * Serves as the server manager's data source and listener, the cloud save manager's restore
 * listener and update data source, and a Google login listener; initialize() registers it in each
 * role.
 */
public class RemoteDataManager implements ServerAuthenticationManager.ServerAuthenticationDataSource,
        CloudSaveManager.CloudSaveManagerRestoreListener,
        ServerAuthenticationManager.ServerAuthenticationManagerListener,
        CloudSaveManager.CloudSaveManagerUpdateDataSource, GoogleLoginListener {

    private static final String LOG_TAG = "RemoteDataManager";
    private static final String EXCEPTION_STACK_TRACE = "StackTrace";

    /**
     * Many methods call this without a null check, so it must be set before initialize(),
     * authenticate(), the lifecycle hooks or any callback runs.
     */
    public RemoteDataManagerDelegate remoteDataManagerDelegate;
    public RemoteDataManagerLoggingInterface remoteDataManagerLoggingInterface;
    public RemoteDataManagerPopupInterface remoteDataManagerPopupDelegate;
    public CloudSaveManager cloudSaveManager;
    public ServerAuthenticationManager serverAuthenticationManager;
    /**
     * Google account last sent for linking; a new fetch is skipped when its name equals this
     * one's, and a failed fetch clears it so the next success links again.
     */
    public GoogleAccountData googleAccountData;

    public KaPlatformUser localPlayer;

    /**
     * authenticationDidSucceed() first sets this to the server user id, then
     * completeAuthentication() replaces it with the linked player's name; it is passed as the name
     * shown in conflict popups.
     */
    public String playerName;

    /**
     * Set true only at the end of initialize(), so authenticate() and the upload methods do
     * nothing until both managers are wired.
     */
    public boolean initialized = false;
    public boolean canAuthenticate = false;
    public boolean authenticated = false;
    /**
     * Guards authenticate() against overlapping requests; the success, failure and choice paths
     * clear it before calling finishAuthentication().
     */
    public boolean authenticating = false;
    /**
     * While true, gameScreenInitializationDidFinish() keeps pending conflict, replace and
     * blank-account popups queued; it is reset on entering the foreground or on an intended Google
     * activation.
     */
    public boolean popupShown = false;
    public boolean forceLoadData;
    /**
     * Set by setShouldForceLoadData() during an ongoing authentication; finishAuthentication()
     * turns it into forceLoadData and runs authenticate() again.
     */
    public boolean pendingForceLoad;
    /**
     * Set when Google account data arrives before the game handler is ready; the account is
     * re-read from GoogleManagerV2 once the game screen is ready.
     */
    public boolean googleAccountFetchPending = false;
    /**
     * saveDataPending and pendingSaveData hold cloud data received before the game was ready, so
     * it can be loaded in gameScreenInitializationDidFinish().
     */
    public boolean saveDataPending = false;
    public CloudSaveData pendingSaveData;
    /**
     * Conflict whose popup could not be shown because no Activity existed.
     */
    public PendingLoginData pendingSaveLoad;
    /**
     * The user id and type of a Google account conflict, waiting for an Activity before the
     * replace popup is shown.
     */
    public String pendingReplaceUserId;
    public ServerAuthenticationManager.AuthenticationType pendingReplaceAuthenticationType;
    /**
     * The blank cloud account, waiting for an Activity before its popup is shown.
     */
    public String pendingBlankAccountId;
    public ServerAuthenticationManager.AuthenticationType pendingBlankAuthenticationType;
    public final String appName;
    public final Context context;

    public RemoteDataManager(Context context, String appName) {
        this.appName = appName;
        this.context = context;
    }

    @Override
    public CloudAuthenticationDataDelegate getDelegate() {
        // The cast throws ClassCastException if the delegate does not also implement
        // CloudAuthenticationDataDelegate.
        return (CloudAuthenticationDataDelegate) remoteDataManagerDelegate;
    }

    public void initialize() {
        authenticated = false;
        // Order matters here: the cloud save manager must exist before the server manager is
        // initialized, because that call takes its save id.
        cloudSaveManager = new CloudSaveManager(context);
        cloudSaveManager.restoreListener = this;
        cloudSaveManager.appName = appName;
        serverAuthenticationManager = new ServerAuthenticationManager(appName);
        serverAuthenticationManager.dataSource = this;
        serverAuthenticationManager.initialize(cloudSaveManager.getSaveId());
        cloudSaveManager.dataSource = this;

        // Gives the shared error handler singleton these instances; calling initialize() again
        // replaces them with new managers.
        AuthenticationErrorHandler.getInstance().setCloudSaveManager(cloudSaveManager);
        AuthenticationErrorHandler.getInstance().setServerAuthenticationManager(serverAuthenticationManager);

        localPlayer = KaPlatformUser.getLocalPlayer();

        // Apply the linked player's data to the local player
        KaPlatformUser linkedPlayer = cloudSaveManager.getLinkedPlayer();
        // A player linked in an earlier session overrides the local player's fields through a JSON
        // round trip, so later requests use the stored user id and token.
        if (linkedPlayer != null) {
            String linkedPlayerJSON = linkedPlayer.jsonValue().toString();
            localPlayer.updateWithData(linkedPlayerJSON);
        }

        serverAuthenticationManager.serverAuthenticationManagerListener = this;
        // The listener and local player are set before the Google listener is added, so a Google
        // callback finds both ready.
        serverAuthenticationManager.setLocalPlayer(localPlayer);

        GoogleManagerV2.addListener(this);
        initialized = true;
    }

    // Authentication Data
    @Override
    public JSONObject getSaveData() {
        return remoteDataManagerDelegate.getSaveData();
    }

    @Nullable
    public KaPlatformUser getLocalPlayer() {
        return localPlayer;
    }

    public void setCanAuthenticate(boolean canAuthenticate) {
        this.canAuthenticate = canAuthenticate;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    /**
     * UDID authentication is considered only when server cloud save is enabled or loading is
     * forced. For example, with server cloud save off and forceLoadData false, the result is false
     * without asking the delegate.
     */
    public boolean isUdidAuthenticationEnabled() {
        if ((remoteDataManagerDelegate != null && remoteDataManagerDelegate.isServerCloudSaveEnabled())
                || forceLoadData) {
            return remoteDataManagerDelegate.isUdidAuthenticationEnabled();
        } else {
            return false;
        }
    }

    // Authentication
    public void authenticate() {
        boolean udidEnabled = isUdidAuthenticationEnabled();
        boolean googleEnabled = remoteDataManagerDelegate.isGoogleCloudSaveEnabled();

        // A request starts only if UDID or Google cloud save is enabled, setup is complete, the
        // app allows it, and no session is active or in progress. Any other call returns silently.
        if ((udidEnabled || googleEnabled) && initialized && canAuthenticate && !authenticated && !authenticating) {
            authenticating = true;
            // With no user id or token there is nothing to re-authenticate, so a fresh UDID login
            // is made; otherwise the stored linked player is preferred over the local one.
            if (localPlayer.kaUserId == null || localPlayer.authToken == null) {
                // Authenticate and link saves
                serverAuthenticationManager.authenticateUDID();
            } else {
                KaPlatformUser linkedPlayer = cloudSaveManager.getLinkedPlayer();
                if (linkedPlayer != null) {
                    serverAuthenticationManager.requestAuthenticationData(linkedPlayer, ServerAuthenticationManager.AuthenticationType.UDID);
                } else {
                    serverAuthenticationManager.requestAuthenticationData(localPlayer, ServerAuthenticationManager.AuthenticationType.UDID);
                }
            }
        }
    }

    public final void finishAuthentication() {
        // The delegate is told the outcome before any queued force-load retry starts a new
        // attempt.
        remoteDataManagerDelegate.didFinishAuthenthication(authenticated);

        // A force-load requested mid-authentication becomes active here and triggers one more
        // authenticate() pass; otherwise forcing ends with this attempt.
        if (pendingForceLoad) {
            forceLoadData = true;
            pendingForceLoad = false;
            authenticate();
        } else {
            forceLoadData = false;
        }
    }

    public final void completeAuthentication() {
        // Falls back to localPlayer.getCopy() when no player has been linked yet.
        KaPlatformUser linkedPlayer = getLinkedPlayer();

        if (linkedPlayer == null) {
            linkedPlayer = localPlayer.getCopy();
        }

        // authenticated is set before finishAuthentication(), so the authenticate() call it may
        // make for a pending force-load returns without sending a request.
        authenticated = true;
        playerName = linkedPlayer.name;

        serverAuthenticationManager.linkPlayer(linkedPlayer);
        remoteDataManagerDelegate.onAuthenticationSucceeded();
        authenticating = false;
        finishAuthentication();
        // The UDID link is made only after the delegate has been notified and the flags are
        // settled.
        serverAuthenticationManager.linkToUdid(linkedPlayer);
    }

    @Override
    public void authenticationDidSucceed(ServerAuthenticationManager.AuthenticationType authenticationType, String kaUserID) {
        // This value is temporary; completeAuthentication() overwrites it with the linked player's
        // name.
        playerName = kaUserID;
        KaPlatformUser linkedPlayer = getLinkedPlayer();

        if (linkedPlayer == null) {
            linkedPlayer = localPlayer;
        }

        cloudSaveManager.linkPlayer(linkedPlayer);
        // Uploading is re-enabled because a successful login means the local and cloud saves
        // agree.
        cloudSaveManager.setIsUploadingEnabled(true);

        completeAuthentication();

        remoteDataManagerLoggingInterface.logAuthenticationSuccess(String.valueOf(authenticationType),
                linkedPlayer.kaUserId);
    }

    @Override
    public void authenticationDidFail(ServerAuthenticationManager.AuthenticationType authenticationType, KaServerError kaServerError) {
        // Both flags are cleared and finishAuthentication() runs, so a queued force-load starts a
        // new attempt immediately.
        Log.e(LOG_TAG, "AUTH DID FAIL! " + kaServerError.getErrorCode() + " " + kaServerError.getErrorMessage(), new Exception(EXCEPTION_STACK_TRACE));
        authenticating = false;
        authenticated = false;
        remoteDataManagerLoggingInterface.logAuthenticationFail(String.valueOf(authenticationType),
                kaServerError.getErrorCode(), kaServerError.getErrorMessage());
        finishAuthentication();
    }

    // CloudSaveManager Restore Data Listener
    @Override
    public void invalidTimeStampError(KaPlatformUser kaPlatformUser, JSONObject cloudSaveObject,
                                      ServerAuthenticationManager.AuthenticationType currentAuthenticationType) {
        // Three outcomes follow: an empty cloud save is replaced by local data, the delegate may
        // auto-restore the cloud or auto-replace it, or else the player is asked.
        CloudSaveData cloudSaveData = cloudSaveManager.getCloudSaveData(cloudSaveObject);

        // No save data in the cloud, upload the local data
        if (cloudSaveData.saveData == null) {
            Log.v(LOG_TAG, "invalidTimeStampError - No save data exists in cloud, upload local data", new Exception(EXCEPTION_STACK_TRACE));
            cloudSaveManager.linkPlayer(kaPlatformUser);
            cloudSaveManager.setIsUploadingEnabled(true);
            // The timestamp of the overwrite is passed to the server manager's authentication
            // data, so both record the same save time.
            Date replaceTimestamp = cloudSaveManager.overwriteRemoteData();
            remoteDataManagerDelegate.willReplaceRemoteData("invalid timestamp null");
            serverAuthenticationManager.updateAuthenticationData(replaceTimestamp);
            authenticated = true;
            playerName = kaPlatformUser.name;
            serverAuthenticationManager.linkPlayer(kaPlatformUser);
            remoteDataManagerDelegate.onAuthenticationSucceeded();
            authenticating = false;
            finishAuthentication();
        } else {
            // Cloud data wins here: it is written over local data in both managers before the
            // login is completed.
            if (remoteDataManagerDelegate.shouldAutoRestoreSaveData(cloudSaveData)) {
                Log.e(LOG_TAG, "invalidTimeStampError - autoReplaceLocal", new Exception(EXCEPTION_STACK_TRACE));
                cloudSaveManager.linkPlayer(kaPlatformUser);
                cloudSaveManager.overwriteLocalData();
                serverAuthenticationManager.overwriteLocalData();
                authenticated = true;
                playerName = kaPlatformUser.name;
                serverAuthenticationManager.linkPlayer(kaPlatformUser);
                remoteDataManagerDelegate.onAuthenticationSucceeded();
                authenticating = false;
                finishAuthentication();
            } else if (remoteDataManagerDelegate.shouldReplaceCloudSaveData(cloudSaveData)) {
                Log.e(LOG_TAG, "invalidTimeStampError - autoReplaceCloud", new Exception(EXCEPTION_STACK_TRACE));
                cloudSaveManager.linkPlayer(kaPlatformUser);
                cloudSaveManager.overwriteRemoteData();
                remoteDataManagerDelegate.willReplaceRemoteData("invalid timestamp auto");
            } else {
                Log.e(LOG_TAG, "invalidTimeStampError - Choose invalid", new Exception(EXCEPTION_STACK_TRACE));
                // Uploading stays off while the player chooses; onChooseCloud() and the non-Google
                // branch of onChooseDevice() turn it back on.
                cloudSaveManager.setIsUploadingEnabled(false);
                resolveSaveConflict(playerName, cloudSaveData, cloudSaveData.timestamp,
                        cloudSaveData.cloudKaUserId, currentAuthenticationType);
            }
        }
    }

    @Override
    public void saveIdMismatch(JSONObject cloudSaveObject,
                               ServerAuthenticationManager.AuthenticationType currentAuthenticationType,
                               String authenticatedKaUserId) {
        // A blank cloud save cannot conflict, so it goes through the normal success path;
        // otherwise uploading is paused and the player is asked.
        CloudSaveData cloudSaveData = cloudSaveManager.getCloudSaveData(cloudSaveObject);

        if (cloudSaveData.saveData == null) {
            // No save data in the cloud, treat as a successful authentication
            authenticationDidSucceed(currentAuthenticationType, authenticatedKaUserId);
        } else {
            cloudSaveManager.setIsUploadingEnabled(false);

            // Handle conflict
            resolveSaveConflict(playerName, cloudSaveData, cloudSaveData.timestamp,
                    cloudSaveData.cloudKaUserId, currentAuthenticationType);
        }
    }

    @Override
    public void kaUserIdMismatch(String cloudKaUserId, JSONObject cloudSaveObject,
                                 ServerAuthenticationManager.AuthenticationType authenticationType) {
        // Cases are split first by whether the cloud save is blank, then by whether a player has
        // been linked before, then by login type and level requirement.
        CloudSaveData cloudSaveData = cloudSaveManager.getCloudSaveData(cloudSaveObject);
        KaPlatformUser linkedPlayer = getLinkedPlayer();

        if (cloudSaveData.saveData == null) {
            // With no save data in the cloud and no previous link, the local player is adopted and
            // local data becomes the cloud copy.
            if (linkedPlayer == null) {
                cloudSaveManager.setIsUploadingEnabled(true);

                linkedPlayer = localPlayer;
                cloudSaveManager.linkPlayer(linkedPlayer);
                // Local data is pushed only once the game handler is ready. Before that, only the
                // link and the authentication data are updated, and authenticated is not set.
                if (remoteDataManagerDelegate.isGameHandlerFinishedInitializing()) {
                    Date replaceTimestamp = cloudSaveManager.overwriteRemoteData();
                    remoteDataManagerDelegate.willReplaceRemoteData("kauserid mismatch null");
                    serverAuthenticationManager.linkPlayer(linkedPlayer);
                    serverAuthenticationManager.updateAuthenticationData(replaceTimestamp);
                    completeAuthentication();
                } else {
                    Log.e(LOG_TAG, "NOT FINISHED INITIALIZE YET!!!!!");
                    serverAuthenticationManager.linkPlayer(linkedPlayer);
                    serverAuthenticationManager.updateAuthenticationData();
                    authenticating = false;
                    finishAuthentication();
                }
            } else {
                // Account is signed in, resolve blank account
                resolveBlankAccount(authenticationType, cloudKaUserId);
            }
            return;
        } else {
            // Used only when a linked player exists and the login is not via Google.
            boolean aboveRequirement = remoteDataManagerDelegate.isAboveUdidAuthenticationLevelRequirementWrite();

            if (linkedPlayer == null) { // Player hasn't logged on any account before
                // Without a previous link, the delegate decides between restoring the cloud data
                // and asking the player.
                if (remoteDataManagerDelegate.shouldAutoRestoreSaveData(cloudSaveData)) {
                    // Override local data
                    cloudSaveManager.setIsUploadingEnabled(true);
                    cloudSaveManager.linkPlayer(localPlayer);
                    cloudSaveManager.overwriteLocalData();
                    serverAuthenticationManager.overwriteLocalData();

                    // Authentication is completed here only when Google cloud save is enabled.
                    if (remoteDataManagerDelegate != null &&
                            remoteDataManagerDelegate.isGoogleCloudSaveEnabled()) {
                        completeAuthentication();
                    }
                } else {
                    // Handle conflict
                    cloudSaveManager.setIsUploadingEnabled(false);
                    resolveSaveConflict(playerName, cloudSaveData, cloudSaveData.timestamp,
                            cloudSaveData.cloudKaUserId, authenticationType);
                }
                return;
            } else if (authenticationType == ServerAuthenticationManager.AuthenticationType.GOOGLE) {
                // An existing Google account's data conflicts with the linked player. Without an
                // Activity the request is stored for gameScreenInitializationDidFinish().
                if (!popupShown) {
                    // Handle conflict with google account
                    if (remoteDataManagerDelegate.getActivity() == null) {
                        pendingReplaceUserId = cloudKaUserId;
                        pendingReplaceAuthenticationType = authenticationType;
                    } else {
                        ExistingAccountPopupListener existingAccountPopupListener = new ExistingAccountPopupListener(this);
                        remoteDataManagerPopupDelegate.showReplaceWithExistingAccount(cloudKaUserId, existingAccountPopupListener);
                    }
                }
            } else if (aboveRequirement) { // Is above udid authentication level requirement
                // Handle conflict
                cloudSaveManager.setIsUploadingEnabled(false);
                resolveSaveConflict(playerName, cloudSaveData, cloudSaveData.timestamp,
                        cloudSaveData.cloudKaUserId, authenticationType);
            } else {
                // Below the requirement this behaves like the case with no previous link.
                if (remoteDataManagerDelegate.shouldAutoRestoreSaveData(cloudSaveData)) {
                    // Override local data
                    cloudSaveManager.setIsUploadingEnabled(true);
                    cloudSaveManager.linkPlayer(localPlayer);
                    cloudSaveManager.overwriteLocalData();
                    serverAuthenticationManager.overwriteLocalData();

                    if (remoteDataManagerDelegate != null &&
                            remoteDataManagerDelegate.isGoogleCloudSaveEnabled()) {
                        completeAuthentication();
                    }
                } else {
                    // Handle conflict
                    cloudSaveManager.setIsUploadingEnabled(false);
                    resolveSaveConflict(playerName, cloudSaveData, cloudSaveData.timestamp,
                            cloudSaveData.cloudKaUserId, authenticationType);
                }
            }
        }
    }

    @Override
    public void didReceiveSaveData(CloudSaveData cloudSaveData) {
        // Cloud data is ignored entirely when Google cloud save is enabled, unless loading is
        // forced.
        if (remoteDataManagerDelegate == null || (remoteDataManagerDelegate.isGoogleCloudSaveEnabled()
                && !forceLoadData)) {
            return;
        }

        // Data arriving before the game is ready is cached; it is not checked against the server
        // setting until gameScreenInitializationDidFinish().
        if (!remoteDataManagerDelegate.isGameHandlerAndGameScreenFinishedInitializing()) {
            saveDataPending = true;
            pendingSaveData = cloudSaveData;
        } else if (remoteDataManagerDelegate != null && remoteDataManagerDelegate.isServerCloudSaveEnabled()
                && !forceLoadData) {
            // Server cloud save is enabled and loading is not forced, so nothing is loaded here
        } else {
            // Loading clears any cached copy so a later screen-ready call does not load it again.
            remoteDataManagerDelegate.loadDataFromCloud(cloudSaveData);
            pendingSaveData = null;
        }
    }

    public void onAppEnterForeground() {
        // Allows the pending popups held back in gameScreenInitializationDidFinish() to show
        // again.
        popupShown = false;
    }

    public void onAppEnterBackground() {
        // Background uploads require setup to be complete, the game handler to be ready, the
        // delegate to allow it and the save data to be valid; the upload's timestamp then becomes
        // the server authentication timestamp.
        boolean canUpload = initialized && remoteDataManagerDelegate.isGameHandlerFinishedInitializing() &&
                remoteDataManagerDelegate.canUploadCloudSaveData();

        if (canUpload && remoteDataManagerDelegate.isSaveDataValid() && initialized) {
            Date updateTimestamp = cloudSaveManager.uploadSaveData(
                    new CloudSaveUpdateErrorListener(this), false);
            serverAuthenticationManager.updateAuthenticationData(updateTimestamp);
        }
    }

    public void onResetSaveToCloud() {
        // Unlike onAppEnterBackground(), this does not check isSaveDataValid(), so a reset save
        // can be uploaded.
        boolean canUpload = initialized && remoteDataManagerDelegate.isGameHandlerFinishedInitializing() &&
                remoteDataManagerDelegate.canUploadCloudSaveData();

        if (canUpload && initialized) {
            Date updateTimestamp = cloudSaveManager.uploadSaveData(new CloudSaveUpdateErrorListener(this), false);
            serverAuthenticationManager.updateAuthenticationData(updateTimestamp);
        }
    }

    /**
     * Uploads the save data to cloud save.
     *
     * @param forceSave if the upload checks of the game state should be skipped
     */
    public void saveToCloud(boolean forceSave) {
        // forceSave skips the delegate checks but not initialized. For example, forceSave true
        // with initialized false still returns without uploading.
        boolean canSave = forceSave ||
                (initialized && remoteDataManagerDelegate.isGameHandlerFinishedInitializing() && remoteDataManagerDelegate.canUploadCloudSaveData()
                        && remoteDataManagerDelegate.isSaveDataValid());

        if (!canSave || !initialized) {
            return;
        }

        Date updateTimestamp = cloudSaveManager.uploadSaveData(new CloudSaveUpdateErrorListener(this), forceSave);
        serverAuthenticationManager.updateAuthenticationData(updateTimestamp);
    }

    public void deleteCloudSaveData() {
        if (!initialized) {
            return;
        }

        // The delete returns a timestamp that is recorded in the authentication data, like an
        // upload.
        Date updateDate = cloudSaveManager.deleteCloudSaveData(new RemoteSaveUpdateErrorListener(this));
        serverAuthenticationManager.updateAuthenticationData(updateDate);
    }

    @Nullable
    public KaPlatformUser getLinkedPlayer() {
        // Throws NullPointerException before initialize(), because cloudSaveManager is still null.
        return cloudSaveManager.getLinkedPlayer();
    }

    public void gameScreenInitializationDidFinish() {
        // Work deferred until the game screen is ready is replayed in a fixed order: cached cloud
        // data, the Google account, the save conflict, the Google replace, and then the blank
        // account.
        if (saveDataPending) {
            CloudSaveData cachedSaveData = pendingSaveData;
            // When server cloud save has priority, the cached data is not loaded and stays
            // referenced; the flag is still cleared below.
            if (remoteDataManagerDelegate != null && remoteDataManagerDelegate.isServerCloudSaveEnabled()
                    && !forceLoadData) {
                // Prioritize server data
            } else {
                remoteDataManagerDelegate.loadDataFromCloud(cachedSaveData);
                pendingSaveData = null;
            }
            saveDataPending = false;
        }

        if (googleAccountFetchPending) {
            googleAccountFetchPending = false;
            GoogleAccountData googleAccountData = GoogleManagerV2.getCurrentAccountData();

            // Activate only when google account's credentials have differed
            if (this.googleAccountData == null || !this.googleAccountData.name.equals(googleAccountData.name)) {
                if (KaPlatformUser.getLocalPlayer() != null) {
                    this.googleAccountData = googleAccountData;
                    serverAuthenticationManager.googleRefreshAccessToken(googleAccountData,
                            new GoogleLinkAttemptHandler(this, googleAccountData));
                }
            }
        }
        // The pending conflict is cleared before resolveSaveConflict(), which stores it again if
        // there is still no Activity.
        if (pendingSaveLoad != null && !popupShown) {
            PendingLoginData pendingLoad = pendingSaveLoad;
            pendingSaveLoad = null;
            resolveSaveConflict(pendingLoad.name,
                    pendingLoad.saveData, pendingLoad.timestamp, pendingLoad.key,
                    pendingLoad.authenticationType);
        }
        if (pendingReplaceUserId != null && !popupShown) {
            String kaUserId = pendingReplaceUserId;
            ServerAuthenticationManager.AuthenticationType authenticationType =
                    pendingReplaceAuthenticationType;
            // With no Activity yet, the same values are written back, so the request waits for the
            // next call.
            if (remoteDataManagerDelegate.getActivity() == null) {
                pendingReplaceUserId = kaUserId;
                pendingReplaceAuthenticationType = authenticationType;
            } else {
                pendingReplaceUserId = null;
                pendingReplaceAuthenticationType = null;
                ExistingAccountPopupListener existingAccountPopupListener = new ExistingAccountPopupListener(this);
                remoteDataManagerPopupDelegate.showReplaceWithExistingAccount(kaUserId, existingAccountPopupListener);
            }
        }

        if (pendingBlankAccountId != null && !popupShown) {
            String blankAccountId = pendingBlankAccountId;
            ServerAuthenticationManager.AuthenticationType blankAuthenticationType =
                    pendingBlankAuthenticationType;
            // Cleared before resolveBlankAccount(), which re-queues it if there is still no
            // Activity.
            pendingBlankAccountId = null;
            pendingBlankAuthenticationType = null;
            resolveBlankAccount(blankAuthenticationType, blankAccountId);
        }
    }

    // Handle login data conflict
    public final void resolveSaveConflict(String playerName, CloudSaveData cloudSaveData,
                                          long timestamp, String authenticatedKaUserId,
                                          ServerAuthenticationManager.AuthenticationType authenticationType
    ) {
        // With Google cloud save enabled and no forced load, the cloud data wins without asking
        // the player.
        if (remoteDataManagerDelegate != null && remoteDataManagerDelegate.isGoogleCloudSaveEnabled()
                && !forceLoadData) {
            cloudSaveManager.linkPlayer(localPlayer);
            cloudSaveManager.overwriteLocalData();
            serverAuthenticationManager.overwriteLocalData();
            completeAuthentication();
        } else {
            if (remoteDataManagerDelegate.getActivity() == null) {
                // The conflict is saved with the user id stored in key, to be replayed by
                // gameScreenInitializationDidFinish().
                PendingLoginData pendingLoginData = new PendingLoginData();
                pendingSaveLoad = pendingLoginData;
                pendingLoginData.name = playerName;
                pendingLoginData.saveData = cloudSaveData;
                pendingLoginData.timestamp = timestamp;
                pendingLoginData.key = authenticatedKaUserId;
                pendingLoginData.authenticationType = authenticationType;
            } else {
                DataSelectionPopupListener dataSelectionPopupListener =
                        new DataSelectionPopupListener(this);
                Activity activity = remoteDataManagerDelegate.getActivity();
                ShowRestoreOrReplacePopupTask showRestoreOrReplacePopupTask =
                        new ShowRestoreOrReplacePopupTask(this, playerName, cloudSaveData, timestamp,
                                authenticatedKaUserId, authenticationType, dataSelectionPopupListener);
                // runOnUiThread runs the task at once when called on the UI thread and posts it
                // otherwise.
                activity.runOnUiThread(showRestoreOrReplacePopupTask);
            }
        }
    }

    public final void resolveBlankAccount(ServerAuthenticationManager.AuthenticationType authenticationType,
                                          String cloudKaUserId) {
        // Unlike resolveSaveConflict(), this ignores forceLoadData: Google cloud save alone makes
        // the cloud account win.
        if (remoteDataManagerDelegate != null && remoteDataManagerDelegate.isGoogleCloudSaveEnabled()) {
            cloudSaveManager.linkPlayer(localPlayer);
            cloudSaveManager.overwriteLocalData();
            serverAuthenticationManager.overwriteLocalData();
            completeAuthentication();
        } else {
            if (remoteDataManagerDelegate.getActivity() == null) {
                pendingBlankAccountId = cloudKaUserId;
                pendingBlankAuthenticationType = authenticationType;
            } else {
                BlankAccountPopupListener blankAccountPopupListener =
                        new BlankAccountPopupListener(this, authenticationType);
                remoteDataManagerPopupDelegate.showReplaceWithBlankAccount(cloudKaUserId, blankAccountPopupListener);
            }
        }
    }

    @Override
    public void onGoogleAccountDataFetched(@Nullable GoogleAccountData googleAccountData,
                                           boolean success, boolean activationIntentionStatus) {
        // A failed fetch clears the stored account, so the next successful fetch is linked even if
        // its name is unchanged.
        if (success) {
            // Before the game handler is ready, only a flag is set; the account is fetched again
            // in gameScreenInitializationDidFinish().
            if (remoteDataManagerDelegate.isGameHandlerFinishedInitializing()) {
                // Activate only when google account's credentials have differed
                if (this.googleAccountData != null && this.googleAccountData.name.equals(googleAccountData.name)) {
                    return;
                }
                if (KaPlatformUser.getLocalPlayer() != null) {
                    // An intended activation resets popupShown, so a new conflict popup can
                    // appear.
                    if (activationIntentionStatus) {
                        popupShown = false;
                    }
                    this.googleAccountData = googleAccountData;
                    serverAuthenticationManager.googleRefreshAccessToken(googleAccountData,
                            new GoogleLinkAttemptHandler(this, googleAccountData));
                }
            } else {
                googleAccountFetchPending = true;
            }
        } else {
            this.googleAccountData = null;
        }
    }

    public void onNetworkConnected() {
        // authenticate()'s guards make it return without a request if a session is already active
        // or in progress.
        authenticate();
    }

    public void onNetworkDisconnected() {
        // Clearing the flag lets the next authenticate() call, such as on reconnect, start a new
        // request.
        authenticated = false;
    }

    // choosing data handling
    public void onChooseDevice(ServerAuthenticationManager.AuthenticationType authenticationType) {
        // For Google logins with a signed-in account, the link goes through linkToGoogle with a
        // completion handler; otherwise the local device's data is written over the cloud copy and
        // authentication ends here.
        if (authenticationType == ServerAuthenticationManager.AuthenticationType.GOOGLE) {
            GoogleAccountData currentUser = GoogleManagerV2.getCurrentAccountData();

            // No Google account is signed in, so this is handled the same way as the non-Google
            // branch below.
            if (currentUser == null) {
                KaPlatformUser linkedPlayer = getLinkedPlayer();

                if (linkedPlayer == null) {
                    linkedPlayer = localPlayer;
                }

                cloudSaveManager.setIsUploadingEnabled(true);
                cloudSaveManager.linkPlayer(linkedPlayer);
                // The overwrite's timestamp becomes the server authentication timestamp, keeping
                // both managers' records of the save time matched.
                Date replaceTimestamp = cloudSaveManager.overwriteRemoteData();
                remoteDataManagerDelegate.willReplaceRemoteData("Choose device data");
                serverAuthenticationManager.linkPlayer(linkedPlayer);
                serverAuthenticationManager.updateAuthenticationData(replaceTimestamp);
                authenticating = false;
                finishAuthentication();
                return;
            }

            KaPlatformUser linkedPlayer = getLinkedPlayer();
            if (linkedPlayer == null) {
                linkedPlayer = localPlayer;
            }

            ChooseDeviceCompletionHandler completionHandler =
                    new ChooseDeviceCompletionHandler(this);
            serverAuthenticationManager.linkToGoogle(linkedPlayer, true, completionHandler);
        } else {
            KaPlatformUser linkedPlayer = getLinkedPlayer();

            if (linkedPlayer == null) {
                linkedPlayer = localPlayer;
            }

            cloudSaveManager.setIsUploadingEnabled(true);
            cloudSaveManager.linkPlayer(linkedPlayer);
            Date replaceTimestamp = cloudSaveManager.overwriteRemoteData();
            remoteDataManagerDelegate.willReplaceRemoteData("Choose device data");
            serverAuthenticationManager.linkPlayer(linkedPlayer);
            serverAuthenticationManager.updateAuthenticationData(replaceTimestamp);
            authenticating = false;
            finishAuthentication();
        }
    }

    public void didChooseLinkAccount() {
        // Same as onChooseCloud() except that it leaves the uploading setting unchanged.
        cloudSaveManager.linkPlayer(localPlayer);
        cloudSaveManager.overwriteLocalData();
        serverAuthenticationManager.overwriteLocalData();
        completeAuthentication();
    }

    public void onChooseCloud() {
        // Cloud data wins: uploading resumes, and the cloud copy replaces local data in both
        // managers before the login completes.
        cloudSaveManager.setIsUploadingEnabled(true);
        cloudSaveManager.linkPlayer(localPlayer);
        cloudSaveManager.overwriteLocalData();
        serverAuthenticationManager.overwriteLocalData();
        completeAuthentication();
    }

    // Server authentication
    public void setShouldForceLoadData(boolean shouldForceLoadData) {
        // During authentication the argument is not kept: pendingForceLoad becomes true even for
        // false, and finishAuthentication() then sets forceLoadData to true.
        if (authenticating) {
            pendingForceLoad = true;
        } else {
            forceLoadData = shouldForceLoadData;
        }
    }
}
