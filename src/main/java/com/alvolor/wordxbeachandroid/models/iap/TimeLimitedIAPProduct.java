/*
 * A store product that also carries a time limit in seconds and a minimum completed-level count;
 * the base constructor parses the shared fields first.
 */
package com.alvolor.wordxbeachandroid.models.iap;

import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeLimitedIAPProduct extends IAPProduct {

    public long timeLimitSeconds;

    public int levelCompletedCount;

    public static final String TIME_LIMIT_SECONDS_KEY = "timeLimitSeconds";
    public static final String LEVEL_COMPLETED_COUNT = "levelCompletedCount";

    public TimeLimitedIAPProduct(JSONObject data) {
        super(data);

        // If either key is missing or not numeric, the error is logged and the field stays 0;
        // IAPProductFactory builds this class only when both keys are present.
        try {
            this.timeLimitSeconds = data.getLong(TIME_LIMIT_SECONDS_KEY);

            this.levelCompletedCount = data.getInt(LEVEL_COMPLETED_COUNT);
        } catch (JSONException e) {
            Log.e("Time Limited IAP Product Error", "Error: " + e);
        }
    }

    public int getLevelCompletedCount() {
        return this.levelCompletedCount;
    }

    public long getTimeLimitSeconds() {
        return this.timeLimitSeconds;
    }
}
