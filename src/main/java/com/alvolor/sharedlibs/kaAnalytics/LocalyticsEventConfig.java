/*
 * Holds one per-event logging rule parsed from JSON: an event name, an attribute name and value,
 * an enabled switch and a daily limit. LocalyticsLoggingHelper builds these rules and reads them.
 */
package com.alvolor.sharedlibs.kaAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalyticsEventConfig {
    private String eventName;
    private String eventAttribute;
    private String attributeValue;
    private boolean enabled;
    private int limitPerDay;

    public LocalyticsEventConfig(JSONObject configObject) {
        // Keys are read in order; a missing or mistyped key silently stops parsing, leaving that
        // field and all later ones at null, false or 0.
        try {
            this.eventName = configObject.getString("eventName");
            this.eventAttribute = configObject.getString("eventAttribute");
            this.attributeValue = configObject.getString("attributeValue");
            // Only the integer 1 enables the rule; any other number disables it.
            this.enabled = (configObject.getInt("enabled") == 1) ? true : false;
            this.limitPerDay = configObject.getInt("limitPerDay");
        } catch (JSONException e) {
        }
    }

    public String getEventname() {
        return this.eventName;
    }

    public String getEventAttribute() {
        return this.eventAttribute;
    }

    public String getAttributeValue() {
        return this.attributeValue;
    }

    public int getLimitPerDay() {
        return this.limitPerDay;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
