/*
 * Reads a JSON file from the app's assets and parses it as an object or as an array. Both methods
 * join the file's lines with no separator, which works because newlines between JSON tokens are
 * only whitespace. The bytes are decoded with the platform default charset. If opening, reading or
 * parsing fails, the stack trace is printed and an empty object or array is returned. Callers
 * therefore cannot tell a missing or broken file from a file that holds an empty value.
 */
package com.alvolor.androidsharedlibs.kore.debugutils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DebugJsonUtil {
    public static JSONObject loadJsonObjectFromAsset(Context context, String jsonFilePath) {
        // The empty object is the fallback result, and it is replaced only if parsing succeeds.
        JSONObject outputJSON = new JSONObject();
        try {
            InputStream is = context.getAssets().open(jsonFilePath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
            reader.close();
            String jsonString = json.toString();
            outputJSON = new JSONObject(jsonString);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return outputJSON;
    }

    public static JSONArray loadJsonArrayFromAsset(Context context, String jsonFilePath) {
        // The empty array is the fallback result, and it is replaced only if parsing succeeds.
        JSONArray outputJSON = new JSONArray();
        try {
            InputStream is = context.getAssets().open(jsonFilePath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
            reader.close();
            String jsonString = json.toString();
            outputJSON = new JSONArray(jsonString);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return outputJSON;
    }
}
