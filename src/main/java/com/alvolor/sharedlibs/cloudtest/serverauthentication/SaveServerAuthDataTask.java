/*
 * Serializes a ServerAuthenticationSaveData snapshot into a JSONObject when run and hands it to
 * the serializer's delegate to persist. It then calls saved(false) on the serializer whether or
 * not the JSON step succeeded.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaveServerAuthDataTask implements Runnable {
    public final ServerAuthenticationSerializer serializer;
    public final ServerAuthenticationSaveData data;
    public SaveServerAuthDataTask(ServerAuthenticationSerializer serverAuthenticationSerializer, ServerAuthenticationSaveData serverAuthenticationSaveData) {
        this.serializer = serverAuthenticationSerializer;
        this.data = serverAuthenticationSaveData;
    }
    @Override
    public final void run() {
        JSONObject jsonObject = new JSONObject();
        try{
            // The timestamp and save id are always written; the remaining keys appear only when
            // their values are non-null.
            jsonObject.put("lastUploadTimestamp", this.data.lastUploadTimestamp);
            jsonObject.put("saveId", this.data.getSaveId());
            if(this.data.getLinkedPlayer() != null) {
                // The linked player is stored as its JSON text, a string value rather than a
                // nested object, so a reader must parse it a second time.
                jsonObject.put("linkedPlayer", this.data.getLinkedPlayer().jsonValue().toString());
            }
            String lastKaUserId = this.data.lastkaUserId;
            if(lastKaUserId != null) {
                jsonObject.put("lastKaUserId", lastKaUserId);
            }
            String lastUploadPacketVersionName = this.data.lastUploadPacketVersionName;
            if(lastUploadPacketVersionName != null) {
                jsonObject.put("lastUploadPacketVersionName", lastUploadPacketVersionName);
            }
            this.serializer.delegate.saveServerAuthData(jsonObject);
        }catch(JSONException jsonException) {
            // A JSON failure skips the delegate call, so nothing is persisted for this run.
            Log.printStackTrace(jsonException);
        }
        this.serializer.saved(false);
    }
}
