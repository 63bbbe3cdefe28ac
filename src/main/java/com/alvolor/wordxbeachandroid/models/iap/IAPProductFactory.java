/*
 * Picks the product class for one config entry: a TimeLimitedIAPProduct only when both limit keys
 * exist and neither holds the string "-", otherwise a plain IAPProduct.
 */
package com.alvolor.wordxbeachandroid.models.iap;

import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPProductFactory {

    public static IAPProduct createIAPProduct(JSONObject data) {
        try {
            if (data.get(TimeLimitedIAPProduct.TIME_LIMIT_SECONDS_KEY).equals("-")
                    || data.get(TimeLimitedIAPProduct.LEVEL_COMPLETED_COUNT).equals("-")) {
                return new IAPProduct(data);
            }

            return new TimeLimitedIAPProduct(data);
        } catch (JSONException e) {
            Log.e("IAP Product Factory Error", "Error: " + e);
            return new IAPProduct(data);
        }
    }
}
