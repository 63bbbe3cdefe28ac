/*
 * Holds the device's persisted authentication state and unpacks the server save it last fetched.
 * The server save keeps its user data as a URL-encoded JSON string under userDataS3.
 * getUserDataFromStoredLargeData decodes that string into a flat map, which
 * ServerAuthenticationManager reads for kaUserId, accountName, saveId and saveTimestamp.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerAuthenticationSaveData {

    /**
     * Server-aligned time in milliseconds of the last recorded upload; 0 when never set.
     */
    public long lastUploadTimestamp;
    public KaPlatformUser linkedPlayer;
    /**
     * Kept equal to the linked player's id by linkPlayer; the manager requires the two to match
     * before it accepts a login.
     */
    public String lastkaUserId;
    public String lastUploadPacketVersionName;

    public String saveId;
    public JSONObject storedLargeData;

    @Nullable
    public KaPlatformUser getLinkedPlayer(){
        return linkedPlayer;
    }

    public void setLinkedPlayer(KaPlatformUser linkedPlayer){
        this.linkedPlayer = linkedPlayer;
    }

    public String getSaveId() {
        return saveId;
    }

    public void setSaveId(String saveId) {
        this.saveId = saveId;
    }

    /**
     * Returns an empty map, never null, when nothing is stored or the JSON cannot be read. Only
     * top-level keys are copied, so nested objects stay JSONObjects.
     */
    public HashMap getUserDataFromStoredLargeData() {
        HashMap userData = new HashMap();

        if(storedLargeData == null){
            return userData;
        }

        try {
            String userDataStringEncoded = storedLargeData.getString("userDataS3");
            String userDataString = null;

            try {
                userDataString = URLDecoder.decode(userDataStringEncoded, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("ServerAuthSaveData", "UnsupportedEncodingException " + e.getMessage());
            }

            JSONObject userDataJson = new JSONObject(userDataString);
            Iterator<String> keys = userDataJson.keys();

            while(keys.hasNext()){
                String key = keys.next();
                userData.put(key, userDataJson.get(key));
            }

            return userData;
        } catch (JSONException e) {
            Log.e("ServerAuthSaveData", "getStoredLargeData error : " + e.getMessage());
        }

        return userData;
    }
}
