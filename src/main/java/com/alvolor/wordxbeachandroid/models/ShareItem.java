/*
 * Describes one share target with a display name, an image name, an identifier and a flag for
 * whether it accepts text. Instances are built either directly from values or from a JSON object
 * keyed by the four key constants.
 */
package com.alvolor.wordxbeachandroid.models;

import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareItem {

    public static final String SHARE_ITEM_NAME_KEY = "shareItemName";
    public static final String SHARE_ITEM_IMAGE_NAME_KEY = "shareItemImageName";
    public static final String SHARE_ITEM_IDENTIFIER_KEY = "shareItemIdentifier";
    public static final String SHARE_ITEM_CAN_SHARE_TEXT_KEY = "shareCanPostText";

    public String shareItemName;
    public String shareItemImageName;
    public String identifier;
    public boolean shareCanPostText;

    public ShareItem(String shareItemName, String shareItemImageName, String identifier, boolean shareCanPostText) {
        this.shareItemName = shareItemName;
        this.shareItemImageName = shareItemImageName;
        this.identifier = identifier;
        this.shareCanPostText = shareCanPostText;
    }

    public boolean canShareText() {
        return shareCanPostText;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getShareItemImageName() {
        return shareItemImageName;
    }

    public String getShareItemName() {
        return shareItemName;
    }

    public ShareItem(JSONObject jsonObject) {

        // With null JSON every field keeps its default: null strings and false.
        if (jsonObject == null) {
            return;
        }

        // Each getter throws on a missing or mistyped key, and the error is only logged. Fields
        // read before the failure stay set, and the rest keep their defaults.
        try {
            shareItemName = jsonObject.getString(SHARE_ITEM_NAME_KEY);
            shareItemImageName = jsonObject.getString(SHARE_ITEM_IMAGE_NAME_KEY);
            identifier = jsonObject.getString(SHARE_ITEM_IDENTIFIER_KEY);
            int shareCanPostIntValue = jsonObject.getInt(SHARE_ITEM_CAN_SHARE_TEXT_KEY);
            // Only the exact integer 1 enables text posting; 0, 2 or any other value means false.
            shareCanPostText = shareCanPostIntValue == 1;
        } catch (JSONException e) {
            com.alvolor.sharedlibs.utils.Log.e("ShareItemJSONException", Log.getStackTraceString(e));
        }
    }
}
