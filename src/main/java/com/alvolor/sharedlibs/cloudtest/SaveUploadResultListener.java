/*
 * Receives the server's reply to an upload sent by DataSourceSaveUploadTask. On success it records
 * the packet version and the uploaded content's hash, calls saveState and reports null to the
 * task's listener. On error it only reports the error, so the stored hash is unchanged and the
 * next upload of the same content is not skipped.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.kaMultiplayer.KaMultiplayer;

import org.json.JSONObject;

/**
 * Reports the result of a save data upload to the task's listener.
 */
public final class SaveUploadResultListener implements KaMultiplayer.kaMultiplayerListener {
    public final DataSourceSaveUploadTask uploadTask;
    /**
     * Hash computed by the task before sending; stored only after a successful reply.
     */
    public final String hash;

    public SaveUploadResultListener(DataSourceSaveUploadTask uploadTask, String hash) {
        this.uploadTask = uploadTask;
        this.hash = hash;
    }

    @Override
    public void onFinish(JSONObject passthroughObj, JSONObject data, KaServerError error) {
        if (error != null) {
            if (uploadTask.listener != null) {
                uploadTask.listener.didUpdateSaveData(error);
            }
        } else {
            // Matches the version field the task put in the request.
            uploadTask.saveManager.lastUploadPacketVersionName = "gzip.b64";

            // Only update the hash if the save succeeded
            if (error == null) {
                uploadTask.saveManager.lastSaveDataHash = hash;
            }

            // saveState runs before the listener is notified.
            uploadTask.saveManager.saveState();

            if (uploadTask.listener != null) {
                uploadTask.listener.didUpdateSaveData(null);
            }
        }
    }
}
