/*
 * Base for save payloads that subclasses turn into bytes with getBinaryData and rebuild with init;
 * timestamp stays -1 until setTimestamp is called.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import org.json.JSONObject;

public abstract class CloudSaveData {

    public long timestamp = -1;
    public long getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public abstract byte[] getBinaryData();

    public abstract void init(byte[] data);

    public CloudSaveData(){

    }

    public CloudSaveData(String data){
    }

    public CloudSaveData(JSONObject data){
    }

    /**
     * init runs here, before any subclass field initializers, so those initializers can overwrite
     * what init set.
     */
    public CloudSaveData(byte[] data){
        init(data);
    }
}
