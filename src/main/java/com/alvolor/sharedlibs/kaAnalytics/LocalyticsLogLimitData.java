/*
 * Per-rule counter of how many times an event was logged in the current day, plus the time of the
 * last log. It converts to and from JSON so LocalyticsLoggingHelper can persist it.
 */
package com.alvolor.sharedlibs.kaAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalyticsLogLimitData {
    private int logCountForToday;
    /**
     * Seconds since the epoch, as LocalyticsLoggingHelper stores it. 0 means nothing was ever
     * logged, and isDayReset then reports no reset.
     */
    private long lastLogLimitTimestamp;
    private String eventName;

    public LocalyticsLogLimitData(String eventName) {
        this.eventName = eventName;
        this.logCountForToday = 0;
        this.lastLogLimitTimestamp = 0;
    }

    public LocalyticsLogLimitData(JSONObject limitData) {
        // A missing key silently stops parsing and leaves the remaining fields at their defaults.
        try {
            this.eventName = limitData.getString("keyEventName");
            this.logCountForToday = limitData.getInt("keyLogCount");
            this.lastLogLimitTimestamp = limitData.getLong("keyLastTimestamp");
        } catch (JSONException e) {
        }
    }

    public void setLogCountForToday(int count) {
        this.logCountForToday = count;
    }

    public void incrementLogCount() {
        this.logCountForToday++;
    }

    public void setLastLogLimitTimestamp(long timestampInterval) {
        this.lastLogLimitTimestamp = timestampInterval;
    }

    public int getLogCountForToday() {
        return this.logCountForToday;
    }

    public long getLastLogLimitTimestamp() {
        return this.lastLogLimitTimestamp;
    }

    public JSONObject getJSON() {
        try {
            JSONObject limitData = new JSONObject();
            limitData.put("keyEventName", this.eventName);
            limitData.put("keyLogCount", this.logCountForToday);
            limitData.put("keyLastTimestamp", this.lastLogLimitTimestamp);
            return limitData;
        } catch (JSONException e) {
            // Returns null only if a put throws.
            return null;
        }
    }
}
