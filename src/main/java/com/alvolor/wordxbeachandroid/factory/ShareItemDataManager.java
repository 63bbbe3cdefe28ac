/*
 * Loads share items from json/SocialNetworks.json, an object keyed "0", "1" and so on up to its
 * length minus one, into ShareItem models held by a lazily created shared instance. loadData must
 * run before getAskItemsData or getShareItems return anything. Each call to loadData appends to
 * shareItems without clearing it.
 */
package com.alvolor.wordxbeachandroid.factory;

import android.content.Context;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;
import com.alvolor.wordxbeachandroid.models.ShareItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareItemDataManager {

    public JSONObject socialNetworksJson;
    public final ArrayList shareItems = new ArrayList();
    public static ShareItemDataManager instance;

    public static ShareItemDataManager sharedInstance() {

        if (instance == null) {
            instance = new ShareItemDataManager();
        }

        return instance;
    }

     public ArrayList getAskItemsData() {

        ArrayList askItemShareItemIdentifiers = new ArrayList();
        try {
            for (int i = 0; i < socialNetworksJson.length(); i++) {
                // Any failure, including socialNetworksJson still being null, is logged and ends
                // the loop, and the identifiers gathered so far are returned.
                String shareItemIdentifier = socialNetworksJson.getJSONObject("" + i).getString("shareItemIdentifier");
                askItemShareItemIdentifiers.add(shareItemIdentifier);
            }
        } catch (Exception e) {
            Log.e("ShareItemJSONException", Log.getStackTraceString(e));
        }
        return askItemShareItemIdentifiers;
    }

    public ArrayList<ShareItem> getShareItems() {
        return shareItems;
    }

    public void loadData(Context context) {

        socialNetworksJson = JSONHelper.convertJSONStringToJSONObject(context, "json/SocialNetworks.json", JSONHelper.JSONHelperMode.GET_FROM_BINARY);
        for (int i = 0; i < socialNetworksJson.length(); i++) {

            JSONObject json = null;
            try {
                json = socialNetworksJson.getJSONObject("" + i);
            } catch (JSONException e) {
                Log.e("ShareItemJSONException", Log.getStackTraceString(e));
            }
            // If the key was missing, json stays null and a ShareItem is still built from it.
            ShareItem item = new ShareItem(json);
            shareItems.add(item);
        }
    }
}
