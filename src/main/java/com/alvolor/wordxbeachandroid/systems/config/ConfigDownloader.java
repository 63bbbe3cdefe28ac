/*
 * Fetches the remote config JSON through a FlightsService in LIVE mode and reports the outcome to
 * a ConfigDownloaderListener. The constructor installs a result handler on the service. That
 * handler passes a completed query's result object, cast to JSONObject, to onComplete, and any
 * error to onFail. start calls executeOnBackground on the service, and each call runs the query
 * again.
 */
package com.alvolor.wordxbeachandroid.systems.config;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.generatedservices.flights.FlightMode;
import com.alvolor.sharedlibs.generatedservices.flights.FlightsService;
import com.alvolor.sharedlibs.service.QueryResult;
import com.alvolor.sharedlibs.service.ServiceQueryResultHandler;

import org.json.JSONObject;

public final class ConfigDownloader {

    public final ConfigDownloaderListener listener;
    public final ServiceQueryResultHandler queryResultHandler = new ServiceQueryResultHandler<JSONObject>() {
        @Override
        public void onComplete(QueryResult queryResult) {
            // The result object must be a JSONObject, or this cast throws ClassCastException.
            listener.onComplete((JSONObject)queryResult.resultObject);
        }

        @Override
        public void onError(Throwable reason) {
            listener.onFail(reason);
        }
    };

    public final FlightsService flightsService = new FlightsService(FlightMode.LIVE);

    public ConfigDownloader(@NonNull final ConfigDownloaderListener listener){
        // The handler field is initialised before the constructor body runs, so it can be
        // installed here. It reads listener only when a result arrives, after the assignment
        // below.
        flightsService.resultHandler = queryResultHandler;
        this.listener = listener;
    }

    public void start(){
        flightsService.executeOnBackground();
    }
}
