/*
 * Runs FlightResponseParser.parseFlightData on the parser thread and reports the outcome to the
 * listener: onComplete with the JSON, or onFail when parsing throws or yields null.
 */
package com.alvolor.sharedlibs.generatedservices.flights;

import com.alvolor.sharedlibs.CompletionListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlightParseTask implements Runnable {
    public final FlightResponseParser parser;
    public final String response;
    public final CompletionListener listener;

    public FlightParseTask(FlightResponseParser parser, String response, CompletionListener listener) {
        this.parser = parser;
        this.response = response;
        this.listener = listener;
    }

    @Override
    public final void run() {
        JSONObject json = null;
        // A JSONException is handled like a null parse and leads to onFail(null, null). Other
        // runtime exceptions are passed to onFail(exception, null).
        try {
            json = parser.parseFlightData(response);
        } catch (JSONException ignored) {
        } catch (RuntimeException exception) {
            listener.onFail(exception, null);
            return;
        }

        if (json != null) {
            try {
                // If the listener's own onComplete throws, the same listener then gets onFail with
                // that throwable, so a failure further down still reaches it.
                listener.onComplete(json);
            } catch (Throwable throwable) {
                listener.onFail(throwable, null);
            }
        } else {
            // Covers both a parse that returned null, such as a status other than ok, and a
            // JSONException that was swallowed above.
            listener.onFail(null, null);
        }

    }
}
