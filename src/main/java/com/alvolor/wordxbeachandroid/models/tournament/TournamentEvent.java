/*
 * Reads one tournament event from JSON and precomputes its start and end as Date objects. These
 * come from a start time in Unix seconds plus a duration in seconds.
 */
package com.alvolor.wordxbeachandroid.models.tournament;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TournamentEvent {
    public String eventKey;
    public String eventName;
    public boolean enabled;
    public String region;
    public long startTimeUnix;
    public long durationSeconds;
    public Date startDate;
    public Date endDate;

    public boolean IsEnabled() {
        return enabled;
    }

    public long getDurationSeconds() {
        return durationSeconds;
    }

    public Date getEndDate() {
        return endDate;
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

    public Date getStartDate() {
        return startDate;
    }

    public long getStartTimeUnix() {
        return startTimeUnix;
    }

    public TournamentEvent(JSONObject data) {
        if( data != null ) {
            // Keys are read in order, so a missing or mistyped key stops parsing there. Fields
            // assigned before it keep their values and the rest stay null, false or 0, as all of
            // them do when data is null.
            try {
                this.eventKey = data.getString("eventKey");

                this.eventName = data.getString("name");

                // Only the value 1 counts as enabled; 0, 2 or any other integer leaves enabled
                // false.
                int enable = data.getInt("enable");
                this.enabled = (enable == 1);

                this.region = data.getString("region");
                
                this.startTimeUnix = data.getLong("startTimeUnix");
                this.durationSeconds = data.getLong("durationSeconds");

                // Seconds are multiplied by 1000 because Date takes milliseconds. With
                // startTimeUnix 1000 and durationSeconds 3600, endDate is 4,600,000 ms after the
                // epoch.
                this.startDate = new Date(this.startTimeUnix * 1000);
                this.endDate = new Date((this.startTimeUnix + this.durationSeconds) * 1000);
            } catch(JSONException exception) {

            }
        }
    }
}
