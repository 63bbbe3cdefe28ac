/*
 * Turns a server reply into the two objects KaAppUpdates reads, applications keyed by their "key"
 * field and config as key-to-value strings, then caches them. For example, applications
 * [{"key":"a",...}] becomes {"a":{...}}.
 */
package com.alvolor.sharedlibs.kaAppUpdate;

import com.alvolor.sharedlibs.service.QueryResult;
import com.alvolor.sharedlibs.service.ServiceQueryResultHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppUpdatesQueryHandler implements ServiceQueryResultHandler {
    public final KaAppUpdates updates;

    public AppUpdatesQueryHandler(KaAppUpdates updates) {
        this.updates = updates;
    }

    @Override
    public final void onComplete(QueryResult result) {
        // The cast is outside the try, so a result that is not a JSONObject throws from here.
        JSONObject object = (JSONObject) result.resultObject;
        try {
            JSONArray applications = object.getJSONArray("applications");

            JSONObject mapped = new JSONObject();
            for (int i = 0; i < applications.length(); i++) {
                JSONObject application = applications.getJSONObject(i);
                String key = application.getString("key");
                // A repeated key replaces the earlier entry.
                mapped.put(key, application);
            }

            this.updates.applicationsData = mapped;

            JSONArray config = object.getJSONArray("config");

            JSONObject cfg = new JSONObject();
            for (int i = 0; i < config.length(); i++) {
                JSONObject application = config.getJSONObject(i);
                String key = application.getString("key");
                String value = application.getString("value");
                cfg.put(key, value);
            }

            this.updates.configData = cfg;
        } catch (Exception e) {
        }

        // Runs even after a parse error; if config failed after applications succeeded, only
        // applicationsData is new, and that mix is what gets cached.
        this.updates.cacheConfig();
    }

    /**
     * Errors leave the previous data in place.
     */
    @Override
    public final void onError(Throwable error) {
    }
}
