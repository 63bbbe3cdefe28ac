/*
 * Holds an event key, rank and score for a pending tournament reward, and saves and restores them
 * through JsonIO. getJSON writes the same three keys that update and the JSON constructor read, so
 * its output can be passed straight back to either.
 */
package com.alvolor.wordxbeachandroid.models.tournament;

import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TournamentPendingReward implements JsonIO {
    public String eventKey;
    public int rank;
    public int score;

    public String getEventKey() {
        return eventKey;
    }

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    @Override
    public JSONObject getJSON() {
        // A failed put is swallowed, so the returned object may lack keys but is never null.
        JSONObject data = new JSONObject();
        try {
            data.put("eventKey", this.eventKey);
            data.put("rank", this.rank);
            data.put("score", this.score);
        } catch (JSONException exception) {

        }

        return data;
    }

    @Override
    public void update(JSONObject data) {
        // A null argument leaves every field unchanged. Otherwise each field is replaced, with ""
        // or 0 passed to the helper as the fallback for a missing key.
        if( data != null ) {
            try {
                this.eventKey = JSONHelper.getStringWithJsonObjectOrDefaultValue(data, "eventKey", "");
                this.rank = JSONHelper.getIntWithJsonObjectOrDefaultValue(data, "rank", 0);
                this.score = JSONHelper.getIntWithJsonObjectOrDefaultValue(data, "score", 0);
            } catch (Exception exception) {

            }
        }
    }

    public TournamentPendingReward(JSONObject data) {
        // eventKey starts as "" so a null argument still yields a non-null key; rank and score
        // stay 0 by Java defaults.
        this.eventKey = "";

        if( data != null ) {
            try {
                this.eventKey = JSONHelper.getStringWithJsonObjectOrDefaultValue(data,"eventKey","");
                this.rank = JSONHelper.getIntWithJsonObjectOrDefaultValue(data,"rank",0);
                this.score = JSONHelper.getIntWithJsonObjectOrDefaultValue(data,"score",0);
            } catch (Exception exception) {

            }
        }
    }

    public TournamentPendingReward(String eventKey, int rank, int score) {
        this.eventKey = eventKey;
        this.rank = rank;
        this.score = score;
    }
}
