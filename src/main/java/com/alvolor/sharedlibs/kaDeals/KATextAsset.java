/*
 * Holds a named text file's content and, when that text parses as a JSON object, the parsed
 * object.
 */
package com.alvolor.sharedlibs.kaDeals;

import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class KATextAsset {

    public String name;
    public String text;
    public JSONObject jsonAsset;

    public KATextAsset(String name, String text) {
        this.name = name;
        this.text = text;

        // Text that is not a JSON object leaves jsonAsset null; the exception is only logged.
        try {
            this.jsonAsset = new JSONObject(text);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }

    }

}
