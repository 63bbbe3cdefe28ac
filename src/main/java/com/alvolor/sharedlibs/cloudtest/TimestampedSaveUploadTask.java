/*
 * Sends a save-metadata upload for the linked player, stamped with the given timestamp. It hashes
 * the version, player id, save id, compressed payload and account name, and returns early if that
 * hash equals the last recorded one. Otherwise it posts the version, ids, timestamp and account
 * name as URL-encoded JSON, with a CloudSaveUpdateListener holding the new hash. No catch
 * surrounds the run, so an exception such as one from a null linkedPlayer reaches whoever runs the
 * task.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.helpchatter.HelperUtils;
import com.alvolor.sharedlibs.cloudtest.Request.KaRequest;
import com.alvolor.sharedlibs.cloudtest.kaMultiplayer.KaMultiplayer;
import com.alvolor.sharedlibs.kaServerUtils.KaServerUtils;
import com.alvolor.sharedlibs.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the save metadata of the linked player with the given timestamp, unless its hash matches the last uploaded one.
 */
public final class TimestampedSaveUploadTask implements Runnable {
    public final CloudSaveManager saveManager;
    public final long timestamp;
    /**
     * Passed only through this task, which CloudSaveUpdateListener receives.
     */
    public final CloudSaveManager.CloudManagerUpdateDataListener listener;

    public TimestampedSaveUploadTask(CloudSaveManager saveManager, long timestamp, CloudSaveManager.CloudManagerUpdateDataListener listener) {
        this.saveManager = saveManager;
        this.timestamp = timestamp;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The payload that is hashed is built from a new JSONObject, not from the data source.
        JSONObject data = new JSONObject();
        String content = data.toString();
        String compressed = CloudSaveManager.compressString(content);

        // The timestamp is not hashed, so a call whose other fields match the last hash is skipped
        // even with a new timestamp.
        HashMap<String, String> dataToHash = HelperUtils.singletonMap("version", "gzip.b64");

        dataToHash.put("kaUserId", saveManager.linkedPlayer.kaUserId);
        dataToHash.put("saveId", saveManager.saveId);
        dataToHash.put("saveData", compressed);

        if (saveManager.linkedPlayer.name != null) {
            dataToHash.put("accountName", saveManager.linkedPlayer.name);
        }

        String gDataHash = KaServerUtils.generateHash(dataToHash, "kaUserId");

        // A null lastSaveDataHash never matches, so the upload goes ahead.
        if (saveManager.lastSaveDataHash != null && saveManager.lastSaveDataHash.equals(gDataHash)) {
            return;
        }

        JSONObject userData = new JSONObject();

        try {
            userData.put("version", "gzip.b64");
            userData.put("kaUserId", saveManager.linkedPlayer.kaUserId);
            userData.put("saveId", saveManager.saveId);
            userData.put("saveTimestamp", timestamp + "");

            if (saveManager.linkedPlayer.name != null) {
                userData.put("accountName", saveManager.linkedPlayer.name);
            }
        } catch (JSONException e) {
            // A JSONException is only logged; the request still goes out with the fields added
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
        // Uses the same key name kaUserId as generateHash above.
        requestUserShareData.setKeyHash("kaUserId");

        KaMultiplayer.updateUserShareDataLarge(requestUserShareData, new CloudSaveUpdateListener(this, gDataHash));

        // Set as soon as the request is issued, whatever outcome CloudSaveUpdateListener later
        // receives.
        saveManager.lastUploadTimestamp = timestamp;
        saveManager.saveState();
    }
}
