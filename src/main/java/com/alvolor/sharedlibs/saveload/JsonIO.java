/*
 * Lets an object hand its state out as JSON and take it back.
 */
package com.alvolor.sharedlibs.saveload;

import org.json.JSONObject;

public interface JsonIO {
    public abstract JSONObject getJSON();
    public abstract void update(JSONObject jsonObject);
}
