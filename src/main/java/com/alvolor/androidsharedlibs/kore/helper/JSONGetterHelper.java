/*
 * Reads typed values from org.json objects without throwing. Each getter returns a caller-supplied
 * default, or a new empty array or object, when the key is missing or null or holds a type the
 * library cannot coerce. The two parse methods instead let JSONException through, so a malformed
 * array fails as a whole.
 */
package com.alvolor.androidsharedlibs.kore.helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONGetterHelper {
    /**
     * Only JSONException is caught, so a null data object still throws a NullPointerException.
     */
    public static boolean getBoolean(JSONObject data, String key, boolean defaultValue) {
        boolean value;
        try {
            value = data.getBoolean(key);
        } catch (JSONException e) {
            value = defaultValue;
        }
        return value;
    }

    public static double getDouble(JSONObject data, String key, double defaultValue) {
        double value;
        try {
            value = data.getDouble(key);
        } catch (JSONException e) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * The library coerces where it can, so "42" gives 42 and 3.9 gives 3, while "abc" gives
     * defaultValue.
     */
    public static int getInt(JSONObject data, String key, int defaultValue) {
        int value;
        try {
            value = data.getInt(key);
        } catch (JSONException e) {
            value = defaultValue;
        }
        return value;
    }

    public static JSONArray getJSONArray(JSONObject data, String key) {
        JSONArray value;
        try {
            value = data.getJSONArray(key);
        } catch (JSONException e) {
            // The empty array is new and is not stored in data, so adding to it leaves data
            // unchanged.
            value = new JSONArray();
        }
        return value;
    }

    public static JSONObject getJSONObject(JSONObject data, String key) {
        JSONObject value;
        try {
            value = data.getJSONObject(key);
        } catch (JSONException e) {
            value = new JSONObject();
        }
        return value;
    }

    public static long getLong(JSONObject data, String key, long defaultValue) {
        long value;
        try {
            value = data.getLong(key);
        } catch (JSONException e) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Non-string values are converted, so 5 gives "5" rather than defaultValue.
     */
    public static String getString(JSONObject data, String key, String defaultValue) {
        String value;
        try {
            value = data.getString(key);
        } catch (JSONException e) {
            value = defaultValue;
        }
        return value;
    }


    public static ArrayList<String> parseStringArray(JSONArray jsonArray) throws JSONException {
        ArrayList<String> results = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            results.add(jsonArray.getString(i));
        }
        return results;
    }

    /**
     * Each element must itself be an array; [["a","b"],["c"]] gives two arrays of lengths 2 and 1,
     * while ["a"] throws.
     */
    public static ArrayList<String[]> parseStringArrayArray(JSONArray jsonArray) throws JSONException  {
        ArrayList<String[]> results;
        results = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONArray arr = jsonArray.getJSONArray(i);
            String[] subResults = new String[arr.length()];
            for (int j = 0; j < arr.length(); j++) {
                subResults[j] = arr.getString(j);
            }
            results.add(subResults);
        }
        return results;
    }
}
