/*
 * Receives the flight-data query result, rebuilds the shared deal configs from it and starts
 * saving the raw JSON.
 */
package com.alvolor.sharedlibs.kaDeals;

import com.alvolor.sharedlibs.service.QueryResult;
import com.alvolor.sharedlibs.service.ServiceQueryResultHandler;

import org.json.JSONObject;

public final class FlightDataHandler implements ServiceQueryResultHandler {

    public final KADeals deals;

    public FlightDataHandler(KADeals deals) {
        this.deals = deals;
    }

    @Override
    public final void onComplete(QueryResult result) {

        // Assumes the result object is a JSONObject; configs are replaced before the save starts,
        // so readers get the new data while the write is still running.
        JSONObject dealsJson = (JSONObject) result.resultObject;

        deals.configs = new KADealsConfigs();
        deals.configs.initWithData(dealsJson);
        deals.save(dealsJson);


    }

    @Override
    public final void onError(Throwable error) {
        // Errors are ignored.
    }

}
