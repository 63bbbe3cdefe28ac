/*
 * Parses one daily puzzle event record from JSON into public fields and hands them out through
 * plain getters. Keys are read in order, and the first missing or mistyped key ends parsing
 * because the exception is swallowed. That field and every field after it keep their defaults
 * (null, false or 0). A null object leaves every field at its default.
 */
package com.alvolor.wordxbeachandroid.models.dailypuzzle;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyPuzzleEvent {
    public String eventKey;
    public String eventName;
    public boolean enabled;
    public String region;
    public long startTimeUnix;
    public long durationSeconds;

    public DailyPuzzleEvent(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                this.eventKey = jsonObject.getString("eventKey");
                this.eventName = jsonObject.getString("name");
                // The "enable" value is an integer flag, and only exactly 1 means enabled, so 0, 2
                // or -1 all give false.
                this.enabled = (jsonObject.getInt("enable") == 1);
                this.region = jsonObject.getString("region");
                this.startTimeUnix = jsonObject.getLong("startTimeUnix");
                this.durationSeconds = jsonObject.getLong("durationSeconds");
            } catch (JSONException jsonException) {}
        }
    }

    public boolean IsEnabled() {
        return enabled;
    }

    public long getDurationSeconds() {
        return durationSeconds;
    }

    public String getEventKey() {
        return eventKey;
    }

    public String getEventName() {
        return eventName;
    }

    public String getRegion() {
        return region;
    }

    public long getStartTimeUnix() {
        return startTimeUnix;
    }
}
