/*
 * Reads typed values from a JSONObject without throwing. Each getter returns the caller's default
 * when the key is missing or org.json cannot convert the value. getJSONArray falls back to an
 * empty array instead of null.
 */
package com.alvolor.wordxbeachandroid.helpers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONGetterHelper
{
    public static boolean getBoolean(JSONObject jsonObject, String key, boolean defaultValue)
    {
        boolean result = defaultValue;
        try
        {
            // org.json also accepts the strings "true" and "false" here; any other value throws
            // and keeps the default.
            result = jsonObject.getBoolean(key);
        }
        catch(JSONException e)
        {

        }

        return result;
    }

    public static int getInt(JSONObject jsonObject, String key, int defaultValue)
    {
        int result = defaultValue;
        try
        {
            // A numeric value or numeric string is converted to int; doubles are truncated, e.g.
            // 3.9 gives 3.
            result = jsonObject.getInt(key);
        }
        catch(JSONException e)
        {

        }

        return result;
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key)
    {
        // A fresh empty array is the fallback, so callers can iterate the result without a null
        // check.
        JSONArray result = new JSONArray();
        try
        {
            result = jsonObject.getJSONArray(key);
        }
        catch(JSONException e)
        {

        }

        return result;
    }

    public static long getLong(JSONObject jsonObject, String key, long defaultValue)
    {
        long result = defaultValue;
        try
        {
            result = jsonObject.getLong(key);
        }
        catch(JSONException e)
        {

        }

        return result;
    }

    public static String getString(JSONObject jsonObject, String key, String defaultValue)
    {
        String result = defaultValue;
        try
        {
            result = jsonObject.getString(key);
        }
        catch(JSONException e)
        {

        }

        return result;
    }
}
