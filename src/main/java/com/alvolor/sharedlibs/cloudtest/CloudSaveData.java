/*
 * Result holder filled by getCloudSaveDataFromJSON; fields it could not read stay null, and
 * timestamp stays 0.
 */
package com.alvolor.sharedlibs.cloudtest;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class CloudSaveData {
    @Nullable
    public JSONObject saveData;
    public long timestamp;

    @Nullable
    public String saveId;
    @Nullable
    public String cloudKaUserId;
}
