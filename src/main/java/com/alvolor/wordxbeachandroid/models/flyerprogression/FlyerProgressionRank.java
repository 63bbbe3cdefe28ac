/*
 * One rank parsed from a JSON object: its id, display name, icon and popup image names, and range,
 * the number of points it spans. rankId serves as its sort order.
 */
package com.alvolor.wordxbeachandroid.models.flyerprogression;

import com.alvolor.wordxbeachandroid.interfaces.OrderSortable;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyerProgressionRank implements OrderSortable {

    public int rankId, range;
    public String rankName, iconName, popupImageName;

    /**
     * A missing or mistyped key is caught and printed rather than thrown, so fields read before it
     * keep their values and later ones stay at 0 or null.
     */
    public FlyerProgressionRank(JSONObject json) {
        try {
            rankId = json.getInt("rankId");
            rankName = json.getString("rankName");
            iconName = json.getString("iconName");
            popupImageName = json.getString("popupImageName");
            range = json.getInt("range");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getIconName() {
        return iconName;
    }

    @Override
    public int getOrder() {
        return rankId;
    }

    @Override
    public int getOrderByIdentifier() {
        return 0;
    }

    public String getPopupImageName() {
        return popupImageName;
    }

    public int getRange() {
        return range;
    }

    public int getRankId() {
        return rankId;
    }

    public String getRankName() {
        return rankName;
    }

}
