/*
 * Coordinates UDID and Google server login for one app on this device and keeps the persisted
 * authentication state in a ServerAuthenticationSaveData. It decides after each share-data fetch
 * whether the device may go on. dataSource must be set before initialize, which loads the stored
 * state and builds the two authenticators the login and link methods use. Fetch results flow
 * through AuthenticationRequestListener into handleAuthenticationRequestCompleted, which reports
 * one verdict to serverAuthenticationManagerListener. Each change to the state is written back
 * through the serializer.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.cloudtest.Interface.CloudAuthenticationDataDelegate;
import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.Request.KaRequest;
import com.alvolor.sharedlibs.cloudtest.google.GoogleManagerV2;
import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;
import com.alvolor.sharedlibs.cloudtest.kaAuthentication.KaAuthenticator;
import com.alvolor.sharedlibs.cloudtest.kaMultiplayer.KaMultiplayer;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication.AuthenticationGoogle;
import com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication.AuthenticationUDID;
import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.core.Udid;
import com.alvolor.sharedlibs.utils.Log;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerAuthenticationManager implements
        ServerAuthenticationSerializer.ServerAuthenticationSerializerListener {

    /**
     * Tags which login path a fetch belongs to; it is carried through the request listeners
     * unchanged and passed back to the listener with the verdict.
     */
    public enum AuthenticationType {
        UDID,
        GOOGLE
    }

    /**
     * Callback for single login and link operations; ResolveLinkedPlayerHandler reads a null error
     * as success.
     */
    public interface CompletionHandler {
        void onCompletion(KaServerError error);
    }

    /**
     * Receives the verdict of handleAuthenticationRequestCompleted: at most one method per
     * completed fetch, and none when the fetch ends in an error or the data has no kaUserId.
     */
    public interface ServerAuthenticationManagerListener {
        void authenticationDidSucceed(AuthenticationType authenticationType, String playerName);
        void authenticationDidFail(AuthenticationType authenticationType, KaServerError error);
        void kaUserIdMismatch(String playerName, JSONObject storedLargeData, AuthenticationType type);
        void saveIdMismatch(JSONObject storedLargeData, AuthenticationType type, String playerName);
        void invalidTimeStampError(KaPlatformUser linkedPlayer, JSONObject storedLargeData, AuthenticationType authType);
    }

    /**
     * Supplies the storage delegate that initialize gives to the serializer.
     */
    public interface ServerAuthenticationDataSource {
        CloudAuthenticationDataDelegate getDelegate();
    }

    /**
     * Must be set before any share-data result arrives, because
     * handleAuthenticationRequestCompleted calls it without a null check.
     */
    public ServerAuthenticationManagerListener serverAuthenticationManagerListener;

    public AuthenticationUDID udidAuthentication;
    public AuthenticationGoogle googleAuthentication;
    /**
     * Set through setLocalPlayer; updatePlayerData and the no-data branch of
     * handleAuthenticationRequestCompleted read it directly.
     */
    public KaPlatformUser localPlayer;

    public final ServerAuthenticationSerializer serializer;
    public ServerAuthenticationDataSource dataSource;
    /**
     * Starts as an empty instance and is replaced by didLoadAuthenticationData when the delegate
     * returns stored data.
     */
    public ServerAuthenticationSaveData saveData;

    /**
     * deviceId is the Android ID, read once at construction; initialize uses it as both UDID and
     * password.
     */
    public final String appName, deviceId;

    public ServerAuthenticationManager(String appName) {
        this.appName = appName;
        this.deviceId = Udid.getAndroidId();
        saveData = new ServerAuthenticationSaveData();

        serializer = new ServerAuthenticationSerializer();
        serializer.listener = this;
    }

    /**
     * The delegate must be on the serializer before loadData, which reads from it. Loading runs on
     * this thread, so saveData may already be replaced, with defaultSaveId filled in, before the
     * authenticators are built.
     */
    public void initialize(String defaultSaveId) {
        this.serializer.setDelegate(this.dataSource.getDelegate());
        this.serializer.loadData(defaultSaveId);

        googleAuthentication = new AuthenticationGoogle();
        googleAuthentication.setAppName(appName);

        udidAuthentication = new AuthenticationUDID();
        udidAuthentication.setAppName(appName);
        udidAuthentication.udid = deviceId;
        udidAuthentication.password = deviceId;
    }

    public void setLocalPlayer(KaPlatformUser player) {
        this.localPlayer = player;
    }

    /**
     * Takes the saveId found in the stored server save as the local one and persists it. If the
     * server save has no saveId, the local id is kept and the state is still written.
     */
    public void overwriteLocalData() {
        HashMap userData = saveData.getUserDataFromStoredLargeData();
        Object saveId = userData.get("saveId");
        if (saveId != null) {
            saveData.setSaveId((String)userData.get("saveId"));
        } else {
            Log.e("ServerAuthManager", "Error overwriteLocalData: saveId = null");
        }
        serializer.saveAuthenticationData(saveData);
    }

    /**
     * Without a current Google account it only logs and returns, so no authentication starts.
     */
    public void authenticateGoogle() {
        if (GoogleManagerV2.getCurrentAccountData() == null) {
            Log.e("ServerAuthManager", "authenticateGoogle - Error authenticate google, authenticated : " + googleAuthentication.isAuthenticated() + " logged in: NULL");
            return;
        }

        googleAuthentication.authenticate(new GoogleAuthErrorListener(this));
    }

    /**
     * Same guard as authenticateGoogle. With no account the handler is never called, so a caller
     * waiting on it gets no callback; createGoogle behaves the same way.
     */
    public void loginGoogle(CompletionHandler handler) {
        if (GoogleManagerV2.getCurrentAccountData() == null) {
            Log.e("ServerAuthManager", "createGoogle - Error login google, authenticated : " + googleAuthentication.isAuthenticated() + " logged in: NULL");
            return;
        }
        googleAuthentication.login(new CompletionBridgeListener(handler));
    }

    public void authenticateUDID() {
        udidAuthentication.authenticate(new UdidAuthenticationListener(this));
    }

    public void loginUdid(CompletionHandler handler) {
        udidAuthentication.login(new CompletionAdapterListener(handler));
    }

    public void linkToUdid(KaPlatformUser user) {
        udidAuthentication.linkPlayer(user, new UdidLinkLogListener());
    }

    public void linkToGoogle(KaPlatformUser user, boolean create, CompletionHandler handler) {
        googleAuthentication.linkPlayer(user, create, new UpdatePlayerDataListener(this, handler));
    }

    public void createGoogle(CompletionHandler handler) {
        if (GoogleManagerV2.getCurrentAccountData() == null) {
            Log.e("ServerAuthManager", "createGoogle - Error create google, authenticated : " + googleAuthentication.isAuthenticated() + " logged in: NULL");
            return;
        }

        googleAuthentication.create(new CompletionRelayListener(handler));
    }

    /**
     * A null account fails at once with a KaServerError of code 1, without contacting the server.
     */
    public void googleRefreshAccessToken(GoogleAccountData googleAccountData, CompletionHandler handler) {
        if (googleAccountData != null) {
            this.googleAuthentication.refreshAccessToken(googleAccountData.id, googleAccountData.auth, new CompletionForwardListener(handler));
        } else {
            handler.onCompletion(new KaServerError(1, "null google account data"));
        }
    }

    /**
     * Uses the server-aligned current time from EagerServerTimeHandler.
     */
    public void updateAuthenticationData() {
        updateAuthenticationData(EagerServerTimeHandler.currentDate());
    }

    /**
     * A null date becomes 0, and 0 counts as invalid, so nothing is saved. The time is written
     * only when a linked player has both kaUserId and authToken. Example: a date whose getTime()
     * is 5000 and a complete linked player set lastUploadTimestamp to 5000 and persist it.
     */
    public void updateAuthenticationData(@Nullable Date currentTimeStamp) {
        long timeStamp = currentTimeStamp == null ? 0 : currentTimeStamp.getTime();

        boolean validTimestamp = timeStamp != 0;
        if (validTimestamp) {
            KaPlatformUser user = saveData.getLinkedPlayer();
            if (user != null) {
                boolean hasValidUserData = user.kaUserId != null && user.authToken != null;
                if (hasValidUserData) {
                    // handleAuthenticationRequestCompleted compares the server save's
                    // saveTimestamp against this value.
                    saveData.lastUploadTimestamp = timeStamp;
                    serializer.saveAuthenticationData(saveData);
                } else {
                    Log.e("ServerAuthManager", "ServerAuthManager-updateAuthenticationData - Error - Invalid LinkedPlayer data - [kaUserId: " + user.kaUserId + " | authToken: " + (user.authToken != null ? "<redacted>" : "null") + "]");
                }
            } else {
                Log.e("ServerAuthManager", "ServerAuthManager-updateAuthenticationData - Error - Null LinkedPlayer");
            }
        } else {
            Log.e("ServerAuthManager", "ServerAuthManager-updateAuthenticationData - Error - Invalid Timestamp");
        }
    }

    /**
     * Records which user this device's save belongs to and keeps lastkaUserId equal to that user's
     * id, the pairing the mismatch checks require. Passing null clears both and still persists.
     */
    public void linkPlayer(KaPlatformUser user) {
        if (user != null) {
            saveData.setLinkedPlayer(user);
            saveData.lastkaUserId = user.kaUserId;
        } else {
            saveData.setLinkedPlayer(null);
            saveData.lastkaUserId = null;
        }

        this.serializer.saveAuthenticationData(saveData);
    }

    /**
     * Sends the given user's name and global data only when the local player has an id, a token
     * and a name; otherwise it does nothing and reports nothing.
     */
    public void updatePlayerData(KaPlatformUser user) {

        // the local player must be complete before the given user's profile is sent
        if (localPlayer.kaUserId != null &&
                localPlayer.authToken != null &&
                localPlayer.name != null) {
            KaRequest request = new KaRequest();

            String url = "NDY1N0YyMzEwMzEwRDgzNzc2QUFBREVGRUExMEZCQUQyRkVBNUUyMzA3QTRFQUNFMjk0NThFMEY5\n                                                                      NjI5ODM3NUFGRTY4NENCQzhEMzZCRTgwODBBQTZEMzYzNDY0MDU0NDA1RTg3QTRCMjRGNUUzRTAx\n                                                                      QTZGMzhCMjIzOEM2NjRDNzU4NTFDRUQ2NDBBQjNDNjBFNTg1RjcyMTRBQjA4Mg==";
            request.setUrl(url);

            request.addParameters("appName", this.appName);
            request.addParameters("kaUserId", user.kaUserId);
            request.addParameters("authToken", user.authToken);
            request.addParameters("name", user.name);
            // userGlobalData is dereferenced here, so it must be non-null whenever this branch
            // runs.
            request.addParameters("userGlobalData", user.userGlobalData.getJsonString());
            request.setKeyHash("kaUserId");

            KaAuthenticator.updateUserName(request);
        }
    }

    /**
     * A null user is ignored without any callback. Otherwise the result reaches
     * handleAuthenticationRequestCompleted through AuthenticationRequestListener, which on an
     * error first retries through the error handler.
     */
    public void requestAuthenticationData(KaPlatformUser user, AuthenticationType authType) {
        if (user == null) {
            return;
        }
        requestUserShareData(user,
                new AuthenticationRequestListener(this, user, authType));
    }

    /**
     * Fetches the user's own save data, since getDataForkaUserId is the requester's id. When the
     * user lacks a kaUserId or authToken no request is made and the listener is never called, so
     * callers such as ResolveRetryHandler get no completion.
     */
    public final void requestUserShareData(KaPlatformUser user, KaMultiplayer.kaMultiplayerListener listener) {
        if (user.kaUserId != null && user.authToken != null) {
            KaRequest request = new KaRequest();
            request.addParameters("appName", appName);
            request.addParameters("kaUserId", user.kaUserId);
            request.addParameters("authToken", user.authToken);
            request.addParameters("type", "saveData");
            request.addParameters("getDataForkaUserId", user.kaUserId);
            request.addParameters("isFriends", "1");
            request.setKeyHash("kaUserId");
            KaMultiplayer.getUserShareData(request, new MultiplayerFinishForwarder(listener));
        }
    }

    /**
     * With data, the checks run in order (kaUserId, then save id, then timestamp), and the first
     * one that fails reports and returns. Without data, only the linked player is checked. An
     * error, or data with no top-level kaUserId, reports nothing to the listener.
     */
    public final void handleAuthenticationRequestCompleted(JSONObject data, AuthenticationType type, KaServerError error) {
        if (error == null) {
            if (data != null) {
                Log.e("ServerAuthManager", "handleAuthenticationRequestCompleted large data " + type);
                try {
                    String storedKaUserId = data.has("kaUserId") ? data.getString("kaUserId") : null;

                    if (storedKaUserId != null) {
                        // Stored before parsing because getUserDataFromStoredLargeData reads this
                        // field; it also stays for overwriteLocalData to use later.
                        saveData.storedLargeData = data;

                        HashMap userData = saveData.getUserDataFromStoredLargeData();

                        //parse needed value from stored large data
                        String storedPlayerId = null;
                        if(userData.get("kaUserId") != null) {
                            storedPlayerId = (String)userData.get("kaUserId");
                        }
                        // The name falls back to the player id. Example: {kaUserId:"u1",
                        // accountName:""} gives "u1", while {kaUserId:"u1", accountName:"Hero"}
                        // gives "Hero".
                        String storedPlayerName = storedPlayerId;

                        if(userData.get("accountName") != null) {
                            storedPlayerName = (String)userData.get("accountName");
                        }
                        if (storedPlayerName == null || storedPlayerName.isEmpty()) {
                            storedPlayerName = storedPlayerId;
                        }

                        //get linked player
                        KaPlatformUser serverLinkedPlayer = saveData.getLinkedPlayer();

                        boolean hasSaveId = saveData.getSaveId() != null;
                        boolean hasServerLinkedPlayer = serverLinkedPlayer != null;
                        boolean isMatchingString = hasServerLinkedPlayer && serverLinkedPlayer.kaUserId != null && serverLinkedPlayer.kaUserId.equals(storedPlayerId);

                        // Going on needs three ids to agree: the linked player's kaUserId, the
                        // kaUserId inside the server save, and lastkaUserId. Example: linked "a",
                        // server save "a" and last "b" still report a mismatch.
                        if (!hasServerLinkedPlayer || !isMatchingString || !serverLinkedPlayer.kaUserId.equals(saveData.lastkaUserId)) {
                            // kaUserId from large data does not match current player

                            Log.e("ServerAuthManager", "kaUserIdMismatch - playerId: " + storedPlayerId + ", kaUserId: " + (hasServerLinkedPlayer ? serverLinkedPlayer.kaUserId : "null") + ", lastkaUserId: " + saveData.lastkaUserId);
                            serverAuthenticationManagerListener.kaUserIdMismatch(storedPlayerName, data, type);
                            return;
                        }

                        // get save id from large data
                        String storedSaveId = null;
                        if(userData.get("saveId") != null) {
                            storedSaveId = (String)userData.get("saveId");
                        }

                        // no save id in large data
                        if (storedSaveId == null) {
                            // success
                            Log.e("ServerAuthManager","authenticationDidSucceed - playerName: " + storedPlayerName  + ", type: " + type);
                            serverAuthenticationManagerListener.authenticationDidSucceed(type, storedPlayerName);
                            return;
                        }

                        // local save id missing or different from the stored one
                        if (!hasSaveId || !saveData.getSaveId().equals(storedSaveId)) {
                            Log.e("ServerAuthManager", "saveIdMismatch - saveId: " + storedSaveId + ", serverSaveId: " + saveData.getSaveId());
                            serverAuthenticationManagerListener.saveIdMismatch(data, type, storedPlayerName);
                            return;
                        }

                        // get savetimestamp from the uploaded packet
                        long dataSaveTimestamp = 0;
                        // saveTimestamp is parsed as a decimal string. A missing key leaves 0,
                        // which passes the check below whenever lastUploadTimestamp is 0 or more.
                        if(userData.get("saveTimestamp") != null) {
                            String dataSaveTimestampString = (String)userData.get("saveTimestamp");
                            dataSaveTimestamp = dataSaveTimestampString != null ? Long.parseLong(dataSaveTimestampString) : 0;
                        }

                        // Example: saveTimestamp 2000 against lastUploadTimestamp 1500 means the
                        // server save is newer than this device's last recorded upload, so
                        // invalidTimeStampError fires; 1500 against 1500 succeeds.
                        if (dataSaveTimestamp > saveData.lastUploadTimestamp) {
                           //stored save is newer than the last upload from this device, show invalid timestamp error
                            Log.e("ServerAuthManager","invalidTimeStampError - saveTimestamp: " + dataSaveTimestamp + ", lastUploadTimestamp: " + saveData.lastUploadTimestamp);
                            serverAuthenticationManagerListener.invalidTimeStampError(serverLinkedPlayer, data, type);
                            return;
                        }

                        // success
                        serverAuthenticationManagerListener.authenticationDidSucceed(type, storedPlayerName);
                        return;
                    }
                } catch (JSONException e) {
                    Log.e("ServerAuthManager", "handleAuthRequest json exception " + e.getMessage(), e);
                }
            } else {
                Log.e("ServerAuthManager", "handleAuthenticationRequestCompleted large data null " + type);
                //do we have a linked player
                if(saveData.getLinkedPlayer() == null || saveData.getLinkedPlayer().kaUserId == null) {
                    linkPlayer(localPlayer);
                    serverAuthenticationManagerListener.authenticationDidSucceed(type, "");
                } else {

                    //check if local kaUserId and stored kaUserId match
                    if (saveData.getLinkedPlayer().kaUserId.equals(localPlayer.kaUserId)
                        && saveData.getLinkedPlayer().kaUserId.equals(saveData.lastkaUserId)) {
                        // success
                        serverAuthenticationManagerListener.authenticationDidSucceed(type, "");
                    } else {
                        try {
                            Log.e("ServerAuthManager", "kaUserIdMismatch " + localPlayer.kaUserId + " " + saveData.getLinkedPlayer().kaUserId);
                        } catch (Exception e) {
                            Log.e("ServerAuthManager", "kaUserIdMismatch " + localPlayer.kaUserId + " null", e);
                        }

                        // linked player does not match the local player
                        serverAuthenticationManagerListener.kaUserIdMismatch("", null, type);
                    }
                }
            }
        } else {
            // Errors from the retry in ReauthDataListener end here: they are logged, and no
            // listener method is called.
            Log.e("ServerAuthManager", "handleAuthenticationRequestCompleted error " + error.getErrorCode() + " " + error.getErrorMessage());
        }
    }

    /**
     * Adopts the loaded state. When no save id was stored, the default passed to initialize is
     * taken and persisted at once, so later save id comparisons have a local id.
     */
    @Override
    public void didLoadAuthenticationData(ServerAuthenticationSaveData data, String defaultSaveId) {
        saveData = data;

        if (saveData.getSaveId() == null) {
            saveData.setSaveId(defaultSaveId);
            serializer.saveAuthenticationData(saveData);
        }
    }

}
