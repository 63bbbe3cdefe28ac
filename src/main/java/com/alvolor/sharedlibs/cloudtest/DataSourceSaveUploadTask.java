/*
 * Runs one upload of the data source's save. It serializes and compresses the save, hashes the
 * fields that identify the content, and returns early when that hash equals the last successful
 * one. Otherwise it builds a request with the player's credentials and a URL-encoded JSON body,
 * sends it, and hands the reply to SaveUploadResultListener, which stores the new hash only on
 * success. Any exception inside run is logged, not thrown.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.Request.KaRequest;
import com.alvolor.sharedlibs.cloudtest.kaMultiplayer.KaMultiplayer;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.sharedlibs.kaServerUtils.KaServerUtils;
import com.alvolor.sharedlibs.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the save data provided by the data source of the CloudSaveManager.
 */
public final class DataSourceSaveUploadTask implements Runnable {

    public final CloudSaveManager saveManager;
    /**
     * Sent as saveTimestamp and stored as lastUploadTimestamp, but left out of the hash.
     */
    public final long timestamp;
    /**
     * May be null; SaveUploadResultListener checks it before reporting.
     */
    public final CloudSaveManager.CloudManagerUpdateDataListener listener;

    public DataSourceSaveUploadTask(CloudSaveManager saveManager, long timestamp, CloudSaveManager.CloudManagerUpdateDataListener listener) {
        this.saveManager = saveManager;
        this.timestamp = timestamp;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {

            String content = saveManager.dataSource.getSaveData().toString();
            String compressed = CloudSaveManager.compressString(content);

            // The timestamp is not in this map, so two uploads of identical content at different
            // times give the same hash and the second is skipped.
            HashMap<String, String> dataToHash = new HashMap<>();
            dataToHash.put("version", "gzip.b64");
            dataToHash.put("kaUserId", saveManager.linkedPlayer.kaUserId);
            dataToHash.put("saveId", saveManager.saveId);
            dataToHash.put("saveData", compressed);

            if (saveManager.linkedPlayer.name != null) {
                dataToHash.put("accountName", saveManager.linkedPlayer.name);
            }

            // generateHash is given the key name kaUserId, the same name that setKeyHash sets on
            // the request below.
            String gDataHash = KaServerUtils.generateHash(dataToHash, "kaUserId");

            // A null lastSaveDataHash, as before any successful upload, never matches, so the
            // upload goes ahead.
            if (saveManager.lastSaveDataHash != null && saveManager.lastSaveDataHash.equals(gDataHash)) {
                return;
            }

            JSONObject userData = new JSONObject();

            try {
                userData.put("version", "gzip.b64");
                userData.put("kaUserId", saveManager.linkedPlayer.kaUserId);
                userData.put("saveId", saveManager.saveId);
                userData.put("saveTimestamp", timestamp + "");
                userData.put("saveData", compressed);

                if (saveManager.linkedPlayer.name != null) {
                    userData.put("accountName", saveManager.linkedPlayer.name);
                }
            } catch (JSONException e) {
                // A JSONException is only logged; the request is still sent with the fields added
                // before it.
                Log.e("CloudSaveManager", "JSON EXCEPTION : " + e.getMessage(), e);
            }

            KaRequest requestUserShareData = new KaRequest();
            requestUserShareData.addParameters("appName", saveManager.appName);
            requestUserShareData.addParameters("kaUserId", saveManager.linkedPlayer.kaUserId);
            requestUserShareData.addParameters("authToken", saveManager.linkedPlayer.authToken);
            requestUserShareData.addParameters("type", "saveData");
            String encodedString = "";
            try {
                encodedString = URLEncoder.encode(userData.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // If UTF-8 encoding throws, it is logged and userDataS3 keeps its initial value.
                Log.printStackTrace(e);
            }
            requestUserShareData.addParameters("userDataS3", encodedString);
            requestUserShareData.setKeyHash("kaUserId");

            KaMultiplayer.updateUserShareDataLarge(requestUserShareData, new SaveUploadResultListener(this, gDataHash));

            // Set right after the request is issued, not in SaveUploadResultListener, so the
            // timestamp moves forward whatever the reply later reports.
            saveManager.lastUploadTimestamp = timestamp;
            saveManager.saveState();

        } catch (Exception e) {
            // A null data source or linkedPlayer ends up here as an exception. When that happens
            // before the request is sent, lastUploadTimestamp stays unchanged and the listener is
            // never called.
            KaErrorLog.getSharedInstance().logExceptionStack("Upload SaveData Error", "Error uploading cloud save data", e);
        }
    }
}
