/*
 * Holds a cloud save as a JSONObject and converts it to and from UTF-8 JSON text. Bytes produced
 * by getBinaryData and fed back to init rebuild the same fields.
 */
package com.alvolor.wordxbeachandroid.managers.kacloudsave;

import com.alvolor.androidsharedlibs.kagooglecloudsave.CloudSaveData;
import com.alvolor.sharedlibs.utils.Log;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class WordBeachCloudSave extends CloudSaveData {

    public JSONObject data = new JSONObject();
    //-------------------------------------------------------------------------
    // Constructors
    //-------------------------------------------------------------------------

    public WordBeachCloudSave(byte[] cloudSaveData) {
        // If the bytes are not valid JSON, init only logs, so data stays the empty object from the
        // field initializer.
        init(cloudSaveData);
    }

    public WordBeachCloudSave(JSONObject object) {
        // Keeps the given object itself, so later changes to it show up in getBinaryData.
        data = object;
    }

    //-------------------------------------------------------------------------
    // CloudSaveData Implementations
    //-------------------------------------------------------------------------

    @Override
    public byte[] getBinaryData() {
        return data.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void init(byte[] cloudSaveData) {
        String jsonString = new String(cloudSaveData, StandardCharsets.UTF_8);
        try {
            // On a parse failure the previous data is kept unchanged.
            data = new JSONObject(jsonString);
        } catch (JSONException exception) {
            Log.e("PictowordCloudSaveData", Log.getStackTraceString(exception));
        }
    }

    //-------------------------------------------------------------------------
    // Getters
    //-------------------------------------------------------------------------

    public JSONObject getJSONData() {
        // Returns the held object itself, not a copy.
        return data;
    }
}
