/*
 * Adds the owning event key to the daily puzzle collection info, which the superclass parses from
 * the same JSON. The key falls back to "" when absent.
 */
package com.alvolor.wordxbeachandroid.models.tournament;

import com.alvolor.wordxbeachandroid.helpers.JSONHelper;
import com.alvolor.wordxbeachandroid.models.dailypuzzlecollection.DailyPuzzleCollectionInfo;

import org.json.JSONObject;

public class TournamentPictureRewardData extends DailyPuzzleCollectionInfo {

    /**
     * Not set by the constructor; it stays 0 until assigned directly.
     */
    public int requiredWordsFound;
    public final String eventKey;

    public TournamentPictureRewardData(JSONObject json) {
        super(json);

        this.eventKey = JSONHelper.getStringWithJsonObjectOrDefaultValue(json,"eventKey","");
    }

    public String getEventKey() {
        return eventKey;
    }
}
