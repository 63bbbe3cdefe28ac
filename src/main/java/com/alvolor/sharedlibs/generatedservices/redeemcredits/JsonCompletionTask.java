/*
 * Parses a JSON string and reports the outcome to a CompletionListener. The parsed object goes to
 * onComplete, while a parse error goes to onFail with a null parameter.
 */
package com.alvolor.sharedlibs.generatedservices.redeemcredits;

import com.alvolor.sharedlibs.CompletionListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCompletionTask implements Runnable {

    public final String json;
    public final CompletionListener listener;
    
    public JsonCompletionTask(String json, CompletionListener listener) {
        this.json = json;
        this.listener = listener;
    }
    
    @Override
    public void run() {
        JSONObject jsonObject = null;
        JSONException parseError = null;
        
        try
        {
            jsonObject = new JSONObject(json);
        }
        catch(JSONException jsonException)
        {
            parseError = jsonException;
        }
        
        if(jsonObject != null)
        {
            try
            {
                // Anything the listener throws while handling the result is caught here and
                // reported through onFail, so a failing onComplete does not escape run.
                listener.onComplete(jsonObject);
            }
            catch (Throwable error)
            {
                listener.onFail(error, null);
            }
        }
        else
        {
            listener.onFail(parseError, null);
        }
    }
}
