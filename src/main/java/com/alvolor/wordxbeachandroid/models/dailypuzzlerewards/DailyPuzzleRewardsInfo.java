/*
 * Holds one daily puzzle reward read from a JSON object: the collectible id from "id", the stars
 * required from "requirement" and the reward amount from "reward". Parse problems are logged, not
 * thrown.
 */
package com.alvolor.wordxbeachandroid.models.dailypuzzlerewards;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.interfaces.OrderSortable;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyPuzzleRewardsInfo implements OrderSortable {

    public String collectibleId;
    public int requiredStar;
    public int reward;

    public DailyPuzzleRewardsInfo(JSONObject jsonObject) {
        // On null input only the log runs, so the fields keep their defaults of null, 0 and 0.
        if(jsonObject == null){
            Log.e("DailyPuzzleRewardsInfoJsonException","jsonObject: null");
        }else {
            // Keys are read in order, so a missing "requirement" leaves collectibleId set while
            // requiredStar and reward stay 0.
            try {
                collectibleId = jsonObject.getString("id");
                requiredStar = jsonObject.getInt("requirement");
                reward = jsonObject.getInt("reward");

            } catch (JSONException e) {
                Log.e("DailyPuzzleRewardsInfoJsonException", Log.getStackTraceString(e));
            }
        }
    }

    public String getCollectibleId() {
        return collectibleId;
    }
    @Override
    public int getOrder() {
        return 0;
    }
    @Override
    public int getOrderByIdentifier() {
        // Parses the id as a decimal int, so "12" gives 12; a null or non-numeric id throws
        // NumberFormatException.
        return Integer.parseInt(this.collectibleId);
    }

    public int getRequiredStar() {
        return requiredStar;
    }

    public int getReward() {
        return reward;
    }
}
