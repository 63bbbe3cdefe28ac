/*
 * Wraps a JSONObject of global user data that starts empty; initWithJSON swaps in the given
 * reference, which may be null.
 */
package com.alvolor.sharedlibs.cloudtest.kaAuthentication.Request;

import org.json.JSONObject;

public class KaUserGlobalData {

    public JSONObject data = new JSONObject();

    public JSONObject getData() {
        return this.data;
    }

    public KaUserGlobalData initWithJSON(JSONObject data) {
        this.data = data;
        return this;
    }

    /**
     * A null data object yields an empty string rather than failing.
     */
    public String getJsonString(){
        if(this.data == null){
            return "";
        } else {
            return this.data.toString();
        }
    }


}
