package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.kaMultiplayer.KaMultiplayer;

import org.json.JSONObject;

/**
 * Stores fetched large save data on the CloudSaveManager before reporting it.
 */
public final class CloudSaveFetchListener implements KaMultiplayer.kaMultiplayerListener {

    public final CloudSaveManager saveManager;
    public final CloudSaveManager.CloudSaveManagerListener listener;

    /**
     * Initialize the listener. A {@link CloudSaveManager} will be provided so the fetched large data is stored.
     *
     * @param saveManager {@link CloudSaveManager} that stores the fetched data
     * @param listener the listener for response from server
     */
    public CloudSaveFetchListener(CloudSaveManager saveManager, CloudSaveManager.CloudSaveManagerListener listener) {
        this.saveManager = saveManager;
        this.listener = listener;
    }

    @Override
    public final void onFinish(JSONObject kaMultiplayerResponse, JSONObject result, KaServerError error) {
        // A null result keeps the previously stored large data, so the listener gets the last
        // cached data along with any error.
        if (result != null) {
            saveManager.storedLargeData = saveManager.getLargeDataParsedResult(result);
        }

        // Pass the stored large data to the listener
        listener.onRequestComplete(saveManager.getCloudSaveDataFromJSON(saveManager.storedLargeData), error);
    }

}
