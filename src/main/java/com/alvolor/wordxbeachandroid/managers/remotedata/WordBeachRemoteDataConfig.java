/*
 * Holds the two cloud save switches and the UDID authentication level requirements for read and
 * write. The switches are seeded by the constructor and the levels by field defaults, and
 * onConfigUpdate replaces all four from remote config.
 */
package com.alvolor.wordxbeachandroid.managers.remotedata;

import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.systems.config.Config;

public class WordBeachRemoteDataConfig {

    /**
     * These defaults stay in effect until onConfigUpdate successfully reads values from the game
     * config.
     */
    public int udidLevelWrite = 5;
    public int udidLevelRead = 0;
    public boolean cloudSaveEnabled;
    public boolean googleCloudSaveEnabled;

    public WordBeachRemoteDataManager wordBeachRemoteDataManager;

    public WordBeachRemoteDataConfig(boolean cloudSaveEnabled, boolean googleCloudSaveEnabled) {
        this.cloudSaveEnabled = cloudSaveEnabled;
        this.googleCloudSaveEnabled = googleCloudSaveEnabled;
    }

    public int getUdidLeveLWrite() {
        return udidLevelWrite;
    }

    public int getUdidLevelRead() {
        return udidLevelRead;
    }

    public boolean isCloudSaveEnabled() {
        return cloudSaveEnabled;
    }

    public boolean isGoogleCloudSaveEnabled() {
        return googleCloudSaveEnabled;
    }

    public void onConfigUpdate(Config config) {
        // Values are assigned in order inside one try, and any exception is dropped. If a lookup
        // throws, earlier fields keep their new values and later ones keep their old ones. For
        // example, a missing write key leaves read updated but both switches unchanged.
        try {
            udidLevelRead = config.gameConfig.getInt("udidAuthenticationLevelRequirementRead");
            udidLevelWrite = config.gameConfig.getInt("udidAuthenticationLevelRequirementWrite");
            googleCloudSaveEnabled = FeatureManager.sharedInstance().isFeatureEnabled("isGoogleCloudSaveEnabled");
            cloudSaveEnabled = FeatureManager.sharedInstance().isFeatureEnabled("cloudSave");
        } catch (Exception e) {
        }
    }
}
