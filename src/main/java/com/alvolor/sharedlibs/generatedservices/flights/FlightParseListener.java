/*
 * Turns the raw JSON callback from FlightParseTask into the QueryResult callback that a service
 * caller expects. On success it writes the parser's flight number into the JSON under "flight" and
 * wraps the JSON. On failure it wraps whatever argument arrived, which FlightParseTask always
 * passes as null.
 */
package com.alvolor.sharedlibs.generatedservices.flights;

import com.alvolor.sharedlibs.CompletionListener;
import com.alvolor.sharedlibs.service.QueryResult;

import org.json.JSONObject;

public final class FlightParseListener implements CompletionListener {
    public final FlightResponseParser parser;
    public final CompletionListener listener;

    public FlightParseListener(FlightResponseParser parser, CompletionListener listener) {
        this.parser = parser;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Object arg) throws Throwable {
        JSONObject json = (JSONObject) arg;
        // The parser must have finished parseFlightData already, because getFlightNum reads the
        // number that method stored.
        json.put("flight", this.parser.getFlightNum());

        QueryResult<JSONObject> result = new QueryResult<>();
        result.resultObject = json;
        listener.onComplete(result);

    }

    @Override
    public final void onFail(Throwable error, Object arg) {
        JSONObject json = (JSONObject) arg;

        QueryResult<JSONObject> result = new QueryResult<>();
        result.resultObject = json;
        listener.onFail(error, result);
    }
}
