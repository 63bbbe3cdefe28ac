/*
 * Loads and saves the authentication state through a CloudAuthenticationDataDelegate. loadData
 * reads the stored packet on the calling thread, rebuilds a ServerAuthenticationSaveData field by
 * field and hands it to the listener. saveAuthenticationData writes on a background thread and
 * merges calls that arrive during a write. The saving, savePending and pendingSaveData fields are
 * shared between callers and the write thread and are guarded by this object's lock in the two
 * synchronized methods.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import com.alvolor.sharedlibs.android.lib.storagespacehelper.StorageSpaceHelper;
import com.alvolor.sharedlibs.cloudtest.Interface.CloudAuthenticationDataDelegate;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.sharedlibs.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerAuthenticationSerializer {

    public interface ServerAuthenticationSerializerListener {
        void didLoadAuthenticationData(ServerAuthenticationSaveData data, String defaultSaveId);
    }

    public ServerAuthenticationSerializerListener listener;
    public CloudAuthenticationDataDelegate delegate;

    /**
     * True from the start of a write until saved is called.
     */
    public boolean saving = false;
    public boolean savePending = false;
    /**
     * Latest state given to saveAuthenticationData; a queued write uses it. Example: calls with A,
     * B and C while A is being written set pending twice, and after A finishes only C is written
     * next.
     */
    public ServerAuthenticationSaveData pendingSaveData;

    public void setDelegate(CloudAuthenticationDataDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * When the delegate returns null nothing is loaded and the listener is not called, so the
     * manager keeps its fresh state. A JSONException partway through also skips the listener and
     * drops the fields read so far.
     */
    public void loadData(String defaultSaveId) {
        ServerAuthenticationSaveData authData = null;
        JSONObject serverAuthPacket = delegate.getServerAuthData();
        if (serverAuthPacket != null) {
            authData = new ServerAuthenticationSaveData();
            try {
                if(serverAuthPacket.has("lastUploadTimestamp")) {
                    authData.lastUploadTimestamp = serverAuthPacket.getLong("lastUploadTimestamp");
                    Log.e("ServerAuthenticationSerializer", "LOAD LAST UPLOD TIME STAMP : " + authData.lastUploadTimestamp);
                }
                if(serverAuthPacket.has("linkedPlayer")) {
                    // linkedPlayer is stored URL-encoded; the key lastKaUserId below has a capital
                    // K, unlike the field it fills.
                    String linkedPlayerEncoded = (String)serverAuthPacket.get("linkedPlayer");

                    try {
                        String linkedPlayerData = URLDecoder.decode(linkedPlayerEncoded, "UTF-8");
                        authData.setLinkedPlayer(new KaPlatformUser());
                        authData.getLinkedPlayer().updateWithData(linkedPlayerData);
                    } catch (UnsupportedEncodingException e) {
                        Log.printStackTrace(e);
                    }
                }
                if(serverAuthPacket.has("lastKaUserId")) {
                    authData.lastkaUserId = serverAuthPacket.getString("lastKaUserId");
                }
                if(serverAuthPacket.has("lastUploadPacketVersionName")) {
                    authData.lastUploadPacketVersionName = serverAuthPacket.getString("lastUploadPacketVersionName");
                }
                if(serverAuthPacket.has("saveId")) {
                    authData.setSaveId(serverAuthPacket.getString("saveId"));
                }
                if(serverAuthPacket.has("storedLargeData")) {
                    // storedLargeData is persisted as a JSON string and parsed back into an object
                    // here.
                    authData.storedLargeData = new JSONObject(serverAuthPacket.getString("storedLargeData"));
                }

                if (listener != null) {
                    listener.didLoadAuthenticationData(authData, defaultSaveId);
                }

            } catch (JSONException e) {
                Log.e("ServerAuthenticationSerializer", "load fail " + e.getMessage());
            }
        }
    }

    /**
     * While a write is running, this call is queued instead of starting a second thread, so at
     * most one write thread runs at a time.
     */
    public synchronized void saveAuthenticationData(ServerAuthenticationSaveData data) {
        pendingSaveData = data;

        if (!saving) {
            saving = true;
            new Thread(new SaveServerAuthDataTask(this, data)).start();
        } else {
            savePending = true;
        }
    }

    /**
     * The success flag is not used. Example: 4,900,000 free bytes divide to 4 MB, which is below
     * 5, so a warning is logged.
     */
    public synchronized void saved(boolean success) {
        //Check for available internal storage space
        long availableStorageBytes = StorageSpaceHelper.getAvailableInternalStorageBytes();
        long approxStorageMBLeft = availableStorageBytes / 1000000;

        //Log warning if storage space is low
        String logMessage;
        if (approxStorageMBLeft < 5) {
            logMessage = String.format("Only %dMB available internal storage space", approxStorageMBLeft);
            KaErrorLog.getSharedInstance().logError("Save File Warning",logMessage);
        }

        // saving is cleared before the queued write so that the nested call starts a new thread
        // instead of queuing again.
        saving = false;
        if (savePending) {
            Log.e("ServerAuthSerializer", "A save process was queued. Saving...");
            savePending = false;
            saveAuthenticationData(pendingSaveData);
        }
    }

}
