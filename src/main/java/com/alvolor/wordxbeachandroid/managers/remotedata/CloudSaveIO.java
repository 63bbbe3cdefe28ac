/*
 * Contract for one named section of cloud save data: its key, its export and its restore.
 */
package com.alvolor.wordxbeachandroid.managers.remotedata;

import org.json.JSONObject;

public interface CloudSaveIO {
    String getDataIdentifier();
    void loadDataFromCloud(JSONObject jsonObject);
    JSONObject getSaveDataForCloud();
}
