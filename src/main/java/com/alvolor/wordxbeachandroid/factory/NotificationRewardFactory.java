/*
 * Turns notification payload data, from either an Android Bundle or a JSONObject, into a string
 * map and picks the reward type from it. A map holding "iapProductIdentifier" becomes a
 * TimeLimitedNotificationReward, and any other map becomes a plain NotificationReward.
 */
package com.alvolor.wordxbeachandroid.factory;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.managers.timelimitediap.TimeLimitedNotificationReward;
import com.alvolor.wordxbeachandroid.models.NotificationReward;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationRewardFactory {

    @NonNull
    public static NotificationReward createNotificationReward(Bundle data) {
        HashMap<String, String> dictionary = new HashMap<>();
        Iterator<String> iter = data.keySet().iterator();

        while (iter.hasNext()) {
            String key = iter.next();
            // Bundle.getString returns null for a value that is not a String, so such keys are
            // still stored, with a null value.
            String value = data.getString(key);
            dictionary.put(key, value);
        }

        if (dictionary.containsKey("iapProductIdentifier")) {
            return new TimeLimitedNotificationReward(dictionary);
        }

        return new NotificationReward(dictionary);
    }

    @NonNull
    public static NotificationReward createNotificationReward(JSONObject data) {
        HashMap<String, String> dictionary = new HashMap<>();
        Iterator<String> iter = data.keys();

        // A JSONException stops the copy early but is only logged. Keys read before it stay in the
        // map, and a reward is still returned.
        try {
            while (iter.hasNext()) {
                String key = iter.next();
                String value = data.getString(key);
                dictionary.put(key, value);
            }
        } catch (JSONException ex) {
            Log.e("NotificationRewardFactory", "error convert", ex);
        }

        if (dictionary.containsKey("iapProductIdentifier")) {
            return new TimeLimitedNotificationReward(dictionary);
        }

        return new NotificationReward(dictionary);
    }
}
