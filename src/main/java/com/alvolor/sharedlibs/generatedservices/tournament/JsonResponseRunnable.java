/*
 * Parses a response body into a JSONObject when run and reports to one listener, calling
 * onComplete with the parsed object or onFail with a null result. TournamentServerResponseParser
 * queues it on its response thread.
 */
package com.alvolor.sharedlibs.generatedservices.tournament;

import com.alvolor.sharedlibs.CompletionListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseRunnable implements Runnable {
    public final String json;
    public final CompletionListener listener;

    public JsonResponseRunnable(String json, CompletionListener completionListener) {
        this.json = json;
        this.listener = completionListener;
    }

    @Override
    public final void run() {
        JSONObject jsonObject = null;
        JSONException parseError = null;
        try {
            jsonObject = new JSONObject(this.json);
        } catch (JSONException e) {
            parseError = e;
        }

        // A throw from onComplete, including one from code further down the listener chain,
        // becomes onFail, so one listener can get onFail after onComplete began.
        if (jsonObject != null) {
            try {
                this.listener.onComplete(jsonObject);
                return;
            } catch (Throwable throwable) {
                this.listener.onFail(throwable, null);
                return;
            }
        }
        // Reached only when parsing failed. The parse exception is passed on as the throwable.
        this.listener.onFail(parseError, null);
    }
}
