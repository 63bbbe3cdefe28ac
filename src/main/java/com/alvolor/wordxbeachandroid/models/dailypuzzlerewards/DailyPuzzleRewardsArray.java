/*
 * Builds the list of daily puzzle rewards from a JSON array, one DailyPuzzleRewardsInfo per
 * element, and looks entries up by collectible id. The constructor fills the list once; after that
 * the methods only read it.
 */
package com.alvolor.wordxbeachandroid.models.dailypuzzlerewards;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyPuzzleRewardsArray {
    public final ArrayList<DailyPuzzleRewardsInfo> rewards = new ArrayList<>();

    public DailyPuzzleRewardsArray(JSONArray jsonArray) {
        try {
            JSONObject jsonObj;
            // jsonArray must not be null. The try wraps the whole loop, so a JSONException on one
            // element stops parsing there but keeps what was already added: if the third element
            // fails, two rewards remain.
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObj = jsonArray.getJSONObject(i);
                rewards.add(new DailyPuzzleRewardsInfo(jsonObj));
            }
        }catch (JSONException e){

        }
    }

    /**
     * Returns the field's own list, so changes a caller makes to it show up in this object.
     */
    public ArrayList<DailyPuzzleRewardsInfo> getDailyPuzzleReward(){
        return this.rewards;
    }

    /**
     * Scans the list in order and returns the first entry whose collectible id equals id, or null
     * if none matches.
     */
    public DailyPuzzleRewardsInfo getRewardsWithId(String id){
        DailyPuzzleRewardsInfo rewardsInfo = null;
        for(DailyPuzzleRewardsInfo reward: this.rewards){
            if(reward.getCollectibleId().equals(id)){
                rewardsInfo = reward;
                break;
            }
        }
        return rewardsInfo;
    }

    public int getSize(){
        return rewards.size();
    }
}
