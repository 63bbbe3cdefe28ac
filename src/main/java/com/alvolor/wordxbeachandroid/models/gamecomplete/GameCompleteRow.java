/*
 * Turns one JSON object into a row for the game-complete screen, holding display text, an icon, an
 * app link, a UI position and an enabled flag; orderInUI is what the row reports as its sort
 * order.
 */
package com.alvolor.wordxbeachandroid.models.gamecomplete;

import com.alvolor.wordxbeachandroid.interfaces.OrderSortable;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCompleteRow implements OrderSortable {

    public int orderInUI;

    public String id;
    public String title;
    public String buttonText;
    public String iconName;
    public String appUrl;

    public boolean enabled;

    /**
     * Keys are read in the order shown; if one is missing or mistyped, the JSONException is
     * printed, and that field and every later one keep Java defaults (null, 0, false).
     */
    public GameCompleteRow(JSONObject data) {
        try {
            this.id = data.getString("id");
            this.title = data.getString("title");
            this.buttonText = data.getString("buttonText");
            this.iconName = data.getString("iconName");
            this.appUrl = data.getString("appUrl");
            this.orderInUI = data.getInt("orderInUI");
            this.enabled = data.getInt("enabled") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getOrder() {
        return this.orderInUI;
    }

    @Override
    public int getOrderByIdentifier() {
        return 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
