/*
 * Handles the server's reply to a save upload made through a TimestampedSaveUploadTask. On success
 * it records the packet version name and the uploaded data's hash in the task's CloudSaveManager,
 * persists them with saveState(), and then tells the task's listener, if there is one.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.kaMultiplayer.KaMultiplayer;

import org.json.JSONObject;

public final class CloudSaveUpdateListener implements KaMultiplayer.kaMultiplayerListener {

    public final TimestampedSaveUploadTask uploadTask;
    public final String hash;

    /**
     * Initialize the listener.
     *
     * @param uploadTask the upload task for an upload request
     * @param hash the new hash of uploaded data
     */
    public CloudSaveUpdateListener(TimestampedSaveUploadTask uploadTask, String hash) {
        this.uploadTask = uploadTask;
        this.hash = hash;
    }

    @Override
    public final void onFinish(JSONObject kaMultiplayerResponse, JSONObject result, KaServerError error) {
        // On error nothing is stored, so the previously recorded hash stays in place. The listener
        // receives the error, and if there is no listener the reply is dropped.
        if (error != null) {
            if (uploadTask.listener != null) {
                uploadTask.listener.didUpdateSaveData(error);
                return;
            }
        } else {
            uploadTask.saveManager.lastUploadPacketVersionName = "gzip.b64";

            if (error == null) {
                uploadTask.saveManager.lastSaveDataHash = hash;
            }

            uploadTask.saveManager.saveState();

            if (uploadTask.listener != null) {
                uploadTask.listener.didUpdateSaveData(null);
            }
        }
    }

}
